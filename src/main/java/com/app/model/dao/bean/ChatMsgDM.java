package com.app.model.dao.bean;

import com.app.model.protocol.bean.User;
import java.io.Serializable;

public class ChatMsgDM implements Serializable {

    private User sender;
    private boolean prompts;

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
}
