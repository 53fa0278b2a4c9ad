/*
 * Hosts the group chat list. onCreateContent sets up the RecyclerView. onAfterCreate attaches
 * GroupChatListAdapter and starts the first refresh. Pull-to-refresh and load-more go to the
 * presenter. Each finished request tells the refresh layout whether the last page was reached. The
 * presenter is created lazily by getPresenter, and onAfterCreate relies on it already existing.
 */
package com.cyretor.groupchat.list;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.activity.BaseWidget;
import com.app.presenter.Presenter;
import com.cyretor.groupchat.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class GroupChatListWidget extends BaseWidget implements GroupChatListView {


    private GroupChatListPresenter presenter;
    private RecyclerView recyclerView;
    private GroupChatListAdapter adapter;


    public GroupChatListWidget(Context context) {
        super(context);
    }

    public GroupChatListWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GroupChatListWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onCreateContent() {
        loadLayout(R.layout.widget_group_chat_list);
        // The refresh layout is stored in the inherited smartRefreshLayout field rather than in a
        // local field of this class.
        smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);

        recyclerView.setItemAnimator(null);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Override
    protected void onAfterCreate() {
        super.onAfterCreate();
        // The adapter is attached before refresh() so showEmptyState has an adapter to notify when
        // the first reply arrives.
        recyclerView.setAdapter(adapter = new GroupChatListAdapter(presenter));
        presenter.refresh();
    }

    @Override
    protected void addViewAction() {
        super.addViewAction();
    }


    @Override
    public void requestDataFinish() {
        super.requestDataFinish();
        // handleResult replaces listData before it calls requestDataFinish, so isLastPaged()
        // reflects the reply that just arrived.
        requestDataFinish(presenter.getListData().isLastPaged());
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        presenter.refresh();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        presenter.loadMore();
    }

    @Override
    public Presenter getPresenter() {
        if (presenter == null) {
            presenter = new GroupChatListPresenter(this);
        }
        return presenter;
    }

    @Override
    public void showEmptyState(boolean empty) {
        setVisibility(R.id.tv_empty, empty);
        // groupChats changes in place, with clear and addAll, so the whole adapter is redrawn.
        adapter.notifyDataSetChanged();
    }
}
