package com.app.model.net;

/**
 * Receives a controller call's reply on the main thread; null when the server could not be
 * reached or its reply not read.
 */
public abstract class RequestDataCallback<T> {

    private boolean showProgress;
    private boolean showError;

    public RequestDataCallback() {
    }

    public RequestDataCallback(boolean showProgress, boolean showError) {
        this.showProgress = showProgress;
        this.showError = showError;
    }

    /**
     * The third argument is the caller that asked; the reply goes to this callback alone.
     */
    public RequestDataCallback(boolean showProgress, boolean showError, Object caller) {
        this(showProgress, showError);
    }

    public abstract void dataCallback(T obj);
}
