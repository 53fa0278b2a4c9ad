/*
 * Shows the "who viewed me" screen through a BaseWidget found at R.id.widget. It adds a back icon
 * and a fixed title.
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
 * 谁看过我
 */
public class SeenActivity extends BaseActivity {

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        // The layout comes before the base call so the widget lookup in onCreateWidget can
        // succeed.
        setContentView(R.layout.activity_seen);
        super.onCreateContent(savedInstanceState);
    }

    @Override
    protected CoreWidget onCreateWidget() {
        // Only BaseWidget is needed here, since the activity calls nothing beyond start.
        BaseWidget seenWidget = (BaseWidget) findViewById(R.id.widget);
        seenWidget.start(this);
        return seenWidget;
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
        setTitle("谁看过我");
    }

}
