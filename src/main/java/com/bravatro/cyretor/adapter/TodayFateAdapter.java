/*
 * Shows up to six users from a TodayFateSource, each with an avatar and nickname. Label and VIP
 * icons appear only for VIP users.
 */
package com.bravatro.cyretor.adapter;

import android.view.View;

import com.app.adapter.AppRecyclerAdapter;
import com.app.adapter.AppViewHolder;
import com.app.model.protocol.bean.User;
import com.bravatro.cyretor.R;
import com.bravatro.presenter.TodayFateSource;

public class TodayFateAdapter extends AppRecyclerAdapter<AppViewHolder> {

    private TodayFateSource source;

    public TodayFateAdapter(TodayFateSource source) {
        this.source = source;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_today_fate;
    }

    @Override
    protected void bindData(AppViewHolder holder, int position) {
        User user = source.getUser(position);
        if (user == null) {
            // A null user leaves the recycled row showing whatever it held before.
            return;
        }
        holder.loadImage(R.id.iv_avatar, user.getAvatar_url());
        holder.setText(R.id.tv_nickname, user.getNickname());
        // Both icons are set in each branch, so a recycled row never keeps the previous user's VIP
        // state.
        if (user.isVip()) {
            holder.getView(R.id.iv_label).setVisibility(View.VISIBLE);
            holder.getView(R.id.iv_vip).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.iv_label).setVisibility(View.GONE);
            holder.getView(R.id.iv_vip).setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // Caps the count at six: with ten users, only positions 0 to 5 are bound.
        return source.getUsers().size() > 6 ? 6 : source.getUsers().size();
    }
}
