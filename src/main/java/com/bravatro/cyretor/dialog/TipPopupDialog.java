/*
 * Builds a popup from a TipPopup: title and text go straight in, and each button is inflated from
 * item_tip_button into the button row in list order. The callback is read when a button is
 * clicked, so setting it after construction is enough.
 */
package com.bravatro.cyretor.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.callback.DialogCallback;
import com.app.model.protocol.bean.Button;
import com.app.model.protocol.bean.TipPopup;
import com.bravatro.assemble.R;

/**
 * The server's tip popup: a title, a text and its buttons. A button with a link hands it to the
 * callback; one without (close) only closes the popup.
 */
public class TipPopupDialog extends Dialog {

    private DialogCallback callback;

    public TipPopupDialog(Context context, TipPopup tipPopup) {
        super(context);
        setContentView(R.layout.dialog_tip_popup);
        // Back presses cancel the popup only when show_close is true.
        setCancelable(tipPopup.isShow_close());
        ((TextView) findViewById(R.id.tv_title)).setText(tipPopup.getTitle());
        ((TextView) findViewById(R.id.tv_content)).setText(tipPopup.getContent());
        LinearLayout buttons = findViewById(R.id.ll_buttons);
        // A null button list leaves the row empty.
        if (tipPopup.getButtons() != null) {
            for (final Button button : tipPopup.getButtons()) {
                TextView view = (TextView) getLayoutInflater().inflate(R.layout.item_tip_button, buttons, false);
                view.setText(button.getContent());
                // Only the style "background" marks the button selected; any other style, or none,
                // leaves it unselected.
                view.setSelected("background".equals(button.getStyle()));
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Closes when the URL is null or empty, when no callback is set, or when
                        // the callback returns true; a callback that returns false for a link
                        // keeps the popup open.
                        if (TextUtils.isEmpty(button.getClient_url()) || callback == null || callback.onButtonClick(button.getClient_url())) {
                            dismiss();
                        }
                    }
                });
                buttons.addView(view);
            }
        }
    }

    public void setCallback(DialogCallback callback) {
        this.callback = callback;
    }
}
