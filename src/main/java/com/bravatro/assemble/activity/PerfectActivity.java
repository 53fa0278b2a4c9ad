/*
 * Shows the profile completion screen through a PerfectInformationWidget taken from the layout. No
 * title or back icon is set by this activity.
 */
package com.bravatro.assemble.activity;

import android.os.Bundle;

import com.app.activity.BaseActivity;
import com.app.widget.CoreWidget;
import com.cyretor.perfectinformation.PerfectInformationWidget;
import com.bravatro.assemble.R;

/**
 * 完善资料
 */
public class PerfectActivity extends BaseActivity {

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        // The layout must exist before onCreateWidget casts R.id.widget, or the lookup gives null.
        setContentView(R.layout.activity_perfect);
        super.onCreateContent(savedInstanceState);
    }

    @Override
    protected CoreWidget onCreateWidget() {
        PerfectInformationWidget perfectWidget = (PerfectInformationWidget) findViewById(R.id.widget);
        perfectWidget.start(this);
        return perfectWidget;
    }

}
