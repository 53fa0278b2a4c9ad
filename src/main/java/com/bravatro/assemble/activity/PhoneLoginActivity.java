/*
 * Hosts a PhoneLoginWidget with a back arrow and a title; unlike most screens here it extends
 * PhoneLoginBaseActivity rather than BaseActivity, and calls up to it in onCreateContent and
 * onAfterCreate.
 */
package com.bravatro.assemble.activity;

import android.os.Bundle;
import android.view.View;

import com.cyretor.phonelogin.PhoneLoginBaseActivity;
import com.app.listener.ViewClickListener;
import com.app.widget.CoreWidget;
import com.cyretor.phonelogin.PhoneLoginWidget;
import com.bravatro.assemble.R;

/**
 * 手机号登录
 */
public class PhoneLoginActivity extends PhoneLoginBaseActivity {

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        // The layout goes in before the parent's step so onCreateWidget can find R.id.widget.
        setContentView(R.layout.activity_phone_login);
        super.onCreateContent(savedInstanceState);
    }

    @Override
    protected CoreWidget onCreateWidget() {
        PhoneLoginWidget widget = (PhoneLoginWidget) findViewById(R.id.widget);
        widget.start(this);
        return widget;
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
        setTitle("手机号登录");
    }
}
