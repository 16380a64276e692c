/*
 * Holds a camera's parameter groups, mapped to and from JSON by fastjson2, and adds flat accessors
 * that reach one value inside a group. The flat accessors carry serialize = false so they stay out
 * of written JSON, while the plain getters at the end name the keys that are written. Each flat
 * getter returns a fallback when its group is null: 0, the string "0", or a CommonField constant.
 * Each flat setter does nothing when its group is null, so a value set before that group is filled
 * in is dropped.
 */
package com.quavitro.speedfuture.util;

import com.alibaba.fastjson2.annotation.JSONField;
import com.quavitro.speedfuture.consts.CommonField;

/**
 * Each public group field shares its JSON key with the matching getter below, so reading and
 * writing use the same name.
 */
public class CameraParasResp {
    @JSONField(name = "imageEnhancement")
    public CameraParaImageEnhancement imageEnhancement;
    @JSONField(name = "whiteBlance")
    public CameraParaWhiteBalance whiteBlance;
    @JSONField(name = "imageAdjustment")
    public CameraParaImageAdjustment imageAdjustment;
    @JSONField(name = "videoAdjustment")
    public CameraParaVideoAdjustment videoAdjustment;
    @JSONField(name = "exposure")
    public CameraParaExposure exposure;
    @JSONField(name = "nightToDay")
    public CameraParaNightToDay nightToDay;
    @JSONField(name = "BLC")
    public CameraParaBLC BLC;
    /**
     * Written out under the key id through getId; nothing in this class assigns it.
     */
    private int id;


    @JSONField(serialize = false)
    public int getBrightness(){
        // A missing group reads as 0, which a caller cannot tell apart from a real brightness of
        // 0.
        if (imageAdjustment==null)
            return 0;
        return imageAdjustment.iBrightness;
    }
    @JSONField(serialize = false)
    public void setBrightness(int iBrightness) {
        // With no group present the value is discarded rather than creating the group.
        if (imageAdjustment!=null)
            this.imageAdjustment.iBrightness = iBrightness;
    }
    @JSONField(serialize = false)
    public int getContrast() {
        if (imageAdjustment==null)
            return 0;
        return imageAdjustment.iContrast;
    }
    @JSONField(serialize = false)
    public void setContrast(int iContrast) {
        if (imageAdjustment!=null)
            this.imageAdjustment.iContrast = iContrast;
    }
    @JSONField(serialize = false)
    public int getSharpness() {
        if (imageAdjustment==null)
            return 0;
        return imageAdjustment.iSharpness;
    }
    @JSONField(serialize = false)
    public void setSharpness(int iSharpness) {
        if (imageAdjustment!=null)
            this.imageAdjustment.iSharpness = iSharpness;
    }
    @JSONField(serialize = false)
    public int getSaturation() {
        if (imageAdjustment==null)
            return 0;
        return imageAdjustment.iSaturation;
    }
    @JSONField(serialize = false)
    public void setSaturation(int iSaturation) {
        if (imageAdjustment!=null)
            this.imageAdjustment.iSaturation = iSaturation;
    }

