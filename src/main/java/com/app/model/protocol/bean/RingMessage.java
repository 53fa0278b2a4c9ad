/*
 * A serializable holder of a message's content, a numeric status with its display text, and an
 * hour text. The status is an int, so an object never given one reads 0. The three strings read
 * null until set, and the text is not derived from the number.
 */
package com.app.model.protocol.bean;

import java.io.Serializable;

public class RingMessage implements Serializable {

    private String content;
    private int status;
    private String status_text;
    private String hour_text;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStatus_text() {
        return status_text;
    }

    public void setStatus_text(String status_text) {
        this.status_text = status_text;
    }

    public String getHour_text() {
        return hour_text;
    }

    public void setHour_text(String hour_text) {
        this.hour_text = hour_text;
    }
}
