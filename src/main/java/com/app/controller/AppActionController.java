/*
 * Declares app-wide actions an implementation carries out for screens: opening URLs and paths,
 * third-party login, payment lists, update checks, themes, location, notifications, sharing,
 * key-value storage and calls such as init, start, stop, resume and reset. Requests with a result
 * answer through a RequestDataCallback or NavigationCallback, while isEnabled, isAvailable,
 * isReady and isInitialized answer at once as booleans. NavigationHelper.getAppActions() hands out
 * the instance, and ServiceLocator.chatController() casts it to AppActionControllerImpl.
 */
package com.app.controller;

import android.app.Notification;

import com.app.callback.NavigationCallback;
import com.app.model.ShareB;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.ClientThemesP;
import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.PaymentsP;
import com.app.model.protocol.ProtocolUrlListP;
import com.app.model.protocol.UpdateP;
import com.app.model.protocol.bean.Location;
import com.app.model.protocol.bean.ThirdLogin;

public interface AppActionController {

    void openUrl(String url);

    /**
     * Answers synchronously for a string key; isAvailable below has the same shape.
     */
    boolean isEnabled(String key);

    boolean isAvailable(String key);

    void setTag(String tag);

    /**
     * Gives the ProtocolController that maps a protocol type to its URL and opens protocol pages.
     */
    ProtocolController getProtocolController();

    void reset();

    /**
     * NavigationHelper declares the same request with the same ProtocolUrlListP callback.
     */
    void getProtocolUrls(RequestDataCallback<ProtocolUrlListP> callback);

    void openRemoteUrl(String remoteUrl, NavigationCallback callback);

    void setSwitch(boolean open, RequestDataCallback<Boolean> callback);

    void logEvent(String event);

    void init();

    void handleError(int errorCode, String errorMessage);

    void showNotification(Notification notification);

    void share(ShareB shareB);

    void report(RequestDataCallback<GeneralResultP> cb);

    void thirdLogin(ThirdLogin login, String appKey, NavigationCallback callback);

    void setToken(String token);

    void getPayments(String type, RequestDataCallback<PaymentsP> callback);

    void openPath(String path, NavigationCallback callback);

    /**
     * Stores a string under a key with no result or callback; saveFlag does the same for booleans.
     */
    void saveValue(String key, String value);

    void submit(String type, String content, String extra, String target, RequestDataCallback<GeneralResultP> cb);

    /**
     * No callback is taken, so the caller gets no completion signal; uploadNow is the only control
     * over timing.
     */
    void updateUserInfo(String id, String nickName, String city, boolean uploadNow);

    void saveFlag(String key, boolean value);

    /**
     * The forceUpdate flag goes in with the request, and the UpdateP answer comes back through the
     * callback.
     */
    void checkUpdate(boolean forceUpdate, RequestDataCallback<UpdateP> callback);

    boolean isReady();

    void start();

    void stop();

    void setType(String type);

    void clearData();

    boolean isInitialized();

    void refresh();

    void requestLocation(RequestDataCallback<Location> callback);

    void resume();

    void getClientThemes(RequestDataCallback<ClientThemesP> callback);
}
