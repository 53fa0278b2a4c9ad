package com.app.callback;

/**
 * Answers of a dialog: its result, and the button the user pressed.
 */
public interface DialogCallback {

    void onResult(Object result);

    void onButtonClick(Object button);
}
