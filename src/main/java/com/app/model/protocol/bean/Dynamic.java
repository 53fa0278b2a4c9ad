/*
 * Serializable feed entry with an int id, its text content and its creation time as display text.
 */
package com.app.model.protocol.bean;

import java.io.Serializable;

public class Dynamic implements Serializable {

    private int id;
    private String content;
    /**
     * Already-formatted text, not a timestamp, so it is shown as given.
     */
    private String created_at_text;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreated_at_text() {
        return created_at_text;
    }

    public void setCreated_at_text(String created_at_text) {
        this.created_at_text = created_at_text;
    }
}
