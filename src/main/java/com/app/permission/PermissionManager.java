/*
 * A process-wide singleton that checks which permissions of a fixed set are missing and asks the
 * device only for those. If none are missing, the callback hears success at once, on the calling
 * thread. Otherwise the callback is held as the single pending one until
 * onRequestPermissionsResult arrives with the same request code. Every request uses code 100, and
 * a second request made before the first is answered replaces the held callback, so the earlier
 * caller never hears back.
 */
package com.app.permission;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.app.model.RuntimeData;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for permissions from the activity in front: what a call needs (the microphone and the
 * camera), or the location. The device asks the user and BaseActivity hands the answer back.
 */
public class PermissionManager {

    private static final String[] CALL_PERMISSIONS = {Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA};
    private static final String[] LOCATION_PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    private static final int REQUEST_CODE = 100;
    /**
     * Created on first use by getInstance, which is synchronized so two threads cannot each make
     * one.
     */
    private static PermissionManager instance;
    /**
     * The one callback waiting for an answer; cleared when that answer arrives.
     */
    private PermissionCallback pending;

    public static synchronized PermissionManager getInstance() {
        if (instance == null) {
            instance = new PermissionManager();
        }
        return instance;
    }

    public void requestPermissions(PermissionCallback callback) {
        request(CALL_PERMISSIONS, callback);
    }

    /**
     * The flag would explain the request before the device asks; the device's own dialog says
     * what is asked, so it is not needed.
     */
    public void requestLocationPermission(PermissionCallback callback, boolean explain) {
        request(LOCATION_PERMISSIONS, callback);
    }

    /**
     * Checks against the context from RuntimeData rather than the current activity, and returns
     * true for an empty array.
     */
    public boolean hasPermissions(String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(RuntimeData.getInstance().getContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private void request(String[] permissions, PermissionCallback callback) {
        // This activity is both the context for the check and the one the device reports back to,
        // so its result must be forwarded to onRequestPermissionsResult.
        Activity activity = RuntimeData.getInstance().getCurrentActivity();
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // For example, with the microphone granted and the camera not, only the camera is asked
        // for; with both granted, the device is not asked at all.
        if (missing.isEmpty()) {
            callback.onPermissionsGranted(REQUEST_CODE);
            return;
        }
        pending = callback;
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
    }

    /**
     * The user's answer, from the activity that asked.
     */
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        // Answers with another request code, or arriving when no callback is held, are ignored.
        if (requestCode != REQUEST_CODE || pending == null) {
            return;
        }
        PermissionCallback callback = pending;
        // Cleared before the callback runs, so a callback that starts a new request keeps the
        // pending callback that request sets.
        pending = null;
        List<Permission> denied = new ArrayList<>();
        boolean forceDenied = false;
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(new Permission(permissions[i]));
                // Any denied permission for which the device would no longer show a rationale
                // marks the whole answer as denied for good.
                forceDenied |= !ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i]);
            }
        }
        // For example, the microphone denied for good and the camera denied normally gives
        // onForceDenied, and the denied list is not passed on. An answer with no permissions
        // counts as granted.
        if (denied.isEmpty()) {
            callback.onPermissionsGranted(requestCode);
        } else if (forceDenied) {
            callback.onForceDenied(requestCode);
        } else {
            callback.onPermissionsDenied(requestCode, denied);
        }
    }
}
