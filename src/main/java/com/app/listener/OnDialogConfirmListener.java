package com.app.listener;

import android.app.Dialog;

/**
 * The confirm button of a dialog was pressed.
 */
public interface OnDialogConfirmListener {

    void confirm(Dialog dialog);
}
