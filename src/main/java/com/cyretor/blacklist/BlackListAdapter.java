/*
 * Binds the blacklist presenter's users to rows and lets each row's release button remove that
 * user. Rows are read by position from the presenter's user list, which also gives the item count.
 * Each bound row stores its position as a tag, so the click listener can find which user to remove
 * even after the holder is reused.
 */
package com.cyretor.blacklist;

import android.view.View;

import com.ansen.shape.AnsenTextView;
import com.app.adapter.BaseRecyclerAdapter;
import com.app.adapter.BaseViewHolder;
import com.app.listener.ViewClickListener;
import com.app.model.protocol.bean.User;
import com.app.presenter.ImagePresenter;
import com.cyretor.mysetting.R;

/**
 * 黑名单列表 适配器
 */
public class BlackListAdapter extends BaseRecyclerAdapter<BaseViewHolder> {

    protected ImagePresenter imageLoader;
    protected BlackListPresenter presenter;

    public BlackListAdapter(BlackListPresenter presenter) {
        this.presenter = presenter;
        // One loader, built with -1, serves every avatar in the list.
        this.imageLoader = new ImagePresenter(-1);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_blacklist;
    }


    @Override
    protected void onBindData(BaseViewHolder holder, int position) {
        User user = presenter.getUser(position);
        if (user == null)
            return;

        // The position tag, keyed by the avatar id, is what BlackListClickListener reads back; it
        // is set on every bind because holders are recycled across positions.
        holder.itemView.setTag(R.id.iv_avatar, position);
        ((AnsenTextView) holder.getView(R.id.tv_age)).setSelected(user.isMan());
        holder.setText(R.id.tv_age, user.getAge());

        holder.itemView.setTag(R.id.iv_avatar, position);
        imageLoader.loadImage(user.getAvatar_url(), holder.getImageView(R.id.iv_avatar));
        holder.setText(R.id.tv_nickname, user.getNickname());
    }

    @Override
    public void onViewHolderCreated(BaseViewHolder holder) {
        super.onViewHolderCreated(holder);
        holder.setOnClickListener(R.id.tv_relieve, new BlackListClickListener(holder));
        // The whole-row listener has no effect of its own, since onViewClick only acts when the
        // clicked view is tv_relieve.
        holder.itemView.setOnClickListener(new BlackListClickListener(holder));
    }

    @Override
    public int getItemCount() {
        // The count comes straight from the presenter's list, so it changes as soon as users are
        // added or removed there; the widget then redraws through notifyDataSetChanged.
        return presenter.getUsers().size();
    }

    class BlackListClickListener extends ViewClickListener {
        private BaseViewHolder holder;

        public BlackListClickListener(BaseViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onViewClick(View v) {
            // Reads the position stored by the latest onBindData for this holder.
            int position = (int) holder.itemView.getTag(R.id.iv_avatar);
            if (v.getId() == R.id.tv_relieve) { // 解除
                presenter.removeUser(position);
            }
        }
    }

}
