/*
 * A serializable holder of two strings and four boolean flags, each read and written through a
 * plain getter and setter with no checks. The flags are primitive, so a Recharge never given
 * values reports false for every flag. Both strings stay null until set.
 */
package com.app.model.protocol.bean;

import java.io.Serializable;

public class Recharge implements Serializable {

    private String fee_fr;
    /**
     * Kept as a plain string; nothing here checks that it is a well-formed address before it is
     * stored or returned.
     */
    private String recharge_url;
    private boolean rechargeNormalWeb;
    /**
     * These four flags are independent: setting one never changes another, so any two or more can
     * be true at once.
     */
    private boolean rechargeAndroidDiamond;
    private boolean rechargeWeb;
    private boolean rechargeAndroidVip;

    public String getFee_fr() {
        return fee_fr;
    }

    public void setFee_fr(String fee_fr) {
        this.fee_fr = fee_fr;
    }

    public String getRecharge_url() {
        return recharge_url;
    }

    public void setRecharge_url(String recharge_url) {
        this.recharge_url = recharge_url;
    }

    public boolean isRechargeNormalWeb() {
        return rechargeNormalWeb;
    }

    public void setRechargeNormalWeb(boolean rechargeNormalWeb) {
        this.rechargeNormalWeb = rechargeNormalWeb;
    }

    public boolean isRechargeAndroidDiamond() {
        return rechargeAndroidDiamond;
    }

    public void setRechargeAndroidDiamond(boolean rechargeAndroidDiamond) {
        this.rechargeAndroidDiamond = rechargeAndroidDiamond;
    }

    public boolean isRechargeWeb() {
        return rechargeWeb;
    }

    public void setRechargeWeb(boolean rechargeWeb) {
        this.rechargeWeb = rechargeWeb;
    }

    public boolean isRechargeAndroidVip() {
        return rechargeAndroidVip;
    }

    public void setRechargeAndroidVip(boolean rechargeAndroidVip) {
        this.rechargeAndroidVip = rechargeAndroidVip;
    }
}
