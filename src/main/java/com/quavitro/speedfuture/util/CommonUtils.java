/*
 * Reports the camera as first-version when the version string from CameraDataUtil is empty or
 * exactly 1.0.0.
 */
package com.quavitro.speedfuture.util;

import android.content.Context;

public class CommonUtils {
    /**
     * 判断dv版本是不是第一版
     * @param context
     * @return
     */
    public static boolean isFirstVersion(Context context) {
        String version = CameraDataUtil.getCameraCurrentVersion(context);
        if(version.equals("") || version.equals("1.0.0")) {
            return true;
        } else {
            return false;
        }
    }
}
