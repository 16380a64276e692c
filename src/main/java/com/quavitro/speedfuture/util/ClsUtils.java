/*
 * Looks up a public method named refresh on the GATT object's runtime class and invokes it,
 * returning its Boolean result; a static field holds one BluetoothDevice shared by all users of
 * the class.
 */
package com.quavitro.speedfuture.util;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.util.Log;

import java.lang.reflect.Method;

public class ClsUtils {

    public static BluetoothDevice remoteDevice;



    public static boolean refreshDeviceCache(BluetoothGatt gatt) {
        if (gatt != null) {
            try {
                // 通过反射调用隐藏的 refresh() 方法清除 GATT 缓存
                Method refresh = gatt.getClass().getMethod("refresh");
                if (refresh != null) {
                    return (Boolean) refresh.invoke(gatt);
                }
            } catch (Exception e) {
                // Any failure, including the method not existing, is only logged and the call
                // returns false, as it does for a null gatt.
                Log.i("Config", "An exception occured while refreshing device");
            }
        }
        return false;
    }


}
