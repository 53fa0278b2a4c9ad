/*
 * Serializable description of a button: its text, a style string and a client_url. Each is a plain
 * string stored as given and null when unset.
 */
package com.app.model.protocol.bean;

import java.io.Serializable;

public class Button implements Serializable {

    private String content;
    private String style;
    private String client_url;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public String getClient_url() {
        return client_url;
    }

    public void setClient_url(String client_url) {
        this.client_url = client_url;
    }
}
