/*
 * Gives the app's fragments one build order, plus view helpers, a progress dialog and refresh
 * handling that mirror the activity widgets. onCreateView keeps the inflater and container so that
 * setContentView, called from a subclass's onCreateContent, can inflate rootView; onCreateView
 * then returns it. The later hooks run in onViewCreated, and every view helper looks up ids in
 * rootView. Resumes drive onFirstLoad once, visibility changes and the page statistics event.
 * Request-finish calls close the dialog and stop the refresh layout, which addViewAction wires to
 * onRefresh and onLoadMore.
 */
package com.app.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.app.listener.OnViewClickListener;
import com.app.model.RuntimeData;
import com.app.presenter.Presenter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * Base of the app's fragments. onCreateView runs onCreateContent (where a subclass sets its
 * layout and the base makes the presenter); then onAfterCreate and addViewAction. The first time
 * the fragment is resumed it loads (onFirstLoad); each resume and pause tells whether it is
 * visible.
 */
public abstract class BaseFragment extends Fragment implements com.app.iview.BaseView, OnRefreshLoadMoreListener {

    /**
     * Set only by setContentView; it stays null, and onCreateView returns null, when a subclass
     * never calls it.
     */
    protected View rootView;
    protected SmartRefreshLayout smartRefreshLayout;
    /**
     * Name used for the page statistics event when set; otherwise the class's simple name is used.
     */
    protected String className;
    private LayoutInflater inflater;
    private ViewGroup container;
    /**
     * Never reset when the view is destroyed, so onFirstLoad runs once per fragment instance, not
     * once per view.
     */
    private boolean firstLoaded;
    private boolean needStatistical = true;
    private ProgressDialog progressDialog;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept only for setContentView, which is meant to run inside onCreateContent below.
        this.inflater = inflater;
        this.container = container;
        onCreateContent(savedInstanceState);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onAfterCreate(savedInstanceState);
        addViewAction();
    }

    protected void setContentView(int layoutId) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(layoutId, container, false);
    }

    protected void onCreateContent(Bundle savedInstanceState) {
        // An override reaches this call only by calling super.
        getPresenter();
    }

    protected void onAfterCreate(Bundle savedInstanceState) {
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

    protected Presenter getPresenter() {
        return null;
    }

    public void onFirstLoad() {
    }

    public void onFragmentVisibleChange(boolean isVisible) {
    }

    protected int getCurrentFragmentIndex() {
        return 0;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Example: a page resumed three times calls onFirstLoad on the first resume only, but
        // calls onFragmentVisibleChange(true) each time.
        if (!firstLoaded) {
            firstLoaded = true;
            onFirstLoad();
        }
        onFragmentVisibleChange(true);
        if (needStatistical) {
            RuntimeData.getInstance().addStatisticalEvent("page", className != null ? className : getClass().getSimpleName());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing counts as the fragment leaving sight; it pairs with the true sent in onResume.
        onFragmentVisibleChange(false);
    }

    @Override
    public void onDestroyView() {
        // The dialog is closed before the view goes, so it does not outlive the screen.
        hideProgress();
        super.onDestroyView();
    }

    public <T extends View> T findViewById(int id) {
        // Needs rootView, so it works only after setContentView. An unknown id gives null, and the
        // helpers below then throw.
        return rootView.findViewById(id);
    }

    public void setViewClickListener(int id, OnViewClickListener listener) {
        findViewById(id).setOnClickListener(listener);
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

    /**
     * The ad service is not part of this build, so no screen shows an ad either way.
     */
    public void setShowAd(boolean showAd) {
    }

    public void setNeedStatistical(boolean needStatistical) {
        this.needStatistical = needStatistical;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
    }

    @Override
    public void showToast(String message) {
        // There is no context once the fragment is detached, so a late result shows nothing.
        if (getContext() != null) {
            Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showToast(int resId) {
        showToast(getString(resId));
    }

    @Override
    public void showProgress() {
        // Shows no message; the dialog can be cancelled with back, but not by a touch outside.
        showProgress(0, true, false);
    }

    @Override
    public void showProgress(int resId, boolean cancelable, boolean canceledOnTouchOutside) {
        // Without an activity there is no window for the dialog, so nothing is shown.
        if (getActivity() == null) {
            return;
        }
        // Any open dialog closes first, so only one is held and hideProgress can always reach it.
        hideProgress();
        progressDialog = BaseWidget.showProgressDialog(getActivity(), resId, cancelable, canceledOnTouchOutside);
    }

    @Override
    public void hideProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    public void requestDataFinish() {
        hideProgress();
        if (smartRefreshLayout != null) {
            // Both are stopped, since the request may have come from a pull or from a load-more.
            smartRefreshLayout.finishRefresh();
            smartRefreshLayout.finishLoadMore();
        }
    }

    /**
     * A page of a list has come: with the last page, loading more says there is no more.
     */
    public void requestDataFinish(boolean isLastPage) {
        hideProgress();
        // Shares its logic with BaseWidget, which skips a null layout.
        BaseWidget.finishPage(smartRefreshLayout, isLastPage);
    }
}
