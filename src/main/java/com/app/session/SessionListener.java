package com.app.session;

import java.util.List;

/**
 * Hears a channel of the user's long connection.
 */
public interface SessionListener {

    void onStatusChanged(int status);

    void onDataReceived(String channel, List list);
}
