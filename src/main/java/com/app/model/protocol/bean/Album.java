/*
 * Serializable photo entry with three address strings (file, small and preview) and a selected
 * flag.
 */
package com.app.model.protocol.bean;

import java.io.Serializable;

public class Album implements Serializable {

    private String file_url;
    private String small_url;
    private String preview_url;
    /**
     * Starts false. setSelected changes this object, so every list holding the same entry sees the
     * change.
     */
    private boolean selected;

    public String getFile_url() {
        return file_url;
    }

    public void setFile_url(String file_url) {
        this.file_url = file_url;
    }

    public String getSmall_url() {
        return small_url;
    }

    public void setSmall_url(String small_url) {
        this.small_url = small_url;
    }

    public String getPreview_url() {
        return preview_url;
    }

    public void setPreview_url(String preview_url) {
        this.preview_url = preview_url;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
