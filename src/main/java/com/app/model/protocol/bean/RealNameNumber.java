package com.app.model.protocol.bean;

import com.app.model.form.Form;

/**
 * The name and ID number a real-name check is made for.
 */
public class RealNameNumber extends Form {

    private String name;
    private String number;

    public RealNameNumber(String name, String number) {
        this.name = name;
        this.number = number;
    }

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }
}
