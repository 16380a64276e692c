/*
 * Drives one BLE session from scan to data exchange: startDiscoveryDevice arms a main-thread
 * timeout and reports each new address once, connectBleDevice replaces any earlier GATT client and
 * arms a connect timeout, and gattCallback then moves through connection, service discovery and
 * characteristic lookup. readDeviceInfo and sendMessage only act once that lookup has filled both
 * characteristic fields. mBluetoothGatt, isConnected and the characteristics are written both by
 * the main-thread runnables and by the GATT callback, and connection changes from a client that is
 * no longer mBluetoothGatt are ignored. isEnable and openBluetooth use the adapter set by initBle,
 * so initBle is called first.
 */
package com.quavitro.speedfuture.ble;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.quavitro.speedfuture.ui.netconfig.BLEDevice;
import com.quavitro.speedfuture.util.ClsUtils;
import com.quavitro.speedfuture.util.TypeConversion;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

/**
 * Low energy Bluetooth for the camera's Wi-Fi set-up: an LE scan that ends after a timeout, one
 * GATT connection with a timeout, service discovery, then reads of the read characteristic and
 * writes to the write characteristic. Results go to OnDeviceSearchListener and
 * OnBleConnectListener. Scan results and timeouts arrive on the main thread, GATT results on a
 * binder thread.
 */
@SuppressLint("MissingPermission")
public class BLEManager {
    private static final String TAG = "BLEManager";

    private BluetoothAdapter bluetoothAdapter;
    private BluetoothLeScanner bluetoothLeScanner;
    /**
     * Both timeout runnables are posted here, so stopDiscoveryDevice, onDiscoveryOutTime and the
     * connect-timeout failure are all delivered on the main thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /** 搜索状态及本次搜索已上报的设备地址 */
    private boolean isDiscovering;
    /**
     * add returns false for an address already in the set, and that is how repeated advertisements
     * from one device are dropped; the set is cleared at the start of each scan.
     */
    private final Set<String> foundAddresses = new HashSet<>();
    private OnDeviceSearchListener onDeviceSearchListener;

    /** 当前连接 */
    private BluetoothGatt mBluetoothGatt;
    private BluetoothDevice curConnDevice;
    private boolean isConnected;
    private OnBleConnectListener onBleConnectListener;
    /**
     * Kept from connectBleDevice until onServicesDiscovered looks them up; UUID.fromString there
     * throws on a string that is not a UUID.
     */
    private String serviceUUID, readUUID, writeUUID;
    /**
     * These stay null until service discovery has found the characteristics; readDeviceInfo and
     * sendMessage treat null as not ready.
     */
    private BluetoothGattCharacteristic readCharacteristic, writeCharacteristic;
    /** 最近一次写入的数据，写入结果回调时上报 */
    private byte[] sendBytes;

    /**
     * Returns false when the phone has no Bluetooth adapter or no low energy support.
     */
    public boolean initBle(Context context) {
        BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        if (bluetoothManager == null) {
            return false;
        }
        bluetoothAdapter = bluetoothManager.getAdapter();
        // A phone can have an adapter and still lack the LE feature, so both are checked; the
        // adapter field is set even when false is returned.
        return bluetoothAdapter != null
                && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    public boolean isEnable() {
        return bluetoothAdapter.isEnabled();
    }

    /**
     * isFast true switches Bluetooth on without asking; false asks the user through the system
     * dialog.
     */
    public void openBluetooth(Context context, boolean isFast) {
        if (isFast) {
            // enable() only starts switching the adapter on, so isEnable can still be false right
            // after this returns.
            bluetoothAdapter.enable();
        } else {
            Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            // NEW_TASK lets the system dialog be started from a context that is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public boolean isDiscovery() {
        return isDiscovering;
    }

    /**
     * Scans for scanTime ms, reporting each device once. When the time is up the scan stops and
     * onDiscoveryOutTime is called; stopDiscoveryDevice before then cancels the timeout.
     */
    public void startDiscoveryDevice(OnDeviceSearchListener onDeviceSearchListener, long scanTime) {
        this.onDeviceSearchListener = onDeviceSearchListener;
        // Cleared so that a device reported by an earlier scan is reported again in this one.
        foundAddresses.clear();
        // Any pending timeout is removed before the new one is posted, so a restarted scan gets a
        // single timeout measured from now.
        mHandler.removeCallbacks(scanTimeoutRunnable);
        mHandler.postDelayed(scanTimeoutRunnable, scanTime);
        bluetoothLeScanner = bluetoothAdapter != null ? bluetoothAdapter.getBluetoothLeScanner() : null;
        if (bluetoothLeScanner == null) {
            // 没有蓝牙或蓝牙未打开时没有扫描器，等待超时上报
            Log.e(TAG, "startDiscoveryDevice-->no LE scanner");
            return;
        }
        // isDiscovering gates onScanResult and stopScan. It stays false on the no-scanner path, so
        // only the timeout fires there.
        isDiscovering = true;
        bluetoothLeScanner.startScan(scanCallback);
    }

    public void stopDiscoveryDevice() {
        mHandler.removeCallbacks(scanTimeoutRunnable);
        // stopScan is skipped when no scan was started or after onScanFailed cleared the flag.
        if (isDiscovering && bluetoothLeScanner != null) {
            bluetoothLeScanner.stopScan(scanCallback);
        }
        isDiscovering = false;
    }

    private final Runnable scanTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            // The scan is stopped first, so isDiscovering is false and no onDeviceFound can follow
            // onDiscoveryOutTime.
            stopDiscoveryDevice();
            onDeviceSearchListener.onDiscoveryOutTime();
        }
    };

