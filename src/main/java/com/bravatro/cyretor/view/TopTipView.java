/*
 * Shows the sender of a new chat message in a PopupWindow at the top of an activity.
 * setContentLayout must run before setOnClickListener or show, because both use the inflated
 * content view. show fills in the nickname and a fixed content string, then spans the popup across
 * the full width at the top of the activity's decor view.
 */
package com.bravatro.cyretor.view;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.app.model.dao.bean.ChatMsgDM;
import com.bravatro.cyretor.R;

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
        // Inflated with no parent, so the root layout params of the layout are not applied; the
        // width and height set in show decide the popup's size.
        contentView = LayoutInflater.from(activity).inflate(layoutId, null);
        popupWindow.setContentView(contentView);
    }

    public void setOnClickListener(View.OnClickListener listener) {
        contentView.setOnClickListener(listener);
    }

    public void show(ChatMsgDM msg) {
        ((TextView) contentView.findViewById(R.id.tv_nickname)).setText(msg.getSender().getNickname());
        ((TextView) contentView.findViewById(R.id.tv_content)).setText(R.string.chat_tip_content);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // The decor view only supplies the window to attach to; the popup sits at Gravity.TOP with
        // no offset.
        popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.TOP, 0, 0);
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    public void dismiss() {
        popupWindow.dismiss();
    }
}
