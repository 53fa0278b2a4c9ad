/*
 * Submits real-name authentication. uploadIdCard shows progress, then uploads the two picked image
 * files on a background executor, and calls realNameAuth with the stored name and number only if
 * both uploads return non-empty strings. setRealNameInfo must be called before uploadIdCard,
 * because the background task reads realNameInfo. On success the cached current user's ID-card
 * status and text are updated and the IdCardView is told. If either upload fails, progress is
 * hidden on the main executor and a log line is written.
 */
package com.cyretor.picturereal;

import android.text.TextUtils;

import com.app.controller.ServiceLocator;
import com.app.controller.UserController;
import com.app.iview.BaseView;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.bean.RealNameNumber;
import com.app.model.protocol.bean.UploadIdCard;
import com.app.presenter.BasePresenter;
import com.app.thread.ExecutorHolder;
import com.app.util.MLog;
import com.cyretor.realnameauth.R;

import java.util.concurrent.ExecutorService;

public class IdCardPresenter extends BasePresenter {

    private IdCardView view;
    private UserController controller;
    /**
     * Name and number sent with the pictures; set by setRealNameInfo from the widget's page
     * parameter.
     */
    private RealNameNumber realNameInfo;

    public IdCardPresenter(IdCardView view) {
        this.view = view;
        controller = ServiceLocator.dataController();
    }

    public void uploadIdCard(final String holdPath,final String avatarPath) {
        view.showProgress(R.string.loading, false, true);
        final ExecutorService fixedThreadPool = ExecutorHolder.getInstance().getBackgroundExecutor();
        fixedThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                // Both uploads run one after the other on the background thread, and an empty or
                // null return from either one stops the flow before realNameAuth is called.
                final String holdUrl = ServiceLocator.userController().uploadFile(holdPath, "user");
                final String avatarUrl = ServiceLocator.userController().uploadFile(avatarPath, "user");
                if (!TextUtils.isEmpty(holdUrl) && !TextUtils.isEmpty(avatarUrl)) {
                    controller.realNameAuth(realNameInfo.getName(), realNameInfo.getNumber(),holdUrl, avatarUrl, new RequestDataCallback<UploadIdCard>() {
                        @Override
                        public void dataCallback(UploadIdCard publicDataResult) {
                            view.requestDataFinish();
                            if (checkCallbackData(publicDataResult, true)) {
                                if (publicDataResult.isErrorNone()) {
                                    // With no error, the cached user's ID card status and text
                                    // are updated before the view is told.
                                    getCurrentUser().setId_card_status(publicDataResult.getStatus());//设置自己的状态
                                    getCurrentUser().setId_card_status_text(publicDataResult.getStatus_text());
                                    view.onIdCardUploaded(publicDataResult);
                                } else {
                                    view.showToast(publicDataResult.getError_reason());
                                }
                            }
                        }
                    });
                } else {
                    // hideProgress is posted to the main executor because this branch still runs
                    // on the background thread.
                    ExecutorHolder.getInstance().getMainExecutor().execute(new Runnable() {
                        @Override
                        public void run() {
                            view.hideProgress();
                        }
                    });
                    MLog.i("devtag", "阿里云上传失败");
                }
            }
        });
    }

    @Override
    public BaseView getIView() {
        return view;
    }

    public void setRealNameInfo(RealNameNumber realNameInfo) {
        this.realNameInfo = realNameInfo;
    }
}
