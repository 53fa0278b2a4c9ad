package com.app.model.protocol.bean;

import java.io.Serializable;

public class Product implements Serializable {

    private int id;
    private int num;
    private String amount;
    private int give_diamond_amount;
    private boolean is_selected;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public int getGive_diamond_amount() {
        return give_diamond_amount;
    }

    public void setGive_diamond_amount(int give_diamond_amount) {
        this.give_diamond_amount = give_diamond_amount;
    }

    public boolean isIs_selected() {
        return is_selected;
    }

    public void setIs_selected(boolean is_selected) {
        this.is_selected = is_selected;
    }
}
