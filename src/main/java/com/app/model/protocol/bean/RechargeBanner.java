/*
 * A serializable holder of an image address, a title and a description. All three are plain
 * strings with unchecked getters and setters, and any of them is null until set.
 */
package com.app.model.protocol.bean;

import java.io.Serializable;

public class RechargeBanner implements Serializable {

    private String image_url;
    private String title;
    private String description;

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
