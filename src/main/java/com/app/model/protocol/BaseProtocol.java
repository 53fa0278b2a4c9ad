/*
 * Adds a tip popup object and a purchase result to the inherited response fields, plus a few more
 * error codes. Each code is a final instance field marked serialize = false, so fastjson leaves it
 * out when writing JSON.
 */
package com.app.model.protocol;

import com.alibaba.fastjson.annotation.JSONField;
import com.app.model.protocol.bean.Recharge;
import com.app.model.protocol.bean.TipPopup;

/**
 * 继承自CoreListProtocol的基类
 * 增加tip_popup、recharge及相关错误码
 */

public class BaseProtocol extends CoreListProtocol {

    /**
     * 文本弹窗，由于部分text需要tip_popup.title替换，所以，单独处理
     */
    private TipPopup tip_popup;

    public TipPopup getTip_popup() {
        return tip_popup;
    }

    /**
     * tipPop窗口
     */
    @JSONField(serialize = false)
    public final int ErrorTipPopup = -2;

    public void setTip_popup(TipPopup tip_popup) {
        this.tip_popup = tip_popup;
    }

    /**
     * True only when the inherited error code equals -2, the code whose comment ties it to the tip
     * popup window, so tip_popup is the object to read in that case.
     */
    public boolean isTipPopupError(){
        return ErrorTipPopup == getError_code();
    }


    /**
     * 购买成功后,该值有效
     */
    private Recharge recharge;

    public Recharge getRecharge() {
        return recharge;
    }

    public void setRecharge(Recharge recharge) {
        this.recharge = recharge;
    }

    /**
     * 短信轰炸
     */
    @JSONField(serialize = false)
    public final int ErrorThrowBall = -301;

    /**
     * app视频通话相关 -302 视频频通话，限制频繁度
     */
    @JSONField(serialize = false)
    public final int ErrorVideoSpeed = -302;

    /**
     * app视频通话相关 -303 语音频繁度
     */
    @JSONField(serialize = false)
    public final int ErrorVoiceSpeed = -303;
}
