package com.app.model;

import androidx.appcompat.app.AppCompatActivity;

import com.app.model.protocol.bean.Location;
import com.app.util.MLog;

/**
 * Runtime state beyond the user: the settings, the activity in front, whether the app is in the
 * background, the last location, and the statistics log.
 */
public class RuntimeData extends BaseRuntimeData {

    private AppConfig appConfig = new AppConfig();
    private AppCompatActivity currentActivity;
    private boolean back = true;
    private Location location;

    public static RuntimeData getInstance() {
        if (instance == null) {
            instance = new RuntimeData();
        }
        return instance;
    }

    public AppConfig getAppConfig() {
        return appConfig;
    }

    public AppCompatActivity getCurrentActivity() {
        return currentActivity;
    }

    public void setCurrentActivity(AppCompatActivity currentActivity) {
        this.currentActivity = currentActivity;
    }

    public boolean isBack() {
        return back;
    }

    public void setBack(boolean back) {
        this.back = back;
    }

    public Location getLocation() {
        return location;
    }

    public void updateLocation(Location location) {
        this.location = location;
    }

    /**
     * The statistics service is not part of this build: events go to the log.
     */
    public void addStatisticalEvent(String key, String label) {
        MLog.i("statistics", key + ":" + label);
    }
}
