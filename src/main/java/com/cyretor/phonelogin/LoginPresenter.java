/*
 * Drives a two-step phone login. sendSmsCode asks the controller for an SMS code and keeps the
 * returned SmsToken when the reply has error 0. login then sends the phone, the code and that
 * token's sms_token to the controller and reports the result to the LoginView. The token field is
 * the only state the two calls share, so login needs a successful sendSmsCode first unless the app
 * config's debug flag is on, in which case an empty token is sent. Both requests pass the country
 * code "86".
 */
package com.cyretor.phonelogin;

import com.app.controller.ServiceLocator;
import com.app.controller.UserController;
import com.app.iview.BaseView;
import com.app.model.RuntimeData;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.bean.SmsToken;
import com.app.model.protocol.bean.User;
import com.app.presenter.BasePresenter;
import com.cyretor.login.R;

public class LoginPresenter extends BasePresenter {

    private LoginView view;
    private UserController controller;
    /**
     * Set only by a successful send reply. A later success replaces it, and a failed send leaves
     * any earlier token in place.
     */
    private SmsToken smsToken;

    public LoginPresenter(LoginView view) {

        this.view = view;
        if (controller == null)
            controller = ServiceLocator.dataController();
    }

    @Override
    public BaseView getIView() {
        return view;
    }

    /**
     * 获取短信验证码
     */
    public void sendSmsCode(String phone) {
        controller.getSmsCode("login", phone, "86", new RequestDataCallback<SmsToken>() {
            @Override
            public void dataCallback(SmsToken smsToken) {
                if (checkCallbackData(smsToken, true)) {
                    // The server's error_reason is toasted whether or not the send worked; only
                    // error 0 counts as success.
                    view.showToast(smsToken.getError_reason());
                    if (smsToken.getError() == 0) {
                        LoginPresenter.this.smsToken = smsToken;
                        view.onSendCodeSuccess();
                    } else {
                        view.onSendCodeFail();
                    }
                } else {
                    view.showToast(R.string.get_verification_code_fail);
                    view.onSendCodeFail();
                }
            }
        });
    }

    /**
     * 登录
     */
    public void login(String phone, String code, String status) {
        if (!RuntimeData.getInstance().getAppConfig().getDebug() && smsToken == null) {
            view.showToast(R.string.please_send_verification_code);
            return;
        }
        view.showProgress(R.string.logining, false, true);
        controller.phoneLogin(phone, code, smsToken == null ? "" : smsToken.getSms_token(), "86", status, new RequestDataCallback<User>() {
            @Override
            public void dataCallback(User loginResult) {
                view.requestDataFinish();
                if (checkCallbackData(loginResult, true)) {
                    if (loginResult.isErrorNone()) {
                        view.onLoginSuccess(loginResult);
                    } else {
                        view.showToast(loginResult.getError_reason());
                    }
                } else {
                    view.showToast(R.string.login_fail);
                }
            }
        });
    }


}
