/*
 * Hosts a PictureWidget: the layout is set, the widget is found by R.id.widget, started with this
 * activity and returned, and after creation a back arrow that finishes the screen and a title are
 * added.
 */
package com.bravatro.assemble.activity;

import android.os.Bundle;
import android.view.View;

import com.app.activity.BaseActivity;
import com.app.listener.ViewClickListener;
import com.app.widget.CoreWidget;
import com.cyretor.picturereal.PictureWidget;
import com.bravatro.assemble.R;

/**
 * 实名认证
 */
public class PictureActivity extends BaseActivity {

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_picture);
        super.onCreateContent(savedInstanceState);
    }

    @Override
    protected CoreWidget onCreateWidget() {
        PictureWidget widget = (PictureWidget) findViewById(R.id.widget);
        widget.start(this);
        return widget;
    }

    @Override
    protected void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
        // The listener only calls finish(); no result is set here.
        setLeftPic(R.mipmap.icon_back_black, new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                finish();
            }
        });
        setTitle("实名认证");
    }
}
