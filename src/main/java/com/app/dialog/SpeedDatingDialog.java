/*
 * Shows the speed-dating layout and forwards its two buttons to a Callback. The Callback must be
 * set before either button is pressed, because neither handler checks for null. Confirm dismisses
 * the dialog and then calls onConfirm.
 */
package com.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.bravatro.assemble.R;

/**
 * Asks whether to leave speed dating.
 */
public class SpeedDatingDialog extends Dialog {

    private Callback callback;

    public SpeedDatingDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_speed_dating);
        findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                callback.onConfirm();
            }
        });
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onCancel();
            }
        });
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public interface Callback {
        void onConfirm();

        void onCancel();
    }
}
