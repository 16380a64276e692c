package com.quavitro.speedfuture.ui.netconfig;

import android.bluetooth.BluetoothDevice;

/**
 * A device found by a BLE scan, as handed to OnDeviceSearchListener.
 */
public class BLEDevice {
    private final BluetoothDevice bluetoothDevice;

    public BLEDevice(BluetoothDevice bluetoothDevice) {
        this.bluetoothDevice = bluetoothDevice;
    }

    public BluetoothDevice getBluetoothDevice() {
        return bluetoothDevice;
    }
}
