/*
 * A serializable pair of strings, a name and a title, with plain getters and setters; both are
 * null until set.
 */
package com.app.model.protocol.bean;

import java.io.Serializable;

public class TabMenu implements Serializable {

    private String name;
    private String title;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
