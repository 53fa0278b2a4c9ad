/*
 * Holds the gift list reply: past gift records, a diamond amount, a ranking list and number
 * options, plus an operation type and user id used when refreshing the avatar popup. All fields
 * are set and read through plain accessors with no checks.
 */
package com.app.model.protocol;

import com.app.model.protocol.bean.Gift;
import com.app.model.protocol.bean.GiftP;
import com.app.model.protocol.bean.SelectNumber;

import java.util.List;

/**
 * 获取礼物列表
 */
public class GiftListP extends BaseProtocol {

    //History历史记录
    private List<Gift> gift_histories;

    /**
     * Whole-number amount; 0 when the reply omits it.
     */
    private int diamond_amount;

    private List<GiftP> ranks;

    public List<Gift> getGift_histories() {
        return gift_histories;
    }

    public void setGift_histories(List<Gift> gift_histories) {
        this.gift_histories = gift_histories;
    }

    public int getDiamond_amount() {
        return diamond_amount;
    }

    public void setDiamond_amount(int diamond_amount) {
        this.diamond_amount = diamond_amount;
    }

    public List<GiftP> getRanks() {
        return ranks;
    }

    public void setRanks(List<GiftP> ranks) {
        this.ranks = ranks;
    }

    /**
     * 礼物历史记录操作类型 跳转头像弹窗刷新操作
     */
    private String operateType;

    public String getOperateType() {
        return operateType;
    }

    public void setOperateType(String operateType) {
        this.operateType = operateType;
    }


    private String userId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Null until set; callers that show these number choices should handle a missing list.
     */
    private List<SelectNumber> num_options;

    public List<SelectNumber> getNum_options() {
        return num_options;
    }

    public void setNum_options(List<SelectNumber> num_options) {
        this.num_options = num_options;
    }
}
