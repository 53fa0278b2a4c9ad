/*
 * Holds the user being edited and the option lists fetched from the server, and saves the profile.
 * The widget fills the user through setUser and its setters, then calls submit directly, or calls
 * uploadAvatar first, which stores the uploaded url and then calls submit. loadOptions caches the
 * option lists that getOptions reads by type through reflection. Each server reply passes
 * checkCallbackData before its error code picks between closing the page and showing a toast.
 */
package com.cyretor.perfectinformation;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.app.controller.ServiceLocator;
import com.app.controller.UserController;
import com.app.iview.BaseView;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.UserOptionP;
import com.app.model.protocol.bean.User;
import com.app.presenter.BasePresenter;
import com.app.util.MLog;
import com.app.util.StringUtil;
import com.app.callback.NavigationCallback;

import java.lang.reflect.Method;
import java.util.List;

public class PerfectInformationPresenter extends BasePresenter {
    private PerfectInformationView view;
    private UserController controller;
    /**
     * Set by setUser. submit, uploadAvatar and getUser all dereference it, so setUser must run
     * first.
     */
    private User user;
    /**
     * Stays null until loadOptions gets a reply with no error, and while it is null getOptions
     * returns null.
     */
    private UserOptionP userOptions;

    public PerfectInformationPresenter(PerfectInformationView view) {
        this.view = view;
        controller = ServiceLocator.dataController();
    }

    /**
     * A remote avatar is sent with an empty file url. Any other value, including an empty or null
     * one, is passed as the file url unchanged.
     */
    public void submit() {
        final String fileOssUrl;
        // Only this branch shows progress inside submit. On the upload path, uploadAvatar showed
        // progress before calling here.
        if (user.getAvatar_url() != null && (user.getAvatar_url().startsWith("http://") || user.getAvatar_url().startsWith("https://"))) {
            fileOssUrl = "";
            view.hideProgress();
            view.showProgress(R.string.loading, true, true);
        } else {
            fileOssUrl =  user.getAvatar_url();
            MLog.i("fileOssUrl", fileOssUrl);
        }
        // The age text is rebuilt from the numeric age on every submit, e.g. age 25 becomes "25岁".
        user.setAge_text(user.getAge()+"岁");
        controller.saveUser(user, fileOssUrl, new RequestDataCallback<User>() {
            @Override
            public void dataCallback(User object) {
                handleUser(object);
            }

            private void handleUser(User user) {
                // Progress ends before the reply is checked, so it also ends when
                // checkCallbackData rejects the reply.
                view.requestDataFinish();
                if (!checkCallbackData(user, true)) {
                    return;
                }
                if (user.getError() == 0) {
                    view.exitPage();
                } else {
                    view.showToast(user.getError_reason());
                }
            }
        });
    }

    public void refreshUserInfo() {
        controller.fetchUser(new RequestDataCallback<User>() {
            @Override
            public void dataCallback(User object) {
                handleUser(object);
            }

            private void handleUser(User user) {
                if (!checkCallbackData(user, true)) {
                    return;
                }
                if (user.getError() == 0) {
                    // Only the nickname is copied into the held user. The other fields of the
                    // fetched user are dropped.
                    PerfectInformationPresenter.this.user.setNickname(user.getNickname());
                    view.setNickname2(user.getNickname());
                } else {
                    view.showToast(user.getError_reason());
                }
            }
        });
    }

    public void uploadAvatar() {
        view.showProgress(R.string.loading, false, true);
        ServiceLocator.userController().uploadFile(user.getAvatar_url(), "user",
                new NavigationCallback() {
                    @Override
                    public void weexCallback(String errorCode, JSONObject ret) {
                        // A non-empty first argument is taken as the uploaded url and replaces the
                        // local path. Otherwise the local path stays, and submit, which runs in
                        // both cases, sends that path as the file url.
                        if (!TextUtils.isEmpty(errorCode)) {
                            user.setAvatar_url(errorCode);
                            MLog.i("fileOssUrl", errorCode);
                        } else {
                            MLog.i("ansen", "阿里云上传失败");
                        }
                        submit();
                    }
                },
                null);
    }

    public void loadOptions() {
        controller.getUserOptions("", new RequestDataCallback<UserOptionP>() {
            @Override
            public void dataCallback(UserOptionP object) {
                handleOptions(object);
            }

            private void handleOptions(UserOptionP userOptions) {
                if (!checkCallbackData(userOptions, false)) {
                    return;
                }
                // A reply with an error leaves any earlier options in place.
                if (userOptions.isErrorNone()) {
                    PerfectInformationPresenter.this.userOptions = userOptions;
                }
            }
        });
    }

    public List<String> getOptions(String type) {
        if(userOptions==null){
            return  null;
        }
        try {
            // Looks up a no-argument getter named "get" plus the capitalized type, declared
            // directly on the options class; getDeclaredMethod does not find inherited getters.
            Method method = userOptions.getClass().getDeclaredMethod("get"+StringUtil.capitalize(type));
            return (List<String>) method.invoke(userOptions);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public void setUser(User user) {
        this.user = user;
    }

    @Override
    public BaseView getIView() {
        return view;
    }

    public User getUser() {
        return user;
    }
}
