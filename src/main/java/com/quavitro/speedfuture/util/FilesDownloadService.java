/*
 * Bound service that saves files from URLs into a fixed folder under the public DCIM directory. A
 * client binds, sets a listener on the DownloadBinder and calls startDownload once per file. Each
 * call starts its own thread, which runs the static download, deletes the file if that returned
 * false, and posts the absolute path to the main thread. Nothing queues the calls, so starting a
 * second file before the first ends runs both at once.
 */
package com.quavitro.speedfuture.util;

import static android.os.Environment.DIRECTORY_DCIM;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the daily highlight videos into DCIM/SpaceVision/Highlights, one file per
 * startDownload, on a background thread. After each file, saved or not, onDataReceived gets the
 * file's path on the main thread, so the caller can start the next one.
 */
public class FilesDownloadService extends Service {
    private static final String TAG = "FilesDownloadService";

    /**
     * onBind always returns this one instance, so every bound client shares it and therefore
     * shares the single listener field.
     */
    private final DownloadBinder mBinder = new DownloadBinder();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Set through the binder and read inside main-thread tasks. Replacing it also redirects the
     * callbacks of downloads already running.
     */
    private OnDataReceivedListener onDataReceivedListener;

    public class DownloadBinder extends Binder {
        public void setOnDataReceivedListener(OnDataReceivedListener listener) {
            onDataReceivedListener = listener;
        }

        public void startDownload(String url, String name) {
            // The path is built on the caller's thread before the worker starts, and the callback
            // later reports this same path.
            String dir = Environment.getExternalStoragePublicDirectory(DIRECTORY_DCIM).getAbsolutePath() + "/SpaceVision/Highlights/";
            File file = new File(dir, name);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // false covers both a non-200 status and any exception thrown inside download.
                    if (!download(url, file)) {
                        // 下载失败删除不完整的文件
                        file.delete();
                    }
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // With no listener set, the result is dropped, though a saved file
                            // stays on disk.
                            if (onDataReceivedListener != null) {
                                onDataReceivedListener.onDataReceived(file.getAbsolutePath());
                            }
                        }
                    });
                }
            }).start();
        }
    }

    /**
     * Returns true only when the status is 200 and the body was copied and both streams closed
     * without error. Every Exception is logged and returned as false, so it never throws to the
     * worker thread.
     */
    private static boolean download(String url, File file) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                Log.e(TAG, "download " + url + " response = " + connection.getResponseCode());
                return false;
            }
            try (InputStream is = connection.getInputStream(); OutputStream os = new FileOutputStream(file)) {
                byte[] buffer = new byte[8 * 1024];
                int n;
                while ((n = is.read(buffer)) != -1) {
                    os.write(buffer, 0, n);
                }
            }
            return true;
        } catch (Exception e) {
            Log.e(TAG, "download " + url + " fail: " + e);
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Every bind gets the same DownloadBinder.
        return mBinder;
    }
}
