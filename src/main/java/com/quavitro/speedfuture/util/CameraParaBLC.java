/*
 * Mutable bean holding four int levels and three strings, each reached through a getter and a
 * setter. The accessor names keep the field's i or s prefix after get or set.
 */
package com.quavitro.speedfuture.util;

public class CameraParaBLC {
    private int iBLCStrength;
    private int iDarkBoostLevel;

    public int getiBLCStrength() {
        return iBLCStrength;
    }

    public int getiDarkBoostLevel() {
        return iDarkBoostLevel;
    }

    public int getiHDRLevel() {
        return iHDRLevel;
    }

    public int getiHLCLevel() {
        return iHLCLevel;
    }

    public String getsBLCRegion() {
        return sBLCRegion;
    }

    public String getsHDR() {
        return sHDR;
    }

    public String getsHLC() {
        return sHLC;
    }

    public void setiBLCStrength(int iBLCStrength) {
        this.iBLCStrength = iBLCStrength;
    }

    public void setiDarkBoostLevel(int iDarkBoostLevel) {
        this.iDarkBoostLevel = iDarkBoostLevel;
    }

    public void setiHDRLevel(int iHDRLevel) {
        this.iHDRLevel = iHDRLevel;
    }

    public void setiHLCLevel(int iHLCLevel) {
        this.iHLCLevel = iHLCLevel;
    }

    public void setsBLCRegion(String sBLCRegion) {
        this.sBLCRegion = sBLCRegion;
    }

    public void setsHDR(String sHDR) {
        this.sHDR = sHDR;
    }

    public void setsHLC(String sHLC) {
        this.sHLC = sHLC;
    }



    /**
     * Fields are declared below the accessors, which Java allows. Until set, the ints read 0 and
     * the strings read null.
     */
    private int iHDRLevel;
    private int iHLCLevel;
    private String sBLCRegion;
    private String sHDR;
    private String sHLC;
}
