package com.app.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.app.listener.OnViewClickListener;
import com.app.presenter.Presenter;
import com.app.widget.CoreWidget;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * A screen's content. start() runs getPresenter, onCreateContent, addViewAction and onAfterCreate
 * in that order, and stops after onCreateContent when that finished the activity. A plain
 * BaseWidget shows nothing: the content of a screen that is not in the sources.
 */
public class BaseWidget extends CoreWidget implements com.app.iview.BaseView, OnRefreshLoadMoreListener {

    protected BaseActivity mActivity;
    protected SmartRefreshLayout smartRefreshLayout;
    private ProgressDialog progressDialog;

    public BaseWidget(Context context) {
        super(context);
    }

    public BaseWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void start(BaseActivity activity) {
        mActivity = activity;
        getPresenter();
        onCreateContent();
        if (activity.isFinishing()) {
            return;
        }
        addViewAction();
        onAfterCreate();
    }

    protected void onCreateContent() {
    }

    protected void onAfterCreate() {
    }

    /**
     * Binds the screen's listeners; the refresh layout's pull and load-more come to onRefresh and
     * onLoadMore.
     */
    protected void addViewAction() {
        if (smartRefreshLayout != null) {
            smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        }
    }

    public Presenter getPresenter() {
        return null;
    }

    protected void loadLayout(int layoutId) {
        LayoutInflater.from(getContext()).inflate(layoutId, this, true);
    }

    public BaseActivity getActivity() {
        return mActivity;
    }

    public Object getParam() {
        return mActivity.getParam();
    }

    public String getParamStr() {
        return mActivity.getParamStr();
    }

    public String getString(int resId) {
        return getContext().getString(resId);
    }

    public String getString(int resId, Object... formatArgs) {
        return getContext().getString(resId, formatArgs);
    }

    public void setViewOnClick(int id, OnViewClickListener listener) {
        setViewOnClick(findViewById(id), listener);
    }

    public void setViewOnClick(View view, OnViewClickListener listener) {
        view.setOnClickListener(listener);
    }

    public void setText(int id, CharSequence text) {
        ((TextView) findViewById(id)).setText(text);
    }

    public void setVisibility(int id, int visibility) {
        findViewById(id).setVisibility(visibility);
    }

    public void setVisibility(int id, boolean visible) {
        setVisibility(id, visible ? View.VISIBLE : View.GONE);
    }

    public void setSelected(int id, boolean selected) {
        findViewById(id).setSelected(selected);
    }

    public void setImageResource(int id, int resId) {
        setImageResource((ImageView) findViewById(id), resId);
    }

    public void setImageResource(ImageView view, int resId) {
        view.setImageResource(resId);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
    }

    public void finish() {
        mActivity.finish();
    }

    @Override
    public void showToast(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showToast(int resId) {
        showToast(getString(resId));
    }

    @Override
    public void showProgress() {
        showProgress(0, true, false);
    }

    @Override
    public void showProgress(int resId, boolean cancelable, boolean canceledOnTouchOutside) {
        hideProgress();
        progressDialog = showProgressDialog(mActivity, resId, cancelable, canceledOnTouchOutside);
    }

    /**
     * A progress dialog with the message of resId (none for 0); fragments show theirs the same way.
     */
    static ProgressDialog showProgressDialog(Context context, int resId, boolean cancelable, boolean canceledOnTouchOutside) {
        ProgressDialog progressDialog = new ProgressDialog(context);
        if (resId != 0) {
            progressDialog.setMessage(context.getString(resId));
        }
        progressDialog.setCancelable(cancelable);
        progressDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        progressDialog.show();
        return progressDialog;
    }

    @Override
    public void hideProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * A request is over: the progress dialog closes and the refresh layout stops.
     */
    @Override
    public void requestDataFinish() {
        hideProgress();
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishRefresh();
            smartRefreshLayout.finishLoadMore();
        }
    }

    /**
     * A page of a list has come: with the last page, loading more says there is no more.
     */
    public void requestDataFinish(boolean isLastPage) {
        hideProgress();
        finishPage(smartRefreshLayout, isLastPage);
    }

    /**
     * Stops the layout's refresh and loading more; with the last page, loading more says there is
     * no more. Fragments finish their pages the same way.
     */
    static void finishPage(SmartRefreshLayout smartRefreshLayout, boolean isLastPage) {
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishRefresh();
            if (isLastPage) {
                smartRefreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                smartRefreshLayout.finishLoadMore();
                smartRefreshLayout.setNoMoreData(false);
            }
        }
    }

    @Override
    public void onDestroy() {
        hideProgress();
    }
}
