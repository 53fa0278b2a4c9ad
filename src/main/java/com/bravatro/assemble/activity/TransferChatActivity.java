/*
 * Shows the transfer chat screen through a TransferChatWidget that reports its title via
 * ChatTitleCallback. Unlike the other chat screens, it ignores right-text reports, so no
 * right-hand text or action ever appears in its title bar. A back icon finishes the activity.
 */
package com.bravatro.assemble.activity;

import android.os.Bundle;
import android.view.View;

import com.app.activity.BaseActivity;
import com.app.listener.ViewClickListener;
import com.app.widget.CoreWidget;
import com.cyretor.respond_chat.ChatTitleCallback;
import com.cyretor.respond_chat.transfer_chat.TransferChatWidget;
import com.bravatro.assemble.R;

public class TransferChatActivity extends BaseActivity implements ChatTitleCallback {

    private TransferChatWidget transferChatWidget;

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        // The layout is set before the base call so that R.id.widget can be found in
        // onCreateWidget.
        setContentView(R.layout.activity_transfer_chat);
        super.onCreateContent(savedInstanceState);
    }

    @Override
    protected CoreWidget onCreateWidget() {
        transferChatWidget = (TransferChatWidget) findViewById(R.id.widget);
        // The callback is registered before start, so title changes reported once the widget
        // starts are applied.
        transferChatWidget.setCallBack(this);
        transferChatWidget.start(this);
        return transferChatWidget;
    }

    @Override
    protected void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
        setLeftPic(R.mipmap.icon_back_black, new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onTitleChanged(String title) {
        setTitle(title);
    }

    @Override
    public void onRightTextChanged(String title) {
    }

}
