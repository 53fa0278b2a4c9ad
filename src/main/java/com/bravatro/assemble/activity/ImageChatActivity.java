/*
 * Shows the image chat detail screen through an ImageChatWidget, which sets the title and
 * right-hand text via ChatTitleCallback. Taps on that text go back to the widget's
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
import com.cyretor.respond_chat.image_chat.ImageChatWidget;
import com.bravatro.assemble.R;

/**
 * 图片聊天详情
 */
public class ImageChatActivity extends BaseActivity implements ChatTitleCallback {

    private ImageChatWidget imageChatWidget;

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        // The layout is set first so R.id.widget resolves to the ImageChatWidget in
        // onCreateWidget.
        setContentView(R.layout.activity_image_chat);
        super.onCreateContent(savedInstanceState);
    }

    @Override
    protected CoreWidget onCreateWidget() {
        imageChatWidget = (ImageChatWidget) findViewById(R.id.widget);
        // The callback is registered before start, so changes the widget reports once started
        // reach this activity.
        imageChatWidget.setCallBack(this);
        imageChatWidget.start(this);
        return imageChatWidget;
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
        // A new listener replaces the old one on each call, and every one forwards the tap to the
        // same widget.
        setRightText(title, new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                imageChatWidget.onRightTextClick();
            }
        });
        // 0xffA967F2 is a fully opaque ARGB colour, and 4 dp is turned into device pixels.
        setRightTextColor(0xffA967F2,DisplayHelper.dp2px(4));
    }

}
