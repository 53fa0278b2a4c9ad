/*
 * Binds one call-history row per record held by the presenter, so the adapter keeps no list of its
 * own and its item count and positions follow the presenter's records list directly. Each row
 * shows the call time, the description, the other party's avatar and nickname, and VIP marks.
 */
package com.cyretor.speeddating.history;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.app.adapter.BaseRecyclerAdapter;
import com.app.adapter.BaseViewHolder;
import com.app.model.protocol.bean.CallRecord;
import com.app.model.protocol.bean.User;
import com.app.util.BaseUtil;
import com.bimoliao.speeddating.R;

public class SpeedDatingHistoryAdapter extends BaseRecyclerAdapter<BaseViewHolder> {
    private Context context;
    private SpeedDatingHistoryPresenter presenter;

    public SpeedDatingHistoryAdapter(Context context, SpeedDatingHistoryPresenter presenter) {
        this.context = context;
        this.presenter = presenter;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_speed_dating_history;
    }

    @Override
    protected void onBindData(BaseViewHolder hclayout, int position) {
        // Position indexes the presenter's shared list; a null entry returns early and leaves the
        // row's views as an earlier binding left them.
        CallRecord data = presenter.getRecords().get(position);
        if (data == null) {
            return;
        }
        // Selected state marks video calls; any other type, including null, leaves the duration
        // view unselected.
        hclayout.setSelected(R.id.tv_call_duration_minute, TextUtils.equals(data.getType(), "video"));
        // created_at is treated as seconds; the long literal makes the product a long, so it
        // cannot overflow an int before formatting.
        hclayout.setText(R.id.tv_time, (CharSequence) BaseUtil.getTime(data.getCreated_at() * 1000L, "MM-dd HH:mm:ss"));
        hclayout.setText(R.id.tv_call_duration_minute, (CharSequence) data.getDescription());
        // Show the other party of the call, not the current user
        User receiver = data.getSender();
        // The sender's id is compared with the presenter's current user; when they match, the
        // receiver is shown instead.
        if (receiver.getId() == presenter.getCurrentUser().getId()) {
            receiver = data.getReceiver();
        }
        hclayout.displayImage(R.id.iv_avatar, receiver.getAvatar_url(),
                BaseUtil.getDefaultAvatar(receiver.getSex()));
        hclayout.setText(R.id.tv_nickname, (CharSequence) receiver.getNickname());
        // Both VIP views are set in each branch because a recycled row may still carry the other
        // state.
        if (receiver.isVip()) {
            hclayout.setVisibility(R.id.iv_vip, View.VISIBLE);
            hclayout.setVisibility(R.id.iv_label, View.VISIBLE);
        } else {
            hclayout.setVisibility(R.id.iv_vip, View.GONE);
            hclayout.setVisibility(R.id.iv_label, View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return presenter.getRecords().size();
    }
}
