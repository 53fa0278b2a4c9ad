/*
 * Shows the guardian list through whatever BaseWidget the layout places at R.id.widget. It sets no
 * title and no back icon.
 */
package com.bravatro.assemble.activity;

import android.os.Bundle;

import com.app.activity.BaseActivity;
import com.app.activity.BaseWidget;
import com.app.widget.CoreWidget;
import com.bravatro.assemble.R;

/**
 * 守护列表
 */
public class GuardianActivity extends BaseActivity {

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        // The layout must precede the widget lookup in onCreateWidget, or findViewById returns
        // null.
        setContentView(R.layout.activity_guardian);
        super.onCreateContent(savedInstanceState);
    }

    @Override
    protected CoreWidget onCreateWidget() {
        BaseWidget guardianWidget = (BaseWidget) findViewById(R.id.widget);
        guardianWidget.start(this);
        return guardianWidget;
    }

}
