package com.app.controller.impl;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.app.controller.AppActionController;
import com.app.controller.NavigationHelper;
import com.app.model.AppConfig;
import com.app.model.RuntimeData;
import com.bravatro.assemble.activity.MainActivity;
import com.bravatro.assemble.router.PageRouter;
import com.bravatro.cyretor.router.BaseRouter;

/**
 * The app controller: the context, settings, router and app actions, and toasts.
 */
public class ButtonHandler {

    private static NavigationHelper instance;
    private Context context;
    private final BaseRouter router = new PageRouter();
    private final AppActionControllerImpl appActions = new AppActionControllerImpl();

    public static synchronized NavigationHelper instance() {
        if (instance == null) {
            instance = HttpController.create(NavigationHelper.class, null, new ButtonHandler());
        }
        return instance;
    }

    public void init(Context context, AppConfig config, RuntimeData runtime) {
        this.context = context;
    }

    public BaseRouter getRouter() {
        return router;
    }

    public AppActionController getAppActions() {
        return appActions;
    }

    public void onProfileCompleted() {
        appActions.openActivity(MainActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    }

    public void showToast(String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
