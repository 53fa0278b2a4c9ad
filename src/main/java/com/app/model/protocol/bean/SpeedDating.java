/*
 * A reply type holding several display strings and a list of User objects, each with a plain
 * getter and setter. The status here is a String, so callers compare it as text rather than as a
 * number. None of the fields is initialised, so every one stays null until its setter is called.
 */
package com.app.model.protocol.bean;

import com.app.model.protocol.BaseProtocol;
import java.util.List;

public class SpeedDating extends BaseProtocol {

    private String status;
    private String title;
    private String sub_title;
    private String bg_url;
    private String backend_wait_tip;
    /**
     * Holds full User objects, so each entry carries the derived checks isMan and
     * isRealAuthPerson. The list passed to setUsers is stored as given, not copied.
     */
    private List<User> users;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSub_title() {
        return sub_title;
    }

    public void setSub_title(String sub_title) {
        this.sub_title = sub_title;
    }

    public String getBg_url() {
        return bg_url;
    }

    public void setBg_url(String bg_url) {
        this.bg_url = bg_url;
    }

    public String getBackend_wait_tip() {
        return backend_wait_tip;
    }

    public void setBackend_wait_tip(String backend_wait_tip) {
        this.backend_wait_tip = backend_wait_tip;
    }

    public List<User> getUsers() {
        return users;
    }

    public void setUsers(List<User> users) {
        this.users = users;
    }
}
