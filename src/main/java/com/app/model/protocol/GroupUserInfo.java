/*
 * Serializable group member entry with an avatar address, a sex code and a last_one flag.
 */
package com.app.model.protocol;

import java.io.Serializable;

public class GroupUserInfo implements Serializable {

    /**
     * Compare getSex() with this value; an unset sex stays 0 and so never equals MALE.
     */
    public static final int MALE = 1;

    private String avatar_url;
    private int sex;
    private boolean last_one;

    public String getAvatar_url() {
        return avatar_url;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public boolean isLast_one() {
        return last_one;
    }

    public void setLast_one(boolean last_one) {
        this.last_one = last_one;
    }
}
