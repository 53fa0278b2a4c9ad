/*
 * Base for a screen's content view that receives the activity's lifecycle, result and key events
 * through overridable hooks. Each hook does nothing by default, so a subclass overrides only the
 * ones it needs.
 */
package com.app.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.FrameLayout;

/**
 * A screen's content as one view; its activity hands it the activity's lifecycle.
 */
public abstract class CoreWidget extends FrameLayout {

    public CoreWidget(Context context) {
        super(context);
    }

    public CoreWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CoreWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Returning false reports the key as not handled, leaving it to the activity.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }
}
