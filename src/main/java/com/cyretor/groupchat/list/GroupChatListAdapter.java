/*
 * Shows one row per entry of the presenter's groupChats list. Each row shows the name, the title
 * parsed as HTML, the online count and a full state, and nests a horizontal GroupChatGuestAdapter
 * when the group has users. The bound position is stored as a tag keyed by R.id.iv_avatar. The
 * click listener is made once per holder, so it reads that tag at click time to find the current
 * row and calls presenter.enterGroup with it.
 */
package com.cyretor.groupchat.list;

import android.text.Html;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ansen.shape.AnsenTextView;
import com.app.adapter.BaseRecyclerAdapter;
import com.app.adapter.BaseViewHolder;
import com.app.listener.OnViewClickListener;
import com.app.model.protocol.bean.GroupChat;
import com.app.presenter.ImagePresenter;
import com.cyretor.groupchat.R;

public class GroupChatListAdapter extends BaseRecyclerAdapter<BaseViewHolder> {

    protected GroupChatListPresenter presenter;
    protected ImagePresenter imageLoader;

    public GroupChatListAdapter(GroupChatListPresenter presenter) {
        this.presenter = presenter;
        imageLoader = new ImagePresenter(-1);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_grpup_chat_list;
    }

    @Override
    protected void onBindData(BaseViewHolder holder, int position) {
        GroupChat item = presenter.getGroupChat(position);
        if (item == null)
            return;
        // The tag is rewritten on every bind, so a recycled holder enters the group it shows now.
        // GroupChatClickListener reads it under the same key and casts it to int.
        holder.itemView.setTag(R.id.iv_avatar, position);
        AnsenTextView tvUserNum = (AnsenTextView) holder.getView(R.id.tv_user_num);
        // The count text and its icon both take the selected state from isFull(), so they switch
        // style together.
        tvUserNum.setSelected(item.isFull());
        holder.setSelected(R.id.iv_user_num, item.isFull());
        tvUserNum.setText(item.getOnline_user_num_text());
        imageLoader.loadImage(item.getIcon_url(), holder.getImageView(R.id.iv_avatar));
        holder.setText(R.id.tv_name, item.getName());
        // The title is parsed as HTML, so markup in it is rendered as formatting rather than shown
        // as text.
        holder.setText(R.id.tv_content, Html.fromHtml(item.getTitle()));
        holder.setText(R.id.tv_guest, item.getUsers_title());
        RecyclerView recyclerViewGuest = (RecyclerView) holder.getView(R.id.recyclerview_guest);
        // The nested guest list is set up only when users is non-null. Otherwise the guests of the
        // group this view showed before are taken off.
        if (item.getUsers() != null) {
            recyclerViewGuest.setItemAnimator(null);
            recyclerViewGuest.setHasFixedSize(true);
            recyclerViewGuest.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
            // The position passed here becomes the guest adapter's groupIndex. It reads users
            // through presenter.getGroupChat(position), so it always follows the current
            // groupChats list.
            recyclerViewGuest.setAdapter(new GroupChatGuestAdapter(presenter, position));
        } else {
            recyclerViewGuest.setAdapter(null);
        }
        // This untagged tag holds the holder. It is separate from the keyed position tag the click
        // listener reads.
        holder.itemView.setTag(holder);
    }

    @Override
    public void onViewHolderCreated(BaseViewHolder holder) {
        super.onViewHolderCreated(holder);
        GroupChatClickListener clickListener = new GroupChatClickListener(holder);
        holder.itemView.setOnClickListener(clickListener);
    }

    @Override
    public int getItemCount() {
        return presenter.getGroupChats().size();
    }


    /**
     * 事件监听器
     */
    class GroupChatClickListener extends OnViewClickListener {
        private BaseViewHolder holder;

        public GroupChatClickListener(BaseViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onViewClick(View v) {
            // The value read here is the position written by the most recent onBindData call for
            // this holder.
            int position = (int) holder.itemView.getTag(R.id.iv_avatar);
            presenter.enterGroup(position);
        }
    }
}
