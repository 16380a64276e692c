package com.quavitro.speedfuture.util;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

public class ResourseUtils {

    public static int getColor(Context context, int resId) {
        return context.getResources().getColor(resId);
    }

    public static String getString(Context context, int resId) {
        return context.getResources().getString(resId);
    }

    /**
     * 获取当前已连接的 Wi-Fi SSID（名称）
     * @return 去掉引号的 SSID；未连接时返回空字符串
     */
    public static String getConnectedWifi(Activity activity) {
        WifiManager wifimanage = (WifiManager) activity.getSystemService(android.content.Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifimanage.getConnectionInfo();
        // 获取Wi-Fi状态
        SupplicantState wifiState = wifiInfo.getSupplicantState();
        boolean wifiOn = false;
        // These states count as not connected. Every other state, including the ones
        // mid-handshake, counts as connected.
        switch (wifiState) {
            case DISCONNECTED:
            case UNINITIALIZED:
            case INVALID:
            case DORMANT:
            case SCANNING:
            case INACTIVE:
            case INTERFACE_DISABLED:
                wifiOn = false;
                break;
            default:
                wifiOn = true;
                break;
        }
        if (!wifiOn)
            return "";
        String ssid = wifiInfo.getSSID();
        // getSSID usually returns the name in quotes, e.g. "\"Home\"" has length 6 and
        // substring(1, 5) gives Home. Length two or less leaves no name. A name without quotes
        // (a hex SSID, or the unknown-SSID placeholder) is returned as it is.
        if (ssid.length() <= 2) {
            return "";
        }
        if (!ssid.startsWith("\"") || !ssid.endsWith("\"")) {
            return ssid;
        }
        return ssid.substring(1, ssid.length() - 1);
    }
}
