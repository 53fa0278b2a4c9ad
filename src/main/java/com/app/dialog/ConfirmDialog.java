/*
 * Builds a two-button confirmation dialog from the given texts and one listener. Confirm dismisses
 * and reports the tag with the message; cancel dismisses and reports only the message. The color
 * setters restyle views the constructor has already filled, so they take effect whenever they are
 * called after construction.
 */
package com.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bravatro.assemble.R;

/**
 * Asks to confirm: a title, a message, a confirm and a cancel button. The tag tells the listener
 * which question was confirmed.
 */
public class ConfirmDialog extends Dialog {

    public ConfirmDialog(Context context, String title, final String message, String confirmText, String cancelText,
                         final String tag, final OnConfirmListener listener) {
        super(context);
        setContentView(R.layout.dialog_confirm);
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        ((TextView) findViewById(R.id.tv_content)).setText(message);
        TextView confirm = findViewById(R.id.tv_confirm);
        confirm.setText(confirmText);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The listener is called without a null check, so a non-null listener must be
                // passed.
                listener.onConfirm(tag, message);
            }
        });
        TextView cancel = findViewById(R.id.tv_cancel);
        cancel.setText(cancelText);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing before the listener call means the dialog is closed however the
                // listener's code ends.
                dismiss();
                listener.onCancel(message);
            }
        });
    }

    public void setTitleColor(int color) {
        ((TextView) findViewById(R.id.tv_title)).setTextColor(color);
    }

    /**
     * Confirm and cancel always share one text color.
     */
    public void setButtonColor(int color) {
        ((TextView) findViewById(R.id.tv_confirm)).setTextColor(color);
        ((TextView) findViewById(R.id.tv_cancel)).setTextColor(color);
    }

    public interface OnConfirmListener {
        void onConfirm(String tag, String message);

        void onCancel(String message);
    }
}
