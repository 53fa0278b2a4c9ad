/*
 * Hosts the AudioTagWidget declared in its layout, starts it with this activity, and adds a back
 * button and a title.
 */
package com.bravatro.assemble.activity;

import android.os.Bundle;
import android.view.View;

import com.app.activity.BaseActivity;
import com.app.listener.ViewClickListener;
import com.app.widget.CoreWidget;
import com.cyretor.subinfo.audiotag.AudioTagWidget;
import com.bravatro.assemble.R;

/**
 * 语音签名
 */
public class AudioTagActivity extends BaseActivity {

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        // The layout has to be set before onCreateWidget can find R.id.widget with findViewById.
        setContentView(R.layout.activity_audio_tag);
        super.onCreateContent(savedInstanceState);
    }

    @Override
    protected CoreWidget onCreateWidget() {
        AudioTagWidget widget = (AudioTagWidget) findViewById(R.id.widget);
        // The widget gets this activity before it is returned to the base class.
        widget.start(this);
        return widget;
    }

    @Override
    protected void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
        // The back icon closes only this screen.
        setLeftPic(R.mipmap.icon_back_black, new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                finish();
            }
        });
        setTitle("语音签名");
    }
}
