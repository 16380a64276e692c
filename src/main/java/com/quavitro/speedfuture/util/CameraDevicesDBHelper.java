/*
 * Creates and opens the local SQLite file camera_devices.db, which stores one row per known
 * camera. SQLiteOpenHelper calls onCreate only when the file has no schema yet. The public column
 * constants are what CameraDevicesDAO uses to build its queries, so the two classes must agree.
 */
package com.quavitro.speedfuture.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class CameraDevicesDBHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "camera_devices.db";
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade on existing databases. onUpgrade here
     * changes nothing, so a column added only to onCreate would not reach databases that already
     * exist.
     */
    private static final int DATABASE_VERSION = 1;

    public static final String TABLE_NAME = "devices";
    /**
     * _id is declared INTEGER PRIMARY KEY AUTOINCREMENT, so SQLite assigns each row an id that is
     * not reused after a delete.
     */
    public static final String COLUMN_ID = "_id";
    public static final String COLUMN_NAME = "name";
    public static final String COLUMN_MAC = "mac";
    public static final String COLUMN_WIFI_IP = "wifiIp";
    public static final String COLUMN_REMOTE_IP = "remoteIp";
    public static final String COLUMN_BOUND_PHONE = "boundPhone";
    public static final String COLUMN_BOUND_PWD = "boundPWD";
    public static final String COLUMN_CONNECTED_SSID = "connectedSSID";

    public CameraDevicesDBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // All other columns are TEXT with no NOT NULL or UNIQUE constraint, so duplicate macs and
        // null values are accepted.
        String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + " (" +
                COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                COLUMN_NAME + " TEXT, " +
                COLUMN_MAC + " TEXT, " +
                COLUMN_WIFI_IP + " TEXT, " +
                COLUMN_REMOTE_IP + " TEXT, " +
                COLUMN_BOUND_PHONE + " TEXT, " +
                COLUMN_BOUND_PWD + " TEXT, " +
                COLUMN_CONNECTED_SSID + " TEXT)";
        db.execSQL(CREATE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // 此处可以添加表的升级逻辑
    }
}
