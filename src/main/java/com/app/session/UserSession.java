package com.app.session;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The logged-in user's long connection to the server, over which data arrives on named channels
 * ("chat", "interaction", "headlines") for the listeners registered on them.
 */
public class UserSession {

    private static UserSession instance;
    private final Map<Class<?>, List<Registration>> registrations = new LinkedHashMap<>();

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

    /**
     * Registers a listener of one channel under its owner's class; the flag says whether the
     * listener wants the messages of the channel the app has not shown yet.
     */
    public void register(Class<?> owner, String channel, boolean unread, SessionListener listener) {
        List<Registration> list = registrations.get(owner);
        if (list == null) {
            list = new ArrayList<>();
            registrations.put(owner, list);
        }
        list.add(new Registration(channel, unread, listener));
    }

    public void unregister(Class<?> owner) {
        registrations.remove(owner);
    }

    private static class Registration {
        final String channel;
        final boolean unread;
        final SessionListener listener;

        Registration(String channel, boolean unread, SessionListener listener) {
            this.channel = channel;
            this.unread = unread;
            this.listener = listener;
        }
    }
}
