/*
 * Serializable product for sale: an int id, a name and a count, prices as text, an int bonus, a
 * countdown, display texts and a selected flag.
 */
package com.app.model.protocol.bean;

import java.io.Serializable;

public class Product implements Serializable {

    private int id;
    private String name;
    private int num;
    /**
     * amount and original_amount are strings, so any price arithmetic must parse them first. A
     * null means the reply left the price out.
     */
    private String amount;
    private String original_amount;
    /**
     * An int here, unlike PaymentChannel's string field of the same name.
     */
    private int give_diamond_amount;
    /**
     * An int with no unit stored alongside it; 0 when absent.
     */
    private int countdown;
    private String preferential_amount_text;
    private String tip;
    /**
     * Defaults to false and is set on this object only, so marking one product does not unmark the
     * others.
     */
    private boolean is_selected;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getOriginal_amount() {
        return original_amount;
    }

    public void setOriginal_amount(String original_amount) {
        this.original_amount = original_amount;
    }

    public int getGive_diamond_amount() {
        return give_diamond_amount;
    }

    public void setGive_diamond_amount(int give_diamond_amount) {
        this.give_diamond_amount = give_diamond_amount;
    }

    public int getCountdown() {
        return countdown;
    }

    public void setCountdown(int countdown) {
        this.countdown = countdown;
    }

    public String getPreferential_amount_text() {
        return preferential_amount_text;
    }

    public void setPreferential_amount_text(String preferential_amount_text) {
        this.preferential_amount_text = preferential_amount_text;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public boolean isIs_selected() {
        return is_selected;
    }

    public void setIs_selected(boolean is_selected) {
        this.is_selected = is_selected;
    }
}
