/*
 * Hosts a VideoSpeedWidget: the layout is set before the base step, then the widget is found by
 * R.id.widget, started with this activity and returned; no title or back arrow is set here.
 */
package com.bravatro.assemble.activity;

import android.os.Bundle;

import com.app.activity.BaseActivity;
import com.app.widget.CoreWidget;
import com.cyretor.speeddating.videodating.VideoSpeedWidget;
import com.bravatro.assemble.R;

/**
 * 视频速配
 */
public class VideoSpeedActivity extends BaseActivity {

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_video_speed);
        super.onCreateContent(savedInstanceState);
    }

    @Override
    protected CoreWidget onCreateWidget() {
        VideoSpeedWidget widget = (VideoSpeedWidget) findViewById(R.id.widget);
        widget.start(this);
        return widget;
    }
}
