/*
 * A reply describing one group chat: its id and names, icon and poster addresses, member list,
 * display texts, the viewer's role and two highlighted users. Counts and prices arrive as text
 * (online_user_num_text, top_price_text), so nothing here does arithmetic on them. The full flag
 * is stored as sent, and nothing ties it to the size of the member list.
 */
package com.app.model.protocol.bean;

import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.GroupUserInfo;
import java.util.List;

public class GroupChat extends BaseProtocol {

    private int id;
    private String name;
    /**
     * title and name are separate strings, and neither is derived from the other.
     */
    private String title;
    private String icon_url;
    private String users_title;
    private String online_user_num_text;
    private boolean full;
    /**
     * The members as GroupUserInfo entries; null until set, and returned without copying.
     */
    private List<GroupUserInfo> users;
    private String poster_url;
    private String system_notice;
    /**
     * The role is a plain string, and no values are checked here.
     */
    private String role;
    private String top_price_text;
    /**
     * Either user may be null when the reply omits it.
     */
    private User charm_user;
    private User fortune_user;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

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

    public String getIcon_url() {
        return icon_url;
    }

    public void setIcon_url(String icon_url) {
        this.icon_url = icon_url;
    }

    public String getUsers_title() {
        return users_title;
    }

    public void setUsers_title(String users_title) {
        this.users_title = users_title;
    }

    public String getOnline_user_num_text() {
        return online_user_num_text;
    }

    public void setOnline_user_num_text(String online_user_num_text) {
        this.online_user_num_text = online_user_num_text;
    }

    public boolean isFull() {
        return full;
    }

    public void setFull(boolean full) {
        this.full = full;
    }

    public List<GroupUserInfo> getUsers() {
        return users;
    }

    public void setUsers(List<GroupUserInfo> users) {
        this.users = users;
    }

    public String getPoster_url() {
        return poster_url;
    }

    public void setPoster_url(String poster_url) {
        this.poster_url = poster_url;
    }

    public String getSystem_notice() {
        return system_notice;
    }

    public void setSystem_notice(String system_notice) {
        this.system_notice = system_notice;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getTop_price_text() {
        return top_price_text;
    }

    public void setTop_price_text(String top_price_text) {
        this.top_price_text = top_price_text;
    }

    public User getCharm_user() {
        return charm_user;
    }

    public void setCharm_user(User charm_user) {
        this.charm_user = charm_user;
    }

    public User getFortune_user() {
        return fortune_user;
    }

    public void setFortune_user(User fortune_user) {
        this.fortune_user = fortune_user;
    }
}
