/*
 * Holds layout sizes as mutable static ints that screens read directly. They start as the declared
 * numbers and are rewritten in place once scaleForDisplay runs. That method first scales the
 * TextDimens values, then passes most fields here through DisplayUtils.dpToPx. It also records a
 * rounded density and the screen size, with the shorter side stored as the width. A static flag
 * limits this to one conversion per process, so readers see the declared numbers before the first
 * call and converted ones after it. getActionButtonMinHeight stands apart and reads a platform
 * dimension by reflection.
 */
package com.unionpay.mobile.android.dimens;

import android.content.Context;
import android.util.DisplayMetrics;

import java.lang.reflect.Field;

import com.unionpay.mobile.android.utils.DisplayUtils;

public final class LayoutDimens {

    public static int hintSize = 25;
    public static int bigButtonHeight = 54;
    public static int labelSize = 22;
    public static int rowHeightLarge = 48;
    public static int spacingTiny = 8;
    public static int strokeThin = 4;
    public static int marginTiny = 12;
    public static int spacingSmall = 8;
    public static int spacingMedium = 8;
    public static int spacingMicro = 4;
    public static int spacingBase = 8;
    public static int strokeWidth = 2;
    public static int textPadding = 16;
    public static int inputHeight = 52;
    public static int iconSizeLarge = 32;
    public static int gapMedium = 40;
    public static int iconSize = 28;
    public static int checkBoxSize = 35;
    public static int listItemHeight = 40;
    public static int actionButtonHeight = 54;
    public static int borderWidth = 10;
    public static int tabHeight = 45;
    public static int minItemHeight = 30;
    public static int dialogWidth = 320;
    public static int tabBarHeight = 45;
    public static int rowSpacing = 46;
    public static int avatarSize = 32;
    public static int dividerHeight = 6;
    /**
     * Copies bigButtonHeight's declared value, 54, at class initialization; scaleForDisplay later
     * converts this copy on its own rather than copying the converted bigButtonHeight.
     */
    public static int keyboardHeight = bigButtonHeight;
    public static int logoHeight = 95;
    public static int arrowSize = 25;
    public static int lineWidth = 1;
    public static int iconMargin = 25;
    public static int pageMargin = 5;

    /**
     * Stays 1 until scaleForDisplay replaces it with the rounded display density.
     */
    public static int displayDensity = 1;
    /**
     * Both stay 0 until scaleForDisplay fills them from the display metrics.
     */
    public static int screenWidth = 0;
    public static int screenHeight = 0;

    public static boolean enabled = true;
    public static int modeDefault = 0;
    public static int modeAlt = 0;

    // Looks up the internal action button min height dimension; 0 when it is not available.
    public static int getActionButtonMinHeight(Context context) {
        try {
            // The class and field are looked up by name at run time, so on a system lacking
            // either, the lookup throws and the catch below returns 0.
            Class<?> dimenClass = Class.forName("com.android.internal.R$dimen");
            Object instance = dimenClass.newInstance();
            Field field = dimenClass.getField("mz_action_button_min_height");
            // The field's value is turned into an int through its string form; that resource id
            // then goes to getDimensionPixelSize.
            int resId = Integer.parseInt(field.get(instance).toString());
            return context.getResources().getDimensionPixelSize(resId);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Guards the one-time conversion; without it a second call would run every already converted
     * value through dpToPx again.
     */
    private static boolean initialized = false;

    public static void scaleForDisplay(Context context) {
        // TextDimens keeps its own flag, so it too converts only on its first call.
        TextDimens.scaleForDisplay(context);
        if (!initialized) {
            rowHeightLarge = DisplayUtils.dpToPx(context, rowHeightLarge);
            spacingTiny = DisplayUtils.dpToPx(context, spacingTiny);
            strokeThin = DisplayUtils.dpToPx(context, strokeThin);
            marginTiny = DisplayUtils.dpToPx(context, marginTiny);
            spacingSmall = DisplayUtils.dpToPx(context, spacingSmall);
            spacingMedium = DisplayUtils.dpToPx(context, spacingMedium);
            spacingMicro = DisplayUtils.dpToPx(context, spacingMicro);
            spacingBase = DisplayUtils.dpToPx(context, spacingBase);
            strokeWidth = DisplayUtils.dpToPx(context, strokeWidth);
            textPadding = DisplayUtils.dpToPx(context, textPadding);
            inputHeight = DisplayUtils.dpToPx(context, inputHeight);
            iconSizeLarge = DisplayUtils.dpToPx(context, iconSizeLarge);
            bigButtonHeight = DisplayUtils.dpToPx(context, bigButtonHeight);
            tabHeight = DisplayUtils.dpToPx(context, tabHeight);
            checkBoxSize = DisplayUtils.dpToPx(context, checkBoxSize);
            gapMedium = DisplayUtils.dpToPx(context, gapMedium);
            actionButtonHeight = DisplayUtils.dpToPx(context, actionButtonHeight);
            borderWidth = DisplayUtils.dpToPx(context, borderWidth);
            iconSize = DisplayUtils.dpToPx(context, iconSize);
            minItemHeight = DisplayUtils.dpToPx(context, minItemHeight);
            labelSize = DisplayUtils.dpToPx(context, labelSize);
            rowSpacing = DisplayUtils.dpToPx(context, rowSpacing);
            listItemHeight = DisplayUtils.dpToPx(context, listItemHeight);
            tabBarHeight = DisplayUtils.dpToPx(context, tabBarHeight);
            avatarSize = DisplayUtils.dpToPx(context, avatarSize);
            dividerHeight = DisplayUtils.dpToPx(context, dividerHeight);
            keyboardHeight = DisplayUtils.dpToPx(context, keyboardHeight);
            hintSize = DisplayUtils.dpToPx(context, hintSize);
            logoHeight = DisplayUtils.dpToPx(context, logoHeight);
            iconMargin = DisplayUtils.dpToPx(context, iconMargin);
            arrowSize = DisplayUtils.dpToPx(context, arrowSize);
            lineWidth = DisplayUtils.dpToPx(context, lineWidth);
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            // Adding 0.5 before the int cast rounds to the nearest whole number, e.g. density 2.75
            // gives 3 and 1.5 gives 2.
            displayDensity = (int)(dm.density + 0.5);

            screenWidth = context.getResources().getDisplayMetrics().widthPixels;
            screenHeight = context.getResources().getDisplayMetrics().heightPixels;
            // Keep the shorter side as the width regardless of orientation.
            if (screenWidth > screenHeight) {
                // Swaps the two values without a temporary: for 1920 by 1080, width becomes 3000,
                // height 3000 - 1080 = 1920, then width 3000 - 1920 = 1080.
                screenWidth += screenHeight;
                screenHeight = screenWidth - screenHeight;
                screenWidth -= screenHeight;
            }
            pageMargin = DisplayUtils.dpToPx(context, pageMargin);
            // Set last, after all conversions, so every later call skips the whole block.
            initialized = true;
        }
    }
}
