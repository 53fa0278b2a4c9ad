/*
 * Shows the privacy-policy layout in a dialog and reports the user's choice to one optional
 * listener. Each button first dismisses the dialog, then calls onConfirm or onCancel. With no
 * listener set, a press only closes the dialog.
 */
package com.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.bravatro.assemble.R;

/**
 * Asks the user to agree to the user agreement and the privacy policy; it closes only through
 * one of its two buttons.
 */
public class PrivacyPolicyDialog extends Dialog {

    private OnPolicyListener listener;

    public PrivacyPolicyDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_privacy_policy);
        // Back presses and outside taps cannot close it, so the two buttons are the only way out.
        setCancelable(false);
        findViewById(R.id.tv_agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
        findViewById(R.id.tv_disagree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
    }

    public void setListener(OnPolicyListener listener) {
        this.listener = listener;
    }

    public interface OnPolicyListener {
        void onCancel();

        void onConfirm();
    }
}
