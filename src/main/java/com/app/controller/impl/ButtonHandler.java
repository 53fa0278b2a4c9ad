package com.app.controller.impl;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.widget.Toast;

import com.app.controller.AppActionController;
import com.app.controller.NavigationHelper;
import com.app.model.AppConfig;
import com.app.model.RuntimeData;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.bean.Location;
import com.bravatro.assemble.activity.MainActivity;
import com.bravatro.assemble.router.PageRouter;
import com.bravatro.cyretor.router.BaseRouter;

import java.util.Locale;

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

    /**
     * A value one screen has left for the next, in the router's transfer data.
     */
    @SuppressWarnings("unchecked")
    public <T> T getData(String key, boolean remove) {
        return (T) (remove ? router.getTransferData().remove(key) : router.getTransferData().get(key));
    }

    /**
     * The device's last known location; null when it has none.
     */
    @SuppressLint("MissingPermission")
    public void requestLocation(RequestDataCallback<Location> callback) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        android.location.Location last = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        if (last == null) {
            last = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        }
        Location location = null;
        if (last != null) {
            location = new Location();
            location.setLatitude(last.getLatitude());
            location.setLongitude(last.getLongitude());
            location.setAddrStr(String.format(Locale.US, "%.4f,%.4f", last.getLatitude(), last.getLongitude()));
        }
        callback.dataCallback(location);
    }

    public void onProfileCompleted() {
        appActions.openActivity(MainActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    }

    public void showToast(String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
