package com.app.model;

/**
 * The app's settings: the server address, crash reporting and the build's name and channel.
 */
public class AppConfig {

    /** Base address of the app's server, e.g. http://127.0.0.1:8080/ */
    public String serverUrl;
    public String buglyId = "";
    public String version_name;
    public String channel;
    private boolean debug;

    public boolean getDebug() {
        return debug;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }
}
