/*
 * Shows the fortune level screen through a FortuneWidget taken from the layout. It adds a fixed
 * title and a back icon that finishes the activity.
 */
package com.bravatro.assemble.activity;

import android.os.Bundle;
import android.view.View;

import com.app.activity.BaseActivity;
import com.app.listener.ViewClickListener;
import com.app.widget.CoreWidget;
import com.cyretor.level.FortuneWidget;
import com.bravatro.assemble.R;

/**
 * 财富等级
 */
public class FortuneLevelActivity extends BaseActivity {

    private FortuneWidget fortuneWidget;

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        // The layout must be set before R.id.widget is looked up, or the cast widget is null.
        setContentView(R.layout.activity_fortune_level);
        super.onCreateContent(savedInstanceState);
    }

    @Override
    protected CoreWidget onCreateWidget() {
        // The widget is kept in a field, but only this method uses it.
        fortuneWidget = (FortuneWidget) findViewById(R.id.widget);
        fortuneWidget.start(this);
        return fortuneWidget;
    }

    @Override
    protected void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
        setTitle("财富等级");
        setLeftPic(R.mipmap.icon_back_black, new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                finish();
            }
        });
    }

}
