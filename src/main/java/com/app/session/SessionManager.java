package com.app.session;

/**
 * The login session: once a user has logged in, the session's long connection starts.
 */
public class SessionManager {

    private static SessionManager instance;

    public static synchronized SessionManager getInstance() {
        if (instance == null) {
            instance = new SessionManager();
        }
        return instance;
    }

    public void onLogin() {
        UserSession.getInstance().initialize();
        UserSession.getInstance().start();
    }
}
