/*
 * Shows the rewards of the InterAction held by a NewUserSource, one cell per reward. It reads the
 * source again on every count, type and bind call and keeps no copy. A reward named "plus" gets
 * the plus layout and any other reward gets the normal one. The chosen layout id also serves as
 * the view type, so the base adapter inflates by type.
 */
package com.bravatro.cyretor.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.app.adapter.AppRecyclerAdapter;
import com.app.adapter.AppViewHolder;
import com.app.model.protocol.bean.InterAction;
import com.app.model.protocol.bean.Rewards;
import com.app.presenter.ImagePresenter;
import com.bravatro.cyretor.R;
import com.bravatro.presenter.NewUserSource;

import java.util.List;

public class NewUserRewardAdapter extends AppRecyclerAdapter<AppViewHolder> {

    private ImagePresenter imageLoader;
    private NewUserSource provider;

    public NewUserRewardAdapter(NewUserSource provider) {
        this.provider = provider;
        imageLoader = new ImagePresenter(-1);
    }


    @Override
    public int getItemViewType(int position) {
        // Matches by exact content, so "Plus" or " plus" falls to the normal layout;
        // TextUtils.equals treats a null name as unequal rather than throwing.
        if (TextUtils.equals(provider.getInterAction().getRewards().get(position).getName(), "plus")) {
            return R.layout.item_new_user_jia;
        }
        return R.layout.item_new_user;
    }

    // the view type is already the layout id
    @Override
    protected int getLayoutIdByType(int position) {
        return position;
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }


    @Override
    protected void bindData(AppViewHolder holder, int position) {
        InterAction action = provider.getInterAction();
        if (action == null) {
            return;
        }
        List<Rewards> rewards = action.getRewards();
        if (rewards == null) {
            return;
        }
        int viewType = getItemViewType(position);
        Rewards rewards1 = action.getRewards().get(position);
        // Only the normal layout shows a name; a null or empty name clears the previous text.
        if (viewType == R.layout.item_new_user) {
            if (rewards1.getName() != null && !rewards1.getName().isEmpty()) {
                holder.setText(R.id.tv_name, rewards1.getName());
            } else {
                holder.setText(R.id.tv_name, "");
            }
        }
        // Both layouts have an iv_photo view, so the icon loads for plus cells as well as named
        // ones.
        ImageView ivAvatar = (ImageView) holder.getView(R.id.iv_photo);
        imageLoader.displayImage(rewards1.getIcon_url(), ivAvatar);
    }

    @Override
    public int getItemCount() {
        // The count comes straight from the source's list, so rewards added there appear only
        // after the adapter is notified.
        return provider.getInterAction().getRewards().size();
    }
}
