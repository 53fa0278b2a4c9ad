/*
 * Lists the members of one sex category from MembersCategoryPresenter. Each bind compares the
 * member's sex with the current user's. Same-sex rows hide the chat-up and gift controls.
 * Opposite-sex rows show chat-up or go-to-chat controls according to ring_status. The giftMode
 * flag, set by the fragment, shows or hides a send-gift button on every row. MembersClickListener
 * is made once per holder and resolves the row at click time. accostListener opens the member's
 * detail page.
 */
package com.cyretor.groupchat.members;

import android.view.View;

import com.ansen.shape.AnsenTextView;
import com.app.adapter.BaseRecyclerAdapter;
import com.app.adapter.BaseViewHolder;
import com.app.listener.OnViewClickListener;
import com.app.model.RuntimeData;
import com.app.model.protocol.bean.User;
import com.app.presenter.ImagePresenter;
import com.cyretor.groupchat.R;

public class MembersCategoryAdapter extends BaseRecyclerAdapter<BaseViewHolder> {

    private MembersCategoryPresenter presenter;
    protected ImagePresenter imageLoader;
    private boolean giftMode = false;


    public MembersCategoryAdapter(MembersCategoryPresenter presenter) {
        this.presenter = presenter;
        imageLoader = new ImagePresenter(-1);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_members_category;
    }

    @Override
    protected void onBindData(BaseViewHolder holder, int position) {
        User item = presenter.getMember(position);
        if (item == null)
            return;
        //当前用户
        User currentUser = presenter.getCurrentUser();
        // These controls are hidden for same-sex members and shown for opposite-sex ones. The
        // ring_status block below then refines them.
        if (currentUser.getSex() == item.getSex()) {
            holder.setVisibility(R.id.rl_chatup, View.GONE);
            holder.setVisibility(R.id.iv_gift, View.GONE);
        } else {
            holder.setVisibility(R.id.rl_chatup, View.VISIBLE);
            holder.setVisibility(R.id.iv_gift, View.VISIBLE);
        }
        //是否是送礼模式
        if(giftMode){
            holder.setVisibility(R.id.rb_send_gift, View.VISIBLE);
        }else{
            holder.setVisibility(R.id.rb_send_gift, View.GONE);
        }
        AnsenTextView textView = (AnsenTextView) holder.getView(R.id.tv_age);
        textView.setText(item.getAge());
        // The age text's selected state follows isMan(), for a style difference in the layout.
        textView.setSelected(item.isMan());
        holder.setText(R.id.tv_nickname, item.getNickname());

        //贡献等级
        if (item.getSex() == 1 && item.getFortune_level_info() != null) {
            holder.setText(R.id.tv_contribute, "Lv" + item.getFortune_level_info().getLevel());
            holder.setSelected(R.id.tv_contribute, true);
        } else if (item.getSex() == 0 && item.getCharm_level_info() != null) {
            holder.setText(R.id.tv_contribute, "Lv" + item.getCharm_level_info().getLevel());
            holder.setSelected(R.id.tv_contribute, false);
        }

        if (currentUser.getSex() != item.getSex()) {
            // Status 0 shows the accost control with the unselected colour. Status 1 shows
            // go-to-chat selected, and status 2 shows it unselected. Any other status changes none
            // of these views.
            if (item.getRing_status() == 0) {
                holder.setVisible(R.id.tv_chatup_icon, true);
                holder.setVisible(R.id.rl_chatup, true);
                holder.setVisible(R.id.tv_goto_chat, false);
                holder.setText(R.id.tv_chatup, R.string.str_accost);
                final AnsenTextView chatupText = (AnsenTextView) holder.getView(R.id.tv_chatup);
                chatupText.setTextColor(context.getResources().getColor(R.color.un_select_chatup));
            } else if (item.getRing_status() == 1) {
                holder.setVisible(R.id.rl_chatup, false);
                holder.setVisible(R.id.tv_goto_chat, true);
                holder.setSelected(R.id.tv_goto_chat, true);
            } else if (item.getRing_status() == 2) {
                holder.setVisible(R.id.rl_chatup, false);
                holder.setSelected(R.id.tv_goto_chat, false);
                holder.setVisible(R.id.tv_goto_chat, true);
            }
        }

        imageLoader.loadImage(item.getAvatar_url(),
                holder.getImageView(R.id.iv_avatar));
        // The position given here is the one accostListener reads back from the view's tag, keyed
        // by the view's own id.
        holder.setOnClickListener(accostListener, position);
        holder.itemView.setTag(holder);
    }

    @Override
    public void onViewHolderCreated(BaseViewHolder holder) {
        super.onViewHolderCreated(holder);
        MembersClickListener clickListener = new MembersClickListener(holder);
        holder.itemView.setOnClickListener(clickListener);
        // One listener serves the item and three child views. onViewClick tells them apart by view
        // id.
        holder.setOnClickListener(R.id.rl_chatup, clickListener);
        holder.setOnClickListener(R.id.iv_gift, clickListener);
        holder.setOnClickListener(R.id.tv_goto_chat, clickListener);
    }

    public void setGiftMode(boolean giftMode){
        this.giftMode = giftMode;
    }

    @Override
    public int getItemCount() {
        return presenter.getMembers().size();
    }

    /**
     * 事件监听器
     */
    private class MembersClickListener extends OnViewClickListener {
        private BaseViewHolder holder;

        public MembersClickListener(BaseViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onViewClick(View v) {
            // The adapter position is read at click time, so a recycled holder acts on the member
            // it shows now.
            int position = holder.getItemPosition();
            User user = presenter.getMember(position);
            if (v.getId() == R.id.rl_chatup) {
                RuntimeData.getInstance().addStatisticalEvent("accost", "群聊成员列表");
                // The same adapter position is passed on. The fragment's playChatUpAnimation looks
                // rows up by such an index.
                presenter.accost(holder.getItemPosition());
            } else if (v.getId() == R.id.iv_gift) {
                presenter.selectUser(user);
            } else if (v.getId() == R.id.tv_goto_chat) {
                // Status 1 only shows a toast. Status 2 opens a chat with the member. Other
                // statuses do nothing.
                if (user.getRing_status() == 1) {
                    presenter.getAppController().showToast(getString(R.string.old_chatup));
                } else if (user.getRing_status() == 2) {
                    presenter.getRouter().openChatWithUserId(user.getId());
                    RuntimeData.getInstance().addStatisticalEvent("tochat", "群聊成员列表");
                }
            }
        }
    }


    private OnViewClickListener accostListener = new OnViewClickListener() {
        @Override
        public void onViewClick(View view) {
            // The position is read from the tag stored under the clicked view's own id, as set
            // during bind.
            int pos = (int) view.getTag(view.getId());
            User user = presenter.getMember(pos);

            // Only members of the opposite sex open a detail page; same-sex taps are ignored.
            if (!(presenter.getCurrentUser().getSex() == user.getSex())) {
                presenter.getRouter().openUserDetailById(presenter.getMember(pos).getId());
            }
        }
    };

}
