/*
 * Converts sizes with the system's display metrics rather than those of a particular context.
 */
package com.app.util;

import android.content.res.Resources;

/**
 * Sizes of the screen.
 */
public class DisplayHelper {

    public static int getWidthPixels() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int sp2Px(int sp) {
        // For example, 14 sp at a scaled density of 3.0 gives 42 px.
        return Math.round(sp * Resources.getSystem().getDisplayMetrics().scaledDensity);
    }

    public static int dp2px(int dp) {
        return Util.dip2px(dp);
    }
}
