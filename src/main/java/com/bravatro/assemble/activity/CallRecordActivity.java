/*
 * Shows a CallRecordFragment in a generic fragment layout, with a back button and a title.
 */
package com.bravatro.assemble.activity;

import android.os.Bundle;
import android.view.View;

import com.app.activity.BaseActivity;
import com.app.listener.ViewClickListener;
import com.cyretor.call_record.CallRecordFragment;
import com.bravatro.assemble.R;

/**
 * 通话记录
 */
public class CallRecordActivity extends BaseActivity {

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        // The container R.id.fragment_container comes from this layout, so it must be set before
        // the transaction below.
        setContentView(R.layout.activity_fragment);
        super.onCreateContent(savedInstanceState);
        // After a recreation the fragment manager restores the fragment itself; adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, new CallRecordFragment()).commit();
        }
    }

    @Override
    protected void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
        // The back icon finishes this activity.
        setLeftPic(R.mipmap.icon_back_black, new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                finish();
            }
        });
        setTitle("通话记录");
    }
}
