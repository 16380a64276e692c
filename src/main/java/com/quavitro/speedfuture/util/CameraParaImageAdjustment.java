/*
 * Five public int adjustment fields, each 0 until assigned.
 */
package com.quavitro.speedfuture.util;

public class CameraParaImageAdjustment {
    public int iBrightness;
    public int iContrast;
    public int iHue;
    public int iSaturation;
    public int iSharpness;
}
