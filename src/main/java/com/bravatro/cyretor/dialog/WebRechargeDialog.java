/*
 * Shows a recharge in a dialog whose whole content is one WebView made in the constructor.
 * setRecharge keeps the recharge and loads its recharge URL into that view when the URL is not
 * empty; with an empty URL the view stays blank. setCallback only stores the callback.
 */
package com.bravatro.cyretor.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;

import com.app.callback.DialogCallback;
import com.app.model.protocol.bean.Recharge;

/**
 * The web recharge the server's reply asks for: its recharge page in a web view.
 */
public class WebRechargeDialog extends Dialog {

    private Recharge recharge;
    private DialogCallback callback;

    private final WebView webView;

    public WebRechargeDialog(Context context) {
        super(context);
        webView = new WebView(context);
        setContentView(webView);
    }

    public void setRecharge(Recharge recharge) {
        this.recharge = recharge;
        if (!TextUtils.isEmpty(recharge.getRecharge_url())) {
            webView.loadUrl(recharge.getRecharge_url());
        }
    }

    public void setCallback(DialogCallback callback) {
        this.callback = callback;
    }
}
