/*
 * Screen widget that shows the ring message list in a single-column RecyclerView and acts as the
 * view for AccosstingPresenter. getPresenter creates the presenter lazily. The adapter keeps the
 * presenter reference it receives in onCreateContent, so getPresenter must already have run by
 * then. onAfterCreate starts the load, and updateItemStatus takes the presenter's results and
 * either refreshes every row or adjusts one visible row after a save or a delete.
 */
package com.cyretor.editaccostingsay;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.activity.BaseWidget;
import com.app.listener.OnViewClickListener;
import com.app.model.protocol.bean.RingMessage;
import com.app.presenter.Presenter;
import com.app.views.WGridLayoutManager;
import com.cyretor.newssteward.R;

public class EditAccosstingSayWidget extends BaseWidget implements AccosstingView {

    private AccosstingPresenter presenter;
    protected RecyclerView recyclerView;
    private AccosstingAdapter adapter;
    private TextView topRightButton;
    private TextView countView;
    /**
     * Same limit as the adapter's counter, used by textWatcher below.
     */
    private final int maxLength = 20;

    public EditAccosstingSayWidget(Context context) {
        super(context);
    }

    public EditAccosstingSayWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EditAccosstingSayWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onCreateContent() {
        loadLayout(R.layout.widget_edit_accosting);
        countView = (TextView) findViewById(R.id.tv_count);
        topRightButton = (TextView) findViewById(R.id.btn_top_right);
        recyclerView = (RecyclerView) findViewById(R.id.rl_accossting);
        // With no item animator, notifyItemChanged redraws a row in place without a change
        // animation.
        recyclerView.setItemAnimator(null);
        // A grid with a span count of 1 lays the rows out as a single column.
        WGridLayoutManager layoutManager = new WGridLayoutManager(getActivity(), 1);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new AccosstingAdapter(presenter);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onAfterCreate() {
        super.onAfterCreate();
        // The load starts only after creation, so the adapter already exists when the result calls
        // updateItemStatus(-1,-1).
        presenter.loadMessages();
    }

    @Override
    protected void addViewAction() {
        super.addViewAction();
        setViewOnClick(R.id.view_top_left, clickListener);
    }

    private OnViewClickListener clickListener = new OnViewClickListener() {
        @Override
        public void onViewClick(View view) {
            if (view.getId() == R.id.view_top_left) {
                finish();
            }
        }
    };

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Same rule as the adapter: past 20 characters the counter stays as it is and a toast
            // names the limit.
            if (editable.length() <= maxLength) {
                countView.setText(editable.length() + "/" + maxLength);
            } else {
                showToast("最大限制为" + maxLength);
            }
        }
    };

    @Override
    public Presenter getPresenter() {
        // Created on first call and reused afterwards, so the adapter and this widget share one
        // presenter.
        if (presenter == null) {
            presenter = new AccosstingPresenter(this);
        }
        return presenter;
    }

    @Override
    public void updateItemStatus(int position, int status) {
        // -1 comes from a finished load and redraws every row. Any other value targets a single
        // row.
        if (position == -1) {
            refreshAdapter();
            return;
        }
        if (recyclerView != null) {
            // findViewByPosition returns null for rows that are off screen. Nothing changes here
            // then, and the row is drawn from its model when it is next bound.
            View view = recyclerView.getLayoutManager().findViewByPosition(position);
            if (view != null) {
                // 提交成功
                if (status == -1) {
                    // 更修改按钮
                    view.findViewById(R.id.tv_edit).setVisibility(View.GONE);
                    view.findViewById(R.id.tv_edit_verify).setVisibility(View.GONE);
                    view.findViewById(R.id.tv_delete).setVisibility(View.GONE);
                    RingMessage model = presenter.getMessage(position);
                    // 禁止编辑内容
                    View editText = view.findViewById(R.id.et_accossting);
                    editText.setEnabled(false);
                    // 更新状态
                    model.setStatus_text(getString(R.string.dai_shen_he));
                    // The presenter has already set status 0, so rebinding takes the locked
                    // branch, which shows the status text set above and hides every button.
                    adapter.notifyItemChanged(position);

                } else if (status == 1) { // 删除
                    // 更修改按钮
                    view.findViewById(R.id.tv_edit).setVisibility(View.GONE);
                    // The row is not rebound here. When it is next bound, its now-empty content
                    // puts it in the open-field branch, whatever the status 0 set by the
                    // presenter.
                    view.findViewById(R.id.tv_edit_verify).setVisibility(View.GONE);
                    view.findViewById(R.id.tv_delete).setVisibility(View.GONE);
                }
            }
        }
    }

    private void refreshAdapter() {
        // Skips the refresh when a load result arrives before onCreateContent has created the
        // adapter and list.
        if (adapter == null || recyclerView == null) {
            return;
        }
        adapter.notifyDataSetChanged();
    }

}
