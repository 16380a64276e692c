/*
 * Returns signal strength in dBm. It gives the Wi-Fi RSSI when the supplicant state counts as
 * connected; otherwise it gives the first cellular signal entry's dBm. If neither is available it
 * returns Integer.MAX_VALUE as a marker for no reading. The Wi-Fi service comes from the context
 * and the telephony service from the activity.
 */
package com.quavitro.speedfuture.util;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.CellSignalStrength;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

public class PhoneSignalStrength {
    private final Context mContext;
    private final Activity mActivity;

    public PhoneSignalStrength(Context context, Activity activity) {
        this.mContext = context;
        this.mActivity = activity;
    }

    /**
     * 获取当前网络信号强度（dBm）
     * @return 信号强度值，数值越大（越接近0）信号越强；若无法获取则返回 Integer.MAX_VALUE
     */
    public int getSignalStrength() {
        // 检查当前 Wi-Fi 连接状态
        WifiManager wifimanage = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifimanage.getConnectionInfo();
        // 获取Wi-Fi状态
        SupplicantState wifiState = wifiInfo.getSupplicantState();
        boolean wifiOn = false;
        // The states that ResourseUtils.getConnectedWifi counts as not connected fall through to
        // the mobile signal; handshake states still return the Wi-Fi RSSI.
        if (wifiState != SupplicantState.DISCONNECTED && wifiState != SupplicantState.UNINITIALIZED
                && wifiState != SupplicantState.INVALID && wifiState != SupplicantState.DORMANT
                && wifiState != SupplicantState.SCANNING && wifiState != SupplicantState.INACTIVE
                && wifiState != SupplicantState.INTERFACE_DISABLED) {
            wifiOn = true;
        }
        if (wifiOn) {
            // Returned as is, for example -55 dBm; closer to zero means a stronger signal.
            return wifiInfo.getRssi();
        }
        // 若 Wi-Fi 未连接，则尝试获取移动网络信号
        TelephonyManager telephonyManager = (TelephonyManager) mActivity.getSystemService(Context.TELEPHONY_SERVICE);
        SignalStrength signalStrength = telephonyManager.getSignalStrength();
        // Integer.MAX_VALUE would look like the strongest possible signal, so callers must test
        // for it before comparing dBm values.
        if (signalStrength == null || signalStrength.getCellSignalStrengths().size() == 0) {
            return Integer.MAX_VALUE;
        }
        // Only the first reported cell entry is used; any other entries are ignored.
        CellSignalStrength cellSignalStrength = signalStrength.getCellSignalStrengths().get(0);
        return cellSignalStrength.getDbm();
    }
}
