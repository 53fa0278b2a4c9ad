package com.app.callback;

/**
 * Answers of a dialog: its result, and the link of the button the user pressed; true when the
 * button is handled and the dialog may close.
 */
public interface DialogCallback {

    void onResult(Object result);

    boolean onButtonClick(Object link);
}
