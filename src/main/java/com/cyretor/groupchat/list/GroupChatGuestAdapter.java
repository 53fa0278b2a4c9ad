/*
 * Shows the guests of one group as a row nested inside a group-list item. Each bind reads the user
 * at that position from the presenter's cached group, found by the group index given at
 * construction, and shows the avatar, a sex marker and a "more" marker. A tap anywhere on a guest
 * enters that whole group through the presenter.
 */
package com.cyretor.groupchat.list;

import android.view.View;

import com.app.adapter.BaseRecyclerAdapter;
import com.app.adapter.BaseViewHolder;
import com.app.listener.OnViewClickListener;
import com.app.model.protocol.GroupUserInfo;
import com.app.presenter.ImagePresenter;
import com.cyretor.groupchat.R;

public class GroupChatGuestAdapter extends BaseRecyclerAdapter<BaseViewHolder> {

    protected GroupChatListPresenter presenter;
    protected ImagePresenter imageLoader;

    //groupchat 所在adapter的下标
    protected int groupIndex;

    public GroupChatGuestAdapter(GroupChatListPresenter presenter, int groupIndex) {
        this.presenter = presenter;
        this.groupIndex = groupIndex;
        imageLoader = new ImagePresenter(-1);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_group_chat_guest;
    }

    @Override
    protected void onBindData(BaseViewHolder holder, int position) {
        // Users are read through the presenter on every bind rather than copied.
        // GroupChatListAdapter only builds this adapter when getUsers() is non-null.
        GroupUserInfo user = presenter.getGroupChat(groupIndex).getUsers().get(position);
        if (user == null)
            return;
        imageLoader.loadImage(user.getAvatar_url(), holder.getImageView(R.id.img_guest_avatar));
        // The selected state is true only for GroupUserInfo.MALE. Any other sex value, including
        // unset, clears it, so recycled views never keep a stale state.
        if (user.getSex() == GroupUserInfo.MALE) {
            holder.setSelected(R.id.img_guest_sex, true);
        } else {
            holder.setSelected(R.id.img_guest_sex, false);
        }
        // Only a user flagged last_one shows img_more; every other row hides it with GONE.
        if(user.isLast_one()){
            holder.setVisibility(R.id.img_more,View.VISIBLE);
        }else{
            holder.setVisibility(R.id.img_more,View.GONE);
        }
    }



    @Override
    public int getItemCount() {
        if(presenter.getGroupChat(groupIndex).getUsers().size()!=0){
           return presenter.getGroupChat(groupIndex).getUsers().size();
        }else{
           return 0;
        }

    }

    @Override
    public void onViewHolderCreated(BaseViewHolder holder) {
        super.onViewHolderCreated(holder);
        // One listener is made per holder at creation, not per bind.
        GuestClickListener clickListener = new GuestClickListener(holder);
        holder.itemView.setOnClickListener(clickListener);
    }

    /**
     * 事件监听器
     */
    class GuestClickListener extends OnViewClickListener {
        private BaseViewHolder holder;

        public GuestClickListener(BaseViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onViewClick(View v) {
            // Every guest row in this adapter enters the same group. groupIndex stays current
            // because the list adapter builds a fresh guest adapter on each bind.
            presenter.enterGroup(groupIndex);
        }
    }

}
