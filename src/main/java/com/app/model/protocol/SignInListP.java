/*
 * Holds the daily check-in reply: a title and top title, how many days have passed, whether the
 * full cycle is complete, and the list of daily rewards.
 */
package com.app.model.protocol;

import com.app.model.protocol.bean.SignIn;

import java.util.List;

/**
 * @Description 签到列表
 */
public class SignInListP extends BaseProtocol {


    /**
     * 标题
     */
    private String title;

    /**
     * 当前过了多少天
     */
    private int num;

    /**
     * 是否完整遍历
     */
    private boolean is_complete;

    /**
     * 多连续签到x天领xxxx
     */
    private String top_title;
    /**
     * 签到奖励列表
     */
    private List<SignIn> daily_bonus;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Day count as an int; nothing here ties it to the size of daily_bonus, so bound it before
     * using it as an index.
     */
    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    /**
     * False unless the reply sets it.
     */
    public boolean isIs_complete() {
        return is_complete;
    }

    public void setIs_complete(boolean is_complete) {
        this.is_complete = is_complete;
    }

    public List<SignIn> getDaily_bonus() {
        return daily_bonus;
    }

    public void setDaily_bonus(List<SignIn> daily_bonus) {
        this.daily_bonus = daily_bonus;
    }

    public String getTop_title() {
        return top_title;
    }

    public void setTop_title(String top_title) {
        this.top_title = top_title;
    }
}
