/*
 * Serves both as one monologue entry and, through its user_audios field of the same type, as a
 * reply listing entries. The string constants name values for content_type and the int constants
 * name values for status. This type stores whatever it is given without checking against them. The
 * show flag stays on the client, because its getter is kept out of serialized output.
 */
package com.app.model.protocol.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.app.model.protocol.BaseProtocol;

import java.util.List;

/**
 * A monologue of the user: a text or a voice (content is then the voice's address), and its
 * review status. As a reply, the user's monologues.
 */
public class UserAudios extends BaseProtocol {

    public static final String TYPE_TEXT = "text";
    public static final String TYPE_AUDIO = "audio";
    public static final String TYPE_DEFAULT = "default";
    /**
     * AUDIT is 0, the default of an int, so an entry whose status was never set reads as AUDIT.
     */
    public static final int AUDIT = 0;
    public static final int AUDIT_SUCCESS = 1;
    public static final int AUDIT_FAIL = 2;

    /**
     * An int, so an entry never given an id reads 0.
     */
    private int id;
    private String content_type;
    private String content;
    /**
     * An int with no unit or range checked here; an unset duration reads 0.
     */
    private int duration;
    private int status;
    private boolean show;
    /**
     * Entries of this same type; null until set, and any entry inside may itself carry a list.
     */
    private List<UserAudios> user_audios;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getContent_type() {
        return content_type;
    }

    public void setContent_type(String content_type) {
        this.content_type = content_type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Whether the row shows its edit and delete buttons.
     */
    @JSONField(serialize = false)
    public boolean isShow() {
        return show;
    }

    /**
     * Set on the client; because the getter is not serialized, this value is not written out with
     * the entry's other fields.
     */
    public void setShow(boolean show) {
        this.show = show;
    }

    public List<UserAudios> getUser_audios() {
        return user_audios;
    }

    public void setUser_audios(List<UserAudios> user_audios) {
        this.user_audios = user_audios;
    }
}
