/*
 * Hosts the call-history list with pull-to-refresh and load-more, passing its parameter string to
 * the presenter as the call type. The presenter fills a shared record list. Its replies come back
 * through requestDataFinish, which settles the refresh layout, and through showEmptyState, which
 * redraws the list and toggles the placeholder.
 */
package com.cyretor.speeddating.history;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.app.activity.BaseWidget;
import com.app.presenter.Presenter;
import com.bimoliao.speeddating.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class SpeedDatingHistoryWidget extends BaseWidget implements SpeedDatingHistoryView {
    protected SpeedDatingHistoryAdapter adapter;
    private SwipeRecyclerView recyclerView;
    private SpeedDatingHistoryPresenter presenter;
    private String paramStr;

    public SpeedDatingHistoryWidget(Context context) {
        super(context);
    }

    public SpeedDatingHistoryWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SpeedDatingHistoryWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onCreateContent() {
        loadLayout(R.layout.widget_speed_dating_history);
        recyclerView = (SwipeRecyclerView) findViewById(R.id.recyclerview);
        // smartRefreshLayout is an inherited field; it is assigned here, and requestDataFinish
        // checks it for null.
        smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setItemAnimator(null);
        recyclerView.setHasFixedSize(true);
    }

    @Override
    protected void onAfterCreate() {
        super.onAfterCreate();
        paramStr = getParamStr();
        // presenter is only assigned by getPresenter, so that must have run before this step; the
        // adapter keeps this same instance and reads its records.
        adapter = new SpeedDatingHistoryAdapter(getContext(), presenter);
        recyclerView.setAdapter(adapter);
        presenter.loadFirstPage(paramStr);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        presenter.loadFirstPage(paramStr);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        presenter.loadNextPage(paramStr);
    }

    @Override
    public void showEmptyState(boolean show) {
        setVisibility(R.id.tv_empty, show);
        // A full redraw is needed because the presenter changed the shared list in place, either
        // by clearing it or by appending a page.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void requestDataFinish() {
        super.requestDataFinish();
        // The no-more-data state comes from the cursor that the presenter has just stored.
        requestDataFinish(presenter.getLastResponse().isLastPaged());
    }

    @Override
    public Presenter getPresenter() {
        if (presenter == null) {
            // Created lazily and only once, so every caller shares the same presenter and its
            // record list.
            presenter = new SpeedDatingHistoryPresenter(this);
        }
        return presenter;
    }

    @Override
    public void requestDataFinish(boolean finish) {
        super.requestDataFinish();
        // If the refresh layout was not found, only the base handling runs.
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishRefresh();
            // Both indicators end in either case; on the last page, load-more is closed with the
            // no-more-data state.
            if (finish) {
                smartRefreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                smartRefreshLayout.finishLoadMore();
            }
        }
    }
}
