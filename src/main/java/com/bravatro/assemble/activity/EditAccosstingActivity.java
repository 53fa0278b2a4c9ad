/*
 * Hosts one EditAccosstingSayWidget: the layout is set, then the widget inside it is looked up,
 * started with this activity and returned to the base class.
 */
package com.bravatro.assemble.activity;

import android.os.Bundle;

import com.app.activity.BaseActivity;
import com.app.widget.CoreWidget;
import com.cyretor.editaccostingsay.EditAccosstingSayWidget;
import com.bravatro.assemble.R;

/**
 * 编辑搭讪语
 */
public class EditAccosstingActivity extends BaseActivity {

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        // Set before the base step so that R.id.widget exists when onCreateWidget looks it up.
        setContentView(R.layout.activity_edit_accosting);
        super.onCreateContent(savedInstanceState);
    }

    @Override
    protected CoreWidget onCreateWidget() {
        EditAccosstingSayWidget widget = (EditAccosstingSayWidget) findViewById(R.id.widget);
        widget.start(this);
        return widget;
    }
}
