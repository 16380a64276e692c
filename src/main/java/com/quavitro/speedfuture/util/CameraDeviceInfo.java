/*
 * Holds one row of the camera devices table, as built by CameraDevicesDAO.getAllDevices, and
 * exposes each column through a read-only getter.
 */
package com.quavitro.speedfuture.util;

public class CameraDeviceInfo {
    /**
     * id is the table's _id row key, the value updateDevice(int, ...) and deleteDevice(int) use to
     * address this row.
     */
    private int id;
    private final String name;
    private final String mac;
    private final String wifiIp;
    private final String remoteIp;
    private final String boundPhone;
    private final String boundPWD;
    private final String connectedSSID;

    /**
     * Argument order matches the column order the DAO reads, so swapping two String parameters
     * would still compile but would silently misplace values.
     */
    public CameraDeviceInfo(int id, String name, String mac, String wifiIp, String remoteIp, String boundPhone, String boundPWD, String connectedSSID) {
        this.id = id;
        this.name = name;
        this.mac = mac;
        this.wifiIp = wifiIp;
        this.remoteIp = remoteIp;
        this.boundPhone = boundPhone;
        this.boundPWD = boundPWD;
        this.connectedSSID = connectedSSID;
    }

    public String getBoundPWD() {
        return boundPWD;
    }

    public String getBoundPhone() {
        return boundPhone;
    }

    public String getConnectedSSID() {
        return connectedSSID;
    }

    public int getId() {
        return id;
    }

    public String getMac() {
        return mac;
    }

    public String getName() {
        return name;
    }

    public String getRemoteIp() {
        return remoteIp;
    }

    public String getWifiIp() {
        return wifiIp;
    }
}
