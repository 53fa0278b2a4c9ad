/*
 * Hosts an AudioEditWidget: the layout holding it is set before the base step, and onCreateWidget
 * finds it by R.id.widget, starts it with this activity and returns it.
 */
package com.bravatro.assemble.activity;

import android.os.Bundle;

import com.app.activity.BaseActivity;
import com.app.widget.CoreWidget;
import com.cyretor.subinfo.audiotag.AudioEditWidget;
import com.bravatro.assemble.R;

/**
 * 我的独白
 */
public class MonologueActivity extends BaseActivity {

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_monologue);
        super.onCreateContent(savedInstanceState);
    }

    @Override
    protected CoreWidget onCreateWidget() {
        AudioEditWidget widget = (AudioEditWidget) findViewById(R.id.widget);
        widget.start(this);
        return widget;
    }
}
