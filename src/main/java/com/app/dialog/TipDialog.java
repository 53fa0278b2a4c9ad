/*
 * Shows a tip that cannot be cancelled, with the given text and one confirm button. Pressing the
 * button dismisses the dialog, then passes the dialog itself to the optional
 * OnDialogConfirmListener.
 */
package com.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.app.listener.OnDialogConfirmListener;
import com.bravatro.assemble.R;

/**
 * A tip with one confirm button; it closes only through that button.
 */
public class TipDialog extends Dialog {

    private OnDialogConfirmListener onConfirmListener;

    public TipDialog(Context context, String content) {
        super(context);
        setContentView(R.layout.dialog_tip);
        setCancelable(false);
        ((TextView) findViewById(R.id.tv_content)).setText(content);
        findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (onConfirmListener != null) {
                    onConfirmListener.confirm(TipDialog.this);
                }
            }
        });
    }

    /**
     * Works at any time after construction, because the constructor has already set the layout
     * that holds tv_confirm.
     */
    public void setConfirmText(String text) {
        ((TextView) findViewById(R.id.tv_confirm)).setText(text);
    }

    public void setOnConfirmListener(OnDialogConfirmListener listener) {
        onConfirmListener = listener;
    }
}
