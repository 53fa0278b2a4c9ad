/*
 * Hosts the group chat list. It creates the presenter lazily in getPresenter, wires a
 * pull-to-refresh layout and a vertical RecyclerView backed by GroupChatListAdapter, and forwards
 * refresh and load-more gestures to the presenter. After each successful page the presenter calls
 * updateEmptyState, which toggles the empty label and redraws the list, then requestDataFinish,
 * which ends loading using the stored reply's last-page flag. The list reloads on first load, on
 * becoming visible and on every resume.
 */
package com.cyretor.group_chat_list;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.activity.BaseFragment;
import com.app.presenter.Presenter;
import com.cyretor.dynamiclist.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

/**
 * 群聊列表
 */
public class GroupChatListFragment extends BaseFragment implements GroupChatListView {

    private RecyclerView recyclerView;
    private GroupChatPresenter presenter;
    private GroupChatListAdapter adapter;

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_group_chat_list);
        super.onCreateContent(savedInstanceState);

        // The refresh layout is assigned to a field inherited from BaseFragment, not one declared
        // here.
        smartRefreshLayout=(SmartRefreshLayout) findViewById(R.id.refreshLayout);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);

        recyclerView.setItemAnimator(null);
        //去除刷新动画
        recyclerView.setHasFixedSize(true);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // The adapter reads groups through the presenter on each bind, so the screen and the
        // adapter share one list.
        recyclerView.setAdapter(adapter = new GroupChatListAdapter(presenter));
    }

    @Override
    public void onFirstLoad() {
        super.onFirstLoad();
        presenter.reload();
    }

    @Override
    public void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        if(isVisible){
            // getPresenter is called for its side effect, so the presenter exists before reload is
            // called on it.
            getPresenter();
            presenter.reload();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.reload();
    }

    @Override
    public void requestDataFinish() {
        super.requestDataFinish();
        // Passes whether the most recently stored reply was the final page to the base overload
        // that ends the refresh or load-more state.
        requestDataFinish(presenter.getChatList().isLastPaged());

    }


    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        presenter.reload();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        presenter.loadMore();
    }



    @Override
    public void updateEmptyState(boolean isEmpty) {
        setVisibility(R.id.tv_empty, isEmpty);//空数据状态 暂无数据
        // refreshData re-renders from the presenter's list, which the callback has already cleared
        // or extended.
        adapter.refreshData();
    }


    @Override
    public Presenter getPresenter() {
        if (presenter == null) {
            presenter = new GroupChatPresenter(this);
        }
        return presenter;
    }
}
