package com.quavitro.speedfuture.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The current local date and time as text, for file names and time stamps.
 */
public class DateUtils {

    /** e.g. 2024-05-01 */
    public static String getNowDate() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    /** e.g. 13:45:09 */
    public static String getNowTime() {
        return new SimpleDateFormat("HH:mm:ss", Locale.US).format(new Date());
    }

    /** e.g. 20240501134509 */
    public static String getNowDateTimeNoDiv() {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date());
    }
}
