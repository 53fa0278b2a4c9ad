/*
 * Callbacks the presenter uses to show VIP prompts and speed-dating state.
 */
package com.cyretor.yuanfen;

import com.app.view.BaseView;
import com.app.model.protocol.bean.SpeedDating;

public interface YuanFenView  extends BaseView{
    void showVipDialog();

    void showSpeedDating(SpeedDating data);

    void onSpeedDatingStopped();
}
