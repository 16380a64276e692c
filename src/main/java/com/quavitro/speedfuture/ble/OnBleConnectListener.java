package com.quavitro.speedfuture.ble;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

/**
 * Receives the connection, service discovery, read and write results of BLEManager. The GATT
 * callbacks arrive on a binder thread, so implementations hand the results on to their own
 * handler.
 */
public interface OnBleConnectListener {
    //正在连接
    void onConnecting(BluetoothGatt gatt, BluetoothDevice device);

    //连接成功
    void onConnectSuccess(BluetoothGatt gatt, BluetoothDevice device, int status);

    //连接失败（包括连接超时）
    void onConnectFailure(BluetoothGatt gatt, BluetoothDevice device, String errorMsg, int status);

    //发现服务及读写特征成功
    void onServiceDiscoverySucceed(BluetoothGatt gatt, BluetoothDevice device, int status);

    //发现服务失败或缺少读写特征
    void onServiceDiscoveryFailed(BluetoothGatt gatt, BluetoothDevice device, String errorMsg);

    //收到设备通知的数据
    void onReceiveMessage(BluetoothGatt gatt, BluetoothDevice device, BluetoothGattCharacteristic characteristic, byte[] data);

    //接收数据出错
    void onReceiveError(String errorMsg);

    //写入成功，data 为写入的数据
    void onWriteSuccess(BluetoothGatt gatt, BluetoothDevice device, byte[] data);

    //写入失败
    void onWriteFailure(BluetoothGatt gatt, BluetoothDevice device, byte[] data, String errorInfo);

    //读取成功，data 为读特征的值
    void onReadSuccess(BluetoothGatt gatt, BluetoothDevice device, byte[] data);

    //读取失败
    void onReadFailure(BluetoothGatt gatt, BluetoothDevice device, byte[] data, String errorInfo);

    //读取到信号强度
    void onReadRssi(BluetoothGatt gatt, int rssi, int status);

    //正在断开
    void onDisConnecting(BluetoothGatt gatt, BluetoothDevice device);

    //断开成功
    void onDisConnectSuccess(BluetoothGatt gatt, BluetoothDevice device, int status);

    //MTU设置成功
    void onMTUSetSuccess(String successMTU, int newMtu);

    //MTU设置失败
    void onMTUSetFailure(String failMTU);
}
