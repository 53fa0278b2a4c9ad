/*
 * Hosts the blacklist in a pull-to-refresh list, passing refresh and load-more gestures to the
 * presenter and redrawing when the presenter reports results. getPresenter creates the presenter
 * lazily, and onAfterCreate hands it to the adapter and starts the first load. Each finished
 * request then sets the refresh layout's end-of-data state from the last page reply.
 */
package com.cyretor.blacklist;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.activity.BaseWidget;
import com.app.presenter.Presenter;
import com.cyretor.mysetting.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

/**
 * 黑名单
 */
public class BlackListWidget extends BaseWidget implements BlackListView {

    private RecyclerView recyclerView;
    private BlackListAdapter adapter;
    private BlackListPresenter presenter;

    public BlackListWidget(Context context) {
        super(context);
    }

    public BlackListWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BlackListWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * view 初始化 ，此方法中只初始化控件相关资源
     */
    @Override
    protected void onCreateContent() {
        loadLayout(R.layout.widget_blacklist);
        // Assigns the inherited smartRefreshLayout field.
        smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        recyclerView.setItemAnimator(null);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    /**
     * 界面初始化 ，此方法在onCreateContent初始化完成之后执行
     */
    @Override
    protected void onAfterCreate() {
        super.onAfterCreate();
        // Reads the presenter field directly, so getPresenter must have run before this point or
        // the adapter would receive null.
        recyclerView.setAdapter(adapter = new BlackListAdapter(presenter));
        presenter.loadData();
    }

    /**
     * view 的一些监听事件
     */
    @Override
    protected void addViewAction() {
        super.addViewAction();
    }

    @Override
    public void requestDataFinish() {
        super.requestDataFinish();
        // Passes whether the last reply was the final page to the base overload.
        requestDataFinish(presenter.getUserListP().isLastPaged());
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        presenter.loadData();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        presenter.loadMore();
    }

    @Override
    public void showEmpty(boolean empty) {
        setVisibility(R.id.tv_empty, empty);
        // The adapter reads the presenter's list directly, so a full redraw is how new or removed
        // rows appear.
        adapter.notifyDataSetChanged();
    }

    /**
     * 获取界面对应的业务类
     */
    @Override
    public Presenter getPresenter() {
        // Created once and reused, since the adapter and the paging state both depend on this one
        // instance.
        if (presenter == null) {
            presenter = new BlackListPresenter(this);
        }
        return presenter;
    }
}
