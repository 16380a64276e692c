/*
 * Keeps one camera's connection details, binding and user profile fields, firmware versions and
 * cached JSON payloads in a single preferences file named by filename, each value under a fixed
 * string key. Every getter reads through SharePreferenceUtil and every setter writes through it,
 * passing back its boolean result. Most string getters turn a null or empty value into "" so
 * callers get a non-null string. A getter and its setter are tied together only by using the same
 * key literal, so both must change together. clearCameraData removes only the five keys it names.
 */
package com.quavitro.speedfuture.util;

import android.content.Context;
import android.text.TextUtils;

public class CameraDataUtil {
    /**
     * Name of the preferences file passed to every SharePreferenceUtil call here, so all keys
     * below share one store; changing it leaves values saved under the old name unread.
     */
    private static final String filename = "CameraConfig";

    /**
     * Returns the int stored under CameraSum, or whatever SharePreferenceUtil.getInt yields when
     * the key is absent; setCameraSum writes the same key.
     */
    public static int getCameraSum(Context _context){
        return SharePreferenceUtil.getInt(_context,filename,"CameraSum");
    }

    public static String getCameraName(Context _context){
        // TextUtils.isEmpty is true for both null and "", so an unset name comes back as "" rather
        // than null; the other string getters that run the same check behave the same way.
        String cameraName = SharePreferenceUtil.getString(_context,filename,"CameraName");
        if(TextUtils.isEmpty(cameraName))
            cameraName = "";
        return cameraName;
    }

    /**
     * CameraWifiIp
     * @param _context Context
     * @return String
     */
    public static String getCameraWifiIp(Context _context){
        String value = SharePreferenceUtil.getString(_context,filename,"CameraWifiIp");
        if(TextUtils.isEmpty(value))
            value = "";
        return value;
    }

    public static String getCameraMac(Context _context){
        // Reads the key CameraBLEMac, not CameraMac; setCameraMac writes that same key and
        // clearCameraData removes it.
        String ble_mac = SharePreferenceUtil.getString(_context,filename,"CameraBLEMac");
        if(TextUtils.isEmpty(ble_mac))
            ble_mac = "";
        return ble_mac;
    }

    /**
     * CameraRemoteIp
     * @param _context Context
     * @return String
     */
    public static String getCameraRemoteIp(Context _context) {
        // Unlike the neighbouring string getters, this one returns the stored value without
        // turning null or empty into "", so a caller that needs a non-null string must check the
        // result itself.
        return SharePreferenceUtil.getString(_context,filename,"CameraRemoteIp");
    }

    /**
     * CameraBindState
     * @param _context  Context
     * @return int
     */
    public static int getCameraBindState(Context _context){
        // The int bind state lives under CameraBindState, which is separate from the string kept
        // under CameraBindingStatus by getCameraBindingStatus.
        return SharePreferenceUtil.getInt(_context,filename,"CameraBindState");
    }

    /**
     * Setters pass the value straight to SharePreferenceUtil.saveInt or saveString without
     * checking it, and return that call's boolean unchanged.
     */
    public static boolean setCameraSum(Context _context,int value){
        return SharePreferenceUtil.saveInt(_context,filename,"CameraSum",value);
    }

    public static boolean setCameraName(Context _context,String value){
        return SharePreferenceUtil.saveString(_context,filename,"CameraName",value);
    }

    /**
     * CameraWifiIp
     * @param _context Context
     * @param value String
     * @return boolean
     */
    public static boolean setCameraWifiIp(Context _context,String value){
        return SharePreferenceUtil.saveString(_context,filename,"CameraWifiIp",value);
    }

    public static boolean setCameraMac(Context _context,String value){
        return SharePreferenceUtil.saveString(_context,filename,"CameraBLEMac",value);
    }

    public static boolean setCameraRemoteIp(Context _context,String value){
        return SharePreferenceUtil.saveString(_context,filename,"CameraRemoteIp",value);
    }

    /**
     * CameraBindState
     * @param _context Context
     * @param value int
     * @return boolean
     */
    public static boolean setCameraBindState(Context _context,int value){
        return SharePreferenceUtil.saveInt(_context,filename,"CameraBindState",value);
    }

    /**
     * Removes CameraSum, CameraName, CameraWifiIp, CameraBLEMac and CameraBindState through
     * clearString, including the two int keys. The remote IP, the JSON payloads, rotation,
     * position, versions, profile fields and password all stay in place.
     */
    public static void clearCameraData(Context _context){
        SharePreferenceUtil.clearString(_context,filename,"CameraSum");
        SharePreferenceUtil.clearString(_context,filename,"CameraName");
        SharePreferenceUtil.clearString(_context,filename,"CameraWifiIp");
        SharePreferenceUtil.clearString(_context,filename,"CameraBLEMac");
        SharePreferenceUtil.clearString(_context,filename,"CameraBindState");
    }


