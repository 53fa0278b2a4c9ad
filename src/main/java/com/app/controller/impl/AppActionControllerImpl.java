package com.app.controller.impl;

import android.app.Activity;
import android.content.Intent;

import android.app.Notification;
import com.app.callback.NavigationCallback;
import com.app.model.ShareB;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.ClientThemesP;
import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.PaymentsP;
import com.app.model.protocol.ProtocolUrlListP;
import com.app.model.protocol.UpdateP;
import com.app.model.protocol.bean.AgoraDialog;
import com.app.model.protocol.bean.Location;
import com.app.model.protocol.bean.ThirdLogin;
import com.app.calldialog.CallEngine;
import com.app.controller.AppActionController;
import com.app.controller.ControllerProvider;
import com.app.controller.ProtocolController;
import com.app.controller.ServiceLocator;
import com.app.model.RuntimeData;
import com.app.model.protocol.bean.TipPopup;
import com.app.model.protocol.bean.User;

/**
 * The app's actions. The members the app calls are here; the others are not used by this build
 * and refuse.
 */
public class AppActionControllerImpl implements AppActionController {

    /**
     * Hands the server's tip popup to the router.
     */
    public void handleTipPopup(TipPopup tipPopup) {
        ControllerProvider.appController().getRouter().showTipPopup(tipPopup);
    }

    /**
     * Calls a user: type "audio" or "video"; the way says from where. The server is asked first;
     * a refusal (a short balance asks for a recharge) places no call.
     */
    public void startCall(final User user, final String type, String way) {
        ServiceLocator.callController().requestCall(String.valueOf(user.getId()), new RequestDataCallback<AgoraDialog>() {
            @Override
            public void dataCallback(AgoraDialog dialog) {
                if (dialog != null && dialog.isErrorNone()) {
                    CallEngine.call(RuntimeData.getInstance().getContext(), user, type);
                }
            }
        });
    }

    /**
     * Opens an activity from the one in front, with the given intent flags.
     */
    public void openActivity(Class<? extends Activity> target, int flags) {
        Intent intent = new Intent(RuntimeData.getInstance().getContext(), target);
        intent.addFlags(flags);
        RuntimeData.getInstance().getContext().startActivity(intent);
    }

    @Override
    public void openUrl(String url) {
        throw new UnsupportedOperationException("openUrl");
    }

    @Override
    public boolean isEnabled(String key) {
        throw new UnsupportedOperationException("isEnabled");
    }

    @Override
    public boolean isAvailable(String key) {
        throw new UnsupportedOperationException("isAvailable");
    }

    @Override
    public void setTag(String tag) {
        throw new UnsupportedOperationException("setTag");
    }

    @Override
    public ProtocolController getProtocolController() {
        throw new UnsupportedOperationException("getProtocolController");
    }

    @Override
    public void reset() {
        throw new UnsupportedOperationException("reset");
    }

    @Override
    public void getProtocolUrls(RequestDataCallback<ProtocolUrlListP> callback) {
        throw new UnsupportedOperationException("getProtocolUrls");
    }

    @Override
    public void openRemoteUrl(String remoteUrl, NavigationCallback callback) {
        throw new UnsupportedOperationException("openRemoteUrl");
    }

    @Override
    public void setSwitch(boolean open, RequestDataCallback<Boolean> callback) {
        throw new UnsupportedOperationException("setSwitch");
    }

    @Override
    public void logEvent(String event) {
        throw new UnsupportedOperationException("logEvent");
    }

    @Override
    public void init() {
        throw new UnsupportedOperationException("init");
    }

    @Override
    public void handleError(int errorCode, String errorMessage) {
        throw new UnsupportedOperationException("handleError");
    }

    @Override
    public void showNotification(Notification notification) {
        throw new UnsupportedOperationException("showNotification");
    }

    @Override
    public void share(ShareB shareB) {
        throw new UnsupportedOperationException("share");
    }

    @Override
    public void report(RequestDataCallback<GeneralResultP> cb) {
        throw new UnsupportedOperationException("report");
    }

    @Override
    public void thirdLogin(ThirdLogin login, String appKey, NavigationCallback callback) {
        throw new UnsupportedOperationException("thirdLogin");
    }

    @Override
    public void setToken(String token) {
        throw new UnsupportedOperationException("setToken");
    }

    @Override
    public void getPayments(String type, RequestDataCallback<PaymentsP> callback) {
        throw new UnsupportedOperationException("getPayments");
    }

    @Override
    public void openPath(String path, NavigationCallback callback) {
        throw new UnsupportedOperationException("openPath");
    }

    @Override
    public void saveValue(String key, String value) {
        throw new UnsupportedOperationException("saveValue");
    }

    @Override
    public void submit(String type, String content, String extra, String target, RequestDataCallback<GeneralResultP> cb) {
        throw new UnsupportedOperationException("submit");
    }

    @Override
    public void updateUserInfo(String id, String nickName, String city, boolean uploadNow) {
        throw new UnsupportedOperationException("updateUserInfo");
    }

    @Override
    public void saveFlag(String key, boolean value) {
        throw new UnsupportedOperationException("saveFlag");
    }

    @Override
    public void checkUpdate(boolean forceUpdate, RequestDataCallback<UpdateP> callback) {
        throw new UnsupportedOperationException("checkUpdate");
    }

    @Override
    public boolean isReady() {
        throw new UnsupportedOperationException("isReady");
    }

    @Override
    public void start() {
        throw new UnsupportedOperationException("start");
    }

    @Override
    public void stop() {
        throw new UnsupportedOperationException("stop");
    }

    @Override
    public void setType(String type) {
        throw new UnsupportedOperationException("setType");
    }

    @Override
    public void clearData() {
        throw new UnsupportedOperationException("clearData");
    }

    @Override
    public boolean isInitialized() {
        throw new UnsupportedOperationException("isInitialized");
    }

    @Override
    public void refresh() {
        throw new UnsupportedOperationException("refresh");
    }

    @Override
    public void requestLocation(RequestDataCallback<Location> callback) {
        throw new UnsupportedOperationException("requestLocation");
    }

    @Override
    public void resume() {
        throw new UnsupportedOperationException("resume");
    }

    @Override
    public void getClientThemes(RequestDataCallback<ClientThemesP> callback) {
        throw new UnsupportedOperationException("getClientThemes");
    }
}
