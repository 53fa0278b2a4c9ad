/*
 * Serializable payment channel: a string id, a name, an icon address, a bonus amount, and two
 * flags, weixin and is_selected.
 */
package com.app.model.protocol.bean;

import java.io.Serializable;

public class PaymentChannel implements Serializable {

    private String id;
    private String name;
    private String icon_url;
    /**
     * Kept as text here, while Product stores its own give_diamond_amount as an int; convert one
     * before comparing the two.
     */
    private String give_diamond_amount;
    private boolean weixin;
    /**
     * Kept on the channel itself and false by default. Nothing here clears the other channels when
     * one is set.
     */
    private boolean is_selected;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon_url() {
        return icon_url;
    }

    public void setIcon_url(String icon_url) {
        this.icon_url = icon_url;
    }

    public String getGive_diamond_amount() {
        return give_diamond_amount;
    }

    public void setGive_diamond_amount(String give_diamond_amount) {
        this.give_diamond_amount = give_diamond_amount;
    }

    public boolean isWeixin() {
        return weixin;
    }

    public void setWeixin(boolean weixin) {
        this.weixin = weixin;
    }

    public boolean isIs_selected() {
        return is_selected;
    }

    public void setIs_selected(boolean is_selected) {
        this.is_selected = is_selected;
    }
}
