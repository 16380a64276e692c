package com.quavitro.speedfuture.permission;

import java.util.List;

/**
 * Result of PermissionRequest.requestRuntimePermission.
 */
public interface PermissionListener {
    //全部权限已授予
    void onGranted();

    //被拒绝的权限
    void onDenied(List<String> deniedPermissionList);
}
