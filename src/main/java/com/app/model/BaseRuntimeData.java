/*
 * Holds the process-wide context and the logged-in user. The single shared object is created
 * lazily by RuntimeData, so getInstance here returns that subclass instance.
 */
package com.app.model;

import android.content.Context;

import com.app.model.protocol.bean.User;

/**
 * The application context and the logged-in user, for the whole process.
 */
public class BaseRuntimeData {

    /**
     * RuntimeData.getInstance creates it on first use and stores it here.
     */
    protected static RuntimeData instance;
    private Context context;
    private User user;

    public static BaseRuntimeData getInstance() {
        return RuntimeData.getInstance();
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
