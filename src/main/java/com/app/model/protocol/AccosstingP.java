/*
 * Holds the reply to a greeting request: the ring and reply message lists, a message cap with the
 * current count, a tip text and the supported types, all filled through the setters and read back
 * through the getters. It inherits error-code and popup handling from BaseProtocol, so callers
 * check the base result before reading these fields.
 */
package com.app.model.protocol;

import com.app.model.protocol.bean.RingMessage;

import java.util.List;

/**
 * 打招呼
 */
public class AccosstingP extends BaseProtocol {

    private List<RingMessage> ring_messages;
    private List<ReplyMessage> reply_messages;
    /**
     * Paired with current_num; the class stores both as given and does no comparison between them.
     */
    private int max_message_num;
    private String tip;
    private int current_num;
    private List<String> support_types;

    public List<RingMessage> getRing_messages() {
        return ring_messages;
    }

    public void setRing_messages(List<RingMessage> ring_messages) {
        this.ring_messages = ring_messages;
    }

    public List<ReplyMessage> getReply_messages() {
        return reply_messages;
    }

    public void setReply_messages(List<ReplyMessage> reply_messages) {
        this.reply_messages = reply_messages;
    }

    public int getMax_message_num() {
        return max_message_num;
    }

    public void setMax_message_num(int max_message_num) {
        this.max_message_num = max_message_num;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public int getCurrent_num() {
        return current_num;
    }

    public void setCurrent_num(int current_num) {
        this.current_num = current_num;
    }

    public List<String> getSupport_types() {
        return support_types;
    }

    public void setSupport_types(List<String> support_types) {
        this.support_types = support_types;
    }

    @Override
    public String toString() {
        // Prints only ring_messages, reply_messages and max_message_num; tip, current_num and
        // support_types are left out of the text.
        return "AccosstingP{" +
                "ring_messages=" + ring_messages +
                ", reply_message=" + reply_messages +
                ", max_message_num=" + max_message_num +
                '}';
    }
}
