/*
 * Declares the app-level helper that screens use for context and activity, navigation between
 * activities, passing data and forms between screens, toasts and notices, logout, reporting and
 * config lookup. ControllerProvider.appController() returns ButtonHandler.instance() as this type,
 * and ServiceLocator.chatController() casts its getAppActions() result to AppActionControllerImpl.
 * putData pairs with getData and getValue through a String key, and putForm pairs with getForm
 * through an Intent.
 */
package com.app.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.app.model.AppConfig;
import com.app.model.RuntimeData;
import com.app.model.form.Form;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.ProtocolUrlListP;
import com.app.model.protocol.bean.Location;
import com.app.result.ActivityResult;
import com.bravatro.cyretor.router.BaseRouter;

public interface NavigationHelper {

    Context getContext();

    <T> T getData(String key, boolean remove);

    String getParam(Intent intent);

    void clearStack();

    void logout(RequestDataCallback<GeneralResultP> cb);

    void showToast(String message);

    <T> T getForm(Intent intent);

    String getString(String key);

    /**
     * The remove flag parallels getData's, for a String value.
     */
    String getValue(String key, boolean remove);

    void exit();

    void finishActivity(Activity activity);

    /**
     * Unlike the other goTo forms, this one names the starting activity explicitly.
     */
    void goToFrom(Activity fromActivity, Class<? extends Activity> targetClass, Form form, boolean hasAnim, int requestCode);

    void showNotice(Context context, int type, String message);

    /**
     * Receives the Context, AppConfig and RuntimeData; getAppConfig answers an AppConfig.
     */
    void init(Context context, AppConfig config, RuntimeData runtime);

    void putForm(Intent intent, Form form);

    void setActivityResult(ActivityResult activityResult);

    /**
     * AppActionController declares the same request with the same Location callback.
     */
    void requestLocation(RequestDataCallback<Location> callback);

    void goTo(Class<? extends Activity> targetClass, int requestCode);

    void goToWithForm(Class<? extends Activity> targetClass, Form form, int requestCode);

    void goToWithFormAndFlag(Class<? extends Activity> targetClass, Form form, boolean hasAnim, int requestCode);

    /**
     * Passes a single uri string to the target activity; the ForResult form adds a requestCode.
     */
    void goToWithParam(Class<? extends Activity> targetClass, String uri);

    void goToWithParamForResult(Class<? extends Activity> targetClass, String uri, int requestCode);

    void reportEvent(String key, int type, RequestDataCallback<GeneralResultP> cb);

    void sendRequest(String key, RequestDataCallback<GeneralResultP> callback);

    /**
     * Accepts any Object, so the type that getData returns rests on the caller's choice of T.
     */
    void putData(String key, Object value);

    void submitReport(String type, String content, String target, int reason, RequestDataCallback<GeneralResultP> cb);

    void setDebug(boolean debug);

    void setAppState(boolean active, boolean notify);

    AppConfig getAppConfig();

    AppActionController getAppActions();

    AppCompatActivity getActivity();

    String getConfigValue(String key);

    void getProtocolUrls(RequestDataCallback<ProtocolUrlListP> callback);

    BaseRouter getRouter();

    /**
     * A new user has completed the profile: the main page opens in a new task.
     */
    void onProfileCompleted();
}
