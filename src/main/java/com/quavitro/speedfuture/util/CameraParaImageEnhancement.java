/*
 * Public settings fields, four strings and five ints; the strings stay null and the ints 0 until
 * assigned.
 */
package com.quavitro.speedfuture.util;

public class CameraParaImageEnhancement {
    public String sDehaze;
    public int iDehazeLevel;
    public String sGrayScaleMode;
    public String sDistortionCorrection;
    public int iLdchLevel;
    public int iFecLevel;
    public String sNoiseReduceMode;
    public int iSpatialDenoiseLevel;
    public int iTemporalDenoiseLevel;
}
