/*
 * Shows speed dating avatars in a list twenty times as long as the user list. Each position maps
 * to a user by remainder, so the users repeat in the same order, round after round.
 */
package com.cyretor.speeddating;

import android.content.Context;

import com.app.adapter.BaseRecyclerAdapter;
import com.app.adapter.BaseViewHolder;
import com.app.model.protocol.bean.User;
import com.app.util.BaseUtil;
import com.bimoliao.speeddating.R;

import java.util.List;

/**
 * The avatars of speed dating, as a marquee: the users repeat, round after round.
 */
public class SpeedDatingUserAdapter extends BaseRecyclerAdapter<BaseViewHolder> {

    private static final int ROUNDS = 20;
    private final List<User> users;

    public SpeedDatingUserAdapter(Context context, List<User> users) {
        this.context = context;
        this.users = users;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_speed_dating_user;
    }

    @Override
    protected void onBindData(BaseViewHolder holder, int position) {
        // With 3 users, position 7 shows users[7 % 3] = users[1]. An empty list gives 0 items, so
        // binding never runs with zero users.
        User user = users.get(position % users.size());
        // The fallback avatar is chosen by the user's sex.
        holder.displayImage(R.id.iv_avatar, user.getAvatar_url(), BaseUtil.getDefaultAvatar(user.getSex()));
    }

    @Override
    public int getItemCount() {
        return users.size() * ROUNDS;
    }
}
