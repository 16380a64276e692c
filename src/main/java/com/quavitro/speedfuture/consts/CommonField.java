/*
 * Gathers the app's shared constants: activity request codes, string names for user and camera
 * values, server base addresses and numeric request identifiers, camera parameter indexes with
 * their parameter groups, file-type and media player event codes, BLE UUIDs and message codes, and
 * three parallel disease arrays. Numbers repeat across groups, e.g. SELECT_PHOTO and
 * FILE_TYPE_DIR_YEAR_MM_DATE are both 2, so a code has meaning only together with the channel that
 * carries it. The arrays are built when the class is first initialised.
 */
package com.quavitro.speedfuture.consts;

import com.blankj.utilcode.util.StringUtils;
import com.quavitro.speedfuture.R;

public final class CommonField {
    /* 定义打开照相机的请求编号 */
    public static final int TAKE_PHOTO = 1;
    /* 定义打开相册的请求编号 */
    public static final int SELECT_PHOTO = 2;
    /* 定义扫描二维码的请求编号 */
    public static final int REQUEST_CODE_SCAN_ONE = 5;

    public static final String USER_PROFILE_PHOTO = "UserProfilePhoto";
    public static final String USER_PORTRAIT = "UserPortrait";

    public static final String PERSONAL_PROFILE = "PersonalProfile";
    public static final String GENDER = "Gender";
    public static final String NICK_NAME = "NickName";
    public static final String MY_TELEPHONE_NUMBER = "MyTelephoneNumber";
    public static final String MY_TELEPHONE_COUNTRY_CODE = "MyTelephoneCountryCode";
    public static final String PASSWORD = "Password";

    public static final int MAX_HIGHLIGHT_FILES = 8;
    public static final String CAMERA_HIGHLIGHT_RECORD_DATA = "CameraHighlightRecordData";

    public static final String CAMERA_NAME = "CameraName";
    public static final String CAMERA_RESOLUTION = "CameraResolution";
    public static final String CAMERA_POSITION = "CameraPosition";
    public static final String CAMERA_BINDING_STATUS = "CameraBindingStatus";
    public static final String CAMERA_CURRENT_VERSION = "CameraCurrentVersion";
    public static final String CAMERA_LATEST_VERSION = "CameraLatestVersion";
    public static final String CAMERA_PARAS_JSON = "CameraParasJson";
    public static final String CAMERA_BRIGHTNESS = "CameraBrightness";
    public static final String CAMERA_CONTRAST = "CameraContrast";
    public static final String CAMERA_SHARPNESS = "CameraSharpness";
    public static final String CAMERA_SATURATION = "CameraSaturation";
    public static final String CAMERA_HUE = "CameraHue";
    public static final String CAMERA_EXPOSURE = "CameraExposure";
    public static final String CAMERA_ZOOM = "CameraZoom";
    public static final String CAMERA_SPATIAL_DENOISE_LEVEL = "CameraSpatialDenoiseLevel";
    public static final String CAMERA_DEHAZE_LEVEL = "CameraDehazeLevel";
    public static final String CAMERA_BIND_STATE = "CameraBindState";
    public static final String CAMERA_WIFI_IP = "CameraWifiIp";
    public static final String CAMERA_REMOTE_IP = "CameraRemoteIp";
    public static final String CAMERA_CONNECTED_SSID = "CameraConnectedSSID";
    /**
     * The value is "CameraRotateState", not a copy of the constant's name, so lookups must go
     * through the constant.
     */
    public static final String CAMERA_ROTATE = "CameraRotateState";
    public static final String CAMERA_ROTATION = "CameraRotation";
    public static final String CAMERA_SUM = "CameraSum";
    public static final String CAMERA_REGISTER_INFORMATION = "CameraRegisterInformation";
    public static final String CAMERA_RTSP_STATUS_JSON = "CameraRTSPStatusJson";
    public static final String CAMERA_BLE_MAC = "CameraBLEMac";

    public static final String CAMERA_USER_INFO_UPDATE_STATUS = "CameraUserInfoUpdateStatus";
    public static final String CAMERA_USER_IMAGE_UPDATE_STATUS = "CameraUserImageUpdateStatus";

    /* 前缀 */
    public static final String BASE_HOST = "sv.vendor.example/Service";
    /**
     * Joined from BASE_HOST at compile time; BASE_CN_URL is written out in full and does not
     * follow changes to BASE_HOST.
     */
    public static final String BASE_URL = "https://" + BASE_HOST;
    public static final String BASE_CN_URL = "https://svcn.vendor.example/Service";

