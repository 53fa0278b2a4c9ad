/*
 * Receives LoginPresenter's login result and the outcome of each SMS-code send.
 */
package com.cyretor.phonelogin;

import com.app.iview.BaseView;
import com.app.model.protocol.bean.User;

public interface LoginView extends BaseView {

    void onLoginSuccess(User user);

    void onSendCodeSuccess();

    void onSendCodeFail();
}
