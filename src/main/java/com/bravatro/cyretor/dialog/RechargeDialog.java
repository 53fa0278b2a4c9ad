package com.bravatro.cyretor.dialog;

import android.app.Dialog;
import android.content.Context;

import com.app.callback.DialogCallback;
import com.app.model.protocol.bean.Recharge;

/**
 * The recharge prompt the server's reply asks for.
 */
public class RechargeDialog extends Dialog {

    private Recharge recharge;
    private DialogCallback callback;

    public RechargeDialog(Context context) {
        super(context);
    }

    public void setRecharge(Recharge recharge) {
        this.recharge = recharge;
    }

    public void setCallback(DialogCallback callback) {
        this.callback = callback;
    }
}
