/*
 * Shows the real-person verification result screen through a RealResultWidget. It adds a back icon
 * and a fixed title.
 */
package com.bravatro.assemble.activity;

import android.os.Bundle;
import android.view.View;

import com.app.activity.BaseActivity;
import com.app.listener.ViewClickListener;
import com.app.widget.CoreWidget;
import com.cyretor.RealResultWidget;
import com.bravatro.assemble.R;

/**
 * 真人认证失败
 */
public class RealResultActivity extends BaseActivity {

    private RealResultWidget realResultWidget;

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        // The layout is set before the base call so that onCreateWidget can find R.id.widget.
        setContentView(R.layout.activity_real_result);
        super.onCreateContent(savedInstanceState);
    }

    @Override
    protected CoreWidget onCreateWidget() {
        // The field holds the widget, though nothing else here reads it.
        realResultWidget = (RealResultWidget) findViewById(R.id.widget);
        realResultWidget.start(this);
        return realResultWidget;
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
        // The title is fixed here rather than coming from the widget.
        setTitle("真人认证失败");
    }

}
