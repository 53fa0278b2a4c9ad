/*
 * Hosts a UserDetailWidget from its layout, started with this activity and returned to the base
 * class; no title or back arrow is set here. The layout is set before the base step so the widget
 * can be found.
 */
package com.bravatro.assemble.activity;

import android.os.Bundle;

import com.app.activity.BaseActivity;
import com.app.widget.CoreWidget;
import com.cyretor.userdetail.UserDetailWidget;
import com.bravatro.assemble.R;

/**
 * 用户主页
 */
public class UserDetailActivity extends BaseActivity {

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_user_detail);
        super.onCreateContent(savedInstanceState);
    }

    @Override
    protected CoreWidget onCreateWidget() {
        UserDetailWidget widget = (UserDetailWidget) findViewById(R.id.widget);
        widget.start(this);
        return widget;
    }
}
