/*
 * Shows sign-in days from SignInPresenter, using a box layout for the last day and the normal
 * layout for the rest. Both layouts are bound by bindItem, which sets what each row shows from the
 * entry's status.
 */
package com.bravatro.cyretor.adapter;

import android.view.View;

import com.ansen.shape.AnsenTextView;
import com.app.adapter.BaseRecyclerAdapter;
import com.app.adapter.BaseViewHolder;
import com.app.listener.OnViewClickListener;
import com.app.model.protocol.bean.SignIn;
import com.app.presenter.ImagePresenter;
import com.bravatro.cyretor.R;
import com.bravatro.presenter.SignInPresenter;

public class SignInAdapter extends BaseRecyclerAdapter<BaseViewHolder> {

    private SignInPresenter signInData;
    private ImagePresenter imageLoader;

    public SignInAdapter(SignInPresenter signInData) {
        this.signInData = signInData;
        imageLoader = new ImagePresenter(-1);
    }

    @Override
    public int getItemLayoutId(int position) {
        // The final position gets the box layout, e.g. position 6 when there are 7 entries; with a
        // count of 0, no position matches.
        if (position == signInData.getSignInCount() - 1) {
            return R.layout.item_sign_in_box;
        } else {
            return R.layout.item_sign_in;
        }
    }

    /**
     * Adapter positions map directly onto presenter entries.
     */
    @Override
    protected int getDataPosition(int position) {
        return position;
    }

    /**
     * Returns 0; the layout comes from getItemLayoutId for each row.
     */
    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void onBindData(BaseViewHolder holder, final int position) {
        final SignIn signIn = signInData.getSignIn(position);
        // A null entry leaves the row with nothing bound.
        if(signIn == null){
            return;
        }
        int resID = getItemLayoutId(position);
        if (resID == R.layout.item_sign_in) {
            bindItem(signIn, position, holder);
        } else if (resID == R.layout.item_sign_in_box) {
            bindItem(signIn, position, holder);
        }
    }

    private void bindItem(final SignIn signIn, final int position, BaseViewHolder holder) {
        // Name and day text are set on every row. The day text goes to both the state and today
        // views, and the status picks which of them shows.
        holder.setText(R.id.tv_name, signIn.getName());
        holder.setText(R.id.tv_state, signIn.getDay_text());
        holder.setText(R.id.tv_today, signIn.getDay_text());
        holder.setItemClickListener(tagClickListener, position);
        AnsenTextView tv_state = (AnsenTextView) holder.getView(R.id.tv_state);
        switch (signIn.getStatus()) {
            // Status 1 shows the state view in a fixed text colour with the active icon, with the
            // name selected and the state not.
            case 1:
                holder.setVisibility(R.id.tv_today, View.GONE);
                holder.setVisibility(R.id.tv_state, View.VISIBLE);
                tv_state.setTextColor(0xFFED6F18);
                imageLoader.displayImage(signIn.getActive_icon_url(), holder.getImageView(R.id.iv_img));

                holder.setSelected(R.id.tv_state, false);
                holder.setSelected(R.id.tv_name, true);
                break;
            // Status 2 shows the today view instead of the state view, with the plain icon and
            // neither name nor state selected.
            case 2:
                holder.setVisibility(R.id.tv_today, View.VISIBLE);
                holder.setVisibility(R.id.tv_state, View.GONE);
                holder.setSelected(R.id.tv_state, false);
                holder.setSelected(R.id.tv_name, false);
                imageLoader.displayImage(signIn.getIcon_url(), holder.getImageView(R.id.iv_img));
                break;
            // Any other status shows the state view with the plain icon, with both name and state
            // selected.
            default:
                holder.setVisibility(R.id.tv_today, View.GONE);
                holder.setVisibility(R.id.tv_state, View.VISIBLE);
                imageLoader.displayImage(signIn.getIcon_url(), holder.getImageView(R.id.iv_img));
                holder.setSelected(R.id.tv_state, true);
                holder.setSelected(R.id.tv_name, true);
                break;
        }
    }

    @Override
    public int getCount() {
        // Row count is the presenter's sign-in count, which also fixes which row gets the box
        // layout.
        return signInData.getSignInCount();
    }

    private OnViewClickListener tagClickListener = new OnViewClickListener() {
        @Override
        public void onViewClick(View v) {
            int postion = (int) v.getTag(v.getId());
        }
    };
}
