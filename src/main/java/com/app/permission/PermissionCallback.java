package com.app.permission;

import java.util.List;

/**
 * The answer to a permission request.
 */
public interface PermissionCallback {

    void onPermissionsGranted(int perRequestCode);

    void onPermissionsDenied(int perRequestCode, List<Permission> deniedPermissions);

    /**
     * The user has told the device never to ask again.
     */
    void onForceDenied(int perRequestCode);
}
