/*
 * One member tab of the group members screen. newInstance packs the group id and a sex string into
 * the arguments, and onAfterCreate passes them to presenter.init before the first load. Members
 * load again on first load, each time the fragment becomes visible and on pull-to-refresh, while
 * load-more goes to presenter.loadMore. As the view, it refreshes the list, returns a picked user
 * to the activity and animates a chat-up on one visible row.
 */
package com.cyretor.groupchat.members;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.activity.BaseFragment;
import com.app.model.protocol.bean.Ring;
import com.app.model.protocol.bean.User;
import com.app.presenter.Presenter;
import com.app.svga.SVGAImageView;
import com.app.util.DisplayHelper;
import com.cyretor.groupchat.R;
import com.opensource.svgaplayer.SVGACallback;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class MembersCategoryFragment extends BaseFragment implements MembersCategoryView {

    private MembersCategoryPresenter presenter;

    private MembersCategoryAdapter adapter;

    private RecyclerView recyclerView;

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_members_category);
        super.onCreateContent(savedInstanceState);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        recyclerView.setItemAnimator(null);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter = new MembersCategoryAdapter(presenter));

        smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        setShowAd(false);
    }

    @Override
    protected void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Arguments exist only when the fragment was built through newInstance. Without them
        // getArguments() returns null and this line fails.
        int chatId = bundle.getInt("group_id");
        String sex = bundle.getString("sex");
        presenter.init(chatId, sex);
        presenter.loadMembers();
    }

    @Override
    public void onFirstLoad() {
        super.onFirstLoad();
        loadData();
    }

    @Override
    public void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        if (isVisible) {
            loadData();
        }
    }

    private void loadData() {
        // The presenter is created lazily, in the same way getPresenter does it elsewhere.
        if (presenter == null) {
            getPresenter();
        }
        presenter.loadMembers();
    }

    @Override
    public Presenter getPresenter() {
        if (presenter == null) {
            presenter = new MembersCategoryPresenter(this);
        }
        return presenter;
    }

    @Override
    public void requestDataFinish() {
        super.requestDataFinish();
        // The refresh layout is told whether the member list's last page was reached.
        requestDataFinish(presenter.getListData().isLastPaged());
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        presenter.loadMore();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        presenter.loadMembers();
    }

    @Override
    public void showEmptyState(boolean show) {
        setVisibility(R.id.tv_empty, show);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void returnSelectedUser(User user) {
        // The picked user goes back under the "user" extra with RESULT_OK, and the hosting
        // activity is finished.
        Intent intent = new Intent();
        intent.putExtra("user", user);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    @Override
    public void playChatUpAnimation(Ring ring, int index) {
        // The index is an adapter position. If that row is not laid out, findViewByPosition
        // returns null and no animation plays.
        if (recyclerView != null) {
            View childView = recyclerView.getLayoutManager().findViewByPosition(index);
            if (childView != null) {
                View iconView = childView.findViewById(R.id.tv_chatup_icon);
                View chatupView = childView.findViewById(R.id.rl_chatup);
                View gotoView = childView.findViewById(R.id.tv_goto_chat);
                SVGAImageView ivSvga = (SVGAImageView) childView.findViewById(R.id.svga_chatup);
                // The chat-up icon is hidden while the SVGA plays once at 20 dp. When it finishes,
                // the chat-up control is hidden and go-to-chat is shown selected. That is the same
                // state onBindData gives ring_status 1.
                iconView.setVisibility(View.INVISIBLE);
                childView.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams params = ivSvga.getLayoutParams();
                params.width = DisplayHelper.dp2px(20);
                params.height = DisplayHelper.dp2px(20);
                ivSvga.setLoops(1);
                ivSvga.playAsset("chat_up.svga"); // 播放Svg动画
                ivSvga.setCallback(new SVGACallback() {
                    @Override
                    public void onFinished() {
                        chatupView.setVisibility(View.INVISIBLE);
                        gotoView.setVisibility(View.VISIBLE);
                        gotoView.setSelected(true);
                    }

                    @Override
                    public void onPause() {

                    }

                    @Override
                    public void onStep(int frame, double percentage) {

                    }

                    @Override
                    public void onRepeat() {

                    }
                });
                // The changed width and height take effect only when the params are applied here.
                ivSvga.setLayoutParams(params);
            }
        }
    }

    public static MembersCategoryFragment newInstance(int group_id, String sex) {
        Bundle bundle = new Bundle();
        bundle.putInt("group_id", group_id);
        bundle.putString("sex", sex);
        MembersCategoryFragment fragment = new MembersCategoryFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The adapter's gift flag is set first. showEmptyState(false) then redraws every row and also
     * hides the empty placeholder.
     */
    public void setGiftMode(boolean giftMode) {
        adapter.setGiftMode(giftMode);
        showEmptyState(false);
    }
}
