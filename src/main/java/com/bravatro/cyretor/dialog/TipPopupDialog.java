package com.bravatro.cyretor.dialog;

import android.app.Dialog;
import android.content.Context;

import com.app.callback.DialogCallback;
import com.app.model.protocol.bean.TipPopup;

/**
 * The server's tip popup.
 */
public class TipPopupDialog extends Dialog {

    private final TipPopup tipPopup;
    private DialogCallback callback;

    public TipPopupDialog(Context context, TipPopup tipPopup) {
        super(context);
        this.tipPopup = tipPopup;
    }

    public void setCallback(DialogCallback callback) {
        this.callback = callback;
    }
}
