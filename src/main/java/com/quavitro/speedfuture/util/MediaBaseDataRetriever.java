/*
 * Wraps one MediaMetadataRetriever that is opened in the constructor on a path or URL. Each getter
 * reads one metadata key and parses its text. extract turns retriever errors into null, and the
 * getters turn null into 0. Callers read what they need and then call release.
 */
package com.quavitro.speedfuture.util;

import android.media.MediaMetadataRetriever;
import android.util.Log;

import java.io.IOException;
import java.util.HashMap;

/**
 * Reads a video's duration, rotation, size and frame rate from a local path or an http URL.
 * A source that cannot be read, or a missing value, gives 0.
 */
public class MediaBaseDataRetriever {
    private static final String TAG = "MediaBaseDataRetriever";

    private final MediaMetadataRetriever retriever = new MediaMetadataRetriever();

    public MediaBaseDataRetriever(String url) {
        try {
            // Any source starting with http, https included, uses the overload that takes headers,
            // here an empty map.
            if (url.startsWith("http")) {
                // 网络地址需要带headers的接口
                retriever.setDataSource(url, new HashMap<>());
            } else {
                retriever.setDataSource(url);
            }
        } catch (RuntimeException e) {
            Log.e(TAG, "setDataSource " + url + " fail: " + e);
        }
    }

    private String extract(int keyCode) {
        try {
            return retriever.extractMetadata(keyCode);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private int extractInt(int keyCode) {
        String value = extract(keyCode);
        // Only null becomes 0; the value text is otherwise parsed as a whole number.
        return value == null ? 0 : Integer.parseInt(value);
    }

    /** 时长（毫秒） */
    public long getMediaDuration() {
        String value = extract(MediaMetadataRetriever.METADATA_KEY_DURATION);
        return value == null ? 0 : Long.parseLong(value);
    }

    /** 旋转角度：0、90、180或270 */
    public int getMediaRotation() {
        return extractInt(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
    }

    public int getMediaWidth() {
        return extractInt(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
    }

    public int getMediaHeight() {
        return extractInt(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
    }

    public float getMediaFrameRate() {
        String value = extract(MediaMetadataRetriever.METADATA_KEY_CAPTURE_FRAMERATE);
        // Parsed as a float so fractional rates survive, e.g. "29.97" gives 29.97f.
        return value == null ? 0 : Float.parseFloat(value);
    }

    public void release() {
        try {
            // Frees the retriever; the getters are not meant to be used after this.
            retriever.release();
        } catch (IOException e) {
            Log.e(TAG, "release fail: " + e);
        }
    }
}