    private final ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            BluetoothDevice device = result.getDevice();
            // A result still queued after stopDiscoveryDevice is dropped by the flag. If one
            // address is seen three times, add succeeds only the first time, so onDeviceFound runs
            // once.
            if (isDiscovering && foundAddresses.add(device.getAddress())) {
                onDeviceSearchListener.onDeviceFound(new BLEDevice(device));
            }
        }

        @Override
        public void onScanFailed(int errorCode) {
            // 扫描失败时等待超时上报
            Log.e(TAG, "onScanFailed errorCode = " + errorCode);
            // Only the flag is cleared; the timeout is still pending, so onDiscoveryOutTime still
            // follows.
            isDiscovering = false;
        }
    };

    /**
     * Connects to device. Once connected, the services are discovered and serviceUUID with its
     * readUUID and writeUUID characteristics is looked up. No connection within outTime ms closes
     * the attempt and reports onConnectFailure.
     */
    public void connectBleDevice(Context context, BluetoothDevice device, long outTime, String serviceUUID,
                                 String readUUID, String writeUUID, OnBleConnectListener onBleConnectListener) {
        // 关闭上一次未释放的连接
        if (mBluetoothGatt != null) {
            // Closing the previous client stops its callbacks, and the identity check in
            // onConnectionStateChange ignores any that were already queued.
            mBluetoothGatt.close();
        }
        this.curConnDevice = device;
        this.serviceUUID = serviceUUID;
        this.readUUID = readUUID;
        this.writeUUID = writeUUID;
        this.onBleConnectListener = onBleConnectListener;
        // Reset so that the new attempt is not seen as connected or ready while still holding the
        // previous device's characteristics.
        isConnected = false;
        readCharacteristic = null;
        writeCharacteristic = null;

        // autoConnect false makes a direct connection attempt; TRANSPORT_LE forces LE on dual-mode
        // devices.
        mBluetoothGatt = device.connectGatt(context, false, gattCallback, BluetoothDevice.TRANSPORT_LE);
        onBleConnectListener.onConnecting(mBluetoothGatt, device);
        // If STATE_CONNECTED does not arrive within outTime, connectTimeoutRunnable abandons the
        // attempt.
        mHandler.postDelayed(connectTimeoutRunnable, outTime);
    }

    private final Runnable connectTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            // The field is nulled before disconnect, so a late STATE_DISCONNECTED for this client
            // fails the identity check and the failure is reported once, here.
            BluetoothGatt gatt = mBluetoothGatt;
            // Nothing is done if the link came up in time or a disconnect has already cleared the
            // field.
            if (gatt == null || isConnected) {
                return;
            }
            mBluetoothGatt = null;
            gatt.disconnect();
            gatt.close();
            // The timeout is reported with status -1, while other connect failures carry the
            // status from the Bluetooth stack.
            onBleConnectListener.onConnectFailure(gatt, curConnDevice, "连接超时", -1);
        }
    };

    /**
     * Reads the read characteristic; the value comes back through onReadSuccess.
     */
    public void readDeviceInfo() {
        // readCharacteristic returns false when the request cannot be started, for example while
        // another GATT operation is pending; that is reported at once as a failure with null data.
        if (mBluetoothGatt == null || readCharacteristic == null
                || !mBluetoothGatt.readCharacteristic(readCharacteristic)) {
            onBleConnectListener.onReadFailure(mBluetoothGatt, curConnDevice, null, "读取失败");
        }
    }

    /**
     * Writes the bytes of the hex string to the write characteristic. onWriteSuccess reports the
     * same bytes once the device has accepted them.
     */
    public void sendMessage(String msg) {
        // Stored before the checks, so every failure path and the later onCharacteristicWrite
        // report these bytes. A newer sendMessage replaces them.
        sendBytes = TypeConversion.hexString2Bytes(msg);
        if (mBluetoothGatt == null || writeCharacteristic == null) {
            onBleConnectListener.onWriteFailure(mBluetoothGatt, curConnDevice, sendBytes, "未连接");
            return;
        }
        // The value must be set first, because writeCharacteristic sends the characteristic's
        // current value.
        writeCharacteristic.setValue(sendBytes);
        if (!mBluetoothGatt.writeCharacteristic(writeCharacteristic)) {
            onBleConnectListener.onWriteFailure(mBluetoothGatt, curConnDevice, sendBytes, "写入失败");
        }
    }

    /**
     * Disconnects; onDisConnectSuccess follows when the link is down, and the connection is then
     * closed.
     */
    public void disConnectDevice() {
        // Cancelled so that a pending connect timeout cannot report failure for a link that is
        // being closed on request.
        mHandler.removeCallbacks(connectTimeoutRunnable);
        if (mBluetoothGatt == null) {
            return;
        }
        onBleConnectListener.onDisConnecting(mBluetoothGatt, curConnDevice);
        // Only starts the disconnect; close and onDisConnectSuccess come from the
        // STATE_DISCONNECTED branch of gattCallback.
        mBluetoothGatt.disconnect();
    }

    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            // Skips events from a client that was replaced or closed by the timeout, since its
            // field no longer points to it.
            if (gatt != mBluetoothGatt) {
                return;
            }
            BluetoothDevice device = gatt.getDevice();
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                mHandler.removeCallbacks(connectTimeoutRunnable);
                isConnected = true;
                onBleConnectListener.onConnectSuccess(gatt, device, status);
                // A false return means discovery never started; the failure is reported but the
                // link stays up.
                if (!gatt.discoverServices()) {
                    onBleConnectListener.onServiceDiscoveryFailed(gatt, device, "发现服务失败");
                }
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                mHandler.removeCallbacks(connectTimeoutRunnable);
                // Nulled first, so readDeviceInfo and sendMessage see no connection from this
                // point on.
                mBluetoothGatt = null;
                // 清除GATT缓存后释放连接，下次连接重新发现服务
                ClsUtils.refreshDeviceCache(gatt);
                gatt.close();
                // isConnected separates a drop after a successful connect (onDisConnectSuccess)
                // from an attempt that never connected (onConnectFailure with the stack's status).
                if (isConnected) {
                    isConnected = false;
                    onBleConnectListener.onDisConnectSuccess(gatt, device, status);
                } else {
                    onBleConnectListener.onConnectFailure(gatt, device, "连接失败", status);
                }
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            BluetoothDevice device = gatt.getDevice();
            if (status != BluetoothGatt.GATT_SUCCESS) {
                onBleConnectListener.onServiceDiscoveryFailed(gatt, device, "发现服务失败 status = " + status);
                return;
            }
            // serviceUUID is the one passed to the most recent connectBleDevice.
            BluetoothGattService service = gatt.getService(UUID.fromString(serviceUUID));
            if (service == null) {
                onBleConnectListener.onServiceDiscoveryFailed(gatt, device, "没有找到服务 " + serviceUUID);
                return;
            }
            readCharacteristic = service.getCharacteristic(UUID.fromString(readUUID));
            writeCharacteristic = service.getCharacteristic(UUID.fromString(writeUUID));
            // Success needs both characteristics; if only one was found, its field still holds
            // what the lookup returned.
            if (readCharacteristic == null || writeCharacteristic == null) {
                onBleConnectListener.onServiceDiscoveryFailed(gatt, device, "没有找到读写特征");
                return;
            }
            // 设备主动通知的数据经 onReceiveMessage 上报
            gatt.setCharacteristicNotification(readCharacteristic, true);
            onBleConnectListener.onServiceDiscoverySucceed(gatt, device, status);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                // The value is read from the characteristic object, which holds what the device
                // returned for this read.
                onBleConnectListener.onReadSuccess(gatt, gatt.getDevice(), characteristic.getValue());
            } else {
                onBleConnectListener.onReadFailure(gatt, gatt.getDevice(), characteristic.getValue(),
                        "读取失败 status = " + status);
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                // This reports the stored sendBytes, not the characteristic's value, so it shows
                // the bytes of the most recent sendMessage.
                onBleConnectListener.onWriteSuccess(gatt, gatt.getDevice(), sendBytes);
            } else {
                onBleConnectListener.onWriteFailure(gatt, gatt.getDevice(), sendBytes, "写入失败 status = " + status);
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            // Each notification from the device on an enabled characteristic is passed on with its
            // current value.
            onBleConnectListener.onReceiveMessage(gatt, gatt.getDevice(), characteristic, characteristic.getValue());
        }
    };
}
