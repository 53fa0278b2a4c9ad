/*
 * Lists payment channels from a caller-owned list and keeps a single selection in it through each
 * channel's is_selected flag. A tap on a row selects that channel, clears the others, redraws the
 * whole list and then calls the optional OnChannelSelectListener. getSelectedChannel reads the
 * flags back. Each row shows the icon and name, a background chosen by whether the channel is
 * Weixin, and a bonus-diamond badge.
 */
package com.bravatro.cyretor.adapter;

import android.text.TextUtils;
import android.view.View;

import com.app.adapter.BaseRecyclerAdapter;
import com.app.adapter.BaseViewHolder;
import com.app.listener.OnViewClickListener;
import com.app.model.protocol.bean.PaymentChannel;
import com.app.presenter.ImagePresenter;
import com.bravatro.cyretor.R;

import java.util.List;

public class PaymentChannelAdapter extends BaseRecyclerAdapter<BaseViewHolder> {

    private List<PaymentChannel> channels;
    private ImagePresenter imageLoader;

    /**
     * Passes no arguments; a listener finds out which channel was chosen by calling
     * getSelectedChannel.
     */
    public interface OnChannelSelectListener {
        void onSelected();
    }

    public PaymentChannelAdapter(List<PaymentChannel> channels) {
        this.channels = channels;
        imageLoader = new ImagePresenter(-1);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_payment_channel;
    }

    @Override
    protected void onBindData(BaseViewHolder holder, int position) {
        PaymentChannel channel = channels.get(position);
        imageLoader.loadImage(channel.getIcon_url(), holder.getImageView(R.id.iv_icon));
        holder.setBackgroundResource(R.id.ll_item, channel.isWeixin() ? R.drawable.selector_paychannel_weixin : R.drawable.selector_paychannel_alipay);
        // The selected state is set on the same view as the background, so the chosen selector can
        // draw the selected look.
        holder.setSelected(R.id.ll_item, channel.isIs_selected());
        holder.setText(R.id.tv_name, channel.getName());
        holder.setText(R.id.tv_diamond_top, getGiveDiamondText(channel));
        // The badge icon shows only when bonus text exists, so the icon and its text hide together
        // for channels with no bonus.
        holder.setVisible(R.id.iv_diamond_top, !TextUtils.isEmpty(getGiveDiamondText(channel)));
        holder.setOnClickListener(clickListener, position);
    }

    private OnViewClickListener clickListener = new OnViewClickListener() {
        @Override
        public void onViewClick(View v) {
            // Reads the bound position back from the tag stored under the clicked view's own id.
            int pos = (int) v.getTag(v.getId());
            selectChannel(pos);
            // The listener still fires when the tapped channel was already selected and nothing
            // changed.
            if (listener != null) {
                listener.onSelected();
            }
        }
    };

    private OnChannelSelectListener listener;

    public void setListener(OnChannelSelectListener listener) {
        this.listener = listener;
    }

    private String getGiveDiamondText(PaymentChannel channel) {
        if (channel == null) {
            return "";
        }
        String diamond = channel.getGive_diamond_amount();
        // An empty amount or one of zero or less gives no badge; "50" gives "送50".
        if (TextUtils.isEmpty(diamond) || Integer.parseInt(diamond) <= 0) {
            return "";
        }
        return "送" + channel.getGive_diamond_amount();
    }

    private void selectChannel(int pos) {
        // Tapping the row that is already selected returns here without a redraw.
        if (channels.get(pos).isIs_selected()) {
            return;
        }
        for (int i = 0; i < channels.size(); i++) {
            if (i == pos) {
                channels.get(i).setIs_selected(true);
            } else {
                channels.get(i).setIs_selected(false);
            }
        }
        notifyDataSetChanged();
    }

    public PaymentChannel getSelectedChannel() {
        for (int i = 0; i < channels.size(); i++) {
            if (channels.get(i).isIs_selected()) {
                return channels.get(i);
            }
        }
        // Returns null when no channel carries the flag; if several do, the first in list order
        // wins.
        return null;
    }

    @Override
    public int getItemCount() {
        return channels.size();
    }
}
