package com.bravatro.cyretor.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.app.model.dao.bean.ChatMsgDM;

/**
 * A banner at the top of an activity for a message that has just arrived.
 */
public class TopTipView {

    private final PopupWindow popupWindow;
    private Activity activity;
    private View contentView;

    public TopTipView(Activity activity) {
        this.activity = activity;
        popupWindow = new PopupWindow(activity);
    }

    public void setContentLayout(int layoutId, Activity activity) {
        this.activity = activity;
        contentView = LayoutInflater.from(activity).inflate(layoutId, null);
        popupWindow.setContentView(contentView);
    }

    public void setOnClickListener(View.OnClickListener listener) {
        contentView.setOnClickListener(listener);
    }

    public void show(ChatMsgDM msg) {
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    public void dismiss() {
        popupWindow.dismiss();
    }
}
