/*
 * A Form carrying sex and age, both as strings rather than numbers, so they pass between screens
 * unparsed.
 */
package com.app.model.protocol.bean;

import com.app.model.form.Form;

public class LoginUser extends Form {

    private String sex;
    private String age;

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }
}
