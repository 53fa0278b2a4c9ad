/*
 * Serializable chat message holding its sender and two flags, prompts and openVip; both flags stay
 * false until they are set.
 */
package com.app.model.dao.bean;

import com.app.model.protocol.bean.User;
import java.io.Serializable;

public class ChatMsgDM implements Serializable {

    /**
     * Null until setSender is called; getSender returns it as stored.
     */
    private User sender;
    private boolean prompts;
    private boolean openVip;

    public User getSender() {
        return sender;
    }

    public void setSender(User sender) {
        this.sender = sender;
    }

    public boolean isPrompts() {
        return prompts;
    }

    public void setPrompts(boolean prompts) {
        this.prompts = prompts;
    }

    public boolean isOpenVip() {
        return openVip;
    }

    public void setOpenVip(boolean openVip) {
        this.openVip = openVip;
    }
}
