/*
 * Returns the ISO 3166-1 country code of the SIM provider as reported by the system
 * TelephonyManager service.
 */
package com.quavitro.speedfuture.util;

import android.content.Context;
import android.telephony.TelephonyManager;

public class CountryCodeUtils {
    /**
     * 获取sim卡所在国家的编号
     * @param context
     * @return          国家代码
     */
    public static String getCountryCode(Context context) {
        TelephonyManager telMgr = (TelephonyManager)
                context.getSystemService(Context.TELEPHONY_SERVICE);
        return telMgr.getSimCountryIso();
    }
}
