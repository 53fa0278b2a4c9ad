/*
 * Shows the text chat detail screen through a TextChatWidget, which sets the title and right-hand
 * text via ChatTitleCallback. A tap on the right-hand text is passed back to the widget's
 * onRightTextClick, and a back icon finishes the activity.
 */
package com.bravatro.assemble.activity;

import android.os.Bundle;
import android.view.View;

import com.app.activity.BaseActivity;
import com.app.listener.ViewClickListener;
import com.app.util.DisplayHelper;
import com.app.widget.CoreWidget;
import com.cyretor.respond_chat.ChatTitleCallback;
import com.cyretor.respond_chat.text_chat.TextChatWidget;
import com.bravatro.assemble.R;

/**
 * 文字聊天详情
 */
public class TextChatActivity extends BaseActivity implements ChatTitleCallback {

    private TextChatWidget textChatWidget;

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        // The layout must be set before R.id.widget is resolved in onCreateWidget.
        setContentView(R.layout.activity_text_chat);
        super.onCreateContent(savedInstanceState);
    }

    @Override
    protected CoreWidget onCreateWidget() {
        textChatWidget = (TextChatWidget) findViewById(R.id.widget);
        // The callback is set before start, so reports made once the widget starts reach this
        // activity.
        textChatWidget.setCallBack(this);
        textChatWidget.start(this);
        return textChatWidget;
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
        // Each call swaps in a new listener, and every one forwards to the same widget.
        setRightText(title, new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                textChatWidget.onRightTextClick();
            }
        });
        // 0xffA967F2 is a fully opaque ARGB colour, and 4 dp is converted to pixels.
        setRightTextColor(0xffA967F2,DisplayHelper.dp2px(4));
    }

}
