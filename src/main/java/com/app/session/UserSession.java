package com.app.session;

/**
 * The logged-in user's long connection to the server, over which messages arrive.
 */
public class UserSession {

    private static UserSession instance;

    public static synchronized UserSession getInstance() {
        if (instance == null) {
            instance = new UserSession();
        }
        return instance;
    }

    public void initialize() {
    }

    public void start() {
    }

    public void sync() {
    }
}
