/*
 * Handles the login flow. The current user is read from BaseRuntimeData, and isLogin is true only
 * when that user is non-null. phoneLogin only opens the router's phone-login screen. login posts
 * sex and age to "users/login" and, from the reply, either shows an error toast or starts the
 * session and opens the next screen.
 */
package com.app.controller.impl;

import android.content.Intent;
import android.text.TextUtils;

import com.app.controller.ControllerProvider;
import com.app.controller.ServiceLocator;
import com.app.controller.UserController;
import com.app.model.BaseRuntimeData;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.bean.LoginUser;
import com.app.model.protocol.bean.User;
import com.app.session.SessionManager;
import com.bravatro.assemble.R;
import com.bravatro.assemble.activity.MainActivity;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The UserController of this app: its calls go to the server under "users/"; the logged-in user
 * and the login screen's two buttons are answered here.
 */
public class UserControllerImpl {

    private static UserController instance;

    /**
     * Synchronized lazy creation: the first caller builds the one UserController, and every later
     * caller gets that same one.
     */
    public static synchronized UserController instance() {
        if (instance == null) {
            instance = HttpController.create(UserController.class, "users", new UserControllerImpl());
        }
        return instance;
    }

    public User getCurrentUser() {
        return BaseRuntimeData.getInstance().getUser();
    }

    public boolean isLogin() {
        return getCurrentUser() != null;
    }

    public void phoneLogin(LoginUser user) {
        ControllerProvider.appController().getRouter().openPhoneLogin(user);
    }

    /**
     * A new user goes on to complete the profile, a known one to the main page.
     */
    public void login(LoginUser loginUser) {
        // A LinkedHashMap keeps the fields in the order they are put, sex then age.
        Map<String, String> form = new LinkedHashMap<>();
        form.put("sex", loginUser.getSex());
        form.put("age", loginUser.getAge());
        HttpController.post("users/login", form, User.class, new RequestDataCallback<User>() {
            @Override
            public void dataCallback(User user) {
                // A null reply means no answer could be read, so the general network message is
                // shown, since there is no server reason to show.
                if (user == null) {
                    ControllerProvider.appController().showToast(BaseRuntimeData.getInstance().getContext().getString(R.string.net_unable));
                } else if (!user.isErrorNone()) {
                    ControllerProvider.appController().showToast(user.getError_reason());
                } else {
                    // The session is started before navigating, so polling is already running when
                    // either next screen opens.
                    SessionManager.getInstance().onLogin();
                    if (TextUtils.equals("app://users/complete_profile", user.getRedirect_url())) {
                        ControllerProvider.appController().getRouter().openPerfectInformation();
                    } else {
                        // NEW_TASK with CLEAR_TASK drops every screen behind, so going back from
                        // the main page cannot return to login.
                        ServiceLocator.chatController().openActivity(MainActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    }
                }
            }
        });
    }
}
