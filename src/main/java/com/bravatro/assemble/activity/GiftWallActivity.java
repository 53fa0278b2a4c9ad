/*
 * Shows the gift wall through a GiftWallWidget from the layout, with a transparent status bar. No
 * title or back icon is set here.
 */
package com.bravatro.assemble.activity;

import android.os.Bundle;

import com.app.activity.BaseActivity;
import com.app.util.StatusBarHelper;
import com.app.widget.CoreWidget;
import com.cyretor.giftwall.GiftWallWidget;
import com.bravatro.assemble.R;

/**
 * 礼物墙
 */
public class GiftWallActivity extends BaseActivity {

    private GiftWallWidget giftWallWidget;

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_giftwall);
        super.onCreateContent(savedInstanceState);
        // This runs after the base call, so the status bar colour applies on top of whatever the
        // base setup did.
        StatusBarHelper.setStatusBarColor(this, android.R.color.transparent, true);
    }

    @Override
    protected CoreWidget onCreateWidget() {
        // The lookup depends on the layout set in onCreateContent.
        giftWallWidget = (GiftWallWidget) findViewById(R.id.widget);
        giftWallWidget.start(this);
        return giftWallWidget;
    }


}
