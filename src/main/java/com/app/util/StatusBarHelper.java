package com.app.util;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

import androidx.core.content.ContextCompat;

/**
 * The colour of the status bar; an immersive screen draws its content under it.
 */
public class StatusBarHelper {

    /**
     * A transparent bar lets the content draw under it.
     */
    public static void setStatusBarColor(Activity activity, int colorRes) {
        if (activity != null) {
            setStatusBarColor(activity, colorRes, Color.alpha(ContextCompat.getColor(activity, colorRes)) == 0);
        }
    }

    public static void setStatusBarColor(Activity activity, int colorRes, boolean immersive) {
        if (activity == null) {
            return;
        }
        activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, colorRes));
        View decor = activity.getWindow().getDecorView();
        int layoutFlags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(immersive ? flags | layoutFlags : flags & ~layoutFlags);
    }
}