    @JSONField(serialize = false)
    public int getHue() {
        if (imageAdjustment==null)
            return 0;
        return imageAdjustment.iHue;
    }
    @JSONField(serialize = false)
    public void setHue(int iHue) {
        if (imageAdjustment!=null)
            this.imageAdjustment.iHue = iHue;
    }
    @JSONField(serialize = false)
    public String getExposureTime()
    {
        // Falls back to the text "0" rather than null, so callers always get a string.
        if (exposure==null)
            return "0";
        // Goes through the exposure object's own accessor rather than reading its field directly.
        return exposure.getsExposureTime();
    }
    @JSONField(serialize = false)
    public void setExposureTime(String time){
        if (exposure!=null)
            exposure.setsExposureTime(time);
    }
    @JSONField(serialize = false)
    public int getSpatialDenoiseLevel(){
        if (imageEnhancement==null)
            return 0;
        return imageEnhancement.iSpatialDenoiseLevel;
    }
    @JSONField(serialize = false)
    public void setSpatialDenoiseLevel(int iSpatialDenoiseLevel) {
        if (imageEnhancement!=null)
            this.imageEnhancement.iSpatialDenoiseLevel = iSpatialDenoiseLevel;
    }
    @JSONField(serialize = false)
    public int getDehazeLevel() {
        if (imageEnhancement==null)
            return 0;
        return imageEnhancement.iDehazeLevel;
    }
    @JSONField(serialize = false)
    public void setDehazeLevel(int iDehazeLevel) {
        if (imageEnhancement!=null)
            this.imageEnhancement.iDehazeLevel = iDehazeLevel;
    }
    @JSONField(serialize = false)
    public int getImageRotation() {
        if (videoAdjustment==null)
            return 0;
        return videoAdjustment.iImageRotation;
    }
    @JSONField(serialize = false)
    public void setImageRotation(int iImageRotation) {
        if (videoAdjustment!=null)
            this.videoAdjustment.iImageRotation = iImageRotation;
    }
    @JSONField(serialize = false)
    public int getWhiteBalanceRed() {
        // White balance channels fall back to a shared CommonField default rather than 0, unlike
        // the image adjustment values.
        if (whiteBlance==null)
            return CommonField.CAMERA_PARA_WHITE_BALANCE_DEFAULT_VALUE;
        return whiteBlance.iWhiteBalanceRed;
    }
    @JSONField(serialize = false)
    public void setWhiteBalanceRed(int iWhiteBalanceRed) {
        if (whiteBlance!=null)
            this.whiteBlance.iWhiteBalanceRed = iWhiteBalanceRed;
    }
    @JSONField(serialize = false)
    public int getWhiteBalanceGreen() {
        if (whiteBlance==null)
            return CommonField.CAMERA_PARA_WHITE_BALANCE_DEFAULT_VALUE;
        return whiteBlance.iWhiteBalanceGreen;
    }
    @JSONField(serialize = false)
    public void setWhiteBalanceGreen(int iWhiteBalanceGreen) {
        if (whiteBlance!=null)
            this.whiteBlance.iWhiteBalanceGreen = iWhiteBalanceGreen;
    }
    @JSONField(serialize = false)
    public int getWhiteBalanceBlue() {
        if (whiteBlance==null)
            return CommonField.CAMERA_PARA_WHITE_BALANCE_DEFAULT_VALUE;
        return whiteBlance.iWhiteBalanceBlue;
    }
    @JSONField(serialize = false)
    public void setWhiteBalanceBlue(int iWhiteBalanceBlue) {
        if (whiteBlance!=null)
            this.whiteBlance.iWhiteBalanceBlue = iWhiteBalanceBlue;
    }
    @JSONField(serialize = false)
    public String getsWhiteBlanceStyle() {
        // With no white balance group the style reads as the CommonField auto constant.
        if (whiteBlance==null)
            return CommonField.CAMERA_PARA_WHITE_BALANCE_AUTO;
        return whiteBlance.sWhiteBlanceStyle;
    }
    @JSONField(serialize = false)
    public void setsWhiteBlanceStyle(String sWhiteBlanceStyle) {
        if (whiteBlance!=null)
            this.whiteBlance.sWhiteBlanceStyle = sWhiteBlanceStyle;
    }

    @JSONField(name = "BLC")
    public CameraParaBLC getBLC() {
        return BLC;
    }

    @JSONField(name = "exposure")
    public CameraParaExposure getExposure() {
        return exposure;
    }

    @JSONField(name = "id")
    public int getId() {
        return id;
    }

    @JSONField(name = "imageAdjustment")
    public  CameraParaImageAdjustment getImageAdjustment() {
        return imageAdjustment;
    }

    @JSONField(name = "imageEnhancement")
    public CameraParaImageEnhancement getImageEnhancement() {
        return imageEnhancement;
    }

    @JSONField(name = "nightToDay")
    public CameraParaNightToDay getNightToDay() {
        return nightToDay;
    }

    @JSONField(name = "videoAdjustment")
    public CameraParaVideoAdjustment getVideoAdjustment() {
        return videoAdjustment;
    }

    /**
     * The key keeps the field's spelling whiteBlance, so this getter and the field map to one key
     * even though the method name differs.
     */
    @JSONField(name = "whiteBlance")
    public CameraParaWhiteBalance getWhiteBalance() {
        return whiteBlance;
    }
}
