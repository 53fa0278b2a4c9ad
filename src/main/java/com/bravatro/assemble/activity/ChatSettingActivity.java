/*
 * Shows the chat settings screen. The widget is taken from the layout only as a BaseWidget, so any
 * BaseWidget subclass placed at R.id.widget works here. A back icon and a fixed title are added
 * once creation ends.
 */
package com.bravatro.assemble.activity;

import android.os.Bundle;
import android.view.View;

import com.app.activity.BaseActivity;
import com.app.activity.BaseWidget;
import com.app.listener.ViewClickListener;
import com.app.widget.CoreWidget;
import com.bravatro.assemble.R;

/**
 * 聊天设置
 */
public class ChatSettingActivity extends BaseActivity {

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        // The layout comes before the base call so that R.id.widget exists when onCreateWidget
        // looks it up.
        setContentView(R.layout.activity_chat_setting);
        super.onCreateContent(savedInstanceState);
    }

    @Override
    protected CoreWidget onCreateWidget() {
        BaseWidget chatSettingWidget = (BaseWidget) findViewById(R.id.widget);
        chatSettingWidget.start(this);
        return chatSettingWidget;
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
        // The title is set after the back icon, and the two calls are independent.
        setTitle("聊天设置");
    }

}
