package com.app.model.protocol.bean;

import com.app.model.form.Form;

/**
 * The user a screen is opened for, and where it was opened from.
 */
public class UserForm extends Form {

    public int userid;
    public String nickname;
    public String avatar_url;
    public String from;

    public UserForm() {
    }

    public UserForm(int userid, String nickname, String avatar_url) {
        this.userid = userid;
        this.nickname = nickname;
        this.avatar_url = avatar_url;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public void setFrom(String from) {
        this.from = from;
    }
}
