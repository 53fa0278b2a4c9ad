/*
 * Shows the audio chat detail screen through an AudioChatWidget found in the layout, and lets that
 * widget drive the title bar. The widget reports its title and right-hand text through
 * ChatTitleCallback, and a tap on that text is passed back to the widget's onRightTextClick.
 */
package com.bravatro.assemble.activity;

import android.os.Bundle;
import android.view.View;

import com.app.activity.BaseActivity;
import com.app.listener.ViewClickListener;
import com.app.util.DisplayHelper;
import com.app.widget.CoreWidget;
import com.cyretor.respond_chat.audio_chat.AudioChatWidget;
import com.cyretor.respond_chat.ChatTitleCallback;
import com.bravatro.assemble.R;

/**
 * 语音聊天详情
 */
public class AudioChatActivity extends BaseActivity implements ChatTitleCallback {

    private AudioChatWidget audioChatWidget;

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        // The layout must be in place before onCreateWidget looks up R.id.widget; otherwise
        // findViewById returns null and the first call on the widget throws.
        setContentView(R.layout.activity_audio_chat);
        super.onCreateContent(savedInstanceState);
    }

    @Override
    protected CoreWidget onCreateWidget() {
        audioChatWidget = (AudioChatWidget) findViewById(R.id.widget);
        // The callback is set before start, so any title or right-text change the widget reports
        // from start onward reaches this activity.
        audioChatWidget.setCallBack(this);
        audioChatWidget.start(this);
        return audioChatWidget;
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
        // Each call installs a fresh listener, so the latest text always routes its tap to the
        // same widget.
        setRightText(title, new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                audioChatWidget.onRightTextClick();
            }
        });
        // 0xffA967F2 is an ARGB colour with full alpha, and 4 is given in dp and converted to
        // pixels for this device.
        setRightTextColor(0xffA967F2, DisplayHelper.dp2px(4));
    }

}