    /* 获取验证码 */
    public static final int POST_GET_SMS_VERIFY_CODE = 1002;
    /* 验证验证码 */
    public static final int POST_CHECK_SMS_VERIFY_CODE = 1003;
    /* 更新用户信息 */
    public static final int POST_UPDATE_USER_INFORMATION = 1005;
    /* 更新用户头像 */
    public static final int POST_UPDATE_USER_IMAGE = 1006;

    /**
     * The request identifiers from 1000 to 1016, together with UPDATE_REMOTE_IP_TO_CAMERA and
     * UPDATE_TIMER_SECONDS below, are all distinct and leave 1004 unused, so a new identifier must
     * avoid these numbers.
     */
    public static final int GET_CAMERA_PARAS = 1000;
    public static final int PUT_CAMERA_PARAS = 1001;
    public static final int GET_CAMERA_STORAGE_OCCUPANCY = 1007;
    public static final int GET_CAMERA_RTSP_STATUS = 1011;
    public static final int GET_CAMERA_BAUDRATE = 1008;
    public static final int GET_CAMERA_LATEST_VERSION_NUMBER = 1012;
    public static final int PUT_CAMERA_CURRENT_VERSION_NUMBER = 1013;
    public static final int PUT_CAMERA_VERSION_UPDATE = 1014;
    public static final int GET_CAMERA_VIDEO_LIST = 1015;
    public static final int GET_DISEASE_PICTURE_LIST = 1016;

    public static final String CAMERA_CONFIG_FILE_NAME = "CameraConfig";

    public static final int UPDATE_REMOTE_IP_TO_CAMERA = 1009;
    public static final int UPDATE_TIMER_SECONDS = 1010;

    /**
     * 48 and 49 sit outside both the 0 to 16 codes and the 1000 range used elsewhere in this
     * class.
     */
    public static final int CAMERA_PARA_CHANGED = 48;
    public static final int CAMERA_FILE_CHANGED = 49;

    public static final String CAMERA_PARA_WHITE_BALANCE_AUTO = "autoWhiteBalance";
    public static final String CAMERA_PARA_WHITE_BALANCE_MANUAL = "manualWhiteBalance";
    /**
     * Indexes 0 to 8 select the matching entry of CAMERA_PUT_PARAM, e.g.
     * CAMERA_PARA_SPATIAL_DENOISE_LEVEL (5) gives "enhancement" and CAMERA_PARA_ROTATE (7) gives
     * "video-adjustment".
     */
    public static final int CAMERA_PARA_BRIGHTNESS = 0;
    public static final int CAMERA_PARA_CONTRAST = 1;
    public static final int CAMERA_PARA_SHARPNESS = 2;
    public static final int CAMERA_PARA_SATURATION = 3;
    public static final int CAMERA_PARA_HUE = 4;
    public static final int CAMERA_PARA_SPATIAL_DENOISE_LEVEL = 5;
    public static final int CAMERA_PARA_DEHAZE_LEVEL = 6;
    public static final int CAMERA_PARA_ROTATE = 7;
    public static final int CAMERA_PARA_WHITE_BALANCE = 8;
    public static final int CAMERA_PARA_WHITE_BALANCE_DEFAULT_VALUE = 50;

    /* 文件类型 */
    public static final int FILE_TYPE_DIR_YEAR_MM = 0;
    public static final int FILE_TYPE_DIR_DISEASE = 1;
    public static final int FILE_TYPE_DIR_YEAR_MM_DATE = 2;
    public static final int FILE_TYPE_TARGET_FILE = 3;

    public static final int MEDIAPLAYER_META_CHANGE = 256;
    public static final int MEDIAPLAYER_PLAYING = 260;
    public static final int MEDIAPLAYER_STOP = 262;
    public static final int MEDIAPLAYER_VOUT = 274;
    public static final int MEDIAPLAYER_ENCOUNTERED_ERROR = 266;

    /**
     * Same numbers as MEDIAPLAYER_PLAYING (260) and MEDIAPLAYER_ENCOUNTERED_ERROR (266), so either
     * name matches the same event.
     */
    public static final int VLC_PLAYING = 260;
    public static final int VLC_ENCOUNTERED_ERROR = 266;

    /**
     * Order follows the CAMERA_PARA_* indexes: inserting or removing an entry moves every later
     * parameter into a different group.
     */
    public static String[] CAMERA_PUT_PARAM = {
            "adjustment",   // brightness
            "adjustment",   // contrast
            "adjustment",   // sharp
            "adjustment",   // sat
            "adjustment",   // hue
            "enhancement",  // spatialDenoise
            "enhancement",  // dehaze
            "video-adjustment",  // rotation
            "white-blance",
    };

