/*
 * Hosts the BlackListWidget from its layout on top of BlackListBaseActivity, starts it with this
 * activity, and adds a back button and a title.
 */
package com.bravatro.assemble.activity;

import android.os.Bundle;
import android.view.View;

import com.cyretor.blacklist.BlackListBaseActivity;
import com.app.listener.ViewClickListener;
import com.app.widget.CoreWidget;
import com.cyretor.blacklist.BlackListWidget;
import com.bravatro.assemble.R;

/**
 * 黑名单
 */
public class BlackListActivity extends BlackListBaseActivity {

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        // This layout holds R.id.widget, which onCreateWidget looks up, so it has to be in place
        // first.
        setContentView(R.layout.activity_blacklist);
        super.onCreateContent(savedInstanceState);
    }

    @Override
    protected CoreWidget onCreateWidget() {
        BlackListWidget widget = (BlackListWidget) findViewById(R.id.widget);
        // The widget is handed this activity before the base class receives it.
        widget.start(this);
        return widget;
    }

    @Override
    protected void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
        // The back icon finishes only this activity.
        setLeftPic(R.mipmap.icon_back_black, new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                finish();
            }
        });
        setTitle("黑名单");
    }
}
