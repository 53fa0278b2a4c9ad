/*
 * Builds a VIP purchase dialog from two requests keyed by VipProductAdapter.VIP_KEY: one fills the
 * banner pager, the other builds the product grid and channel list. Neither callback reads what
 * the other sets, so the order of their replies does not matter. Paying goes through
 * RechargeDialog.pay with this dialog, so a paid result dismisses it through the dismiss override
 * below, which cancels the product adapter's countdown.
 */
package com.bravatro.cyretor.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.app.controller.ServiceLocator;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.BannerListP;
import com.app.model.protocol.PaymentsP;
import com.app.model.protocol.bean.Recharge;
import com.bravatro.cyretor.R;
import com.bravatro.cyretor.adapter.PaymentChannelAdapter;
import com.bravatro.cyretor.adapter.RechargeBannerAdapter;
import com.bravatro.cyretor.adapter.VipProductAdapter;

/**
 * The VIP purchase the server's reply asks for: the server's VIP banners, products and payment
 * channels, one product and one channel picked, then paid through the payment provider.
 */
public class RechargeVipDialog extends Dialog {

    private Recharge recharge;
    /**
     * Null until the payments reply succeeds; both the pay click and dismiss check for that.
     */
    private VipProductAdapter productAdapter;
    private PaymentChannelAdapter channelAdapter;

    public RechargeVipDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_recharge_vip);
        findViewById(R.id.tv_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Until the payments reply arrives both arguments are null, and pay only shows the
                // choose prompt.
                RechargeDialog.pay(RechargeVipDialog.this, productAdapter == null ? null : productAdapter.getSelectedProduct(),
                        channelAdapter == null ? null : channelAdapter.getSelectedChannel());
            }
        });
        ServiceLocator.userController().getBanners(VipProductAdapter.VIP_KEY, new RequestDataCallback<BannerListP>() {
            @Override
            public void dataCallback(BannerListP p) {
                // A failed banner reply leaves the pager without an adapter and does not affect
                // the products.
                if (p != null && p.isErrorNone()) {
                    ((ViewPager) findViewById(R.id.vp_banner)).setAdapter(new RechargeBannerAdapter(p.getBanners(), getContext()));
                }
            }
        });
        ServiceLocator.userController().getPayments(VipProductAdapter.VIP_KEY, new RequestDataCallback<PaymentsP>() {
            @Override
            public void dataCallback(PaymentsP p) {
                if (p == null || !p.isErrorNone()) {
                    return;
                }
                productAdapter = new VipProductAdapter(getContext(), p.getProducts());
                // Tagged before it is attached to the list, with the same key the two requests
                // use.
                productAdapter.setTag(VipProductAdapter.VIP_KEY);
                RecyclerView products = findViewById(R.id.rv_product);
                products.setLayoutManager(new GridLayoutManager(getContext(), 3));
                products.setAdapter(productAdapter);
                RecyclerView channels = findViewById(R.id.rv_channel);
                channels.setLayoutManager(new LinearLayoutManager(getContext()));
                // Channels are listed one per row; products sit three to a row above them.
                channels.setAdapter(channelAdapter = new PaymentChannelAdapter(p.getChannels()));
            }
        });
    }

    @Override
    public void dismiss() {
        // the promotion's timer stops with the dialog
        if (productAdapter != null) {
            // Skipped when the payments reply never built the adapter.
            productAdapter.cancelCountdown();
        }
        super.dismiss();
    }

    public void setRecharge(Recharge recharge) {
        this.recharge = recharge;
    }
}
