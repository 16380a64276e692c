/*
 * Three public fields plus a private sExposureTime reached only through its getter and setter;
 * unset values read null or 0.
 */
package com.quavitro.speedfuture.util;

public class CameraParaExposure {
    public String sExposureMode;
    public String sGainMode;
    public int iFPS;
    public int iExposureGain;

    public String getsExposureTime() {
        return sExposureTime;
    }

    public void setsExposureTime(String sExposureTime) {
        this.sExposureTime = sExposureTime;
    }

    private String sExposureTime;
}
