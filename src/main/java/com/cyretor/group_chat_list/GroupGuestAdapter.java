/*
 * Fills one card's horizontal guest row with the avatars of the users in the group at groupIndex,
 * reading them from the presenter each time rather than copying them. Each avatar shows a sex
 * indicator through its selected state, and a "more" icon on the user flagged as last. Tapping any
 * guest enters the whole group, the same action as tapping the card.
 */
package com.cyretor.group_chat_list;

import android.view.View;

import com.app.adapter.BaseRecyclerAdapter;
import com.app.adapter.BaseViewHolder;
import com.app.listener.OnViewClickListener;
import com.app.model.protocol.GroupUserInfo;
import com.app.presenter.ImagePresenter;
import com.cyretor.dynamiclist.R;

public class GroupGuestAdapter extends BaseRecyclerAdapter<BaseViewHolder> {

    protected GroupChatPresenter presenter;
    /**
     * Set once at construction; the list adapter builds a new instance on each bind, so the index
     * matches the card being shown.
     */
    protected int groupIndex;    //当前卡片下标
    protected ImagePresenter imageLoader;     //图片加载类

    public GroupGuestAdapter(GroupChatPresenter presenter, int groupIndex) {
        this.presenter = presenter;
        this.groupIndex = groupIndex;
        imageLoader = new ImagePresenter(-1);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_dynamic_group_guest;
    }

    @Override
    protected void bindItem(BaseViewHolder vh, int position) {
        //加载数据
        GroupUserInfo user = (GroupUserInfo) presenter.getGroup(groupIndex).getUsers().get(position);
        if (user == null) {
            return;
        }

        imageLoader.displayImage(user.getAvatar_url(),vh.getImageView(R.id.img_guest_avatar));
        // Selected means MALE; every other value, including unknown ones, shows the unselected
        // state.
        if (user.getSex() == GroupUserInfo.MALE) {
            vh.setSelected(R.id.img_guest_sex, true);
        } else {
            vh.setSelected(R.id.img_guest_sex, false);
        }
        // Both branches set visibility explicitly, so a recycled holder does not keep the icon
        // from an earlier user.
        if (user.isLast_one()){
            vh.setVisibility(R.id.img_more,View.VISIBLE);
        }else {
            vh.setVisibility(R.id.img_more,View.GONE);
        }
    }

    @Override
    public int getDataCount() {
        // The list adapter attaches this adapter only when getUsers() is non-null, and this count
        // depends on that; an empty list returns 0 in either branch.
        if (presenter.getGroup(groupIndex).getUsers().size()!=0){
            return presenter.getGroup(groupIndex).getUsers().size();
        }
        return 0;
    }

    @Override
    public void onViewHolderCreated(BaseViewHolder holder) {
        super.onViewHolderCreated(holder);
        GuestClickListener guestClickListener = new GuestClickListener(holder);
        holder.itemView.setOnClickListener(guestClickListener);
    }

    class GuestClickListener extends OnViewClickListener {
        private BaseViewHolder holder;

        public GuestClickListener(BaseViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onViewClick(View v) {
            presenter.enterGroup(groupIndex);
        }
    }
}