    public static String getCameraParasJson(Context _context){
        // Returns the JSON text saved by setCameraParasJson as a raw string, or "" when none is
        // stored; parsing is left to the caller.
        String value = SharePreferenceUtil.getString(_context,filename,"CameraParasJson");
        if(TextUtils.isEmpty(value))
            value = "";
        return value;
    }

    public static boolean setCameraRTSPStatusJson(Context _context,String value){
        // Stores the RTSP status JSON as an opaque string; getCameraRTSPStatusJson reads it back
        // with the same empty-to-"" fallback.
        return SharePreferenceUtil.saveString(_context,filename,"CameraRTSPStatusJson",value);
    }

    public static String getCameraRTSPStatusJson(Context _context){
        String value = SharePreferenceUtil.getString(_context,filename,"CameraRTSPStatusJson");
        if(TextUtils.isEmpty(value))
            value = "";
        return value;
    }

    public static boolean setCameraParasJson(Context _context,String value){
        return SharePreferenceUtil.saveString(_context,filename,"CameraParasJson",value);
    }

    /**
     * CameraRotateState
     * @param _context Context
     * @return int
     */
    public static int getCameraRotate(Context _context){
        return SharePreferenceUtil.getInt(_context,filename,"CameraRotateState");
    }

    /**
     * CameraRotateState
     * @param _context Context
     * @param value int
     * @return boolean
     */
    public static boolean setCameraRotate(Context _context,int value){
        return SharePreferenceUtil.saveInt(_context,filename,"CameraRotateState",value);
    }

    public static String getBindingPhoneNumber(Context _context){
        // Reads MyTelephoneNumber, the same key that setBindingPhoneNumber writes, and gives ""
        // when it is unset.
        String value = SharePreferenceUtil.getString(_context,filename,"MyTelephoneNumber");
        if(TextUtils.isEmpty(value))
            value = "";
        return value;
    }

    public static boolean setBindingCountryCode(Context _context,String value){
        return SharePreferenceUtil.saveString(_context,filename,"MyTelephoneCountryCode",value);
    }

    public static String getBindingCountryCode(Context _context){
        String value = SharePreferenceUtil.getString(_context,filename,"MyTelephoneCountryCode");
        // Unlike the other string getters, an unset or empty country code falls back to "+86"
        // instead of "", so this getter never returns empty. As a result, saving "" with
        // setBindingCountryCode reads back as "+86".
        if(TextUtils.isEmpty(value))
            value = "+86";
        return value;
    }

    public static boolean setBindingPhoneNumber(Context _context,String value){
        return SharePreferenceUtil.saveString(_context,filename,"MyTelephoneNumber",value);
    }

    public static String getNickName(Context _context){
        String value = SharePreferenceUtil.getString(_context,filename,"NickName");
        if(TextUtils.isEmpty(value))
            value = "";
        return value;
    }

    public static boolean setNickName(Context _context,String value){
        return SharePreferenceUtil.saveString(_context,filename,"NickName",value);
    }

    public static String getPersonalProfile(Context _context){
        String value = SharePreferenceUtil.getString(_context,filename,"PersonalProfile");
        if(TextUtils.isEmpty(value))
            value = "";
        return value;
    }

    public static boolean setPersonalProfile(Context _context,String value){
        return SharePreferenceUtil.saveString(_context,filename,"PersonalProfile",value);
    }

    public static String getGender(Context _context){
        String value = SharePreferenceUtil.getString(_context,filename,"Gender");
        if(TextUtils.isEmpty(value))
            value = "";
        return value;
    }

    public static boolean setGender(Context _context,String value){
        return SharePreferenceUtil.saveString(_context,filename,"Gender",value);
    }

    public static String getCameraRegisterInformationJson(Context _context){
        // The key is CameraRegisterInformation, without the Json suffix the method name carries;
        // setCameraRegisterInformationJson uses the same key.
        String value = SharePreferenceUtil.getString(_context,filename,"CameraRegisterInformation");
        if(TextUtils.isEmpty(value))
            value = "";
        return value;
    }

