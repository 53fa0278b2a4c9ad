/*
 * Thin wrappers around android.util.Log that turn a null message into the text "null" through
 * String.valueOf.
 */
package com.app.util;

import android.util.Log;

/**
 * The app's log.
 */
public class MLog {

    public static void i(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void d(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void e(String message) {
        // The one-argument form always logs under the tag "app".
        Log.e("app", String.valueOf(message));
    }

    public static void e(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }
}
