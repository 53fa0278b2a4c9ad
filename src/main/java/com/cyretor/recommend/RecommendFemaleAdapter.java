/*
 * Binds the presenter's user list into a two-column grid of cards and routes taps on each card
 * back to the presenter. Each bind looks up the user by position through presenter.getUser and
 * sizes the card to half the screen. It then fills in the avatar, name, verification badge, age,
 * height, occupation and a status icon. Click listeners are attached once per holder when it is
 * created and look up the position again at click time, so a recycled holder acts on the user it
 * currently shows.
 */
package com.cyretor.recommend;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.ansen.shape.AnsenTextView;
import com.app.adapter.BaseRecyclerAdapter;
import com.app.adapter.BaseViewHolder;
import com.app.listener.OnViewClickListener;
import com.app.model.RuntimeData;
import com.app.model.protocol.bean.User;
import com.app.presenter.ImagePresenter;
import com.app.util.BaseUtil;
import com.app.util.DisplayHelper;

public class RecommendFemaleAdapter extends BaseRecyclerAdapter<BaseViewHolder> {

    private RecommendPresenter presenter;
    protected ImagePresenter imageLoader;
    /**
     * The presenter owns the user list; the adapter only reads it through the presenter and keeps
     * no list of its own.
     */
    public RecommendFemaleAdapter(RecommendPresenter presenter) {
        this.presenter = presenter;
        imageLoader = new ImagePresenter();
    }


    @Override
    public  int getLayoutId(int position) {
        return R.layout.item_recommend_female;
    }

    @Override
    protected void onBindData(BaseViewHolder holder, int position) {
        // getUser returns null for a position outside the list, and in that case the holder keeps
        // whatever it was last bound to.
        User item = presenter.getUser(position);
        if(item==null){
            return;
        }
        bindItem(holder, item);
    }

    private void bindItem(BaseViewHolder holder, User user) {
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        // Half the screen width minus a 2 dp gap: on a 1080 px screen where dp2px(2) gives 6 px,
        // each card is (1080 - 6) / 2 = 537 px wide.
        layoutParams.width = (DisplayHelper.getWidthPixels() - DisplayHelper.dp2px(2))/2;
        holder.itemView.setLayoutParams(layoutParams);

        // The third argument picks a default image from the user's sex.
        imageLoader.loadImage(user.getAvatar_url(),holder.getImageView(R.id.iv_avatar), BaseUtil.getDefaultAvatar(user.getSex()));
        holder.setText(R.id.tv_name, user.getNickname());
        if(!TextUtils.isEmpty(user.getNickname_color())){
            holder.setTextColor(R.id.tv_name, Color.parseColor(user.getNickname_color()));
        }

        holder.setVisibility(R.id.iv_auth,  user.isRealAuthPerson() ?
                View.VISIBLE : View.GONE);

        AnsenTextView age_tag = (AnsenTextView) holder.getView(R.id.tv_age);
        // Sex 1 puts the age tag in its selected state and any other value in its unselected
        // state.
        if(user.getSex()== 1){
            age_tag.setSelected(true);
        }else{
            age_tag.setSelected(false);
        }
        holder.setText(R.id.tv_age, user.getAge_text());

        if(!TextUtils.isEmpty(user.getHeight_text())){
            // Height and occupation get a bar separator in front and are hidden entirely when
            // empty.
            holder.setText(R.id.tv_height, "| "+user.getHeight_text()+" ");
            holder.getView(R.id.tv_height).setVisibility(View.VISIBLE);
        }else{
            holder.getView(R.id.tv_height).setVisibility(View.GONE);
        }

        if(!TextUtils.isEmpty(user.getOccupation())){
            holder.setText(R.id.tv_occupation, "| "+user.getOccupation());
            holder.getView(R.id.tv_occupation).setVisibility(View.VISIBLE);
        }else{
            holder.getView(R.id.tv_occupation).setVisibility(View.GONE);
        }

        // Status 0 hides the icon, 1 shows the love selector and 2 shows the chat icon; the click
        // handler below branches on the same three values.
        if (user.getRing_status()==0){
            holder.setVisible(R.id.iv_love,false);
        }else if (user.getRing_status()==1){
            holder.setVisible(R.id.iv_love,true);
            holder.setImageResource(R.id.iv_love,R.drawable.selector_love);
        }else if (user.getRing_status()==2){
            holder.setVisible(R.id.iv_love,true);
            holder.setImageResource(R.id.iv_love,R.mipmap.icon_tochat);
        }

        holder.itemView.setTag(holder);// 给 item view 设置 holder
    }

    @Override
    public void onViewHolderCreated(BaseViewHolder holder) {
        super.onViewHolderCreated(holder);
        // One listener instance serves the accost area, the report button and the whole card, and
        // tells them apart by view id.
        ItemClickListener l = new ItemClickListener(holder);
        holder.setOnClickListener(R.id.rl_accost, l);
        holder.setOnClickListener(R.id.tv_report, l);
        holder.itemView.setOnClickListener(l);
    }

    @Override
    public int getItemCount() {
        // Reads the live list size, so notifyDataSetChanged after the presenter appends or clears
        // users is enough to update the grid.
        return presenter.getUsers().size();
    }

    @Override
    protected int getViewType(int position) {
        return position;
    }

    @Override
    protected int getHeaderCount() {
        return 0;
    }

    private class ItemClickListener extends OnViewClickListener {
        private BaseViewHolder holder;

        ItemClickListener(BaseViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onViewClick(View v) {
            // The position is read at click time rather than captured at bind time, because the
            // holder may since have been rebound to another row.
            int position = holder.getItemPosition();
            User user = presenter.getUser(position);
            if(user==null){
                return;
            }

            if (v.getId() == R.id.rl_accost) {
                // Status 0 sends an accost request, and on success the presenter has the fragment
                // mark the icon; status 1 only shows a toast, and status 2 opens a chat with that
                // user.
                if(user.getRing_status() ==0){
                    RuntimeData.getInstance().addStatisticalEvent("accost", "推荐-男端");
                    presenter.accostUser(position);
                }else if(user.getRing_status() ==1){
                    presenter.getAppController().showToast(getString(R.string.old_chatup));
                }else if(user.getRing_status() ==2){
                    presenter.getRouter().openChatWithUserId(user.getId());
                    RuntimeData.getInstance().addStatisticalEvent("tochat", "推荐-男端");
                }
            } else if (v.getId() == R.id.tv_report) {
                presenter.getRouter().reportUser(user.getId());
            }else{
                presenter.openUserDetail(user.getId());
                RuntimeData.getInstance().addStatisticalEvent("userdetails", "推荐进主页");
            }
        }

    }
}