    public static final String TAG = "HomeFragment BLE";

    /**
     * The send, receive, discovery and disconnect codes cover 3 to 16, each number used once, but
     * they overlap other groups, e.g. SEND_FAILURE and REQUEST_CODE_SCAN_ONE are both 5.
     */
    public static final int SEND_SUCCESS = 4;
    public static final int SEND_FAILURE = 5;
    public static final int RECEIVE_SUCCESS = 6;
    public static final int RECEIVE_FAILURE = 7;

    /**
     * Each UUID is the 16-bit value ff12, ff11 or ff10 placed into the standard Bluetooth base
     * UUID.
     */
    public static final String READ_UUID = "0000ff12-0000-1000-8000-00805f9b34fb";
    public static final String WRITE_UUID = "0000ff11-0000-1000-8000-00805f9b34fb";
    public static final String SERVICE_UUID = "0000ff10-0000-1000-8000-00805f9b34fb";
    public static final int START_DISCOVERY = 8;
    public static final int STOP_DISCOVERY = 9;
    public static final int DISCOVERY_DEVICE = 10;
    public static final int DISCOVERY_OUT_TIME = 11;
    public static final int SELECT_DEVICE = 12;
    public static final int BT_OPENED = 13;
    public static final int BT_CLOSED = 14;
    public static final int READ_SUCCESS = 15;
    public static final int READ_FAILURE = 16;
    public static final int DISCONNECT_SUCCESS = 3;

    public static String[] HIGH_LIGHT_DEMO_URL = {
            "https://cdn.pixabay.com/video/2023/03/01/152795-803733089_tiny.mp4",
            };

    /**
     * Parallel with DISEASE_DIR_NAME and DISEASE_PIC_SUFFIX: one index picks one disease in all
     * three, e.g. index 7 gives whitespot, disease_whiteSpot and "WhiteSpot", so all three must
     * keep eight entries in the same order.
     */
    public static int[] DISEASE_DIR_IMAGE_ID = {
            R.mipmap.ascitessquamous,
            R.mipmap.blindfolding,
            R.mipmap.exophthalmos,
            R.mipmap.headhole,
            R.mipmap.rottenend,
            R.mipmap.saprolegniasis,
            R.mipmap.scaly,
            R.mipmap.whitespot,
    };

    /**
     * Resolved through StringUtils once, during class initialisation, so the names stay in the
     * language that was active when CommonField was first used.
     */
    public static String[] DISEASE_DIR_NAME = {
            StringUtils.getString(R.string.disease_ascitesSquamous),  // DISEASE_TYPE_ASCITES_SQUAMOUS
            StringUtils.getString(R.string.disease_blindFolding),  // DISEASE_TYPE_BLIND_FOLDING
            StringUtils.getString(R.string.disease_exophthalmos),  // DISEASE_TYPE_EXOPHTHALMOS
            StringUtils.getString(R.string.disease_headhole),  // DISEASE_TYPE_HEADHOLE
            StringUtils.getString(R.string.disease_rottenend),  // DISEASE_TYPE_ROTTENEND
            StringUtils.getString(R.string.disease_saprolegniasis),  // DISEASE_TYPE_SAPROLEGNIASIS
            StringUtils.getString(R.string.disease_scaly),  // DISEASE_TYPE_SCALY
            StringUtils.getString(R.string.disease_whiteSpot),  // DISEASE_TYPE_WHITE_SPOT
    };

    /**
     * Casing differs from the image names, e.g. "HeadHole" against headhole, so neither array can
     * be derived from the other.
     */
    public static String[] DISEASE_PIC_SUFFIX = {
            "AscitesSquamous",  // DISEASE_TYPE_ASCITES_SQUAMOUS
            "BlindFolding",  // DISEASE_TYPE_BLIND_FOLDING
            "Exophthalmos",  // DISEASE_TYPE_EXOPHTHALMOS
            "HeadHole",  // DISEASE_TYPE_HEADHOLE
            "RottenEnd",  // DISEASE_TYPE_ROTTENEND
            "Saprolegniasis",  // DISEASE_TYPE_SAPROLEGNIASIS
            "Scaly",  // DISEASE_TYPE_SCALY
            "WhiteSpot",  // DISEASE_TYPE_WHITE_SPOT
    };

}
