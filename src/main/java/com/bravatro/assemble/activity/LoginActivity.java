/*
 * Sets the login layout and returns its LoginWidget, started with this activity, as the screen's
 * widget; the layout must be set first or the lookup by R.id.widget finds nothing.
 */
package com.bravatro.assemble.activity;

import android.os.Bundle;

import com.app.activity.BaseActivity;
import com.app.widget.CoreWidget;
import com.cyretor.login.LoginWidget;
import com.bravatro.assemble.R;

/**
 * 登录
 */
public class LoginActivity extends BaseActivity {

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_login);
        super.onCreateContent(savedInstanceState);
    }

    @Override
    protected CoreWidget onCreateWidget() {
        LoginWidget loginWidget = (LoginWidget) findViewById(R.id.widget);
        loginWidget.start(this);
        return loginWidget;
    }
}
