package com.app.model.dao;

/**
 * The logged-in user's local message store. Messages are not kept on the device in this build,
 * so the store is never opened.
 */
public class DaoManager {

    private static DaoManager instance;

    public static synchronized DaoManager instance() {
        if (instance == null) {
            instance = new DaoManager();
        }
        return instance;
    }

    public boolean isOpened() {
        return false;
    }
}
