/*
 * Hosts the followed-users list. It sets up a RecyclerView whose adapter reads straight from the
 * presenter's list, refreshes on every resume and on pull-down, and loads more on pull-up. The
 * presenter reports each merged page through onUsersLoaded. That call redraws the rows, ends the
 * refresh with the last-page flag and toggles the empty text. playChatUpAnimation finds a visible
 * row, plays a one-shot greeting animation, and then swaps the greet button for a selected chat
 * button.
 */
package com.cyretor.friends;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.app.activity.BaseFragment;
import com.app.model.BaseRuntimeData;
import com.app.presenter.Presenter;
import com.app.svga.SVGAImageView;
import com.app.util.DisplayHelper;
import com.app.util.SpaceItemDecoration;
import com.app.util.Util;
import com.app.views.WLinearLayoutManager;
import com.cyretor.friendship.R;
import com.opensource.svgaplayer.SVGACallback;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class FriendListFragment extends BaseFragment implements FriendListView {

    private FriendListAdapter adapter;
    private FriendListPresenter presenter;
    private RecyclerView recyclerView;
    private View emptyView;
    private WLinearLayoutManager layoutManager;

    @Override
    public Presenter getPresenter() {

        // Lazily created, so the base class and this fragment share one presenter.
        return ensurePresenter();
    }

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_me_follow);
        super.onCreateContent(savedInstanceState);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        emptyView = findViewById(R.id.tv_empty);
        smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
    }

    @Override
    protected void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
        // With no item animator, the full redraw from notifyDataSetChanged runs without change
        // animations.
        recyclerView.setItemAnimator(null);
        layoutManager = new WLinearLayoutManager(BaseRuntimeData.getInstance().getContext());
        recyclerView.setLayoutManager(layoutManager);
        SpaceItemDecoration decoration = new SpaceItemDecoration(Util.dip2px(1.0F), 0, 0);
        recyclerView.addItemDecoration(decoration);
        // The adapter gets the presenter itself rather than a copy of the list, so appended users
        // appear on the next notify.
        adapter = new FriendListAdapter(presenter);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        className = "MeFollowFragment";
        super.onResume();
        // Each return to the fragment reloads from the first page, so changes to follows made
        // elsewhere show up.
        presenter.refresh();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        presenter.refresh();
    }

    @Override
    public void requestDataFinish() {
        super.requestDataFinish();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        super.onLoadMore(refreshLayout);
        presenter.loadMore();
    }

    private void updateEmptyState() {
        // Before onAfterCreate has built the list, nothing is redrawn or finished.
        if (adapter != null && recyclerView != null) {
            adapter.notifyDataSetChanged();
            // Passes whether the stored page is the last one to the base finish handling, together
            // with the redraw.
            requestDataFinish(presenter.getUserListData().isLastPaged());
        }
    }

    public FriendListPresenter ensurePresenter() {
        if (presenter == null) {
            presenter = new FriendListPresenter(this);
        }
        return presenter;
    }

    @Override
    public void onUsersLoaded(boolean isEmpty) {
        updateEmptyState();
        if(isEmpty){
            emptyView.setVisibility(View.VISIBLE);
        } else{
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void playChatUpAnimation(boolean play, int position) {
        if (recyclerView != null) {
            // findViewByPosition returns null for rows not laid out, so off-screen rows get no
            // animation. The presenter still sets ring_status, so the next bind shows the chat
            // state.
            View itemView = recyclerView.getLayoutManager().findViewByPosition(position);
            if (itemView != null) {
                View tv_chatup_icon = itemView.findViewById(R.id.tv_chatup_icon);
                View rl_chatup = itemView.findViewById(R.id.rl_chatup);
                View tv_goto_chat = itemView.findViewById(R.id.tv_goto_chat);
                SVGAImageView svgaImageView = (SVGAImageView) itemView.findViewById(R.id.svga_chatup);
                // The greet icon is hidden while the animation plays in its place.
                tv_chatup_icon.setVisibility(View.INVISIBLE);
                itemView.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams layoutParams = svgaImageView.getLayoutParams();
                layoutParams.width = DisplayHelper.dp2px(20);
                layoutParams.height = DisplayHelper.dp2px(20);
                // A single loop, so onFinished runs once per greeting.
                svgaImageView.setLoops(1);
                svgaImageView.playAsset("chat_up.svga");
                svgaImageView.setCallback(new SVGACallback() {
                    @Override
                    public void onPause() {
                    }
                    @Override
                    public void onFinished() {
                        // Leaves the row in the same state that onBindData gives ring status 1:
                        // greet hidden, chat button shown and selected.
                        rl_chatup.setVisibility(View.INVISIBLE);
                        tv_goto_chat.setVisibility(View.VISIBLE);
                        tv_goto_chat.setSelected(true);
                    }

                    @Override
                    public void onStep(int i, double v) {

                    }

                    @Override
                    public void onRepeat() {

                    }
                });
                // The 20dp size takes effect only when the params are set back on the view.
                svgaImageView.setLayoutParams(layoutParams);
            }
        }
    }
}
