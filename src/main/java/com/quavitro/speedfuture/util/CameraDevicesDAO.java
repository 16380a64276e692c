/*
 * Wraps the devices table of CameraDevicesDBHelper with insert, list, update and delete calls.
 * Each method opens the database through the helper, runs one statement and closes it before
 * returning. Rows can be addressed by the _id key or by the mac column. The mac variants affect
 * every row with that mac, because the schema does not make mac unique. getAllDevices turns rows
 * into the CameraDeviceInfo objects that CameraDevicesAdapter displays.
 */
package com.quavitro.speedfuture.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class CameraDevicesDAO {
    private final CameraDevicesDBHelper dbHelper;

    public CameraDevicesDAO(Context context) {
        // Only builds the helper; the database file is opened, or created through onCreate, on the
        // first getWritableDatabase or getReadableDatabase call.
        dbHelper = new CameraDevicesDBHelper(context);
    }

    /**
     * Every column except _id is set from the arguments, and SQLite assigns _id; a null argument
     * is stored as SQL NULL.
     */
    public long insertDevice(String name, String mac, String wifiIp, String remoteIp, String boundPhone, String boundPWD, String connectedSSID) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(CameraDevicesDBHelper.COLUMN_NAME, name);
        values.put(CameraDevicesDBHelper.COLUMN_MAC, mac);
        values.put(CameraDevicesDBHelper.COLUMN_WIFI_IP, wifiIp);
        values.put(CameraDevicesDBHelper.COLUMN_REMOTE_IP, remoteIp);
        values.put(CameraDevicesDBHelper.COLUMN_BOUND_PHONE, boundPhone);
        values.put(CameraDevicesDBHelper.COLUMN_BOUND_PWD, boundPWD);
        values.put(CameraDevicesDBHelper.COLUMN_CONNECTED_SSID, connectedSSID);
        // SQLiteDatabase.insert returns the new row's _id, or -1 if the insert failed, and that
        // value goes back to the caller.
        long newRowId = db.insert(CameraDevicesDBHelper.TABLE_NAME, null, values);
        db.close();
        return newRowId;
    }

    /**
     * Reads every row with no filter or ordering, so the list comes in whatever order SQLite
     * returns; an empty table yields an empty list, never null.
     */
    public List<CameraDeviceInfo> getAllDevices() {
        List<CameraDeviceInfo> deviceList = new ArrayList<>();
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = db.query(CameraDevicesDBHelper.TABLE_NAME, new String[]{CameraDevicesDBHelper.COLUMN_ID, CameraDevicesDBHelper.COLUMN_NAME, CameraDevicesDBHelper.COLUMN_MAC, CameraDevicesDBHelper.COLUMN_WIFI_IP, CameraDevicesDBHelper.COLUMN_REMOTE_IP, CameraDevicesDBHelper.COLUMN_BOUND_PHONE, CameraDevicesDBHelper.COLUMN_BOUND_PWD, CameraDevicesDBHelper.COLUMN_CONNECTED_SSID},
                null, null, null, null, null);
        while (cursor.moveToNext()) {
            // Each column looked up here appears in the projection above, so getColumnIndex finds
            // it.
            int id = cursor.getInt(cursor.getColumnIndex(CameraDevicesDBHelper.COLUMN_ID));
            String name = cursor.getString(cursor.getColumnIndex(CameraDevicesDBHelper.COLUMN_NAME));
            String mac = cursor.getString(cursor.getColumnIndex(CameraDevicesDBHelper.COLUMN_MAC));
            String wifiIp = cursor.getString(cursor.getColumnIndex(CameraDevicesDBHelper.COLUMN_WIFI_IP));
            String remoteIp = cursor.getString(cursor.getColumnIndex(CameraDevicesDBHelper.COLUMN_REMOTE_IP));
            String boundPhone = cursor.getString(cursor.getColumnIndex(CameraDevicesDBHelper.COLUMN_BOUND_PHONE));
            String boundPWD = cursor.getString(cursor.getColumnIndex(CameraDevicesDBHelper.COLUMN_BOUND_PWD));
            String connectedSSID = cursor.getString(cursor.getColumnIndex(CameraDevicesDBHelper.COLUMN_CONNECTED_SSID));

            // Argument order must match CameraDeviceInfo's parameter order; since most fields are
            // Strings, a swap would still compile.
            CameraDeviceInfo device = new CameraDeviceInfo(id, name, mac, wifiIp, remoteIp, boundPhone, boundPWD, connectedSSID);
            deviceList.add(device);
        }
        cursor.close();
        db.close();
        return deviceList;
    }

    /**
     * Overwrites every column of the row whose _id equals id, including mac. It returns the number
     * of rows changed: 1 on a match, 0 if no row has that id.
     */
    public int updateDevice(int id, String name, String mac, String wifiIp, String remoteIp, String boundPhone, String boundPWD, String connectedSSID) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(CameraDevicesDBHelper.COLUMN_NAME, name);
        values.put(CameraDevicesDBHelper.COLUMN_MAC, mac);
        values.put(CameraDevicesDBHelper.COLUMN_WIFI_IP, wifiIp);
        values.put(CameraDevicesDBHelper.COLUMN_REMOTE_IP, remoteIp);
        values.put(CameraDevicesDBHelper.COLUMN_BOUND_PHONE, boundPhone);
        values.put(CameraDevicesDBHelper.COLUMN_BOUND_PWD, boundPWD);
        values.put(CameraDevicesDBHelper.COLUMN_CONNECTED_SSID, connectedSSID);
        int count = db.update(CameraDevicesDBHelper.TABLE_NAME, values,
                CameraDevicesDBHelper.COLUMN_ID + " =?",
                new String[]{String.valueOf(id)});
        db.close();
        return count;
    }

    /**
     * Matches rows by mac and rewrites name and the other fields, but not mac itself, which serves
     * only as the lookup key. It returns how many rows matched, so 0 means no stored device has
     * that mac and 2 means the mac is stored twice.
     */
    public int updateDevice(String name, String mac, String wifiIp, String remoteIp, String boundPhone, String boundPWD, String connectedSSID) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(CameraDevicesDBHelper.COLUMN_NAME, name);
        values.put(CameraDevicesDBHelper.COLUMN_WIFI_IP, wifiIp);
        values.put(CameraDevicesDBHelper.COLUMN_REMOTE_IP, remoteIp);
        values.put(CameraDevicesDBHelper.COLUMN_BOUND_PHONE, boundPhone);
        values.put(CameraDevicesDBHelper.COLUMN_BOUND_PWD, boundPWD);
        values.put(CameraDevicesDBHelper.COLUMN_CONNECTED_SSID, connectedSSID);
        int count = db.update(CameraDevicesDBHelper.TABLE_NAME, values,
                CameraDevicesDBHelper.COLUMN_MAC + " =?",
                new String[]{String.valueOf(mac)});
        db.close();
        return count;
    }

    /**
     * Uses the same mac lookup as the previous overload but leaves name untouched, so only the
     * connection and binding columns change.
     */
    public int updateDevice(String mac, String wifiIp, String remoteIp, String boundPhone, String boundPWD, String connectedSSID) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(CameraDevicesDBHelper.COLUMN_WIFI_IP, wifiIp);
        values.put(CameraDevicesDBHelper.COLUMN_REMOTE_IP, remoteIp);
        values.put(CameraDevicesDBHelper.COLUMN_BOUND_PHONE, boundPhone);
        values.put(CameraDevicesDBHelper.COLUMN_BOUND_PWD, boundPWD);
        values.put(CameraDevicesDBHelper.COLUMN_CONNECTED_SSID, connectedSSID);
        int count = db.update(CameraDevicesDBHelper.TABLE_NAME, values,
                CameraDevicesDBHelper.COLUMN_MAC + " =?",
                new String[]{String.valueOf(mac)});
        db.close();
        return count;
    }


    /**
     * Deletes by _id and returns the number of rows removed, either 0 or 1, since _id is the
     * primary key.
     */
    public int deleteDevice(int id) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int count = db.delete(CameraDevicesDBHelper.TABLE_NAME,
                CameraDevicesDBHelper.COLUMN_ID + " =?",
                new String[]{String.valueOf(id)});
        db.close();
        return count;
    }

    /**
     * Deletes every row with this mac and returns how many were removed. For a null mac,
     * String.valueOf gives the text "null", so only a row whose mac is literally that text would
     * match.
     */
    public int deleteDevice(String mac) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int count = db.delete(CameraDevicesDBHelper.TABLE_NAME,
                CameraDevicesDBHelper.COLUMN_MAC + " =?",
                new String[]{String.valueOf(mac)});
        db.close();
        return count;
    }

}
