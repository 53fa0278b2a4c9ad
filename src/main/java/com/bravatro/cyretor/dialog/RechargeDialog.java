/*
 * Builds a recharge dialog whose product grid and payment channel list fill in only when the
 * product-channel request answers. The pay button goes through the static pay, which
 * RechargeVipDialog also uses. That method checks that a product and a channel are picked, asks
 * the user controller to pay, and dismisses the given dialog only on a "paid" result. Until the
 * reply arrives both adapters are null, so a tap then only shows the choose prompt.
 */
package com.bravatro.cyretor.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.app.callback.NavigationCallback;
import com.app.controller.ServiceLocator;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.bean.PaymentChannel;
import com.app.model.protocol.bean.Product;
import com.app.model.protocol.bean.ProductChannels;
import com.app.model.protocol.bean.Recharge;
import com.bravatro.cyretor.R;
import com.bravatro.cyretor.adapter.PaymentChannelAdapter;
import com.bravatro.cyretor.adapter.ProductAdapter;

/**
 * The diamond recharge the server's reply asks for: the server's products and payment channels,
 * one of each picked, then paid through the payment provider.
 */
public class RechargeDialog extends Dialog {

    private Recharge recharge;
    /**
     * Null until a good reply builds it; pay() reads its selection through a null check.
     */
    private ProductAdapter productAdapter;
    private PaymentChannelAdapter channelAdapter;

    public RechargeDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_recharge);
        findViewById(R.id.tv_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pay();
            }
        });
        ServiceLocator.userController().getProductChannels(new RequestDataCallback<ProductChannels>() {
            @Override
            public void dataCallback(ProductChannels p) {
                // A null or failed reply leaves both lists empty and both adapters null.
                if (p == null || !p.isErrorNone()) {
                    return;
                }
                RecyclerView products = findViewById(R.id.rv_product);
                // Three products to a row; the channels are listed one under another.
                products.setLayoutManager(new GridLayoutManager(getContext(), 3));
                products.setAdapter(productAdapter = new ProductAdapter(getContext(), p.getProducts()));
                RecyclerView channels = findViewById(R.id.rv_channel);
                channels.setLayoutManager(new LinearLayoutManager(getContext()));
                channels.setAdapter(channelAdapter = new PaymentChannelAdapter(p.getChannels()));
            }
        });
    }

    private void pay() {
        pay(this, productAdapter == null ? null : productAdapter.getSelectedProduct(), channelAdapter == null ? null : channelAdapter.getSelectedChannel());
    }

    /**
     * Pays the picked product through the picked channel; a paid order closes the dialog.
     */
    static void pay(final Dialog dialog, Product product, PaymentChannel channel) {
        // This also covers a tap before the lists arrived, when pay() passes null for both.
        if (product == null || channel == null) {
            Toast.makeText(dialog.getContext(), R.string.recharge_choose, Toast.LENGTH_SHORT).show();
            return;
        }
        // The product id is sent as its decimal string, e.g. 30 becomes "30".
        ServiceLocator.userController().pay(String.valueOf(product.getId()), channel.getId(), new NavigationCallback() {
            @Override
            public void weexCallback(String result, JSONObject data) {
                // A null or any other result takes the else branch and shows the unpaid message,
                // leaving the dialog open for another try.
                if ("paid".equals(result)) {
                    dialog.dismiss();
                } else {
                    Toast.makeText(dialog.getContext(), R.string.recharge_unpaid, Toast.LENGTH_SHORT).show();
                }
            }
        }, null);
    }

    public void setRecharge(Recharge recharge) {
        this.recharge = recharge;
    }
}
