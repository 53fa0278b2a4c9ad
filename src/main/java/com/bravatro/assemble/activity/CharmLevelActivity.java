/*
 * Shows the charm level screen through a CharmWidget taken from the layout. It adds a fixed title
 * and a back icon that finishes the activity.
 */
package com.bravatro.assemble.activity;

import android.os.Bundle;
import android.view.View;

import com.app.activity.BaseActivity;
import com.app.listener.ViewClickListener;
import com.app.widget.CoreWidget;
import com.cyretor.level.charm.CharmWidget;
import com.bravatro.assemble.R;

/**
 * 魅力等级
 */
public class CharmLevelActivity extends BaseActivity {

    private CharmWidget charmWidget;

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        // The layout is set before the base call, so the R.id.widget lookup in onCreateWidget can
        // find the CharmWidget.
        setContentView(R.layout.activity_charm_level);
        super.onCreateContent(savedInstanceState);
    }

    @Override
    protected CoreWidget onCreateWidget() {
        // The widget is also kept in a field, though only this method uses it here.
        charmWidget = (CharmWidget) findViewById(R.id.widget);
        charmWidget.start(this);
        return charmWidget;
    }

    @Override
    protected void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
        setTitle("魅力等级");
        setLeftPic(R.mipmap.icon_back_black, new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                finish();
            }
        });
    }

}
