/*
 * Sends an accost message to a target string through UserController.sendBatchRing with the fixed
 * type "golden". On success it reports the reply to the view, and it shows the reply's reason text
 * as a toast whenever the reply passes checkCallbackData.
 */
package com.cyretor.want_chat_accost;

import android.text.TextUtils;

import com.app.controller.ServiceLocator;
import com.app.controller.UserController;
import com.app.iview.BaseView;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.bean.BatchRing;
import com.app.presenter.BasePresenter;

public class WantChatAccostPresenter extends BasePresenter {

    private WantChatAccostView view;
    private UserController chatController;

    public WantChatAccostPresenter(WantChatAccostView view) {
        this.view = view;
        chatController = ServiceLocator.dataController();
    }

    @Override
    public BaseView getIView() {
        return view;
    }

    public void sendAccost(String targetId, String accosstContent) {
        // A null or empty target sends nothing and gives the user no feedback.
        if (!TextUtils.isEmpty(targetId)) {
            // 去掉最后一个字符
            targetId = targetId.substring(0, targetId.length() - 1);
            chatController.sendBatchRing(targetId, "golden", "", accosstContent, new RequestDataCallback<BatchRing>() {
                @Override
                public void dataCallback(BatchRing response) {
                    handleResult(response);
                }

                public void handleResult(BatchRing result) {
                    if (checkCallbackData(result, true)) {
                        if (result.isErrorNone()) {
                            view.onAccostSuccess(result);
                        }
                        // The toast shows for success and error replies alike, after
                        // onAccostSuccess when the send succeeded.
                        getAppController().showToast(result.getError_reason());
                    }
                }
            });
        }
    }
}
