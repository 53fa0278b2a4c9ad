/*
 * Wraps the private preferences file named "app" in one lazily created instance. RuntimeData must
 * already hold a context when getInstance is first called, because that context opens the file.
 */
package com.app.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.app.model.RuntimeData;

/**
 * The app's shared preferences.
 */
public class SPManager {

    private static SPManager instance;
    private final SharedPreferences preferences;

    private SPManager(Context context) {
        preferences = context.getSharedPreferences("app", Context.MODE_PRIVATE);
    }

    public static SPManager getInstance() {
        if (instance == null) {
            instance = new SPManager(RuntimeData.getInstance().getContext());
        }
        return instance;
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        // apply updates the in-memory values at once and writes them to disk in the background.
        preferences.edit().putBoolean(key, value).apply();
    }
}
