/*
 * Serializable headline with two texts, content_girl and content_man, and an int duration.
 */
package com.app.model.protocol.bean;

import java.io.Serializable;

public class Headline implements Serializable {

    private String content_girl;
    private String content_man;
    /**
     * An int with no unit kept alongside it; 0 when the reply leaves it out.
     */
    private int duration;

    public String getContent_girl() {
        return content_girl;
    }

    public void setContent_girl(String content_girl) {
        this.content_girl = content_girl;
    }

    public String getContent_man() {
        return content_man;
    }

    public void setContent_man(String content_man) {
        this.content_man = content_man;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
