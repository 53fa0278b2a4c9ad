/*
 * Hosts a PalConditionTwoWidget in its own layout, starts it with this activity and returns it as
 * the screen's widget, then adds a back arrow that finishes the activity and a title.
 */
package com.bravatro.assemble.activity;

import android.os.Bundle;
import android.view.View;

import com.app.activity.BaseActivity;
import com.app.listener.ViewClickListener;
import com.app.widget.CoreWidget;
import com.cyretor.palcondition.PalConditionTwoWidget;
import com.bravatro.assemble.R;

/**
 * 交友条件
 */
public class PalConditionTwoActivity extends BaseActivity {

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_pal_condition_two);
        super.onCreateContent(savedInstanceState);
    }

    @Override
    protected CoreWidget onCreateWidget() {
        // The cast fails if R.id.widget in activity_pal_condition_two is not a
        // PalConditionTwoWidget; the layout must be set before this lookup.
        PalConditionTwoWidget widget = (PalConditionTwoWidget) findViewById(R.id.widget);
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
        setTitle("交友条件");
    }
}
