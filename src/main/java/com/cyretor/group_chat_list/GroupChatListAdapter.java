/*
 * Binds each group chat card to the presenter's group at that position, and gives the card a
 * horizontal row of guest avatars through a nested adapter when the group has a user list. During
 * binding, the card's position is stored as a tag keyed by the avatar id. The click listener,
 * created once per holder, reads that tag back, so a recycled holder enters the group it currently
 * shows. The item count and the data both come from the presenter's group list, and the adapter
 * keeps no copy of its own.
 */
package com.cyretor.group_chat_list;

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
import com.cyretor.dynamiclist.R;

public class GroupChatListAdapter extends BaseRecyclerAdapter<BaseViewHolder> {

    protected ImagePresenter imageLoader;     //图片加载类
    protected GroupChatPresenter presenter;

    public GroupChatListAdapter(GroupChatPresenter presenter) {
        this.presenter = presenter;
        imageLoader = new ImagePresenter(-1);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_grpup_chat_list;
    }

    @Override
    public void bindItem(BaseViewHolder vh, int position) {
        //加载数据
        GroupChat item = presenter.getGroup(position);
        if (item == null) {
            return;
        }

        // The position is written on every bind because holders are recycled;
        // GroupItemClickListener reads this keyed tag, not the adapter position.
        vh.itemView.setTag(R.id.iv_avatar, position);

        AnsenTextView tvUserNum = (AnsenTextView) vh.getView(R.id.tv_user_num);
        // One full flag drives the selected state of both the count text and its icon, so their
        // selectors can show a full group differently.
        tvUserNum.setSelected(item.isFull());
        vh.setSelected(R.id.iv_user_num, item.isFull());
        tvUserNum.setText(item.getOnline_user_num_text());

        imageLoader.displayImage(item.getIcon_url(), vh.getImageView(R.id.iv_avatar));
        vh.setText(R.id.tv_name, (CharSequence) item.getName());
        // The title is parsed as HTML markup, so tags in it are rendered as styled text rather
        // than shown literally.
        vh.setText(R.id.tv_content, Html.fromHtml(item.getTitle()));
        vh.setText(R.id.tv_guest, (CharSequence) item.getUsers_title());
        RecyclerView guestRecyclerView = (RecyclerView) vh.getView(R.id.recyclerview_guest);
        // With no users the nested adapter is cleared, so a recycled card does not keep the guest
        // row of the group it showed before. A fresh GroupGuestAdapter is built on each bind for
        // this position.
        if (item.getUsers()!=null){
            guestRecyclerView.setItemAnimator(null);
            //去除刷新动画
            guestRecyclerView.setHasFixedSize(true);
            guestRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));

            guestRecyclerView.setAdapter(new GroupGuestAdapter(presenter, position));
        } else {
            guestRecyclerView.setAdapter(null);
        }
        // The unkeyed tag holds the holder itself and is separate from the position tag stored
        // under the avatar id.
        vh.itemView.setTag(vh);
    }

    @Override
    public void onViewHolderCreated(BaseViewHolder holder) {
        super.onViewHolderCreated(holder);
        GroupItemClickListener groupCardClickListener = new GroupItemClickListener(holder);
        holder.itemView.setOnClickListener(groupCardClickListener);
    }


    @Override
    public int getDataCount() {
        return presenter.getGroups().size();
    }


    class GroupItemClickListener extends OnViewClickListener {

        private BaseViewHolder holder;

        public GroupItemClickListener(BaseViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onViewClick(View v) {
            // The unboxing relies on bindItem having run for this holder, since the tag is set
            // only there.
            int position = (int) holder.itemView.getTag(R.id.iv_avatar);
            presenter.enterGroup(position);

        }
    }
}
