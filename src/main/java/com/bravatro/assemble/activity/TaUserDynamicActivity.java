/*
 * Shows another user's posts through a TaUserDynamicWidget. Unlike the other screens, it finds the
 * widget under R.id.mine_widget, and it sets no title or back icon.
 */
package com.bravatro.assemble.activity;

import android.os.Bundle;

import com.app.activity.BaseActivity;
import com.app.widget.CoreWidget;
import com.cyretor.userdynamic.TaUserDynamicWidget;
import com.bravatro.assemble.R;

/**
 * 他人动态页面
 */
public class TaUserDynamicActivity extends BaseActivity {

    private TaUserDynamicWidget taUserDynamicWidget;

    @Override
    protected void onAfterCreate(Bundle savedInstanceState) {
        // This only defers to the base class and adds nothing of its own.
        super.onAfterCreate(savedInstanceState);
    }

    @Override
    protected CoreWidget onCreateWidget() {
        // The id is mine_widget, not widget, so the layout activity_ta_dynamic must declare that
        // id, or the cast widget is null.
        taUserDynamicWidget = (TaUserDynamicWidget) findViewById(R.id.mine_widget);
        taUserDynamicWidget.start(this);
        return taUserDynamicWidget;
    }

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        // The layout is set before the base call, as the widget lookup depends on it.
        setContentView(R.layout.activity_ta_dynamic);
        super.onCreateContent(savedInstanceState);
    }

}
