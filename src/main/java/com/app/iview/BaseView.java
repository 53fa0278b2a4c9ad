package com.app.iview;

/**
 * What every screen offers its presenter: toasts, a progress dialog and the end of a request.
 */
public interface BaseView {

    void showToast(String message);

    void showToast(int resId);

    void showProgress();

    void showProgress(int resId, boolean cancelable, boolean canceledOnTouchOutside);

    void hideProgress();

    void requestDataFinish();
}
