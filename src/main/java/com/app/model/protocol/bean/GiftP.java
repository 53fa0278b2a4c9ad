/*
 * Serializable named group of gifts. getGifts returns the stored list itself, or null if none was
 * set.
 */
package com.app.model.protocol.bean;

import java.io.Serializable;
import java.util.List;

public class GiftP implements Serializable {

    private String name;
    private List<Gift> gifts;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<Gift> getGifts() {
        return gifts;
    }

    public void setGifts(List<Gift> gifts) {
        this.gifts = gifts;
    }
}
