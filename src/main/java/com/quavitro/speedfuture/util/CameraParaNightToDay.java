/*
 * Night-to-day settings: two public strings and three ints, null or 0 until set.
 */
package com.quavitro.speedfuture.util;

public class CameraParaNightToDay {
    public String sNightToDay;
    public String sFillLightMode;
    public int iLightBrightness;
    public int iNightToDayFilterLevel;
    public int iNightToDayFilterTime;
}
