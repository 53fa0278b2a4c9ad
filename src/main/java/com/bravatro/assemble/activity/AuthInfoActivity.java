/*
 * Shows the authentication info screen through an AuthInfoWidget taken from the layout. It adds a
 * fixed title and a back icon that closes the activity.
 */
package com.bravatro.assemble.activity;

import android.os.Bundle;
import android.view.View;

import com.app.activity.BaseActivity;
import com.app.listener.ViewClickListener;
import com.app.widget.CoreWidget;
import com.cyretor.authinfo.AuthInfoWidget;
import com.bravatro.assemble.R;

/**
 * 认证信息
 */
public class AuthInfoActivity extends BaseActivity {

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        // The layout is set first because onCreateWidget casts the view with id R.id.widget from
        // it, and a missing view would be null.
        setContentView(R.layout.activity_auth_info);
        super.onCreateContent(savedInstanceState);
    }

    @Override
    protected CoreWidget onCreateWidget() {
        AuthInfoWidget authInfoWidget = (AuthInfoWidget) findViewById(R.id.widget);
        authInfoWidget.start(this);
        return authInfoWidget;
    }

    @Override
    protected void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
        // The title is fixed here; the widget does not set it.
        setTitle("认证信息");
        setLeftPic(R.mipmap.icon_back_black, new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                finish();
            }
        });
    }

}
