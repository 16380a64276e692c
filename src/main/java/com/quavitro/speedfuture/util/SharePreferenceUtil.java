package com.quavitro.speedfuture.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes one key of the private preferences file named by file. A missing key reads as
 * "" or 0, never null.
 */
public class SharePreferenceUtil {

    public static int getInt(Context context, String file, String key) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE).getInt(key, 0);
    }

    public static String getString(Context context, String file, String key) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, "");
    }

    public static boolean saveInt(Context context, String file, String key, int value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(file, Context.MODE_PRIVATE).edit();
        return editor.putInt(key, value).commit();
    }

    public static boolean saveString(Context context, String file, String key, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(file, Context.MODE_PRIVATE).edit();
        return editor.putString(key, value).commit();
    }

    /**
     * Removes the key whatever type its value has.
     */
    public static void clearString(Context context, String file, String key) {
        context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().remove(key).commit();
    }
}
