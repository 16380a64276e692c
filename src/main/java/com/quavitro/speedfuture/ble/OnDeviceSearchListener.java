/*
 * Callback for a device search: it receives each BLEDevice that is found and a signal when the
 * search times out.
 */
package com.quavitro.speedfuture.ble;

import com.quavitro.speedfuture.ui.netconfig.BLEDevice;

public interface OnDeviceSearchListener {
    //传递查找到的设备
    void onDeviceFound(BLEDevice device);

    //搜索超时
    void onDiscoveryOutTime();
}
