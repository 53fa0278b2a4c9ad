/*
 * Hosts a PrivacySettingWidget over PrivacySettingBaseActivity. The layout is set before the
 * parent's step, the widget is found by R.id.widget, started with this activity and returned, and
 * a back arrow and title are added after creation.
 */
package com.bravatro.assemble.activity;

import android.os.Bundle;
import android.view.View;

import com.cyretor.privacysetting.PrivacySettingBaseActivity;
import com.app.listener.ViewClickListener;
import com.app.widget.CoreWidget;
import com.cyretor.privacysetting.PrivacySettingWidget;
import com.bravatro.assemble.R;

/**
 * 隐私设置
 */
public class PrivacySettingActivity extends PrivacySettingBaseActivity {

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_privacy_setting);
        super.onCreateContent(savedInstanceState);
    }

    @Override
    protected CoreWidget onCreateWidget() {
        // The cast fails if R.id.widget in activity_privacy_setting is some other view type, and
        // findViewById finds nothing before setContentView.
        PrivacySettingWidget widget = (PrivacySettingWidget) findViewById(R.id.widget);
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
        setTitle("隐私设置");
    }
}
