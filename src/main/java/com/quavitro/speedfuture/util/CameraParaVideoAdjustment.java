/*
 * Two public strings and an int rotation, null or 0 unless set.
 */
package com.quavitro.speedfuture.util;

public class CameraParaVideoAdjustment {
    public String sImageFlip;
    public String sPowerLineFrequencyMode;
    public int iImageRotation;
}
