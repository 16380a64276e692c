/*
 * One public style string plus red, green and blue ints, defaulting to null and 0.
 */
package com.quavitro.speedfuture.util;

public class CameraParaWhiteBalance {
    public String sWhiteBlanceStyle;
    public int iWhiteBalanceRed;
    public int iWhiteBalanceGreen;
    public int iWhiteBalanceBlue;
}
