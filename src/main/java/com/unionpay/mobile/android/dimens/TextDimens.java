/*
 * Holds text sizes, margins and paddings as static fields. scaleForDisplay converts only some of
 * the int fields through DisplayUtils.dpToPx, and only once, leaving the float text sizes,
 * toolbarHeight and the -1 values as declared.
 */
package com.unionpay.mobile.android.dimens;

import android.content.Context;

import com.unionpay.mobile.android.utils.DisplayUtils;

public final class TextDimens {

    public static float bodyTextSize = 14;
    public static int captionTextSize = 12;
    public static float subtitleTextSize = 12;
    public static int marginLarge  = 20;
    public static float titleTextSize = 18;
    public static int marginSmall = 8;
    public static float buttonTextSize = 16;
    public static int rowHeight = 54;
    public static int paddingMedium = 12;
    public static int paddingLarge = 16;
    public static float hintTextSize = 17;
    public static int smallPadding = 4;
    public static int toolbarHeight = 60;
    public static int unsetGravity = -1;
    public static int defaultNone = -1;
    public static int unsetValue = -1;

    /**
     * LayoutDimens.scaleForDisplay calls this method on each of its own calls, so this flag is
     * what keeps the conversion to a single pass.
     */
    private static boolean initialized = false;

    public static final void scaleForDisplay(Context context) {
        if (!initialized) {
            captionTextSize = DisplayUtils.dpToPx(context, captionTextSize);
            rowHeight = DisplayUtils.dpToPx(context, rowHeight);
            marginLarge = DisplayUtils.dpToPx(context, marginLarge);
            smallPadding = DisplayUtils.dpToPx(context, smallPadding);
            marginSmall = DisplayUtils.dpToPx(context, marginSmall);
            paddingMedium = DisplayUtils.dpToPx(context, paddingMedium);
            paddingLarge = DisplayUtils.dpToPx(context, paddingLarge);
            initialized = true;
        }
    }
}