    public static boolean setCameraRegisterInformationJson(Context _context,String value){
        return SharePreferenceUtil.saveString(_context,filename,"CameraRegisterInformation",value);
    }
    public static String getCameraConnectedSSID(Context _context){
        String value = SharePreferenceUtil.getString(_context,filename,"CameraConnectedSSID");
        if(TextUtils.isEmpty(value))
            value = "";
        return value;
    }
    public static boolean setCameraConnectedSSID(Context _context,String value){
        return SharePreferenceUtil.saveString(_context,filename,"CameraConnectedSSID",value);
    }
    public static String getUserPassword(Context _context){
        String value = SharePreferenceUtil.getString(_context,filename,"Password");
        if(TextUtils.isEmpty(value))
            value = "";
        return value;
    }
    public static boolean setUserPassword(Context _context,String value){
        return SharePreferenceUtil.saveString(_context,filename,"Password",value);
    }
    public static String getCameraCurrentVersion(Context _context){
        String value = SharePreferenceUtil.getString(_context,filename,"CameraCurrentVersion");
        if(TextUtils.isEmpty(value))
            value = "";
        return value;
    }
    public static boolean setCameraCurrentVersion(Context _context,String value){
        return SharePreferenceUtil.saveString(_context,filename,"CameraCurrentVersion",value);
    }
    public static String getCameraLatestVersion(Context _context){
        String value = SharePreferenceUtil.getString(_context,filename,"CameraLatestVersion");
        if(TextUtils.isEmpty(value))
            value = "";
        return value;
    }
    public static boolean setCameraLatestVersion(Context _context,String value){
        return SharePreferenceUtil.saveString(_context,filename,"CameraLatestVersion",value);
    }
    public static String getCameraBindingStatus(Context _context){
        // Stored as a string under CameraBindingStatus, independently of the int CameraBindState;
        // nothing here keeps the two in step.
        String value = SharePreferenceUtil.getString(_context,filename,"CameraBindingStatus");
        if(TextUtils.isEmpty(value))
            value = "";
        return value;
    }
    public static boolean setCameraBindingStatus(Context _context,String value){
        return SharePreferenceUtil.saveString(_context,filename,"CameraBindingStatus",value);
    }
    public static String getCameraUserInfoUpdateStatus(Context _context){
        String value = SharePreferenceUtil.getString(_context,filename,"CameraUserInfoUpdateStatus");
        if(TextUtils.isEmpty(value))
            value = "";
        return value;
    }
    public static boolean setCameraUserInfoUpdateStatus(Context _context,String value){
        return SharePreferenceUtil.saveString(_context,filename,"CameraUserInfoUpdateStatus",value);
    }
    public static String getUserPortraitUrl(Context _context){
        // The key is UserPortrait; getUserProfilePhoto reads a separate UserProfilePhoto key, so
        // the two values are stored and cleared independently.
        String value = SharePreferenceUtil.getString(_context,filename,"UserPortrait");
        if(TextUtils.isEmpty(value))
            value = "";
        return value;
    }
    public static boolean setUserPortraitUrl(Context _context,String value){
        return SharePreferenceUtil.saveString(_context,filename,"UserPortrait",value);
    }
    public static String getUserProfilePhoto(Context _context){
        String value = SharePreferenceUtil.getString(_context,filename,"UserProfilePhoto");
        if(TextUtils.isEmpty(value))
            value = "";
        return value;
    }
    public static boolean setUserProfilePhoto(Context _context,String value){
        return SharePreferenceUtil.saveString(_context,filename,"UserProfilePhoto",value);
    }
    public static String getCameraUserImageUpdateStatus(Context _context){
        String value = SharePreferenceUtil.getString(_context,filename,"CameraUserImageUpdateStatus");
        if(TextUtils.isEmpty(value))
            value = "";
        return value;
    }
    public static boolean setCameraUserImageUpdateStatus(Context _context,String value){
        return SharePreferenceUtil.saveString(_context,filename,"CameraUserImageUpdateStatus",value);
    }
    public static String getHighlightRecordData(Context _context){
        // The key carries a Camera prefix (CameraHighlightRecordData) that the method names lack.
        String value = SharePreferenceUtil.getString(_context,filename,"CameraHighlightRecordData");
        if(TextUtils.isEmpty(value))
            value = "";
        return value;
    }
    public static boolean setHighlightRecordData(Context _context,String value){
        return SharePreferenceUtil.saveString(_context,filename,"CameraHighlightRecordData",value);
    }
    public static int getCameraPosition(Context _context){
        // Int under CameraPosition; when it was never set, the result is whatever
        // SharePreferenceUtil.getInt returns for a missing key.
        return SharePreferenceUtil.getInt(_context,filename,"CameraPosition");
    }
    public static boolean setCameraPosition(Context _context,int value){
        return SharePreferenceUtil.saveInt(_context,filename,"CameraPosition",value);
    }

}
