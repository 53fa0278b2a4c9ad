package com.app.policy;

import android.content.Context;

/**
 * Starts what may only run once the user has agreed to the privacy policy. No such service is
 * part of this build, so agreeing starts nothing more.
 */
public class PolicyManager {

    private static PolicyManager instance;
    private Context context;

    public static synchronized PolicyManager getInstance() {
        if (instance == null) {
            instance = new PolicyManager();
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context;
    }

    public void init() {
    }
}
