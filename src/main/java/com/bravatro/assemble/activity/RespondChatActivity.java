/*
 * Shows the screen for editing common reply phrases through a RespondChatWidget. It adds a fixed
 * title and a back icon that finishes the activity.
 */
package com.bravatro.assemble.activity;

import android.os.Bundle;
import android.view.View;

import com.app.activity.BaseActivity;
import com.app.listener.ViewClickListener;
import com.app.widget.CoreWidget;
import com.cyretor.respond_chat.RespondChatWidget;
import com.bravatro.assemble.R;

/**
 * 编辑常用回复语
 */
public class RespondChatActivity extends BaseActivity {

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        // The layout must be in place before the widget is looked up by R.id.widget.
        setContentView(R.layout.activity_respond_chat);
        super.onCreateContent(savedInstanceState);
    }

    @Override
    protected CoreWidget onCreateWidget() {
        // The widget is held only in a local variable; the activity keeps no reference to it after
        // returning it.
        RespondChatWidget respondChatWidget = (RespondChatWidget) findViewById(R.id.widget);
        respondChatWidget.start(this);
        return respondChatWidget;
    }

    @Override
    protected void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
        setTitle("编辑常用回复语");
        setLeftPic(R.mipmap.icon_back_black, new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                finish();
            }
        });
    }

}
