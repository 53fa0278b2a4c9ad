/*
 * Shows the call history list with pull-to-refresh and load-more, passing both gestures to the
 * presenter and reloading from the first page on every resume. getCallRecordPresenter creates the
 * presenter lazily, and onAfterCreate gives it to the adapter. When a load finishes, showEmpty
 * toggles the empty text, updates the refresh layout's paging state and redraws the list.
 */
package com.cyretor.call_record;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.activity.BaseFragment;
import com.app.model.BaseRuntimeData;
import com.app.presenter.Presenter;
import com.app.util.SpaceItemDecoration;
import com.app.util.Util;
import com.app.views.WLinearLayoutManager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class CallRecordFragment extends BaseFragment implements CallRecordView {
    private RecyclerView recyclerView;
    private WLinearLayoutManager layoutManager;
    private CallRecordPresenter presenter;
    private CallRecordAdapter adapter;
    private TextView tvEmpty;

    @Override
    public Presenter getPresenter() {
        return getCallRecordPresenter();
    }

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        // The content view is set first so that the lookups below find these ids.
        setContentView(R.layout.fragment_call_log);
        super.onCreateContent(savedInstanceState);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        // Both gestures are enabled here; the listener is attached in addViewAction.
        smartRefreshLayout.setEnableLoadMore(true);
        smartRefreshLayout.setEnableRefresh(true);
        tvEmpty = (TextView) findViewById(R.id.tv_empty);
    }

    @Override
    protected void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
        recyclerView.setItemAnimator(null);
        layoutManager = new WLinearLayoutManager(BaseRuntimeData.getInstance().getContext());
        recyclerView.setLayoutManager(layoutManager);
        // Adds 1 dp of spacing between rows.
        SpaceItemDecoration itemDecoration = new SpaceItemDecoration(Util.dip2px(1.0F), 0, 0);
        recyclerView.addItemDecoration(itemDecoration);
        // Uses the presenter field, which is set only once getPresenter or getCallRecordPresenter
        // has run.
        recyclerView.setAdapter(adapter = new CallRecordAdapter(getContext(),presenter));
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        presenter.loadData();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        presenter.loadMore();
    }


    /**
     * view 的一些监听事件
     */
    @Override
    protected void addViewAction() {
        super.addViewAction();

        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads from the first page, so returning to the screen shows the latest
        // records.
        presenter.loadData();
    }

    @Override
    public void requestDataFinish() {
        super.requestDataFinish();
        // Tells the refresh layout whether the last reply was the final page.
        requestDataFinish(presenter.getCallRecordList().isLastPaged());
    }

    public CallRecordPresenter getCallRecordPresenter() {
        if (presenter == null) {
            presenter = new CallRecordPresenter(this);
        }
        return presenter;
    }

    @Override
    public void showEmpty(boolean showEmpty) {
        setVisibility(R.id.tv_empty, showEmpty);
        // The presenter's callback calls requestDataFinish before it replaces callRecordListP, so
        // that call reads the previous page's flag. Calling it again here reads the reply just
        // merged.
        requestDataFinish();
        adapter.notifyDataSetChanged();
    }
}
