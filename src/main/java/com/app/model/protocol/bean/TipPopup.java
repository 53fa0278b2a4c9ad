package com.app.model.protocol.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A serializable description of a popup: a title, content, a type string, whether a close control
 * shows, and a list of Button objects. Nothing here validates the type or the contents of the
 * list.
 */
public class TipPopup implements Serializable {

    private String title;
    private String content;
    private String type;
    /**
     * Primitive, so a popup built without this value reads false.
     */
    private boolean show_close;
    /**
     * Null until setButtons runs, so a caller must treat null and an empty list as separate
     * states.
     */
    private List<Button> buttons;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isShow_close() {
        return show_close;
    }

    public void setShow_close(boolean show_close) {
        this.show_close = show_close;
    }

    public List<Button> getButtons() {
        return buttons;
    }

    public void setButtons(List<Button> buttons) {
        this.buttons = buttons;
    }
}
