/*
 * Holds the quick-match settings returned to the client: avatar URLs, a price caption, the
 * selectable options, a countdown and whether a custom choice is allowed.
 */
package com.app.model.protocol;

import com.app.model.protocol.bean.ChatSpeedDating;

import java.util.List;

/**
 * @Description 速配配置结果返回
 */
public class ChatSpeedP extends BaseProtocol {

    /**
     * 头像地址数组
     */
    private List<String> avatars;
    /**
     * 底部文字
     */
    private String price_text;
    /**
     * 快速选项
     */
    private List<ChatSpeedDating> options;

    /**
     * Plain int with no unit declared here; it is 0 unless the reply sets it.
     */
    private int countdown;

    private boolean can_custom;
    /**
     * Empty constructor, so a JSON mapper can create the object and fill it through the setters.
     */
    public ChatSpeedP() {
    }

    /**
     * Sets only the three list and text fields; countdown stays 0 and can_custom stays false.
     */
    public ChatSpeedP(List<String> avatars, String price_text, List<ChatSpeedDating> options) {
        this.avatars = avatars;
        this.price_text = price_text;
        this.options = options;
    }

    public List<String> getAvatars() {
        return avatars;
    }

    public void setAvatars(List<String> avatars) {
        this.avatars = avatars;
    }

    public String getPrice_text() {
        return price_text;
    }

    public void setPrice_text(String price_text) {
        this.price_text = price_text;
    }

    public List<ChatSpeedDating> getOptions() {
        return options;
    }

    public void setOptions(List<ChatSpeedDating> options) {
        this.options = options;
    }

    public int getCountdown() {
        return countdown;
    }

    public void setCountdown(int countdown) {
        this.countdown = countdown;
    }

    public boolean isCan_custom() {
        return can_custom;
    }

    public void setCan_custom(boolean can_custom) {
        this.can_custom = can_custom;
    }
}
