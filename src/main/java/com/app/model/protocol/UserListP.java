/*
 * Holds a user list reply plus the extra display data shown with it: tabs, greeting and group-send
 * switches, a text with avatars, a visitor count, a nickname and VIP flag, an SVGA URL, a group
 * countdown, a nearby sub-list and two recharge objects. It replaces the recharge accessors from
 * BaseProtocol with its own field, so the purchase result for this reply lives here, not in the
 * base class field.
 */
package com.app.model.protocol;

import com.app.model.protocol.bean.NearByBean;
import com.app.model.protocol.bean.Recharge;
import com.app.model.protocol.bean.TabMenu;
import com.app.model.protocol.bean.User;

import java.util.List;

/**
 * @Description 获取用户列表
 */
public class UserListP extends BaseProtocol {

    private List<User> users;

    private List<TabMenu> tabs;

    /**
     * 是否可以打招呼
     */
    private boolean can_click;

    /**
     * 显示年牛人文本
     */
    private String content;

    /**
     * 显示年牛人头像
     */
    private List<String> avatar_urls;

    /**
     * 访客数
     */
    private int visitor_num;

    private String nickname;

    /**
     * Explicitly false, which is the same as the default; it only changes through setVip.
     */
    private boolean vip = false;

    /**
     *  显示年牛人地址
     */
    private String audio_svga_url;

    /**
     * 搜同城为显示群聊
     */
    private boolean group_tip;

    public boolean isGroup_tip() {
        return group_tip;
    }

    public void setGroup_tip(boolean group_tip) {
        this.group_tip = group_tip;
    }

    public boolean isVip() {
        return vip;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }

    public String getAudio_svga_url() {
        return audio_svga_url;
    }

    public void setAudio_svga_url(String audio_svga_url) {
        this.audio_svga_url = audio_svga_url;
    }

    /**
     * A separate Recharge from the recharge field below; this one is read through
     * getRecharge_dialog and is not touched by the getRecharge override.
     */
    private Recharge recharge_dialog;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public Recharge getRecharge_dialog() {
        return recharge_dialog;
    }

    public void setRecharge_dialog(Recharge recharge_dialog) {
        this.recharge_dialog = recharge_dialog;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<String> getAvatar_urls() {
        return avatar_urls;
    }

    public void setAvatar_urls(List<String> avatar_urls) {
        this.avatar_urls = avatar_urls;
    }

    public List<User> getUsers() {
        return users;
    }

    public void setUsers(List<User> users) {
        this.users = users;
    }

    public List<TabMenu> getTabs() {
        return tabs;
    }

    public void setTabs(List<TabMenu> tabs) {
        this.tabs = tabs;
    }

    public int getVisitor_num() {
        return visitor_num;
    }

    public void setVisitor_num(int visitor_num) {
        this.visitor_num = visitor_num;
    }

    public boolean isCan_click() {
        return can_click;
    }

    public void setCan_click(boolean can_click) {
        this.can_click = can_click;
    }

    /**
     * Shadows BaseProtocol's private recharge: setRecharge and getRecharge are overridden to use
     * this field, so the base class field is not written by these accessors, while calls through a
     * BaseProtocol reference still reach this value by dynamic dispatch.
     */
    private Recharge recharge;

    @Override
    public Recharge getRecharge() {
        return recharge;
    }

    @Override
    public void setRecharge(Recharge recharge) {
        this.recharge = recharge;
    }


    /**
     * 群聊的倒计时
     */
    private int countdown;

    /**
     * 是否显示群发按钮
     */
    private boolean batch_ring;



    public boolean isBatch_ring() {
        return batch_ring;
    }

    public void setBatch_ring(boolean batch_ring) {
        this.batch_ring = batch_ring;
    }

    /**
     * Countdown as a plain int, 0 when not sent; no unit is fixed in this class.
     */
    public int getCountdown() {
        return countdown;
    }

    public void setCountdown(int countdown) {
        this.countdown = countdown;
    }

    /**
     * 同城列表单独返回
     */
    private NearByBean sub_list;

    /**
     * Nearby users come separately from users; null when the reply has none.
     */
    public NearByBean getSub_list() {
        return sub_list;
    }

    public void setSub_list(NearByBean sub_list) {
        this.sub_list = sub_list;
    }

    /**
     * 是否显示ring按钮
     */
    private boolean show_ring_button;

    public boolean isShow_ring_button() {
        return show_ring_button;
    }

    public void setShow_ring_button(boolean show_ring_button) {
        this.show_ring_button = show_ring_button;
    }
}
