/*
 * Serializable record of one call between a sender and a receiver. It holds a numeric status, a
 * type string, a status text, a creation time and a description.
 */
package com.app.model.protocol.bean;

import java.io.Serializable;

public class CallRecord implements Serializable {

    private User sender;
    private User receiver;
    /**
     * The numeric status and status_text are stored separately. Nothing here derives one from the
     * other, so both must be set.
     */
    private int status;
    private String type;
    private String status_text;
    /**
     * Stored as a long in whatever unit the reply sends; 0 when absent.
     */
    private long created_at;
    private String description;

    public User getSender() {
        return sender;
    }

    public void setSender(User sender) {
        this.sender = sender;
    }

    public User getReceiver() {
        return receiver;
    }

    public void setReceiver(User receiver) {
        this.receiver = receiver;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getStatus_text() {
        return status_text;
    }

    public void setStatus_text(String status_text) {
        this.status_text = status_text;
    }

    public long getCreated_at() {
        return created_at;
    }

    public void setCreated_at(long created_at) {
        this.created_at = created_at;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
