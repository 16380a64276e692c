package com.quavitro.speedfuture.ui.home;

import static android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
import static android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
import static android.os.Environment.DIRECTORY_DCIM;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkRequest;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.LocaleList;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.MediaController;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson2.JSON;
import com.blankj.utilcode.util.ServiceUtils;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.quavitro.speedfuture.R;
import com.quavitro.speedfuture.ble.BLEManager;
import com.quavitro.speedfuture.ble.OnBleConnectListener;
import com.quavitro.speedfuture.ble.OnDeviceSearchListener;
import com.quavitro.speedfuture.consts.CommonField;
import com.quavitro.speedfuture.databinding.FragmentHomeBinding;
import com.quavitro.speedfuture.permission.PermissionListener;
import com.quavitro.speedfuture.permission.PermissionRequest;
import com.quavitro.speedfuture.retrofit.Callback;
import com.quavitro.speedfuture.retrofit.RespCallback;
import com.quavitro.speedfuture.ui.netconfig.BLEDevice;
import com.quavitro.speedfuture.ui.videoplayer.VlcPlayer;
import com.quavitro.speedfuture.ui.videoplayer.VlcPlayerStateInterface;
import com.quavitro.speedfuture.util.BaseResponse;
import com.quavitro.speedfuture.util.CameraDataUtil;
import com.quavitro.speedfuture.util.CameraDeviceInfo;
import com.quavitro.speedfuture.util.CameraDevicesAdapter;
import com.quavitro.speedfuture.util.CameraDevicesDAO;
import com.quavitro.speedfuture.util.CameraParaItem;
import com.quavitro.speedfuture.util.CameraParaItemAdapter;
import com.quavitro.speedfuture.util.CameraParasResp;
import com.quavitro.speedfuture.util.CameraRTSPStatus;
import com.quavitro.speedfuture.util.CameraRegisterInformation;
import com.quavitro.speedfuture.util.CircleControllerView;
import com.quavitro.speedfuture.util.CountryCodeUtils;
import com.quavitro.speedfuture.util.DateUtils;
import com.quavitro.speedfuture.util.FileUtils;
import com.quavitro.speedfuture.util.FilesDownloadService;
import com.quavitro.speedfuture.util.HttpRequest;
import com.quavitro.speedfuture.util.OnDataReceivedListener;
import com.quavitro.speedfuture.util.PhoneSignalStrength;
import com.quavitro.speedfuture.util.RadarScanView;
import com.quavitro.speedfuture.util.ResourseUtils;
import com.quavitro.speedfuture.util.TypeConversion;
import com.senierr.shootbutton.ShootButton;

import java.io.File;
import java.io.IOException;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * 首页：相机实时视频播放、截屏及录像、蓝牙配网、相机参数配置
 * 蓝牙连接相机后读取相机MAC与WiFi IP，再通过RTSP播放实时视频
 *<p>
 * RTSP连接参数: "rtsp://XXX.XXX.XXX.XXX/live/0"
 * 录像保存目录：DCIM + "/SpaceVision/SpaceVision/"
 */
@SuppressLint("MissingPermission")
public class HomeFragment extends Fragment implements MediaController.MediaPlayerControl
{
    /** 资源视频播放 */
    private MediaPlayer mMediaPlayer = null;
    /** 初始状态：BIND_STATE_INIT = 0
     * 相机已绑定账号：BIND_STATE_BINDING = 1，显示解绑按键
     * 相机未绑定账号：BIND_STATE_UNBIND = 2，显示绑定按键
     * 绑定家庭：BIND_STATE_FAMILY = 3
     * */
    private static final int BIND_STATE_INIT = 0, BIND_STATE_BINDING = 1, BIND_STATE_UNBIND = 2, BIND_STATE_FAMILY=3;
    /**
     * Only a country-code entry longer than this many characters is parsed in
     * signupWithPhoneNumber; anything shorter leaves the phone number without a prefix.
     */
    private static final int MIN_COUNTRY_CODE_LENGTH = 5; //最小区号字符串长度
    /** 是否是RTSP串流模式*/
    private boolean rtspFlag = true;
    /**
     * True between a successful startRecording and the stop tap; it keeps the 1 s record timer
     * rescheduling, and onDestroyView deletes the temporary recording directory when it is still
     * set.
     */
    private boolean recordFlag = false;
    /** 录像文件名 */
    private String recordName;
    /** RTSP播放器 */
    private VlcPlayer vlcPlayer = null;
    /** 录像临时目录 */
    private String srcRecordPath;

    /** 原始普通视频播放尺寸 */
    private int orgVideoWidth;
    /**
     * Measured once in surfaceCreated while not in full screen and while orgVideoWidth is 0; the
     * zoom button's exit path restores the video to this size.
     */
    private int orgVideoHeight;
    /** 原始视频包围盒尺寸，退出视频全屏要恢复之前的包围盒 */
    private int orgVideoBgViewWidth;
    /**
     * Frame size saved with the video size so that leaving full screen can put the frame's layout
     * params back exactly.
     */
    private int orgVideoBgViewHeight;

    /** 上一次启动录像的时间戳 **/
    private long recordStartTime;
    /** RTSP开始播放到画面输出的延迟时间 **/
    private long videoDelay;
    /** 是否全屏 **/
    private boolean isFullScreen;

    /** 点击连接摄像头标志 **/
    private boolean isBLEScanning = false;
    /**
     * True while a BLE session is meant to read the camera's MAC and IP rather than send Wi-Fi
     * credentials; CONNECT_SUCCESS, DISCONNECT_SUCCESS and the timeout handlers branch on it, and
     * several buttons ignore taps while it is set.
     */
    private boolean isBLEReading = false;
    /**
     * True while the parameter controller panel replaces the camera info panel; tvConfigCamera
     * toggles it and the timeout handler uses it to choose which panel to bring back.
     */
    private boolean isCameraConfig;
    /**
     * True when the camera image is turned by 90 or 270 degrees; it is handed to VlcPlayer for
     * aspect ratio and full-screen sizing, and it decides whether full screen goes landscape.
     */
    private boolean isRotate = false;

    /**
     * rtspUrl doubles as a marker: initView leaves it empty when no camera is saved and otherwise
     * sets it to the bare Wi-Fi IP, and the connect button refuses to act while it and the address
     * field are both empty.
     */
    private String cameraWifiIp, cameraRemoteIp, rtspUrl, phoneNumber, mCountryCode; // 相机Wi-Fi访问地址
    /**
     * Index into cameraParaItems of the parameter the controller edits; it is compared with
     * CommonField.CAMERA_PARA_* values and is also the position sent with every parameter PUT.
     */
    private int curCameraParaPosition;
    /**
     * Holds one of the BIND_STATE_* values and is written through to CameraDataUtil whenever it
     * changes, so the binding button text survives a restart.
     */
    private int cameraBindState;

    /**
     * 设备蓝牙服务与读写特征UUID
     */
    public static final String SERVICE_UUID = "0000ff10-0000-1000-8000-00805f9b34fb";
    /**
     * The read and write characteristic UUIDs are passed together with SERVICE_UUID to
     * connectBleDevice; readDeviceInfo and sendMessage then work on those characteristics.
     */
    public static final String READ_UUID = "0000ff12-0000-1000-8000-00805f9b34fb";
    public static final String WRITE_UUID = "0000ff11-0000-1000-8000-00805f9b34fb";

    /**
     * Replaced by the list delivered to onDenied, so after a request it holds only the permissions
     * refused in that request.
     */
    private List<String> deniedPermissionList = new ArrayList<>();
    /** 必须要用到的权限 **/
    private String[] requestPermissionArray;

    private final static String TAG = "HomeFragment BLE";
    /** 模拟测试手机号码 **/
    private static final String TEST_PHONE_NUM = "1000000000000";
    /**
     * Cached when discovery finds a matching camera, because the delayed connect runnable reads it
     * 1.5 s later.
     */
    private BluetoothDevice curBluetoothDevice;
    /**
     * Set to null in onDestroy, which is why every delayed runnable checks it again before calling
     * into it.
     */
    private BLEManager bleManager;

    /**
     * Released in onDestroyView so the inflated hierarchy is not kept after the view is gone.
     */
    private FragmentHomeBinding binding;
    private Context mContext;               //Fragment所在的Context
    private Activity mActivity;             //Fragment内唯一的父Activity
    private View root;                      // 该Fragment的根视图
    /**
     * Created in onCreate, before onCreateView calls initView, which already reads and may insert
     * into the device table.
     */
    private CameraDevicesDAO devicesDAO;
    /**
     * Reloaded from devicesDAO right before each use; the camera switch popup indexes into it with
     * the clicked list position, so the adapter and this list must stay the same object.
     */
    List<CameraDeviceInfo> devicesList;
    private BottomNavigationView navView;   // 主页导航

    private EditText etCameraAddress;
    private TextView tvCameraName;
    private TextView tvCameraStatus;
    private TextView tvCameraStatusValue;
    private TextView tvPhoneSignalStrength, tvRecordTimer;
    /**
     * Countdown state that the guide popup's dismiss listener resets.
     */
    private boolean mIsCountdown;
    private int mSeconds;
    /**
     * Shared by both popups, so it always refers to whichever popup was created last.
     */
    private PopupWindow popupWindow;
    private TextView tvConfirm, tvCancel, tvGetSMSCode,tvGuideInfo, tvNext;
    private EditText edTelephone, edSMSCode;
    private Spinner spCountryCode;
    private ImageView ivSpinnerArrow;
    private View vPhoneNumber;           // 国家区号拼接手机号(eg: +86-xxxxxxxx)
    /** 刷新相机IP与状态 */
    private ImageView ivCameraIpRefresh;
    private TextView tvConfigDev;
    /**
     * Integer.MAX_VALUE means the strength is unknown and SHOW_PHONE_RSSI then shows a dash
     * instead of a dBm value.
     */
    int mSignalStrength;
    ConnectivityManager.NetworkCallback networkCallback;   //网络连接回调
    /**
     * Created in onViewCreated just before the first startUpdatePhoneRSSI call, which reads from
     * it.
     */
    PhoneSignalStrength mPhoneSignalStrength;

    /**
     * Parsed from the RTSP status JSON on each successful status request; its actived, connected
     * and qos fields drive the three status rows.
     */
    private CameraRTSPStatus cameraRTSPStatus;
    /**
     * Current image parameters from the camera or, after a failed GET, from the last JSON saved in
     * CameraDataUtil; the controller and the sliders edit this object in place and each PUT sends
     * it whole.
     */
    private CameraParasResp cameraParasResp;
    /**
     * Set from the sign-up response; bindRemoteIpToCamera parses its own copy from the saved JSON
     * instead of reading this field.
     */
    private CameraRegisterInformation cameraRegisterInformation;
    /** 用户增加的摄像头数量 */
    private int cameraSum;
    private ImageView ivScreenShot,ivZoom,ivCamera, ivSendSSID, ivCameraInformation, ivCameraWifi;       //视频控制及参数调节控件
    private TextView tvCameraConnectedCounts,tvCameraConnectedCountsValue, tvTipsBinding, tvCameraWifiRSSI,tvCameraWifiRSSIValue,tvCameraStatueLight,tvConnect,tvConfigCamera,tvHandoverCamera;
    private TextView tvTipsInputCorrectSSID, tvPlayerTips, tvVideoLoading;
    private View lineBinding;
    private CircleControllerView circleController;
    /**
     * Acts as start and stop for recording; center mode 1 marks a running recording and 0 the idle
     * state, and its progress ring counts down within each minute.
     */
    private ShootButton btVideoRecord;
    /**
     * Shown while scanning for a camera to send credentials to; while it is visible, taps on the
     * video only hide the overlay controls.
     */
    private RadarScanView radarScanView;
    private View cameraParaListView, configProgress, videoProgress, configCameraPara, configCameraParaWB, videoFrameLayout;
    private EditText etCameraName, etSSIDName, etPassword;
    private RecyclerView rvCameraParaList;
    /**
     * The one SurfaceView both players draw into; its surfaceCreated and surfaceDestroyed
     * callbacks are what start and release playback.
     */
    private SurfaceView cameraView;
    /** 白平衡调节控件 */
    private SeekBar redSeekBar, greenSeekBar, blueSeekBar;
    private TextView redValueText, greenValueText, blueValueText;

    /** 发送给相机的SSID打包数据  */
    private String sendString;

    /** 文件下载的SpaceVision Highlight Video **/
    /** 精彩视频文件名列表 */
    private List<String> highlightFileNames;
    /**
     * Index into highlightFileNames of the clip being downloaded; the same number names the saved
     * file, so the third clip is stored as "2.mp4".
     */
    private int curDownloadFileIndex;
    /**
     * Non-null while bound to FilesDownloadService; onDestroy unbinds only when it is set, and the
     * download listener ignores callbacks after it is cleared.
     */
    private FilesDownloadService.DownloadBinder downloadBinder;

    /**
     * State codes compared against the value VlcPlayerStateInterface.onState delivers; only these
     * five are handled and any other state is ignored.
     */
    private final int MEDIAPLAYER_PLAYING = 260;
    private final int MEDIAPLAYER_STOP = 262;
    private final int MEDIAPLAYER_ENCOUNTERED_ERROR = 266;
    private final int MEDIAPLAYER_VOUT = 274;
    private final int MEDIAPLAYER_META_CHANGE = 256;

    // 定义handler常量，用于区分消息类型
    /** BLE蓝牙配网模块连接失败  */
    private static final int CONNECT_FAILURE = 2;
    /** BLE蓝牙配网模块连接成功  */
    private static final int CONNECT_SUCCESS = 1;
    /** BLE蓝牙配网模块停止搜索  */
    private static final int STOP_DISCOVERY = 9;
    /**
     * Message what codes for mHandler; each listener below posts one of them and handleMessage
     * dispatches on it, alongside CommonField.CAMERA_PARA_CHANGED from the parameter adapter, so
     * all case values in that switch must differ.
     */
    private static final int DISCONNECT_SUCCESS = 3;
    private static final int SEND_SUCCESS = 4;
    private static final int SEND_FAILURE = 5;
    private static final int RECEIVE_SUCCESS = 6;
    private static final int RECEIVE_FAILURE = 7;
    private static final int START_DISCOVERY = 8;
    private static final int BT_OPENED = 13;
    private static final int BT_CLOSED = 14;
    private static final int READ_SUCCESS = 15;
    private static final int READ_FAILURE = 16;
    /** 保存录像文件  */
    private static final int SAVE_RECORD_VIDEO = 17;
    private static final int START_RECORD_VIDEO = 18;
    private static final int STOP_RECORD_VIDEO = 19;
    private static final int DISCOVERY_DEVICE = 10;
    private static final int DISCOVERY_OUT_TIME = 11;
    private static final int SELECT_DEVICE = 12;
    private static final int SHOW_CAMERA_STATE = 21;
    private static final int SHOW_PHONE_RSSI = 22;

    /**
     * Created with the no-argument Handler constructor, so it uses the Looper of the thread that
     * constructs the fragment; all view updates for BLE, timers and parameter selection go through
     * its handleMessage.
     */
    private final Handler mHandler = new Handler()
    {
        @Override
        public void handleMessage(@NonNull Message msg)
        {
            super.handleMessage(msg);
            switch (msg.what)
            {
                // Posted from onServiceDiscoverySucceed, so the GATT services are discovered
                // before anything is read or written; the 2 s delays give the link time before the
                // first request.
                case CONNECT_SUCCESS:
                {
                    Log.d(TAG, "连接成功");

                    /** 解析设备信息：蓝牙连接通道 **/
                    if (isBLEReading && bleManager != null)
                    {
                        // The runnable checks bleManager again because onDestroy may have set it
                        // to null during the 2 s wait.
                        new Handler().postDelayed(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                if (bleManager != null) {
                                    bleManager.readDeviceInfo();
                                }
                            }
                        },2000);
                    }
                    else
                    {
                        /** 发送设备配网信息：来自WIFI名字、密码输入 **/
                        radarScanView.setVisibility(View.GONE);
                        // Send path: the credentials in sendString go out only when this
                        // connection was started by the send button, that is while isBLEReading is
                        // false.
                        tvConfigDev.setText(R.string.config_ble_devs);
                        configProgress.setVisibility(View.VISIBLE);

                        // sendString has the form "SSID:<name>===<password>" from the send button;
                        // it is converted to a hex string before BLEManager writes it.
                        String sendMsg = TypeConversion.string2HexString(sendString);

                        if (bleManager != null)
                        {
                            // Same null check after the delay as in the read path, since the write
                            // may be scheduled just before the fragment is destroyed.
                            new Handler().postDelayed(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    if (bleManager != null) {
                                        bleManager.sendMessage(sendMsg);
                                    }
                                }
                            },2000);
                        }
                    }

                } break;
                // Both BLE flags are cleared so that the connect, refresh and configure buttons
                // respond again, and the link is dropped before the camera info panel is restored.
                case CONNECT_FAILURE:
                {
                    Log.d(TAG, "连接失败，原因：" + msg.obj);
                    Toast.makeText(mActivity, R.string.tips_failed_to_connect, Toast.LENGTH_SHORT).show();

                    radarScanView.setVisibility(View.GONE);
                    configProgress.setVisibility(View.INVISIBLE);
                    isBLEReading = false;
                    isBLEScanning = false;
                    // 立即停止蓝牙配网查找与连接
                    if (bleManager != null)
                    {
                        bleManager.disConnectDevice();
                    }

                    showCameraInfo();

                    tvConfigCamera.setText(R.string.add_device);

                } break;
                // Returns early while isBLEReading, so the progress indicator stays up through the
                // read that follows a credential send; for example SEND_SUCCESS disconnects and
                // then sets isBLEReading, so the disconnect message that arrives afterwards takes
                // this return.
                case DISCONNECT_SUCCESS:
                    Log.d(TAG, "断开成功");
                    radarScanView.setVisibility(View.GONE);
                    if (isBLEReading) {
                        return;
                    }
                    configProgress.setVisibility(View.INVISIBLE);
                    isBLEScanning = false;
                    showCameraInfo();
                    tvConfigCamera.setText(R.string.add_device);
                    break;
                // After the camera has accepted the credentials, its saved connection data is
                // cleared because it will join the new network with a new address; a read-back
                // cycle is then scheduled.
                case SEND_SUCCESS:
                {
                    byte[] bytes = (byte[]) msg.obj;
                    String result = TypeConversion.bytes2HexString(bytes, bytes.length);
                    Log.d(TAG, "发送数据成功，长度" + bytes.length + "--> " + result);

                    configProgress.setVisibility(View.INVISIBLE);
                    // Clearing the stored camera data and the address field means the next read
                    // fills them from the camera's new reply rather than from stale values.
                    CameraDataUtil.clearCameraData(mContext);
                    etCameraAddress.setText("");
                    tvCameraStatusValue.setText(R.string.click_to_get_device_ip);
                    tvConfigCamera.setText(R.string.add_device);
                    // The send session is over, so scanning is cleared and the link is dropped
                    // before the read phase starts with a fresh scan.
                    isBLEScanning = false;
                    if (bleManager != null)
                    {
                        bleManager.disConnectDevice();
                    }

                    tvConfigDev.setText(R.string.get_device_ip);
                    tvConfigDev.setVisibility(View.VISIBLE);

                    // 配网信息发送成功后延迟40s重新搜索设备，读取相机IP地址
                    configProgress.setVisibility(View.VISIBLE);
                    videoProgress.setVisibility(View.INVISIBLE);
                    // Setting isBLEReading before the delayed scan makes the later CONNECT_SUCCESS
                    // take the read branch instead of sending the credentials again.
                    isBLEReading = true;
                    // The 40 s delay gives the camera time to join the Wi-Fi network before its IP
                    // is read back over BLE.
                    new Handler().postDelayed(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            searchBtDevice();
                        }
                    },40000);
                } break;
                // Only the send icon is made visible again; the SSID and password fields stay
                // hidden since the send click hid them, and sendString keeps the last payload.
                case SEND_FAILURE:
                {
                    byte[] bytes = (byte[]) msg.obj;
                    String result = TypeConversion.bytes2HexString(bytes, bytes.length);
                    Log.d(TAG, "发送数据失败，长度" + bytes.length + "--> " + result);

                    Toast.makeText(mActivity, R.string.tips_failed_to_send_SSID, Toast.LENGTH_SHORT).show();
                    isBLEScanning = false;
                    if (bleManager != null)
                    {
                        bleManager.disConnectDevice();
                    }
                    showCameraInfo();
                    configProgress.setVisibility(View.INVISIBLE);
                    // Reached only after the failed write, so the user can send the same payload
                    // again.
                    ivSendSSID.setVisibility(View.VISIBLE);
                } break;
                // Notification data from the camera is decoded to hex for the log only; no UI
                // changes on it.
                case RECEIVE_SUCCESS:
                {
                    byte[] bytes = (byte[]) msg.obj;
                    String result = TypeConversion.bytes2HexString(bytes, bytes.length);
                    Log.d(TAG, "接收数据成功，长度" + bytes.length + "--> " + result);

                } break;
                // The payload here is the error text from onReceiveError, so its length is the
                // length of that message.
                case RECEIVE_FAILURE:
                {
                    String result = String.valueOf(msg.obj);
                    Log.d(TAG, "发送数据失败，长度" + result.length() + "--> " + result);
                } break;
                // Start of system discovery only produces a log entry.
                case START_DISCOVERY:
                    Log.d(TAG, "开始搜索设备...");
                    break;
                // Comes from ACTION_DISCOVERY_FINISHED; it ends whichever BLE mode is active and
                // brings back the camera info panel, and each flag is handled separately in case
                // both are set.
                case STOP_DISCOVERY:
                {
                    Log.d(TAG, "停止搜索设备...");
                    if (isBLEScanning) {
                        radarScanView.setVisibility(View.GONE);
                        isBLEScanning = false;
                        showCameraInfo();
                    }

                    if (isBLEReading) {
                        configProgress.setVisibility(View.INVISIBLE);
                        isBLEReading = false;
                        showCameraInfo();
                    }
                }
                    break;
                case BT_OPENED:
                    Log.d(TAG, "系统蓝牙已打开");
                    break;
                case BT_CLOSED:
                    Log.d(TAG, "系统蓝牙已关闭");
                    break;
                // The read reply carries the MAC starting at byte 0 and the IPv4 address starting
                // at byte 6, as decoded below; both identify the camera in the device table and
                // become the current camera.
                case READ_SUCCESS:
                {
                    byte[] bytes = (byte[]) msg.obj;
                    String result = TypeConversion.bytes2HexString(bytes);
                    // MAC decoded from the first bytes of the reply and used both for matching
                    // stored devices and for the name suffix.
                    String cameraMac = TypeConversion.bytes2Mac(bytes,0);
                    // IP decoded starting at byte offset 6; it becomes cameraWifiIp and the RTSP
                    // address.
                    String cameraIpAddress = TypeConversion.bytes2Ip(bytes,6);

                    // Filling the address field matters because loadRtspVideo takes the Wi-Fi IP
                    // from this field when it next starts the stream.
                    etCameraAddress.setText(cameraIpAddress.toCharArray(),0,cameraIpAddress.length());
                    configProgress.setVisibility(View.INVISIBLE);
                    // The translucent white colour marks the camera info as freshly confirmed;
                    // READ_FAILURE turns it gray.
                    setCameraInfoColor(mContext.getColor(R.color.white_translucent));
                    tvPlayerTips.setVisibility(View.GONE);

                    // SSID saved for the previously selected camera; it is reused only when the
                    // camera just read is already in the table.
                    String cameraConnectedSSID = CameraDataUtil.getCameraConnectedSSID(mContext);
                    devicesList = devicesDAO.getAllDevices();
                    cameraSum = devicesList.size();

                    // A camera counts as known when either its IP or its MAC matches a stored
                    // device, so a camera that moved to a new IP is still updated rather than
                    // added.
                    boolean hasRegistered = false;
                    for(CameraDeviceInfo cameraDeviceInfo : devicesList)
                    {
                        if(cameraDeviceInfo.getWifiIp().equals(cameraIpAddress) || cameraDeviceInfo.getMac().equals(cameraMac))
                        {
                            hasRegistered = true;
                            break;
                        }
                    }

                    // An unknown camera raises the count and drops the saved SSID, so the phone's
                    // current Wi-Fi is recorded as the network the new camera is on.
                    if(!hasRegistered)
                    {
                        // 新增设备
                        cameraSum++;
                        // With this empty, the code below stores the phone's current SSID for the
                        // new camera.
                        cameraConnectedSSID = "";
                    }

                    // The persisted fields now describe the camera just read, which makes it the
                    // current camera for later HTTP calls and restarts.
                    CameraDataUtil.setCameraName(mContext, etCameraName.getText().toString());
                    CameraDataUtil.setCameraWifiIp(mContext, cameraIpAddress);
                    CameraDataUtil.setCameraMac(mContext, cameraMac);
                    CameraDataUtil.setCameraSum(mContext, cameraSum);

                    // The RTSP URL is rebuilt here without credentials; loadRtspVideo builds the
                    // final URL again when playback starts.
                    cameraWifiIp = cameraIpAddress;
                    rtspUrl = "rtsp://" + cameraWifiIp + "/live/0";
                    isBLEReading = false;
                    // 解析成功后立即断连蓝牙
                    if (bleManager != null)
                    {
                        bleManager.disConnectDevice();
                    }

                    // The phone's current SSID is stored only when no SSID is known for this
                    // camera; otherwise the stored one is kept and also written into the device
                    // row.
                    String connectedSsid = ResourseUtils.getConnectedWifi(mActivity);
                    if(cameraConnectedSSID.isEmpty()) {
                        CameraDataUtil.setCameraConnectedSSID(mContext, connectedSsid);
                    }
                    else {
                        connectedSsid = cameraConnectedSSID;
                    }

                    // The name gets the last five characters of the MAC as a suffix, so name field
                    // "Cam" and a MAC string ending in "EE:FF" give "Cam(EE:FF)"; a MAC shorter
                    // than five characters keeps the bare name.
                    String deviceName;
                    if (cameraMac.length() < 5) {
                        deviceName = etCameraName.getText().toString();
                        Log.d(TAG, "mac地址长度：" + cameraMac.length() + "--> " + cameraMac);
                    } else {
                        deviceName = etCameraName.getText().toString() + "(" + cameraMac.substring(cameraMac.length() - 5) + ")";
                    }
                    etCameraName.setText(deviceName);

                    showCameraInfo();
                    Log.d(TAG, "读取数据成功，长度" + bytes.length + "--> " + result);
                    Log.d(TAG, "转换IP String数据成功，长度" + cameraIpAddress.length() + "--> " + cameraIpAddress);
                    // Three cases: a new camera added beside existing ones gets a row with empty
                    // binding data and starts unbound; a known camera has its row updated with the
                    // stored binding data; the first camera ever (count 0 raised to 1) is inserted
                    // with the stored binding data.
                    if(!hasRegistered && cameraSum != 1)
                    {
                        // 空数据添加设备
                        CameraDataUtil.setBindingPhoneNumber(mContext, "");
                        CameraDataUtil.setUserPassword(mContext, "");
                        CameraDataUtil.setCameraRemoteIp(mContext, "");
                        // The new row is appended after the devices loaded above, so its index
                        // equals the list size taken before the insert.
                        CameraDataUtil.setCameraPosition(mContext, devicesList.size());
                        devicesDAO.insertDevice(deviceName, cameraMac, cameraIpAddress, "", "", "", connectedSsid);
                        // The new camera has no account binding yet, so the binding button offers
                        // to bind.
                        cameraBindState = BIND_STATE_UNBIND;
                        tvTipsBinding.setText(R.string.bind_camera_with_account);
                    }
                    else
                    {
                        // These persisted values belong to the current camera and are copied into
                        // its row, keeping the table in step with CameraDataUtil.
                        String phoneNumber = CameraDataUtil.getBindingPhoneNumber(mContext);
                        String password = CameraDataUtil.getUserPassword(mContext);
                        String remoteIp = CameraDataUtil.getCameraRemoteIp(mContext);
                        // 更新已有设备信息
                        if (hasRegistered) devicesDAO.updateDevice(deviceName, cameraMac, cameraIpAddress, remoteIp, phoneNumber, password, connectedSsid);
                        else devicesDAO.insertDevice(deviceName, cameraMac, cameraIpAddress, remoteIp, phoneNumber, password, connectedSsid); // 首台新设备尚无记录
                    }

                    // 大于1台摄像头后显示多摄像头切换按键
                    if (cameraSum > 1)
                        tvHandoverCamera.setVisibility(View.VISIBLE);

                    // Re-read after the branches above, because the new-camera path has just
                    // cleared the stored remote IP.
                    cameraRemoteIp = CameraDataUtil.getCameraRemoteIp(mContext);
                    CameraDataUtil.setCameraBindState(mContext,cameraBindState);
                    // Binding is pushed automatically only when a remote server is known, the
                    // camera is unbound, the phone is on the camera's Wi-Fi and this is the only
                    // camera.
                    if(!cameraRemoteIp.isEmpty() && cameraBindState == BIND_STATE_UNBIND && isSameWiFi() && cameraSum == 1)
                    {
                        bindRemoteIpToCamera();
                    }

                    /** 更新摄像头当前状态、连接数量、以及RSSI */
                    updateCameraRTSPStatus();

                    /** 获取摄像头参数配置情况，点击增加按键后判断当前配置参数 */
                    getCameraParas();
                    break;
                }
                // The gray colour marks the shown camera info as not confirmed by the camera; the
                // link is dropped so a later refresh starts a new session.
                case READ_FAILURE:
                {
                    String result = String.valueOf(msg.obj);
                    configProgress.setVisibility(View.INVISIBLE);
                    showCameraInfo();
                    // Gray text is the visual sign that the read failed, as opposed to the
                    // translucent white set on success.
                    setCameraInfoColor(mContext.getColor(R.color.gray));
                    isBLEReading = false;

                    // 解析失败后断开连接蓝牙
                    if (bleManager != null)
                    {
                        bleManager.disConnectDevice();
                    }

                    Log.d(TAG, "读取数据失败，长度" + result.length() + "--> " + result);
                    break;
                }

                // Posted 1 s after stopRecording succeeds; the recording is moved from the
                // temporary directory into the DCIM destination directory under recordName and
                // registered with the media scanner.
                case SAVE_RECORD_VIDEO: {
                    videoProgress.setVisibility(View.INVISIBLE);
                    tvVideoLoading.setText(R.string.video_loading);

                    // Destination directory; initCameraView creates it at startup so renameTo has
                    // a target directory.
                    String dstRecordDirectory = Environment.getExternalStoragePublicDirectory(DIRECTORY_DCIM).getAbsolutePath() + "/SpaceVision/SpaceVision" + "/";

                    // The temporary directory is emptied before each recording starts, so the
                    // first file listed here is this session's recording; an empty or missing
                    // listing means nothing was written.
                    List<String> recordVideoList = FileUtils.getFileList(srcRecordPath);
                    if (recordVideoList == null || recordVideoList.size() == 0) {
                        Toast.makeText(mActivity, R.string.failed_to_record_video, Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // Both paths lie under the public DCIM directory, which lets File.renameTo
                    // move the file without copying it; renameTo returns false on failure instead
                    // of throwing.
                    File srcRecordFile = new File(srcRecordPath + "/" + recordVideoList.get(0));
                    File dstRecordFile = new File(dstRecordDirectory + recordName);
                    // A failed move leaves the recording in the temporary directory, where the
                    // next recording start deletes it.
                    boolean recordSuccess = srcRecordFile.renameTo(dstRecordFile);
                    if (!recordSuccess) {
                        Toast.makeText(mActivity, R.string.failed_to_record_video, Toast.LENGTH_SHORT).show();
                    }
                    else {
                        Toast.makeText(mActivity, R.string.success_to_record_video, Toast.LENGTH_SHORT).show();
                        // 通知媒体库扫描新生成的录像文件
                        MediaScannerConnection.scanFile(mContext, new String[]{dstRecordFile.getAbsolutePath()}, new String[]{"video/mp4"}, null);
                    }

                } break;

                // Record timer tick, posted once a second by startRecordTimer; the label shows
                // elapsed mm:ss plus the measured stream delay, and the shoot button's ring counts
                // down within each minute.
                case START_RECORD_VIDEO: {
                    if (recordFlag && vlcPlayer != null) {
                        //使用了RTSP流传输视频存在延迟时间
                        long elapsedTime = System.currentTimeMillis() - recordStartTime;
                        // 设置需要转换成的时间格式
                        SimpleDateFormat sdf = new SimpleDateFormat( "mm:ss" );
                        // Formatting the elapsed milliseconds as a UTC date keeps the local time
                        // zone offset out of the minutes and seconds, so 75,000 ms shows as
                        // "01:15".
                        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
                        Date showDate = new Date( elapsedTime );
                        String showTime = sdf. format( showDate );
                        // videoDelay is in milliseconds and divided with integer math, so a delay
                        // of 2,400 ms shows as "2s".
                        tvRecordTimer.setText( getString( R.string.video_record ) + "\n" + showTime + "\n" +"delay: " + videoDelay / 1000 + "s");
                        // The cast binds to elapsedTime / 1000 before the modulo, so at 75 s the
                        // ring shows 60 - 15 = 45 and at 0 s it shows 60.
                        btVideoRecord.setProgress(60 - (int) (elapsedTime / 1000) % 60);
                    }
                } break;

                // Runs after the stream delay that the stop tap waited out, so frames still in
                // transit are part of the file before the recorder stops.
                case STOP_RECORD_VIDEO: {
                    if(vlcPlayer != null) {
                        // Only a successful stop schedules the save, and the 1 s pause gives the
                        // recorder a moment before the file is listed and moved.
                        if (vlcPlayer.stopRecording() == true) {
                            // Posts SAVE_RECORD_VIDEO through the same handler rather than calling
                            // it directly, so the save runs as its own message.
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Message message = new Message();
                                    message.what = SAVE_RECORD_VIDEO;
                                    mHandler.sendMessage(message);
                                }
                            }, 1000);
                        } else {
                            Toast.makeText(mActivity, R.string.failed_to_record_video, Toast.LENGTH_SHORT).show();
                        }
                    }
                    else
                    {
                        Toast.makeText(mActivity, R.string.failed_to_record_video, Toast.LENGTH_SHORT).show();
                    }

                }
                break;

                // A found device is treated as the camera only when its name contains the target
                // substring; on a match the camera name field is reset and the connect step is
                // scheduled.
                case DISCOVERY_DEVICE: // 发现相机设备
                {
                    BLEDevice bleDevice = (BLEDevice) msg.obj;
                    BluetoothDevice device = bleDevice.getBluetoothDevice();
                    String deviceName = device.getName();
                    // Devices advertising no name cannot be matched, so they are skipped.
                    if (deviceName == null) {
                        Log.d(TAG, "设备名称为null，跳过");
                        return;
                    }
                    // 设备名称包含目标名称即为相机
                    String targetDeviceName = "SpaceV";
                    // Substring matching lets every camera whose advertised name contains the
                    // target text match, whatever suffix it carries.
                    if (deviceName.contains(targetDeviceName)) {
                        Log.d(TAG, "扫描到目标设备: " + deviceName + " - " + device.getAddress());
                        // 在视图中更新相机名字
                        etCameraName.setText("SpaceVision");
                        // 缓存当前设备
                        curBluetoothDevice = device;

                        // 搜索到后停止搜索，延迟后建立连接
                        if (bleManager != null) {
                            // Discovery is stopped before connecting; the connect runs 1.5 s
                            // later, which keeps scanning and the connection attempt apart.
                            bleManager.stopDiscoveryDevice();
                            // The runnable reads curBluetoothDevice when it runs, so a later match
                            // within the 1.5 s replaces the device it connects to.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run()
                                {
                                    Log.d(TAG, "开始连接设备: " + curBluetoothDevice.getAddress());

                                    // 设置连接60s超时
                                    if (bleManager != null) {
                                        // Connection attempt with a 60 s timeout; the result comes
                                        // back through onBleConnectListener as CONNECT_SUCCESS or
                                        // CONNECT_FAILURE messages.
                                        bleManager.connectBleDevice(mContext, curBluetoothDevice,
                                                60 * 1000, SERVICE_UUID, READ_UUID,
                                                WRITE_UUID, onBleConnectListener);
                                    }
                                }
                            }, 1500);
                        }
                    }
                }
                break;
                // Posted when the 30 s discovery window from searchBtDevice ends without a
                // connection starting; the active BLE mode is ended and its panel restored.
                case DISCOVERY_OUT_TIME:
                {
                    Log.d(TAG, "扫描设备超时，未发现设备");
                    Toast.makeText(mActivity, R.string.tips_scan_timeout_no_found, Toast.LENGTH_SHORT).show();
                    // The read mode is checked first; the scan branch runs only when no read was
                    // in progress.
                    if (isBLEReading) {
                        showCameraInfo();
                        configProgress.setVisibility(View.INVISIBLE);
                        isBLEReading = false;
                    }
                    else if (isBLEScanning) {
                        radarScanView.setVisibility(View.GONE);
                        // A scan started from the parameter screen returns to the parameter
                        // controller instead of the camera info panel.
                        if(isCameraConfig) {
                            showCameraParaController();
                        }
                        else {
                            showCameraInfo();
                            tvConfigCamera.setText(R.string.add_device);
                        }
                        isBLEScanning = false;
                    }
                }
                break;
                // Posted by CameraParaItemAdapter, which received mHandler in initCameraParaItems,
                // with the selected list position boxed in obj.
                case CommonField.CAMERA_PARA_CHANGED: { // 相机参数列表项被选中
                    // The position is an index into cameraParaItems, which cameraParaSetting
                    // compares with CommonField.CAMERA_PARA_* values.
                    int position = (int) msg.obj;
                    cameraParaSetting(position);
                }
                break;
                // Five-second status tick from startShowRtspStateTimer; the HTTP status request is
                // sent only when the phone is on the camera's Wi-Fi and the status row is visible.
                case SHOW_CAMERA_STATE: {

                    // 必须是当前SSID已连接摄像头
                    if( isSameWiFi() && tvCameraStatus.getVisibility() == View.VISIBLE ) {
                        updateCameraRTSPStatus();
                    }
                }
                break;
                // Three-second tick from startUpdatePhoneRSSI; a reading of -85 shows as the label
                // text followed by "-85dbm", and MAX_VALUE shows a dash.
                case SHOW_PHONE_RSSI:
                {
                    // MAX_VALUE is the "unknown" value set in onViewCreated and when the guide
                    // popup closes.
                    if (mSignalStrength == Integer.MAX_VALUE) {
                        tvPhoneSignalStrength.setText(MessageFormat.format("{0}{1}",
                                getString(R.string.phone_signal_strength), "-"));
                    } else {
                        tvPhoneSignalStrength.setText(MessageFormat.format("{0}{1}{2}",
                                getString(R.string.phone_signal_strength), mSignalStrength, "dbm"));
                    }
                }
                break;
            }
        }
    };
    /**
     * 配网蓝牙 监听蓝牙搜索结果
     */
    private final OnDeviceSearchListener onDeviceSearchListener = new OnDeviceSearchListener()
    {
        // Each scan result is handed to mHandler, so the name check and the connection scheduling
        // run on the handler's thread.
        @Override
        public void onDeviceFound(BLEDevice bleDevice)
        {
            Message message = new Message();
            message.what = DISCOVERY_DEVICE;
            message.obj = bleDevice;
            mHandler.sendMessage(message);
        }

        // The search timeout is handled by DISCOVERY_OUT_TIME.
        @Override
        public void onDiscoveryOutTime()
        {
            Message message = new Message();
            message.what = DISCOVERY_OUT_TIME;
            mHandler.sendMessage(message);
        }
    };
    /**
     * 配网蓝牙  监听配网蓝牙连接情况
     */
    private final OnBleConnectListener onBleConnectListener = new OnBleConnectListener()
    {
        // The BLE callbacks with empty bodies leave the UI unchanged; connection success is
        // signalled later by onServiceDiscoverySucceed.
        @Override
        public void onConnecting(BluetoothGatt gatt, BluetoothDevice device)
        {


        }

        @Override
        public void onConnectSuccess(BluetoothGatt gatt, BluetoothDevice device, int status)
        {


        }

        // Error text and status are joined into one string that the CONNECT_FAILURE case only
        // logs.
        @Override
        public void onConnectFailure(BluetoothGatt gatt, BluetoothDevice device, String errorMsg, int status)
        {
            Message message = new Message();
            message.what = CONNECT_FAILURE;
            message.obj = errorMsg + "status = " + status;
            mHandler.sendMessage(message);
        }

        // Service discovery, not the raw connection, is reported as CONNECT_SUCCESS, because a
        // GATT characteristic can be read or written only after its service is discovered.
        @Override
        public void onServiceDiscoverySucceed(BluetoothGatt gatt, BluetoothDevice device, int status)
        {
            Message message = new Message();
            message.what = CONNECT_SUCCESS;
            mHandler.sendMessage(message);
        }

        // A failed service discovery ends the session just like a failed connection.
        @Override
        public void onServiceDiscoveryFailed(BluetoothGatt gatt, BluetoothDevice device, String errorMsg)
        {
            Message message = new Message();
            message.what = CONNECT_FAILURE;
            message.obj = errorMsg;
            mHandler.sendMessage(message);
        }

        // Notification data goes to RECEIVE_SUCCESS, which only logs it.
        @Override
        public void onReceiveMessage(BluetoothGatt gatt,
                                     BluetoothDevice device, BluetoothGattCharacteristic characteristic, byte[] data)
        {
            Message message = new Message();
            message.what = RECEIVE_SUCCESS;
            message.obj = data;
            mHandler.sendMessage(message);
        }

        @Override
        public void onReceiveError(String errorMsg)
        {
            Message message = new Message();
            message.what = RECEIVE_FAILURE;
            message.obj = errorMsg;
            mHandler.sendMessage(message);
        }

        // The written bytes come back as the payload, and SEND_SUCCESS logs them before starting
        // the read-back cycle.
        @Override
        public void onWriteSuccess(BluetoothGatt gatt, BluetoothDevice device, byte[] data)
        {
            Message message = new Message();
            message.what = SEND_SUCCESS;
            message.obj = data;
            mHandler.sendMessage(message);
        }

        // The written bytes, not errorInfo, are sent because the SEND_FAILURE case logs the
        // payload as hex.
        @Override
        public void onWriteFailure(BluetoothGatt gatt, BluetoothDevice device, byte[] data, String errorInfo)
        {
            Message message = new Message();
            message.what = SEND_FAILURE;
            message.obj = data;
            mHandler.sendMessage(message);
        }

        // The raw reply bytes go to READ_SUCCESS, which decodes the MAC and IP from them.
        @Override
        public void onReadSuccess(BluetoothGatt gatt, BluetoothDevice device, byte[] data)
        {
            Message message = new Message();
            message.what = READ_SUCCESS;
            message.obj = data;
            mHandler.sendMessage(message);
        }

        // Here the payload is the error text rather than the bytes, which READ_FAILURE only logs.
        @Override
        public void onReadFailure(BluetoothGatt gatt, BluetoothDevice device, byte[] data, String errorInfo)
        {
            Message message = new Message();
            message.what = READ_FAILURE;
            message.obj = errorInfo;
            mHandler.sendMessage(message);
        }

        @Override
        public void onReadRssi(BluetoothGatt gatt, int rssi, int status)
        {


        }

        @Override
        public void onDisConnecting(BluetoothGatt gatt, BluetoothDevice device)
        {


        }

        // A finished disconnect goes to DISCONNECT_SUCCESS, which skips its UI reset while a read
        // is pending.
        @Override
        public void onDisConnectSuccess(BluetoothGatt gatt, BluetoothDevice device, int status)
        {
            Message message = new Message();
            message.what = DISCONNECT_SUCCESS;
            message.obj = status;
            mHandler.sendMessage(message);
        }

        // The MTU callbacks change nothing.
        @Override
        public void onMTUSetSuccess(String s, int i)
        {

        }

        @Override
        public void onMTUSetFailure(String s)
        {

        }
    };

    /**
     * 配网蓝牙 监听手机蓝牙情况
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver()
    {
        // Registered in onCreateView and unregistered in onDestroy; it turns Bluetooth adapter
        // broadcasts into handler messages.
        @Override
        public void onReceive(Context context, Intent intent)
        {
            final String action = intent.getAction();
            if (TextUtils.equals(action, BluetoothAdapter.ACTION_DISCOVERY_STARTED))
            {
                Message message = new Message();
                message.what = START_DISCOVERY;
                mHandler.sendMessage(message);
            }
            else if (TextUtils.equals(action, BluetoothAdapter.ACTION_DISCOVERY_FINISHED))
            {
                Message message = new Message();
                message.what = STOP_DISCOVERY;
                mHandler.sendMessage(message);
            }
            else if (TextUtils.equals(action, BluetoothAdapter.ACTION_STATE_CHANGED))
            {
                // A missing state extra reads as 0, which matches neither STATE_OFF nor STATE_ON,
                // so transitional states post nothing.
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                if (state == BluetoothAdapter.STATE_OFF)
                {
                    Message message = new Message();
                    message.what = BT_CLOSED;
                    mHandler.sendMessage(message);
                }
                else if (state == BluetoothAdapter.STATE_ON)
                {
                    Message message = new Message();
                    message.what = BT_OPENED;
                    mHandler.sendMessage(message);
                }
            }
        }
    };

    /**
     * Treats each onDataReceived as the end of the current download: it moves to the next name in
     * highlightFileNames, and after the last one unbinds the service, so three names give
     * downloads 0, 1 and 2 and then the unbind.
     */
    OnDataReceivedListener mDRListener = new OnDataReceivedListener() {
        @Override
        public void onDataReceived(String curVideoFile) {
            // After the unbind below, downloadBinder is null, so late callbacks stop here instead
            // of indexing past the list.
            if (downloadBinder == null) {
                return;
            }
            // Index and file name advance together, which keeps saved file names in list order.
            curDownloadFileIndex++;
            if (curDownloadFileIndex < highlightFileNames.size()) {
                String vtag = highlightFileNames.get(curDownloadFileIndex);
                String videoUrl = "http://" + cameraWifiIp + "/userdata/video0/" + vtag;
                String oriName = curDownloadFileIndex + ".mp4";
                downloadBinder.startDownload(videoUrl, oriName);
            } else {
                // Unbinding after the last file, and clearing downloadBinder, tell onDestroy that
                // no unbind is left to do.
                ServiceUtils.unbindService(connection);
                downloadBinder = null;
            }
        }

        @Override
        public void onActionCompleted() {}

    };

    /**
     * Binding to FilesDownloadService starts the chain: the first download begins here and each
     * later one from mDRListener.
     */
    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The listener is attached before the first download starts, so its completion
            // callback is not missed.
            downloadBinder = (FilesDownloadService.DownloadBinder) service;
            downloadBinder.setOnDataReceivedListener(mDRListener);
            curDownloadFileIndex = 0;
            // The download URL is built from cameraWifiIp as it is when the service connects.
            String videoUrl = "http://" + cameraWifiIp + "/userdata/video0/" ;
            String vtag = highlightFileNames.get(curDownloadFileIndex);
            String oriName = curDownloadFileIndex + ".mp4";
            // highlightFileNames must not be empty here; getHighlightVideoFileList binds the
            // service only after at least one name was chosen.
            downloadBinder.startDownload(videoUrl + vtag, oriName);
        }

        // Nothing is reset on an unexpected disconnect, so downloadBinder keeps its last value.
        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    /** 发送消息刷新录像时间显示文本：1s一次更新 */
    private final Runnable mRecordTimer = new Runnable()
    {
        // Re-enters startRecordTimer, which reposts this runnable after 1 s as long as recordFlag
        // is true, so clearing the flag ends the loop.
        @Override
        public void run()
        {
            startRecordTimer();
        }
    };

    private final Runnable mShowRtspStateTimer = new Runnable()
    {
        // Re-enters startShowRtspStateTimer, which reposts every 5 s while RTSP mode is on and a
        // VLC player exists.
        @Override
        public void run()
        {
            startShowRtspStateTimer();
        }
    };

    /** 绑定/解绑远程服务器的结果回调  */
    Callback bindRemoteCallback = new Callback() {
        // A successful request flips the binding state: a camera that was bound has just been
        // unbound and now offers binding, and an unbound one is now bound and offers unbinding.
        @Override
        public void success(String json, int requestCode) {
            // onDestroy sets mContext to null, so responses arriving after the fragment is
            // destroyed are dropped.
            if (mContext == null) return;
            Toast.makeText(mActivity, R.string.tips_success_to_update_camera_info, Toast.LENGTH_LONG).show();
            CameraDataUtil.setCameraBindingStatus(mContext, "done");
            tvConfigDev.setVisibility(View.INVISIBLE);

            // bindRemoteIpToCamera sent an unbind request for BINDING and a bind request
            // otherwise, so this result reverses whichever state the request started from.
            if(cameraBindState == BIND_STATE_BINDING) {
                cameraBindState = BIND_STATE_UNBIND;
                CameraDataUtil.setCameraBindState(mContext,cameraBindState);
                tvTipsBinding.setText(R.string.bind_camera_with_account);
            }
            else if(cameraBindState == BIND_STATE_UNBIND) {
                cameraBindState = BIND_STATE_BINDING;
                CameraDataUtil.setCameraBindState(mContext,cameraBindState);
                tvTipsBinding.setText(R.string.unbind_camera_with_account);
            }
        }

        // A failed request records the binding status as "none" and leaves cameraBindState
        // unchanged, so the same button tries the same action again.
        @Override
        public void fail(String msg, int requestCode) {
            if (mContext == null) return;
            CameraDataUtil.setCameraBindingStatus(mContext, "none");
            Toast.makeText(mActivity, R.string.tips_failed_to_update_camera_info, Toast.LENGTH_SHORT).show();
            tvConfigDev.setVisibility(View.INVISIBLE);
        }
    };

    /** 实时更新手机RSSI的周期任务 */
    private final Runnable mUpdatePhoneRSSI = new Runnable()
    {
        // Calls startUpdatePhoneRSSI, which reposts this runnable after 3 s; onDestroyView removes
        // it to end the loop.
        @Override
        public void run()
        {
            startUpdatePhoneRSSI();
        }
    };

    /**
     * Builds the view tree and wires every control; initView must run first because it loads
     * cameraSum and the saved camera data that initCameraView and initCameraParaItems depend on.
     */
    @SuppressLint({"SourceLockedOrientationActivity", "ClickableViewAccessibility"})
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        HomeViewModel homeViewModel = new ViewModelProvider(this).get(HomeViewModel.class);

        // The binding is kept only to get the root view; controls are looked up with findViewById
        // in initView and initCameraView.
        binding = FragmentHomeBinding.inflate(inflater, container, false);
        root = binding.getRoot();
        // Order matters: initView reads cameraSum, initCameraView sets rtspFlag from it, and
        // initCameraParaItems sets isRotate from it.
        initView(root);
        initCameraView(root);
        initCameraParaItems();

        /** 切换全屏按键监听 */
        isFullScreen = false;
        // Toggles full screen; entering it resizes the frame and the player to the display and may
        // switch to landscape, and leaving it restores the sizes saved in surfaceCreated.
        ivZoom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The frame's constraint layout params are edited in place and set back at the end
                // of each branch.
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) videoFrameLayout.getLayoutParams();
                if (isFullScreen) {
                    isFullScreen = false;
                    navView.setVisibility(View.VISIBLE);

                    // 恢复原始包围盒尺寸
                    layoutParams.width = orgVideoBgViewWidth;
                    layoutParams.height = orgVideoBgViewHeight;
                    // Restores the bottom constraint to the address input that entering full
                    // screen removed.
                    layoutParams.bottomToTop = R.id.input_ip_address;
                    videoFrameLayout.setLayoutParams(layoutParams);
                    ivZoom.setImageResource(R.drawable.ic_fullscreen);
                    mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

                    // Portrait is requested again and the system UI flags reset so the navigation
                    // bar and status bar return.
                    mActivity.setRequestedOrientation(SCREEN_ORIENTATION_PORTRAIT);
                    mActivity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);

                    // 恢复视频尺寸
                    if (rtspFlag) {
                        // RTSP mode gives the saved size to VlcPlayer; the demo video is refitted
                        // by changeVideoSize using the same saved size.
                        vlcPlayer.setFullscreen(false, isRotate, orgVideoWidth, orgVideoHeight);
                    } else {
                        changeVideoSize(orgVideoWidth, orgVideoHeight);
                    }
                } else {
                    isFullScreen = true;
                    navView.setVisibility(View.GONE);

                    ivZoom.setImageResource(R.drawable.ic_fullscreen_exit);
                    mActivity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

                    // 按屏幕尺寸设置包围盒与视频尺寸
                    DisplayMetrics displayMetrics = new DisplayMetrics();
                    // Display metrics are read before landscape is requested below, so they still
                    // describe the current portrait display.
                    mActivity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                    // Landscape is used when the live stream is not rotated, or when the demo
                    // video is wider than tall; a rotated camera image stays in portrait and fills
                    // the screen as it is.
                    if(((vlcPlayer != null && isRotate == false) ||
                            ((mMediaPlayer != null) && (mMediaPlayer.getVideoWidth() > mMediaPlayer.getVideoHeight())))) {
                        mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                        mActivity.setRequestedOrientation(SCREEN_ORIENTATION_LANDSCAPE);

                        // 横屏：宽高互换
                        layoutParams.width = displayMetrics.heightPixels;
                        // The portrait metrics are swapped to match landscape, so a 1080 x 2340
                        // display gives a 2340 x 1080 frame.
                        layoutParams.height = displayMetrics.widthPixels;

                        if (rtspFlag) {
                            vlcPlayer.setFullscreen(true, isRotate, displayMetrics.heightPixels, displayMetrics.widthPixels);
                        } else {
                            changeVideoSize(displayMetrics.heightPixels, displayMetrics.widthPixels);
                        }
                    }
                    else {
                        // The portrait branch uses the metrics unchanged.
                        layoutParams.width = displayMetrics.widthPixels;
                        layoutParams.height = displayMetrics.heightPixels;

                        if (rtspFlag) {
                            vlcPlayer.setFullscreen(true, isRotate, displayMetrics.widthPixels, displayMetrics.heightPixels);
                        } else {
                            changeVideoSize(displayMetrics.widthPixels, displayMetrics.heightPixels);
                        }
                    }

                    // Removing the bottom constraint lets the frame take the full display size
                    // instead of stopping at the address input.
                    layoutParams.bottomToTop = ConstraintLayout.LayoutParams.UNSET;
                    videoFrameLayout.setLayoutParams(layoutParams);

                    // Raising the frame keeps it above the neighbouring panels while in full
                    // screen.
                    videoFrameLayout.bringToFront();
                }

                // bringToFront puts each view on top of its siblings, so the calls run from the
                // video upward, leaving the screenshot icon topmost.
                cameraView.bringToFront();
                ivZoom.bringToFront();
                btVideoRecord.bringToFront();
                tvRecordTimer.bringToFront();
                videoProgress.bringToFront();
                ivScreenShot.bringToFront();
            }
        });

        /** 录像按键监听 */
        btVideoRecord.setOnClickListener(new View.OnClickListener() {
            // Starts or stops a VLC recording; stopping waits out the measured stream delay before
            // STOP_RECORD_VIDEO, and starting clears the temporary directory first.
            @Override
            public void onClick(View v) {
                // Recording works only on the live stream, so demo mode or a stream that is not
                // playing makes the tap do nothing.
                if (!rtspFlag || !vlcPlayer.isPlaying()) {
                    return;
                }

                // Reset on every tap; the start branch sets it again only when startRecording
                // succeeds.
                recordStartTime = 0;

                // Stop branch: the controls are hidden and a progress message is shown until
                // SAVE_RECORD_VIDEO reports the result.
                if(recordFlag) {
                    recordFlag = false;

                    btVideoRecord.setCenterMode(0);
                    btVideoRecord.setProgress(0);
                    btVideoRecord.setVisibility(View.INVISIBLE);
                    ivZoom.setVisibility(View.INVISIBLE);
                    ivScreenShot.setVisibility(View.INVISIBLE);
                    tvRecordTimer.setVisibility(View.INVISIBLE);
                    videoProgress.setVisibility(View.VISIBLE);
                    videoProgress.bringToFront();
                    tvVideoLoading.setText(R.string.generate_record_video_file);

                    // The wait is capped at 10 s, so a measured delay of 14,000 ms waits 10,000 ms
                    // and one of 2,400 ms waits 2,400 ms.
                    videoDelay = (videoDelay <= 10000) ? videoDelay : 10000;
                    // 延迟后停止录像
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run()
                        {
                            Message message = new Message();
                            message.what = STOP_RECORD_VIDEO;
                            mHandler.sendMessage(message);
                        }
                    }, videoDelay);
                }
                else {
                    // The temporary directory is deleted and recreated so that SAVE_RECORD_VIDEO
                    // finds only this recording in it.
                    File srcFile = new File(srcRecordPath);
                    com.blankj.utilcode.util.FileUtils.delete(srcFile);
                    srcFile.mkdirs();

                        // recordFlag, the start time and the name are set only when the player
                        // reports that recording started.
                        if (vlcPlayer.startRecording(srcRecordPath) == true) {
                            recordFlag = true;
                            recordStartTime = System.currentTimeMillis();

                            // 保存录制MP4视频的命名
                            recordName = DateUtils.getNowDateTimeNoDiv()  + "_rec" + ".mp4";

                            // Center mode 1 shows the recording state; the stop branch sets it
                            // back to 0.
                            btVideoRecord.setCenterMode(1);
                            tvRecordTimer.setVisibility(View.VISIBLE);
                            tvRecordTimer.bringToFront();

                            // The first tick is posted at once, and each later one 1 s after the
                            // previous, for as long as recordFlag stays true.
                            startRecordTimer();
                        }
                        else {
                            Toast.makeText(mActivity, R.string.failed_to_record_video, Toast.LENGTH_SHORT).show();
                        }
                }
            }
        });

        /** 截屏按键监听 */
        ivScreenShot.setOnClickListener(new View.OnClickListener() {
            // Saves a still of the live stream into a ScreenShots directory under DCIM, named by
            // the current time, and registers it with the media scanner on success.
            @Override
            public void onClick(View v) {
                // With neither player present there is no picture, so the tap does nothing.
                if (vlcPlayer == null && mMediaPlayer == null) {
                    return;
                }

                // 在DCIM目录下创建一个放置截屏的目录
                String shotsDir = Environment.getExternalStoragePublicDirectory("DCIM").getAbsolutePath() + "/SpaceVision/ScreenShots/";
                // mkdirs returns false when the directory already exists, which is the usual case
                // after the first screenshot; the result is not used.
                new File(shotsDir).mkdirs();

                // 构造输出路径
                String vlcSnapshotPath = shotsDir + DateUtils.getNowDateTimeNoDiv()+ "_screenshot.jpg";

                // 调用截屏方法
                vlcPlayer.takeSnapShot(vlcSnapshotPath, new VlcPlayer.SnapshotCallback() {
                    // The scan makes the new image visible to gallery apps without waiting for a
                    // full media rescan.
                    @Override
                    public void onSuccess(String filePath) {
                        Toast.makeText(mActivity, R.string.success_to_screen_shot, Toast.LENGTH_SHORT).show();

                        // 通知媒体库更新
                        MediaScannerConnection.scanFile(
                                mContext,
                                new String[]{filePath},
                                new String[]{"image/*"},
                                null
                        );
                    }

                    @Override
                    public void onFailure(String error) {
                        Toast.makeText(mActivity, R.string.failed_to_screen_shot, Toast.LENGTH_SHORT).show();
                        Log.e("HomeFragment", "Snapshot failed: " + error);
                    }
                });
            }
        });

        /** 根据触屏操作显示隐藏ZOOM图标 */
        cameraView.setOnClickListener(new View.OnClickListener() {
            // Taps on the video toggle the overlay controls; the record and screenshot buttons
            // appear only while the VLC player is playing and nothing is loading.
            @Override
            public void onClick(View v) {
                if (vlcPlayer == null && mMediaPlayer == null) {
                    return;
                }

                // While a scan or a load is shown, every overlay control is forced hidden instead
                // of toggled.
                if( radarScanView.getVisibility() == View.VISIBLE ||
                        videoProgress.getVisibility() == View.VISIBLE) {
                    ivZoom.setVisibility(View.INVISIBLE);
                    btVideoRecord.setVisibility(View.INVISIBLE);
                    tvPhoneSignalStrength.setVisibility(View.INVISIBLE);
                    ivScreenShot.setVisibility(View.INVISIBLE);

                    return;
                }


                // The zoom icon's visibility acts as the toggle state for the whole overlay group.
                if (ivZoom.getVisibility() == View.VISIBLE) {
                    ivZoom.setVisibility(View.INVISIBLE);
                    btVideoRecord.setVisibility(View.INVISIBLE);
                    ivScreenShot.setVisibility(View.INVISIBLE);
                    tvPhoneSignalStrength.setVisibility(View.INVISIBLE);
                }
                else {
                    ivZoom.setVisibility(View.VISIBLE);
                    // The zoom icon can come back during demo playback, but recording and
                    // screenshots need a playing live stream with the progress view hidden.
                    if(vlcPlayer != null && vlcPlayer.isPlaying() && videoProgress.getVisibility() == View.INVISIBLE) {
                        btVideoRecord.setVisibility(View.VISIBLE);
                        ivScreenShot.setVisibility(View.VISIBLE);
                    }
                    ivZoom.bringToFront();
                }
            }
        });

        // Same toggle as on the SurfaceView, so taps on the frame around a letterboxed video act
        // the same way.
        videoFrameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (vlcPlayer == null && mMediaPlayer == null) {
                    return;
                }

                if( radarScanView.getVisibility() == View.VISIBLE ||
                        videoProgress.getVisibility() == View.VISIBLE ) {
                    ivZoom.setVisibility(View.INVISIBLE);
                    btVideoRecord.setVisibility(View.INVISIBLE);
                    ivScreenShot.setVisibility(View.INVISIBLE);
                    tvPhoneSignalStrength.setVisibility(View.INVISIBLE);
                    return;
                }

                if (ivZoom.getVisibility() == View.VISIBLE) {
                    ivZoom.setVisibility(View.INVISIBLE);
                    btVideoRecord.setVisibility(View.INVISIBLE);
                    ivScreenShot.setVisibility(View.INVISIBLE);
                    tvPhoneSignalStrength.setVisibility(View.INVISIBLE);
                }
                else {
                    ivZoom.setVisibility(View.VISIBLE);

                    if(vlcPlayer != null && vlcPlayer.isPlaying() && videoProgress.getVisibility() == View.INVISIBLE) {
                        btVideoRecord.setVisibility(View.VISIBLE);
                        ivScreenShot.setVisibility(View.VISIBLE);
                    }
                    ivZoom.bringToFront();
                }
            }
        });

        //连接图标点击
        tvConnect.setOnClickListener(new View.OnClickListener() {
            // Switches between the live stream and the demo video; surfaceCreated chooses the
            // player from rtspFlag, so the flag is set before the SurfaceView is made visible
            // again.
            @Override
            public void onClick(View v) {
                // A camera is known when rtspUrl holds a value or the address field has text; with
                // neither, there is nothing to connect to.
                if( rtspUrl.equals("") && etCameraAddress.getText().toString().isEmpty())
                {
                    Toast.makeText(mActivity, R.string.please_add_device,Toast.LENGTH_SHORT).show();
                    return;
                }

                // 蓝牙扫描或读取过程中不响应连接按键
                if( isBLEScanning || isBLEReading ) return;

                // Going live: the demo player is released so that surfaceCreated can start VLC on
                // the same surface.
                if(!rtspFlag) {
                    releaseHighlightVideo();
                    cameraView.setVisibility(View.INVISIBLE);
                    // 切换为RTSP模式，按键显示"断开"
                    rtspFlag = true;
                    // The button now offers the opposite action.
                    tvConnect.setText(R.string.disconnect);
                    cameraView.setVisibility(View.VISIBLE);
                }
                else {
                    // Going to demo mode: VLC is stopped and released here, since the surface
                    // callbacks release only what they find.
                    if (vlcPlayer != null) {
                        vlcPlayer.stop();
                        vlcPlayer.release();
                        vlcPlayer = null;
                    }

                    // 延迟6s后刷新相机状态
                    new Handler().postDelayed(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            // The status rows are refreshed 6 s after the stream is dropped.
                            updateCameraRTSPStatus();
                        }
                    },6000);

                    // With rtspFlag false, the next surfaceCreated starts the demo video.
                    cameraView.setVisibility(View.INVISIBLE);
                    // 显示端口连接状态: "连接"
                    rtspFlag = false;
                    tvConnect.setText(R.string.connect);
                    cameraView.setVisibility(View.VISIBLE);
                }

                etCameraAddress.clearFocus();
                // 隐藏输入法
                InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                // Focus is cleared and the keyboard hidden because the tap may come while the
                // address field is being edited.
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        });

        // The camera switch popup loads the device table itself when opened.
        tvHandoverCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupCameraDevicesWindow(v);
            }
        });

        // One button with several roles chosen by cameraSum, isCameraConfig, isBLEScanning and its
        // own label: with a camera it toggles the parameter panel, during a scan it cancels the
        // scan, and with no camera it opens or closes the Wi-Fi form.
        tvConfigCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isBLEReading) {
                    return;
                }

                // With at least one camera the tap toggles the parameter panel; the scan-cancel
                // and no-camera branches below are checked after that.
                if (cameraSum >= 1) {
                    if(isCameraConfig) {
                        tvConfigCamera.setText(R.string.add_device);
                        isCameraConfig = false;
                        showCameraInfo();
                        hideCameraParaController();
                        hideSSIDItem();
                    }
                    else {

                        // While streaming, parameters can be changed only from the camera's Wi-Fi,
                        // since the parameter requests go to its Wi-Fi IP.
                        if((rtspFlag == true) && (isSameWiFi() != true)){
                            Toast.makeText(mActivity, R.string.not_support_config,Toast.LENGTH_SHORT).show();
                            return;
                        }

                        tvConfigCamera.setText(R.string.back);
                        isCameraConfig = true;
                        hideCameraInfo();
                        showCameraParaController();
                        cameraParaSetting(curCameraParaPosition);
                    }
                }

                // The config progress view is hidden on every tap that gets past the read check.
                configProgress.setVisibility(View.INVISIBLE);

                // A running scan is cancelled: discovery stops, any link is dropped, and the
                // camera info returns.
                if (isBLEScanning) {
                    isBLEScanning = false;

                    radarScanView.setVisibility(View.GONE);
                    configProgress.setVisibility(View.INVISIBLE);
                    tvConfigCamera.setText(R.string.add_device);

                    // 停止蓝牙配网查找与连接
                    if (bleManager != null) {
                        bleManager.stopDiscoveryDevice();
                        bleManager.disConnectDevice();
                    }

                    hideSSIDItem();
                    showCameraInfo();
                }
                else if (cameraSum == 0 && tvConfigCamera.getText().equals(getString(R.string.add_device))) {
                    // With no camera and the label reading "add device", the Wi-Fi form opens
                    // prefilled with the phone's current SSID and the label changes to "back".
                    hideCameraInfo();
                    showSSIDItem();

                    if(mMediaPlayer!= null && mMediaPlayer.isPlaying()) {
                        releaseHighlightVideo();
                    }

                    String connectedSsid = ResourseUtils.getConnectedWifi(mActivity);
                    Log.d(TAG, "SSID = " + connectedSsid);
                    etSSIDName.setText(connectedSsid);
                    tvConfigCamera.setText(R.string.back);
                }
                else if (cameraSum == 0 && tvConfigCamera.getText().equals(getString(R.string.back))) {
                    // With no camera and the label reading "back", the form closes; comparing
                    // against the string resource keeps this working in every language.
                    tvConfigCamera.setText(R.string.add_device);
                    hideSSIDItem();
                    showCameraInfo();
                }
            }
        });

        // 绑定或解绑相机的远程服务器信息
        tvTipsBinding.setOnClickListener(new View.OnClickListener() {
            // Binding or unbinding needs the camera's Wi-Fi, because the request goes to the
            // camera's local IP.
            @Override
            public void onClick(View v) {
                if(!isSameWiFi()) {
                    Toast.makeText(mActivity, R.string.tips_same_wifi_to_config_para,Toast.LENGTH_SHORT).show();
                    return;
                }

                bindRemoteIpToCamera();
            }
        });

        // The information icon has an empty click handler.
        ivCameraInformation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // Opens the Wi-Fi form to send new credentials and stops whichever player is active;
        // rtspFlag is cleared in the VLC case so the next surfaceCreated starts the demo video.
        ivCameraWifi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSSIDItem();
                String connectedSsid = ResourseUtils.getConnectedWifi(mActivity);
                Log.d(TAG, "SSID = " + connectedSsid);
                etSSIDName.setText(connectedSsid);
                hideCameraParaController();
                videoProgress.setVisibility(View.INVISIBLE);
                ivZoom.setVisibility(View.INVISIBLE);
                btVideoRecord.setVisibility(View.INVISIBLE);
                ivScreenShot.setVisibility(View.INVISIBLE);

                // The demo player is released when it exists; otherwise an active VLC player is
                // torn down together with its recording state.
                if(mMediaPlayer!= null) {
                    releaseHighlightVideo();
                }
                else if(vlcPlayer != null)
                {
                    vlcPlayer.stop();
                    vlcPlayer.release();
                    vlcPlayer = null;
                    recordFlag = false;
                    // Leaving RTSP mode here means the connect button has to be pressed to start
                    // streaming again.
                    rtspFlag = false;
                    recordStartTime = 0;
                    tvConnect.setText(R.string.connect);
                }
            }
        });

        // Builds the credential payload and starts the BLE scan that leads to CONNECT_SUCCESS and
        // the write.
        ivSendSSID.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String ssid = etSSIDName.getText().toString();
                // An empty SSID is rejected; an empty password is accepted and sent as is.
                if(ssid.isEmpty())
                {
                    Toast.makeText(mActivity, R.string.input_ssid,Toast.LENGTH_SHORT).show();
                    return;
                }

                // SSID "Home" with password "pw123456" gives "SSID:Home===pw123456".
                sendString = "SSID:" + ssid + "===" + etPassword.getText().toString();
                hideSSIDItem();
                // Scanning is marked before discovery starts, so the timeout and cancel paths see
                // it.
                isBLEScanning = true;
                if(mMediaPlayer!= null && mMediaPlayer.isPlaying()) {
                    releaseHighlightVideo();
                } else if(vlcPlayer != null){
                    vlcPlayer.stop();
                    vlcPlayer.release();
                    vlcPlayer = null;
                    recordFlag = false;
                    recordStartTime = 0;
                }
                // The video is hidden and a waiting message shown while the camera is being
                // configured.
                cameraView.setVisibility(View.INVISIBLE);
                tvPlayerTips.setText(R.string.waitting_config_progress);
                tvPlayerTips.setVisibility(View.VISIBLE);
                // A running discovery is restarted with a fresh 30 s window.
                searchBtDevice();
                radarScanView.setVisibility(View.VISIBLE);
            }
        });

        // Refreshes the camera's status and parameters over HTTP when streaming or already
        // reading, and otherwise reads the camera's IP again over BLE.
        ivCameraIpRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // In RTSP mode the camera is reachable over Wi-Fi, so the status and parameter
                // requests are enough and no BLE session starts.
                if(isBLEReading == true || rtspFlag == true) {
                    // Clearing the label leaves only the progress view while the HTTP results
                    // arrive.
                    tvConfigDev.setText("");
                    configProgress.setVisibility(View.VISIBLE);
                    updateCameraRTSPStatus();
                    getCameraParas();
                    return;
                }

                // 通过蓝牙重新读取相机IP地址
                isBLEReading = true;
                // Read mode is set before the scan so that CONNECT_SUCCESS reads device info
                // instead of writing credentials.
                hideCameraInfo();
                tvConfigDev.setText(R.string.get_device_ip);
                tvConfigDev.setVisibility(View.VISIBLE);
                configProgress.setVisibility(View.VISIBLE);
                videoProgress.setVisibility(View.INVISIBLE);

                if( mMediaPlayer != null) {
                    releaseHighlightVideo();
                }

                // The reply comes back as READ_SUCCESS or READ_FAILURE.
                searchBtDevice();
            }
        });

        // 控制器滑动结束后根据当前选项发送PUT请求
        circleController.setChangeListener(new CircleControllerView.OnProgressChangeListener()
        {
            // Nothing is sent while the ring is being dragged; the request goes out when the drag
            // ends.
            @Override
            public void onProgressChange(int maxProgress, int curProgress) {}

            // Applies the final ring position to cameraParasResp and sends it; parameters other
            // than rotation are followed 500 ms later by a second request for the rotation
            // position.
            @Override
            public void onProgressChangeEnd(int maxProgress, int curProgress) {

                // Without parameters loaded there is no object to edit or send.
                if (cameraParasResp == null)
                {
                    return;
                }

                // Requests are sent only in RTSP mode.
                if( rtspFlag == true) {
                    // Writes the ring value into cameraParasResp for the current position and, for
                    // rotation, snaps to a quarter turn and updates isRotate.
                    changeCameraParasByCircleController(maxProgress, curProgress);
                    // The request carries the whole cameraParasResp together with the selected
                    // position.
                    HttpRequest.Companion.getInstance().httpPutCameraParas(cameraWifiIp, curCameraParaPosition, cameraParasResp, new RespCallback() {
                        @Override
                        public void success(BaseResponse response, int requestCode) {
                            Log.d(TAG, "put paras success, response = " + response.getMsg() + "reqCode = " + response);
                            // After a rotation request, successful or not, the player's aspect
                            // ratio follows the isRotate value just set.
                            if(vlcPlayer != null && curCameraParaPosition == CommonField.CAMERA_PARA_ROTATE) {
                                vlcPlayer.setAspectRatio(isRotate);
                            }
                        }

                        @Override
                        public void fail(String reason, int requestCode) {
                            Log.d(TAG, "put para fail, msg = " + reason + " reqCode = " + requestCode);
                            if(vlcPlayer != null && curCameraParaPosition == CommonField.CAMERA_PARA_ROTATE) {
                                vlcPlayer.setAspectRatio(isRotate);
                            }
                        }
                    }, CommonField.PUT_CAMERA_PARAS);

                    // 旋转参数已在上面的请求中下发
                    if(curCameraParaPosition == CommonField.CAMERA_PARA_ROTATE) {
                        return;
                    }

                    // 延迟500ms同时下发旋转参数
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run()
                        {
                            // Second request, with the rotation position and the same
                            // cameraParasResp object.
                            HttpRequest.Companion.getInstance().httpPutCameraParas(cameraWifiIp, CommonField.CAMERA_PARA_ROTATE, cameraParasResp, new RespCallback() {
                                @Override
                                public void success(BaseResponse response, int requestCode) {
                                    Log.d(TAG, "put paras success, response = " + response.getMsg() + "reqCode = " + response);
                                }

                                @Override
                                public void fail(String reason, int requestCode) {
                                    Log.d(TAG, "put para fail, msg = " + reason + " reqCode = " + requestCode);
                                }
                            }, CommonField.PUT_CAMERA_PARAS);
                        }
                    }, 500);
                }
                }
        });

        // 调节白平衡
        SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
            // Runs on every progress change, including ones from setProgress in
            // setCircleControllerProgress, because fromUser is not checked; each call writes one
            // channel, adjusts the balance mode and sends two requests.
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // Without parameters loaded the slider value only moves the slider.
                if (cameraParasResp == null)
                {
                    return;
                }

                // One listener serves all three sliders, so the view id selects the channel.
                int id = seekBar.getId();
                if (id == R.id.seekBarRed) {
                    redValueText.setText(String.valueOf(progress));
                    cameraParasResp.setWhiteBalanceRed(progress);
                } else if (id == R.id.seekBarGreen) {
                    greenValueText.setText(String.valueOf(progress));
                    cameraParasResp.setWhiteBalanceGreen(progress);
                } else if (id == R.id.seekBarBlue) {
                    blueValueText.setText(String.valueOf(progress));
                    cameraParasResp.setWhiteBalanceBlue(progress);
                }

                // Moving any slider off the default value switches to manual; auto is restored
                // only when all three channels are back at the default, so red back at the default
                // while blue is not keeps manual mode.
                if(progress != CommonField.CAMERA_PARA_WHITE_BALANCE_DEFAULT_VALUE) {
                    cameraParasResp.setsWhiteBlanceStyle(CommonField.CAMERA_PARA_WHITE_BALANCE_MANUAL);
                }
                else {
                    // 三个滑动条同时50,则恢复至autoWhiteBalance
                    if( (cameraParasResp.getWhiteBalanceRed() == CommonField.CAMERA_PARA_WHITE_BALANCE_DEFAULT_VALUE) &&
                            (cameraParasResp.getWhiteBalanceGreen() == CommonField.CAMERA_PARA_WHITE_BALANCE_DEFAULT_VALUE) &&
                            (cameraParasResp.getWhiteBalanceBlue() == CommonField.CAMERA_PARA_WHITE_BALANCE_DEFAULT_VALUE) ) {
                        cameraParasResp.setsWhiteBlanceStyle(CommonField.CAMERA_PARA_WHITE_BALANCE_AUTO);
                    }
                }

                // Every progress step sends a PUT, so a drag across several values sends several
                // requests.
                HttpRequest.Companion.getInstance().httpPutCameraParas(cameraWifiIp, curCameraParaPosition, cameraParasResp, new RespCallback() {
                    @Override
                    public void success(BaseResponse response, int requestCode) {
                        Log.d(TAG, "put paras success, response = " + response.getMsg() + "reqCode = " + response);
                    }

                    @Override
                    public void fail(String reason, int requestCode) {
                        Log.d(TAG, "put para fail, msg = " + reason + " reqCode = " + requestCode);
                    }
                }, CommonField.PUT_CAMERA_PARAS);

                // The rotation request follows 500 ms later for each change, as in the ring
                // handler.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run()
                    {
                        // 同时下发旋转参数
                        HttpRequest.Companion.getInstance().httpPutCameraParas(cameraWifiIp, CommonField.CAMERA_PARA_ROTATE, cameraParasResp, new RespCallback() {
                            @Override
                            public void success(BaseResponse response, int requestCode) {
                                Log.d(TAG, "put paras success, response = " + response.getMsg() + "reqCode = " + response);
                            }

                            @Override
                            public void fail(String reason, int requestCode) {
                                Log.d(TAG, "put para fail, msg = " + reason + " reqCode = " + requestCode);
                            }
                        }, CommonField.PUT_CAMERA_PARAS);
                    }
                },500);

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {}

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {}
        };
        // The listener is attached after the views are looked up in initView.
        redSeekBar.setOnSeekBarChangeListener(seekBarListener);
        greenSeekBar.setOnSeekBarChangeListener(seekBarListener);
        blueSeekBar.setOnSeekBarChangeListener(seekBarListener);

        // Discovery start, discovery end and adapter state changes are the three broadcasts the
        // receiver handles.
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        // Registered on mContext and unregistered in onDestroy.
        mContext.registerReceiver(receiver, filter);
        Log.i("test1111", "HomeFragment Create View");
        return root;
    }

    /**
     * Captures the context and activity used throughout, requests permissions, prepares BLE and
     * opens the device table; all of this must exist before onCreateView runs.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mContext is set to null again in onDestroy, and the HTTP callbacks test it to drop late
        // replies.
        this.mContext = getContext();
        this.mActivity = getActivity();
        // Permissions are requested before initBLE, which may try to turn Bluetooth on.
        initPermissions();
        initBLE();
        devicesDAO = new CameraDevicesDAO(mContext);
    }

    /**
     * The bottom navigation belongs to the activity, so it is looked up once the fragment has
     * started; the zoom button hides and shows it.
     */
    @Override
    public void onStart() {
        super.onStart();

        //获取主页导航栏
        navView = mActivity.findViewById(R.id.nav_view);
    }

    // 视图创建完成后调用，获取控件才是安全的
    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        // Runs after onCreateView, so cameraSum is already loaded; the guide popup is shown only
        // when no camera is saved.
        super.onViewCreated(view, savedInstanceState);
        // With no saved camera, the guide popup walks through sign-up and adding a camera.
        if(cameraSum == 0) {
            popupConfigurationGuideWindow(view);
        }

        // 记录当前手机的信号强度，默认MAX_VALUE
        mSignalStrength = Integer.MAX_VALUE;
        // The signal reader is created before the first update so startUpdatePhoneRSSI has
        // something to query.
        mPhoneSignalStrength = new PhoneSignalStrength(mContext, mActivity);
        // Starts the 3 s phone signal loop, which onDestroyView stops.
        startUpdatePhoneRSSI();

        //得到ConnectivityManager系统服务
        ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        //构造网络连接的请求
        NetworkRequest request = new NetworkRequest.Builder().build();
        //创建网络状态的监听器
        networkCallback = new ConnectivityManager.NetworkCallback() {
            // Both network callbacks have empty bodies; the registration is paired with the
            // unregister in onDestroyView.
            @Override
            public void onAvailable(@NonNull Network network) {
            }

            @Override
            public void onLost(@NonNull Network network) {
            }
        };

        //注册网络监听器
        connectivityManager.registerNetworkCallback(request, networkCallback);
    }

    /**
     * Looks up the camera panel controls, loads the saved camera data, aligns the binding state
     * with it, and fills in the name and address of the current camera.
     */
    private void initView(View view) {
        ivZoom             = view.findViewById(R.id.videoZoom);
        btVideoRecord      = view.findViewById(R.id.video_record_shoot_btn);
        ivScreenShot      = view.findViewById(R.id.screen_shot);
        tvRecordTimer      = view.findViewById(R.id.record_timer);
        tvPhoneSignalStrength = view.findViewById(R.id.phone_signal_strength);
        etCameraAddress = view.findViewById(R.id.camera_ip_address);
        tvConnect =          view.findViewById(R.id.connect_camera);
        ivCamera =           view.findViewById(R.id.iv_camera);
        lineBinding =        view.findViewById(R.id.line_binding);
        tvTipsBinding =      view.findViewById(R.id.tips_binding);
        tvConfigCamera =     view.findViewById(R.id.tv_config_camera_btn);
        radarScanView =      view.findViewById(R.id.radarScanView);
        configProgress =     view.findViewById(R.id.configProgress);
        tvCameraName =       view.findViewById(R.id.camera_name);
        etCameraName =       view.findViewById(R.id.edit_camera_name);
        tvCameraStatus =     view.findViewById(R.id.camera_status) ;
        tvCameraStatusValue =view.findViewById(R.id.camera_status_value);
        tvCameraConnectedCounts =      view.findViewById(R.id.camera_connected_counts);
        tvCameraConnectedCountsValue = view.findViewById(R.id.camera_connected_counts_value);
        tvCameraWifiRSSI =   view.findViewById(R.id.camera_wifi_RSSI);
        tvCameraWifiRSSIValue =  view.findViewById(R.id.camera_wifi_RSSI_value);
        tvCameraStatueLight =view.findViewById(R.id.tv_camera_statue_light);
        tvTipsInputCorrectSSID = view.findViewById(R.id.tv_tips_input_correct_wifi);
        etSSIDName =         view.findViewById(R.id.edit_ssid_name);
        etPassword =         view.findViewById(R.id.edit_password);
        ivSendSSID =         view.findViewById(R.id.send_ssid);
        ivCameraIpRefresh =  view.findViewById(R.id.iv_camera_ip_refresh);
        tvConfigDev =        view.findViewById(R.id.tv_config_ble_devs);
        rvCameraParaList = view.findViewById(R.id.horizon_listview);
        configCameraPara = view.findViewById(R.id.configCameraPara);
        configCameraParaWB = view.findViewById(R.id.configCameraParaWB);
        redSeekBar = view.findViewById(R.id.seekBarRed);
        greenSeekBar = view.findViewById(R.id.seekBarGreen);
        blueSeekBar = view.findViewById(R.id.seekBarBlue);
        redValueText = view.findViewById(R.id.textRedValue);
        greenValueText = view.findViewById(R.id.textGreenValue);
        blueValueText = view.findViewById(R.id.textBlueValue);
        cameraParaListView = view.findViewById(R.id.camera_para_list_view);
        ivCameraInformation = view.findViewById(R.id.iv_camera_information);
        ivCameraWifi = view.findViewById(R.id.iv_camera_wifi);
        circleController = view.findViewById(R.id.circle_controller_view);
        tvHandoverCamera = view.findViewById(R.id.handover_camera);

        // These persisted values define the current camera for the rest of the fragment.
        cameraSum = CameraDataUtil.getCameraSum(mContext);
        cameraRemoteIp = CameraDataUtil.getCameraRemoteIp(mContext);
        cameraWifiIp = CameraDataUtil.getCameraWifiIp(mContext);
        cameraBindState = CameraDataUtil.getCameraBindState(mContext);

        // 不保存输入框状态，避免视图重建时恢复旧内容
        etCameraAddress.setSaveEnabled(false);
        etCameraName.setSaveEnabled(false);

        // The binding row is shown only when a camera Wi-Fi IP is saved; its text then follows the
        // saved binding state.
        if(!cameraWifiIp.isEmpty()) {
            // A state still at INIT with a saved remote server is treated as bound and saved that
            // way.
            if(cameraBindState == BIND_STATE_INIT && !cameraRemoteIp.isEmpty()) {
                // 已有远程服务器地址，默认为已绑定
                cameraBindState = BIND_STATE_BINDING;
                CameraDataUtil.setCameraBindState(mContext,cameraBindState);
                tvTipsBinding.setVisibility(View.VISIBLE);
                lineBinding.setVisibility(View.VISIBLE);

            } else if(cameraBindState == BIND_STATE_BINDING) {
                // The binding button offers the opposite of the current state: unbind when bound,
                // bind when unbound.
                tvTipsBinding.setText(R.string.unbind_camera_with_account);
                tvTipsBinding.setVisibility(View.VISIBLE);
                lineBinding.setVisibility(View.VISIBLE);

            } else if(cameraBindState == BIND_STATE_UNBIND) {
                // 未绑定远程服务器
                tvTipsBinding.setText(R.string.bind_camera_with_account);
                tvTipsBinding.setVisibility(View.VISIBLE);
                lineBinding.setVisibility(View.VISIBLE);
            }
            else {
                // Any other state, such as BIND_STATE_FAMILY or INIT without a remote server,
                // hides the binding row.
                tvTipsBinding.setVisibility(View.INVISIBLE);
                lineBinding.setVisibility(View.INVISIBLE);
            }
        }
        else {
            tvTipsBinding.setVisibility(View.INVISIBLE);
            lineBinding.setVisibility(View.INVISIBLE);
        }

        // Empty unless a camera is saved; it then holds the bare Wi-Fi IP, which the connect
        // button uses as the "camera known" check.
        rtspUrl = "";
        if(cameraSum > 1) {
            tvHandoverCamera.setVisibility(View.VISIBLE);
        }

        // With a saved camera, its address, name and colour are filled in, the device table is
        // seeded if empty, and status and parameters are requested.
        if(cameraSum >= 1) {

            // The address field feeds loadRtspVideo, which takes the Wi-Fi IP from it.
            rtspUrl = cameraWifiIp;
            etCameraAddress.setText(rtspUrl);

            String cameraMac = CameraDataUtil.getCameraMac(mContext);
            String deviceName;

            // Same five-character MAC suffix rule as in READ_SUCCESS, here built from the saved
            // camera name.
            if (cameraMac.length() < 5) {
                deviceName = etCameraName.getText().toString();
            } else {
                deviceName = CameraDataUtil.getCameraName(mContext) + "(" + cameraMac.substring(cameraMac.length() - 5) + ")";
            }
            etCameraName.setText(deviceName);
            // Translucent white marks the info as belonging to a known camera.
            setCameraInfoColor(mContext.getColor(R.color.white_translucent));

            // When a camera is saved in CameraDataUtil but the device table is empty, a row is
            // created from the saved values so the switch popup can list it.
            devicesList = devicesDAO.getAllDevices();
            if( devicesList.size() == 0)
            {
                String phoneNumber = CameraDataUtil.getBindingPhoneNumber(mContext);
                String password = CameraDataUtil.getUserPassword(mContext);
                String savedSsid = CameraDataUtil.getCameraConnectedSSID(mContext);
                devicesDAO.insertDevice(deviceName, cameraMac, cameraWifiIp, cameraRemoteIp, phoneNumber, password, savedSsid);
            }

            /** 更新摄像头当前状态、连接数量、以及RSSI */
            updateCameraRTSPStatus();

            /** 获取摄像头参数配置情况，点击增加按键后判断当前配置参数 */
            getCameraParas();

            /** 每天下载一次相机的精彩视频 */
            if (isSameWiFi()) initHighlight();
        }
        else {
            // Without a saved camera but with a remote server from sign-up, a placeholder name is
            // put in the address field.
            if( cameraRemoteIp.isEmpty() != true) {
                etCameraAddress.setText("SpaceVision");
            }
        }
    }

    /**
     * Creates the BLE manager and asks to turn Bluetooth on when it is supported but off;
     * bleManager stays set even when BLE is unsupported.
     */
    private void initBLE() {
        bleManager = new BLEManager();
        boolean bt = bleManager.initBle(mContext);
        if (!bt) {
            Log.d(TAG, "该设备不支持低功耗蓝牙");
            Toast.makeText(mContext, R.string.tips_not_support_BLE, Toast.LENGTH_SHORT).show();
        }
        else
        {
            // The return value of openBluetooth is not checked; adapter state changes arrive as
            // BT_OPENED or BT_CLOSED.
            if (!bleManager.isEnable()) {
                // 打开蓝牙
                bleManager.openBluetooth(mContext, false);
            }
        }
    }

    /**
     * Chooses the permission list by API level and requests it at runtime; refused permissions are
     * reported one by one in a toast and kept in deniedPermissionList.
     */
    private void initPermissions() {
        // 运行时申请权限
        if(Build.VERSION.SDK_INT >= 33) {
            // API 33 and above adds the media read permissions and MANAGE_EXTERNAL_STORAGE to the
            // Bluetooth, location, camera and storage set.
            requestPermissionArray = new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN,
                    Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN,
                    Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.BLUETOOTH_PRIVILEGED,
                    Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.READ_MEDIA_VIDEO,
                    Manifest.permission.READ_MEDIA_AUDIO,
                    Manifest.permission.READ_MEDIA_IMAGES,
                    Manifest.permission.MANAGE_EXTERNAL_STORAGE,
                    Manifest.permission.ACCESS_WIFI_STATE,
            };
        } // Android 12(API 31)+ 引入新的蓝牙权限 BLUETOOTH_ADVERTISE || BLUETOOTH_CONNECT || BLUETOOTH_SCAN
        else if (Build.VERSION.SDK_INT >= 31)
        {
            // API 31 and 32 add the newer BLUETOOTH_CONNECT, BLUETOOTH_SCAN and
            // BLUETOOTH_ADVERTISE permissions.
            requestPermissionArray = new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN,
                    Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN,
                    Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.BLUETOOTH_PRIVILEGED,
                    Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_WIFI_STATE
            };
        } else { // Android 12 以下版本
            // Below API 31 the newer Bluetooth permissions are left out of the list.
            requestPermissionArray = new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN,
                    Manifest.permission.BLUETOOTH_PRIVILEGED,
                    Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_WIFI_STATE
            };
        }
        // Emptied before the request so only the results of this request remain.
        deniedPermissionList.clear();

        // The listener reports the result of this one request.
        new PermissionRequest().requestRuntimePermission(mActivity, requestPermissionArray, new PermissionListener() {
            @Override
            public void onGranted() {
                Log.d(TAG, "所有权限已被授予");
            }

            // Each refused permission is logged and shown in its own toast.
            @Override
            public void onDenied(List<String> deniedPermissionList) {
                HomeFragment.this.deniedPermissionList = deniedPermissionList;
                for (String deniedPermission : HomeFragment.this.deniedPermissionList) {
                    Log.e(TAG, mActivity.getString(R.string.refuse_permission) + deniedPermission);
                    Toast.makeText(mActivity, mActivity.getString(R.string.refuse_permission) + deniedPermission, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Looks up the video views, chooses demo or live mode from cameraSum, creates the recording
     * directories and wires the surface callbacks that start and stop playback.
     */
    private void initCameraView(View view) {

        cameraView = view.findViewById(R.id.cameraView);
        videoFrameLayout = view.findViewById(R.id.video_frameLayout);
        videoProgress = view.findViewById(R.id.video_loading_progress);
        tvVideoLoading  = view.findViewById(R.id.tv_video_loading);
        tvPlayerTips = view.findViewById(R.id.video_play_tips);
        // Zero means the normal video size has not been measured yet; surfaceCreated measures it
        // once.
        orgVideoWidth = 0;
        // With no camera there is no stream, so the fragment starts in demo mode with the tips
        // text visible.
        if( cameraSum == 0) {
            tvPlayerTips.setVisibility(View.VISIBLE);
            rtspFlag = false;
        }
        else {
            tvPlayerTips.setVisibility(View.GONE);
        }

        // 录像临时目录
        srcRecordPath = Environment.getExternalStoragePublicDirectory(DIRECTORY_DCIM).getAbsolutePath() + "/SpaceVision/Records/rec.mp4";
        // mkdirs creates srcRecordPath as a directory even though the path ends in ".mp4";
        // recordings are written inside it and SAVE_RECORD_VIDEO lists its contents.
        new File(srcRecordPath).mkdirs();

        // The destination directory is created up front so the rename in SAVE_RECORD_VIDEO has a
        // target.
        String dstRecordDirectory = Environment.getExternalStoragePublicDirectory(DIRECTORY_DCIM).getAbsolutePath() + "/SpaceVision/SpaceVision";
        new File(dstRecordDirectory).mkdirs();


        // 监听SurfaceView画布容器相关操作
        SurfaceHolder holder = cameraView.getHolder();
        // Playback follows the surface: a new surface starts the chosen player and a destroyed one
        // releases it.
        holder.addCallback(new SurfaceHolder.Callback() {
            // Each new surface re-measures if needed, starts the demo or live player from rtspFlag
            // and resets the recording controls.
            @Override
            public void surfaceCreated(@NonNull SurfaceHolder surfaceHolder) {

                //记录原始尺寸
                if(isFullScreen == false) {
                    // Measured only on the first surface, or after surfaceDestroyed reset the
                    // width, and never in full screen, so the saved sizes stay the normal layout
                    // size.
                    if(orgVideoWidth == 0) {
                        orgVideoWidth = cameraView.getWidth();
                        orgVideoHeight = cameraView.getHeight();
                        orgVideoBgViewWidth = videoFrameLayout.getWidth();
                        orgVideoBgViewHeight = videoFrameLayout.getHeight();
                    }
                }

                // rtspFlag alone decides which player starts on this surface.
                if (!rtspFlag) {
                    loadHighlightVideo();
                } else {
                    loadRtspVideo();
                }

                // Recording controls stay hidden until the overlay is toggled while a stream is
                // playing.
                btVideoRecord.setVisibility(View.INVISIBLE);
                ivScreenShot.setVisibility(View.INVISIBLE);
                btVideoRecord.setCenterMode(0);
                tvRecordTimer.setVisibility(View.INVISIBLE);
            }

            @Override
            public void surfaceChanged(@NonNull SurfaceHolder surfaceHolder, int format, int width, int height) {

            }

            // Releases the active player when the surface goes away; rtspFlag is not changed, so
            // the same mode restarts on the next surface.
            @Override
            public void surfaceDestroyed(@NonNull SurfaceHolder surfaceHolder) {
                // The progress view is hidden since no load can finish without a surface.
                videoProgress.setVisibility(View.INVISIBLE);
                // 界面跳转释放
                if (!rtspFlag && mMediaPlayer != null) {
                    // In demo mode the MediaPlayer is released; otherwise an existing VLC player
                    // is stopped together with any recording state.
                    releaseHighlightVideo();
                } else if (vlcPlayer != null) {
                    vlcPlayer.stop();
                    vlcPlayer.release();
                    vlcPlayer = null;
                    recordFlag = false;
                    recordStartTime = 0;

                    // Outside full screen the width is reset so the next surface measures the
                    // normal size again; in full screen the saved sizes are kept for the exit
                    // restore.
                    orgVideoWidth = (isFullScreen == true) ? orgVideoWidth : 0;

                }
            }
        });
    }

    /**
     * Demo playback goes through loadMediaPlayer.
     */
    private void loadHighlightVideo() {
        loadMediaPlayer();
    }

    /**
     * Reuses an existing MediaPlayer by reattaching it to the surface and preparing it again, or
     * creates one for the demo video matching the system language, prepares it asynchronously and
     * loops it once ready.
     */
    private void loadMediaPlayer() {
        tvPlayerTips.setVisibility(View.GONE);
        btVideoRecord.setVisibility(View.INVISIBLE);
        ivScreenShot.setVisibility(View.INVISIBLE);
        // The reuse path sets the new surface and calls prepareAsync without creating a new player
        // or setting new listeners.
        if(mMediaPlayer != null) {
            try {
                mMediaPlayer.setDisplay(cameraView.getHolder());
                cameraView.getHolder().setKeepScreenOn(true);
                mMediaPlayer.prepareAsync();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            return;
        }

        // Only a freshly created player goes on to get a data source and the listeners below.
        mMediaPlayer = new MediaPlayer();
        // the system's list: the default one starts with the locale that MainActivity set
        LocaleList localeList = Resources.getSystem().getConfiguration().getLocales();
        // The first locale in the system list decides which demo video plays.
        Locale locale = localeList.get(0);
        String language = locale.getLanguage();

        int videoResourceId;
        // 根据系统语言选择演示视频
        if(language.contains("zh")) {
            // Any language code containing "zh" picks the Chinese demo; every other language gets
            // the English one.
            videoResourceId = R.raw.demo_zh;
        }
        else {
            videoResourceId = R.raw.demo_en;
        }
        // try-with-resources closes the raw resource descriptor right after setDataSource, which
        // is allowed since MediaPlayer does not need the descriptor kept open after that call
        // returns.
        try (AssetFileDescriptor afd = mContext.getResources().openRawResourceFd(videoResourceId)) {
            mMediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
        } catch (IOException e) {
            throw new RuntimeException(e);
        }

        // Preparation runs in the background; onPrepared starts playback and hides the progress
        // view.
        mMediaPlayer.prepareAsync();//准备完成后在onPrepared中播放
        tvVideoLoading.setText(R.string.video_loading);
        videoProgress.setVisibility(View.VISIBLE);
        videoProgress.bringToFront();
        mMediaPlayer.setDisplay(cameraView.getHolder());
        cameraView.getHolder().setKeepScreenOn(true);

        // Starts playback, hides the loading view and turns on looping once the demo is prepared.
        mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
                videoProgress.setVisibility(View.INVISIBLE);
                // Looping makes the demo restart at its end.
                mMediaPlayer.setLooping(true);
            }
        });

        // Returning true marks the error as handled, so MediaPlayer does not also call an
        // OnCompletionListener; only MEDIA_ERROR_SERVER_DIED shows a message and stops the player.
        mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer player, int i, int i1) {
                videoProgress.setVisibility(View.INVISIBLE);

                // Other error codes only hide the loading view.
                if (i == MediaPlayer.MEDIA_ERROR_SERVER_DIED) {
                    Log.e(TAG, "MediaPlayer load video resource fail");
                    Toast.makeText(mActivity, R.string.tips_failed_to_load_video, Toast.LENGTH_SHORT).show();
                    player.stop();
                }

                return true;
            }
        });
        // Every video size change refits the picture to the SurfaceView's current size.
        mMediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                // changeVideoSize keeps the video's aspect ratio inside the given box.
                changeVideoSize(cameraView.getWidth(), cameraView.getHeight());
            }
        });
    }

    /**
     * Starts the live stream: an existing VLC player is reattached and played, otherwise the RTSP
     * URL is built from the Wi-Fi state and saved credentials and a new player is created with a
     * state callback.
     */
    private void loadRtspVideo() {
        tvVideoLoading.setText(R.string.video_loading);
        tvPlayerTips.setVisibility(View.GONE);
        videoProgress.setVisibility(View.VISIBLE);
        videoProgress.bringToFront();

        // The reuse path keeps the old URL and callback and only reattaches the display.
        if (vlcPlayer != null) {
            // 设置显示
            vlcPlayer.setDisplay(cameraView);
            cameraView.getHolder().setKeepScreenOn(true);
            // 设置媒体信息并播放
            vlcPlayer.play();
            return;
        }

        // The saved binding phone number serves as the RTSP user name, paired with the account
        // password.
        String cameraUserName = CameraDataUtil.getBindingPhoneNumber(mContext);
        // 相机连接密码=注册账号密码
        String cameraUserPassword = CameraDataUtil.getUserPassword(mContext);

        // 刷新相机Wi-Fi IP地址
        cameraWifiIp = etCameraAddress.getText().toString();
        // The Wi-Fi IP comes from the address field and is saved, so a typed address takes effect
        // here.
        CameraDataUtil.setCameraWifiIp(mContext, cameraWifiIp);

        // On the camera's Wi-Fi the stream comes from its local IP on channel 0; elsewhere it
        // comes from the remote server on channel 1, or from the typed address when no remote
        // server is known.
        if(isSameWiFi()) {

            // 密码为空，则直接RTSP连接相机
            if (cameraUserPassword.isEmpty()) {
                rtspUrl = "rtsp://" + cameraWifiIp + "/live/0";
            } else {
                // 局域网访问：用户名+密码+IP地址，URL通道为0
                rtspUrl = "rtsp://" + cameraUserName + ":" + cameraUserPassword + "@" + cameraWifiIp + "/live/0";
            }
        }
        else {

            // 远程访问：用户名+密码+远程地址，URL通道为1
            if(cameraRemoteIp.isEmpty() == false) {
                // Remote access always carries the credentials and uses channel 1.
                rtspUrl = "rtsp://" + cameraUserName + ":" + cameraUserPassword + "@" + cameraRemoteIp + "/live/1";

            } // 无远程地址，直接通过输入的IP访问，默认无密码&&URL通道0，默认旋转
            else {
                // Fallback: the typed address on channel 0 without credentials, with rotation
                // assumed until getCameraParas reports otherwise.
                rtspUrl = "rtsp://" + etCameraAddress.getText().toString() + "/live/0";
                // Rotation defaults to on for this fallback; getCameraParas overwrites it if the
                // camera answers.
                isRotate = true;

                String savedSsid = CameraDataUtil.getCameraConnectedSSID(mContext);
                String wifiName = ResourseUtils.getConnectedWifi(mActivity);
                // The phone's current SSID becomes the camera's network only when none is saved
                // yet.
                if(savedSsid.isEmpty()) {
                    CameraDataUtil.setCameraConnectedSSID(mContext, wifiName);
                }

                getCameraParas();

                // The device table is seeded from the saved values when empty, as in initView.
                devicesList = devicesDAO.getAllDevices();
                if( devicesList.size() == 0)
                {
                    String phoneNumber = CameraDataUtil.getBindingPhoneNumber(mContext);
                    String password = CameraDataUtil.getUserPassword(mContext);
                    String deviceName = etCameraName.getText().toString();
                    String cameraMacAddress = CameraDataUtil.getCameraMac(mContext);
                    devicesDAO.insertDevice(deviceName, cameraMacAddress, cameraWifiIp, cameraRemoteIp, phoneNumber, password, savedSsid);
                }

                // This path treats the typed address as the first camera, so the count is forced
                // to 1 and saved.
                cameraSum = 1;
                CameraDataUtil.setCameraSum(mContext, cameraSum);
            }
        }

        tvConnect.setText(R.string.disconnect);
        // Reset here, set to the PLAYING timestamp and turned into a duration at VOUT.
        videoDelay = 0;
        // The player is created with the URL, the surface and the rotation flag; onState drives
        // the loading view, restarts, fallback and the status timer.
        vlcPlayer = VlcPlayer.Companion.getInstance().setData(cameraView, rtspUrl, "", isRotate, new VlcPlayerStateInterface() {
            @Override
            public void onState(int state) {
                switch (state)
                {
                    // The time playback starts is recorded so VOUT can measure how long the first
                    // frame took.
                    case MEDIAPLAYER_PLAYING:
                    {
                        // Stored as a wall-clock timestamp until VOUT replaces it with the elapsed
                        // milliseconds.
                        videoDelay = System.currentTimeMillis();

                    }
                    break;

                    // A stopped stream is released and loadRtspVideo runs again, which rebuilds
                    // the URL and creates a new player.
                    case MEDIAPLAYER_STOP:
                    {
                        vlcPlayer.release();
                        vlcPlayer = null;
                        loadRtspVideo();
                    }
                    break;

                    // On a stream error the status rows are refreshed (outside full screen), VLC
                    // is released and the demo video takes over with the button back to "connect".
                    case MEDIAPLAYER_ENCOUNTERED_ERROR:
                    {
                        videoProgress.setVisibility(View.INVISIBLE);
                        Toast.makeText(mActivity, R.string.tips_failed_to_load_RT_video, Toast.LENGTH_SHORT).show();
                        if(isFullScreen != true) {
                            updateCameraRTSPStatus();
                        }
                        vlcPlayer.stop();
                        vlcPlayer.release();
                        vlcPlayer = null;
                        // 播放资源视频
                        loadHighlightVideo();
                        // Clearing rtspFlag keeps later surface events in demo mode until connect
                        // is pressed.
                        rtspFlag = false;
                        tvConnect.setText(R.string.connect);
                    }
                    break;

                    // First video output: the loading view goes, and outside full screen the
                    // status is refreshed and the 5 s status loop starts.
                    case MEDIAPLAYER_VOUT:
                    {
                        videoProgress.setVisibility(View.INVISIBLE);
                        Toast.makeText(mActivity, R.string.tips_RT_video_load_complete, Toast.LENGTH_SHORT).show();

                        // The status loop starts only outside full screen; entering full screen
                        // later leaves a running loop alone.
                        if(isFullScreen != true) {
                            updateCameraRTSPStatus();
                            startShowRtspStateTimer();
                        }

                        // Turns the PLAYING timestamp into the delay until the first frame, so
                        // PLAYING at t and VOUT at t + 2,400 ms gives 2,400; 0 means PLAYING was
                        // never reported.
                        videoDelay = (videoDelay != 0) ? (System.currentTimeMillis() - videoDelay) : 0;

                        // The normal size saved in surfaceCreated is applied once the first frame
                        // exists.
                        if(isFullScreen != true) {
                            vlcPlayer.setFullscreen(false, isRotate, orgVideoWidth, orgVideoHeight);
                        }
                    }
                    break;
                }
            }
        });

        // 全屏状态下按屏幕尺寸播放
        if(isFullScreen) {
            // A stream started while in full screen is sized to the display at once.
            DisplayMetrics displayMetrics = new DisplayMetrics();
            mActivity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            vlcPlayer.setFullscreen(true, isRotate, displayMetrics.widthPixels, displayMetrics.heightPixels);
        }

        // 播放
        vlcPlayer.play();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Releases what belongs to the view: the binding, the phone signal loop, the VLC player, an
     * unfinished recording, the demo player and the network callback.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The binding must not be used after this point.
        binding = null;
        // Stops the 3 s phone signal loop so it does not touch views that are gone.
        mHandler.removeCallbacks(mUpdatePhoneRSSI);
        Log.i("test1111", "HomeFragment onDestroyView");
        // The player is stopped before it is released, as on every other teardown path.
        if (vlcPlayer != null) {
            // 释放Rtsp播放资源
            vlcPlayer.stop();
            vlcPlayer.release();
            vlcPlayer = null;
        }

        // A recording still running means its temporary files will never be saved, so the
        // temporary directory is deleted.
        if (recordFlag != false) {
            // 删除未完成的临时录像
            com.blankj.utilcode.util.FileUtils.delete(new File(srcRecordPath));
        }

        // releaseHighlightVideo returns at once when no demo player exists.
        releaseHighlightVideo();

        // 注销网络监听
        ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Paired with the registration in onViewCreated.
        connectivityManager.unregisterNetworkCallback(networkCallback);
    }

    /**
     * Ends any BLE activity, unregisters the Bluetooth receiver, unbinds the download service and
     * clears mContext, which the HTTP callbacks test so replies arriving later are ignored.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (bleManager != null) {
            // A running discovery is stopped before disconnecting; bleManager is then set to null,
            // which the delayed runnables check.
            if( bleManager.isDiscovery() != false)
            {
                bleManager.stopDiscoveryDevice();
            }
            bleManager.disConnectDevice();
            bleManager = null;
        }

        // Paired with the registration in onCreateView.
        mContext.unregisterReceiver(receiver);

        // 解绑下载服务
        if( downloadBinder != null) {
            ServiceUtils.unbindService(connection);
        }

        // Last step, since the unregister and unbind calls above still need the context.
        mContext = null;
    }

    /**
     * Stops and releases the demo MediaPlayer and clears the field so the next loadMediaPlayer
     * creates a new one; it returns at once when none exists, so callers need no null check.
     */
    private void releaseHighlightVideo() {
        if (mMediaPlayer == null) {
            return;
        }
        mMediaPlayer.stop();
        mMediaPlayer.setLooping(false);
        // reset and setDisplay(null) detach the player from the surface before release.
        mMediaPlayer.reset();
        mMediaPlayer.setDisplay(null);
        mMediaPlayer.release();
        mMediaPlayer = null;
    }

    /**
     * 蓝牙搜索设备
     */
    private void searchBtDevice() {
        // Without a manager there is nothing to scan with.
        if (bleManager == null)
        {
            Log.d(TAG, "searchBtDevice()-->bleManager == null");
            return;
        }
        // A discovery already running is stopped first, so each call starts a fresh 30 s window
        // that ends in DISCOVERY_OUT_TIME if nothing connects.
        if (bleManager.isDiscovery())
        {
            bleManager.stopDiscoveryDevice();
        }
        // 设置30s超时搜索
        bleManager.startDiscoveryDevice(onDeviceSearchListener, 30 * 1000);
    }

    /**
     * Hides the camera info panel so the Wi-Fi form or the parameter controller can take its
     * place.
     */
    private void hideCameraInfo() {
        ivCamera.setVisibility(View.INVISIBLE);
        lineBinding.setVisibility(View.INVISIBLE);
        tvTipsBinding.setVisibility(View.INVISIBLE);
        tvCameraName.setVisibility(View.INVISIBLE);
        etCameraName.setVisibility(View.INVISIBLE);
        tvCameraStatus.setVisibility(View.INVISIBLE);
        tvCameraStatusValue.setVisibility(View.INVISIBLE);
        tvCameraConnectedCounts.setVisibility(View.INVISIBLE);
        tvCameraConnectedCountsValue.setVisibility(View.INVISIBLE);
        tvCameraWifiRSSI.setVisibility(View.INVISIBLE);
        tvCameraWifiRSSIValue.setVisibility(View.INVISIBLE);
        tvCameraStatueLight.setVisibility(View.INVISIBLE);
        ivCameraIpRefresh.setVisibility(View.INVISIBLE);
    }

    /**
     * Shows the camera info panel; the binding row returns only when a camera IP is known and the
     * state is BINDING or UNBIND.
     */
    private void showCameraInfo() {
        ivCamera.setVisibility(View.VISIBLE);
        // Without a camera IP the binding row stays hidden, since binding needs the camera's local
        // address.
        if(cameraWifiIp.isEmpty() == false) {
            if(cameraBindState == BIND_STATE_BINDING || cameraBindState == BIND_STATE_UNBIND) {
                lineBinding.setVisibility(View.VISIBLE);
                tvTipsBinding.setVisibility(View.VISIBLE);
            }
        }
        tvCameraName.setVisibility(View.VISIBLE);
        etCameraName.setVisibility(View.VISIBLE);
        tvCameraStatus.setVisibility(View.VISIBLE);
        tvCameraStatusValue.setVisibility(View.VISIBLE);
        tvCameraConnectedCounts.setVisibility(View.VISIBLE);
        tvCameraConnectedCountsValue.setVisibility(View.VISIBLE);
        tvCameraWifiRSSI.setVisibility(View.VISIBLE);
        tvCameraWifiRSSIValue.setVisibility(View.VISIBLE);
        tvCameraStatueLight.setVisibility(View.VISIBLE);
        ivCameraIpRefresh.setVisibility(View.VISIBLE);
    }

    /**
     * Colours every label and value in the info panel at once: translucent white for a confirmed
     * camera, gray after a failed read.
     */
    private void setCameraInfoColor(@ColorInt int color) {
        tvCameraName.setTextColor(color);
        etCameraName.setTextColor(color);
        tvCameraStatus.setTextColor(color);
        tvCameraStatusValue.setTextColor(color);
        tvCameraConnectedCounts.setTextColor(color);
        tvCameraConnectedCountsValue.setTextColor(color);
        tvCameraWifiRSSI.setTextColor(color);
        tvCameraWifiRSSIValue.setTextColor(color);
        tvCameraStatueLight.setTextColor(color);
    }

    /**
     * Hides the Wi-Fi credential form: tip, SSID, password and send icon.
     */
    private void hideSSIDItem() {
        tvTipsInputCorrectSSID.setVisibility(View.INVISIBLE);
        etSSIDName.setVisibility(View.INVISIBLE);
        etPassword.setVisibility(View.INVISIBLE);
        ivSendSSID.setVisibility(View.INVISIBLE);
    }

    private void showSSIDItem() {
        tvTipsInputCorrectSSID.setVisibility(View.VISIBLE);
        etSSIDName.setVisibility(View.VISIBLE);
        etPassword.setVisibility(View.VISIBLE);
        ivSendSSID.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the parameter panel; which sub-panel is hidden depends on whether white balance is the
     * current parameter.
     */
    private void hideCameraParaController() {
        ivCameraInformation.setVisibility(View.INVISIBLE);
        ivCameraWifi.setVisibility(View.INVISIBLE);
        // White balance uses its own panel with three sliders, while every other parameter uses
        // the ring controller panel.
        if(curCameraParaPosition == CommonField.CAMERA_PARA_WHITE_BALANCE) {
            configCameraParaWB.setVisibility(View.INVISIBLE);
        }
        else {
            configCameraPara.setVisibility(View.INVISIBLE);
        }

        cameraParaListView.setVisibility(View.INVISIBLE);
    }

    /**
     * Shows the parameter panel for the current parameter and tints the information icon with the
     * primary dark colour.
     */
    private void showCameraParaController() {
        ivCameraInformation.setVisibility(View.VISIBLE);
        ivCameraWifi.setVisibility(View.VISIBLE);
        if(curCameraParaPosition == CommonField.CAMERA_PARA_WHITE_BALANCE) {
            configCameraParaWB.setVisibility(View.VISIBLE);
        }
        else {
            configCameraPara.setVisibility(View.VISIBLE);
        }

        cameraParaListView.setVisibility(View.VISIBLE);
        // The colour filter recolours the icon drawable with the primary dark colour.
        ivCameraInformation.setColorFilter(
                ContextCompat.getColor(mContext, R.color.colorPrimaryDark),
                PorterDuff.Mode.SRC_IN
        );
    }

    /** 相机所有可选参数列表 */
    private List<CameraParaItem> cameraParaItems;
    /**
     * Resets the BLE and config flags, builds the parameter list and its adapter, and restores the
     * saved rotation state.
     */
    private void initCameraParaItems() {

        // These flags start cleared each time the view is built.
        isBLEReading = false;
        isBLEScanning = false;
        isCameraConfig = false;
        curCameraParaPosition = 0;
        addCameraParaItems();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvCameraParaList.setLayoutManager(linearLayoutManager);

        // The adapter receives mHandler and posts CAMERA_PARA_CHANGED with the selected position.
        CameraParaItemAdapter cameraParaItemAdapter = new CameraParaItemAdapter(cameraParaItems, mHandler);
        rvCameraParaList.setAdapter(cameraParaItemAdapter);

        // Without a camera isRotate defaults to true; with one it is read from the value saved by
        // getCameraParas or the rotation control.
        isRotate = !(cameraSum >= 1);

        if(cameraSum >= 1) {

            // 恢复上次保存的旋转状态
            int rotate = CameraDataUtil.getCameraRotate(mContext);
            isRotate = (rotate == 1) ? true : false;
        }

    }

    /** 增加遥控器循环的相机可选参数  */
    private void addCameraParaItems()
    {
        // The list order defines the positions posted with CAMERA_PARA_CHANGED and compared with
        // CommonField.CAMERA_PARA_* values, so reordering items changes which parameter each entry
        // edits.
        cameraParaItems = new ArrayList<>();
        cameraParaItems.add(new CameraParaItem(getString(R.string.camera_brightness), R.drawable.ic_brightness));

        cameraParaItems.add(new CameraParaItem(getString(R.string.camera_contrast), R.drawable.ic_contrast));

        cameraParaItems.add(new CameraParaItem(getString(R.string.camera_sharpness), R.drawable.ic_sharpness));

        cameraParaItems.add(new CameraParaItem(getString(R.string.camera_saturation), R.drawable.ic_saturation));

        cameraParaItems.add(new CameraParaItem(getString(R.string.camera_hue), R.drawable.ic_hue));

        cameraParaItems.add(new CameraParaItem(getString(R.string.camera_spatial_denoise_level), R.drawable.ic_spatial_denoise));

        cameraParaItems.add(new CameraParaItem(getString(R.string.camera_dehaze_level), R.drawable.ic_dehaze_level));

        cameraParaItems.add(new CameraParaItem(getString(R.string.camera_rotation), R.drawable.ic_rotation));

        cameraParaItems.add(new CameraParaItem(getString(R.string.white_balance), R.drawable.ic_whitebalance));
    }

    /**
     * Shows the value of the chosen parameter, using the cached parameters when present and
     * otherwise fetching them from the camera first, falling back to the last saved JSON when that
     * fails.
     */
    private void cameraParaSetting(int position)
    {
        // With parameters cached, no request is sent.
        if(cameraParasResp != null) {
            setCircleControllerProgress(position);
        }
        else {
            // The position is captured by the callback, so the controller shows the parameter
            // selected when the request was sent.
            HttpRequest.Companion.getInstance().httpGetCameraParas(cameraWifiIp, new com.quavitro.speedfuture.retrofit.Callback() {
                @Override
                public void success(String json, int requestCode) {
                    if (mContext == null) return;
                    Log.i(TAG, "camera info = " + json + "requestCode = " + requestCode);

                    // {"error":"rtsp already in use"}
                    if (json.contains("error")) {
                        return;
                    }

                    // The raw JSON is saved before parsing so that a later failed request can fall
                    // back to it.
                    CameraDataUtil.setCameraParasJson(mContext, json);
                    cameraParasResp = JSON.parseObject(json, CameraParasResp.class);
                    if (cameraParasResp != null)
                    {
                        setCircleControllerProgress(position);
                        int resultValue = cameraParasResp.getBrightness();
                        Log.i(TAG, "value = " + resultValue);
                    }
                }

                @Override
                public void fail(String errorJson, int requestCode) {
                    if (mContext == null) return;
                    Log.e(TAG, "camera get info fail reason = " + errorJson + "requestCode = " + requestCode);
                    // Fallback to the last saved JSON; setCircleControllerProgress copes with a
                    // null result by using default values.
                    String cameraParasJson = CameraDataUtil.getCameraParasJson(mContext);
                    cameraParasResp = JSON.parseObject(cameraParasJson, CameraParasResp.class);
                    setCircleControllerProgress(position);
                }
            }, CommonField.GET_CAMERA_PARAS);
        }
    }

    /** 根据相机旋转角度设置旋转状态，拉取所有参数  */
    private void getCameraParas() {
        // The request goes to the camera's Wi-Fi IP, so it is sent only from the camera's network.
        if(isSameWiFi() != true) return;

        HttpRequest.Companion.getInstance().httpGetCameraParas(cameraWifiIp, new com.quavitro.speedfuture.retrofit.Callback() {
            @Override
            public void success(String json, int requestCode) {
                if (mContext == null) return;
                Log.i(TAG, "getCameraParas info = " + json + "requestCode = " + requestCode);

                // {"error":"rtsp already in use"}
                if (json.contains("error")) {
                    return;
                }

                CameraDataUtil.setCameraParasJson(mContext, json);
                cameraParasResp = JSON.parseObject(json, CameraParasResp.class);
                if (cameraParasResp != null)
                {
                    int resultValue = cameraParasResp.getBrightness();
                    Log.i(TAG, "value = " + resultValue);

                    // Rotations of 90 and 270 degrees mean the picture is taller than wide; 0, 180
                    // and 360 keep it wide.
                    int rotateAngle = cameraParasResp.videoAdjustment.iImageRotation;
                    if( rotateAngle == 90 || rotateAngle == 270) {
                        isRotate = true;
                    }
                    else {
                        isRotate = false;
                    }

                    // Saved as 1 or 0 so initCameraParaItems can restore it on the next start.
                    int rotate = isRotate ? 1 : 0;
                    CameraDataUtil.setCameraRotate(mContext, rotate);

                    // 根据旋转方向设置视频宽高比
                    if( vlcPlayer != null && rtspFlag == true ) {
                        // The live player's aspect ratio follows the camera's reported rotation.
                        vlcPlayer.setAspectRatio(isRotate);
                    }

                    // An open parameter panel is refreshed with the newly fetched values.
                    if(isCameraConfig == true)
                    {
                        cameraParaSetting(curCameraParaPosition);
                    }
                }
            }

            @Override
            public void fail(String errorJson, int requestCode) {
                if (mContext == null) return;
                Log.e(TAG, "getCameraParas info fail reason = " + errorJson + "requestCode = " + requestCode);
                // The last saved parameters stay usable when the camera does not answer.
                String cameraParasJson = CameraDataUtil.getCameraParasJson(mContext);
                cameraParasResp = JSON.parseObject(cameraParasJson, CameraParasResp.class);
            }
        }, CommonField.GET_CAMERA_PARAS);
    }

    /**
     * Puts the value of the chosen parameter on the ring, or on the three sliders for white
     * balance, swapping the two panels when the selection moves between them.
     */
    private void setCircleControllerProgress(int position)
    {
        // 0 for the ring and the default value for each slider are used when no parameters are
        // loaded.
        int value = 0;
        int value1 = CommonField.CAMERA_PARA_WHITE_BALANCE_DEFAULT_VALUE;
        int value2 = CommonField.CAMERA_PARA_WHITE_BALANCE_DEFAULT_VALUE;
        int value3 = CommonField.CAMERA_PARA_WHITE_BALANCE_DEFAULT_VALUE;
        if(cameraParasResp != null) {

            // Each ordinary parameter maps to one getter; white balance is not in the switch
            // because it uses three values.
            switch (position) {
                case CommonField.CAMERA_PARA_BRIGHTNESS:
                    value = cameraParasResp.getBrightness();
                    break;

                case CommonField.CAMERA_PARA_CONTRAST:
                    value = cameraParasResp.getContrast();
                    break;

                case CommonField.CAMERA_PARA_SHARPNESS:
                    value = cameraParasResp.getSharpness();
                    break;

                case CommonField.CAMERA_PARA_SATURATION:
                    value = cameraParasResp.getSaturation();
                    break;

                case CommonField.CAMERA_PARA_HUE:
                    value = cameraParasResp.getHue();
                    break;

                case CommonField.CAMERA_PARA_SPATIAL_DENOISE_LEVEL:
                    value = cameraParasResp.getSpatialDenoiseLevel();
                    break;

                case CommonField.CAMERA_PARA_DEHAZE_LEVEL:
                    value = cameraParasResp.getDehazeLevel();
                    break;

                case CommonField.CAMERA_PARA_ROTATE:
                    value = cameraParasResp.getImageRotation();
                    break;

                default:
                    break;
            }

            // In auto white balance the three channels are set to the default value in
            // cameraParasResp, so the sliders show the default.
            if (!cameraParasResp.getsWhiteBlanceStyle().equals(CommonField.CAMERA_PARA_WHITE_BALANCE_AUTO)) {
                // 手动白平衡
                value1 = cameraParasResp.getWhiteBalanceRed();
                value2 = cameraParasResp.getWhiteBalanceGreen();
                value3 = cameraParasResp.getWhiteBalanceBlue();
            }
            else {
                // 相机启动自动白平衡
                cameraParasResp.setWhiteBalanceRed(CommonField.CAMERA_PARA_WHITE_BALANCE_DEFAULT_VALUE);
                cameraParasResp.setWhiteBalanceGreen(CommonField.CAMERA_PARA_WHITE_BALANCE_DEFAULT_VALUE);
                cameraParasResp.setWhiteBalanceBlue(CommonField.CAMERA_PARA_WHITE_BALANCE_DEFAULT_VALUE);
            }

        }

        // White balance fills the sliders only when switching to it from another parameter;
        // selecting it again while it is current falls through to the ring code below.
        if(position == CommonField.CAMERA_PARA_WHITE_BALANCE) {

            // Switching from the ring panel to the slider panel.
            if(curCameraParaPosition != CommonField.CAMERA_PARA_WHITE_BALANCE) {
                configCameraPara.setVisibility(View.INVISIBLE);
                configCameraParaWB.setVisibility(View.VISIBLE);

                // 必须转移变量, 否则变量一直在滚动
                curCameraParaPosition = position;

                // curCameraParaPosition is already white balance here, so the requests the slider
                // listener sends for these setProgress calls carry the white balance position.
                redSeekBar.setProgress(value1);
                redValueText.setText( String.valueOf(value1) );

                greenSeekBar.setProgress(value2);
                greenValueText.setText( String.valueOf(value2) );

                blueSeekBar.setProgress(value3);
                blueValueText.setText( String.valueOf(value3) );
                return;
            }
        }
        else if (curCameraParaPosition == CommonField.CAMERA_PARA_WHITE_BALANCE) {
            // Leaving white balance brings back the ring panel.
            configCameraParaWB.setVisibility(View.INVISIBLE);
            configCameraPara.setVisibility(View.VISIBLE);
        }

        // Ratio, prefix and suffix are reset before each parameter so rotation's degree display
        // does not carry over.
        circleController.setParaRatio(1);
        circleController.setTextPrefix("");
        circleController.setTextSuffix("");

        // Rotation is shown in degrees: the ratio 3.6 turns a 0 to 100 progress into 0 to 360.
        if(position == CommonField.CAMERA_PARA_ROTATE) {
            circleController.setParaRatio(3.6f);
            circleController.setTextSuffix("°");
            // Degrees become hundredths of a turn, so 90 gives 25 and 270 gives 75.
            int curProgress = (value * 100) / 360;

            circleController.setProgress(curProgress);
        }
        else {
            circleController.setProgress(value);
        }
        // 必须转移变量, 否则变量一直在滚动
        curCameraParaPosition = position;
    }

    /** 摄像头相关参数列表更改 */
    private void changeCameraParasByCircleController(int maxProgress, int circleValue)
    {
        // Without parameters loaded the ring value is not stored anywhere.
        if(cameraParasResp != null)
        {
            circleController.setParaRatio(1);
            circleController.setTextPrefix("");
            circleController.setTextSuffix("");
            // setIsUpdateProgress(true) is the ordinary setting; the rotation case sets it to
            // false.
            circleController.setIsUpdateProgress(true);

            // Every case writes the ring value into the matching field of cameraParasResp, which
            // the caller then sends.
            switch (curCameraParaPosition)
            {
                case CommonField.CAMERA_PARA_BRIGHTNESS:
                    cameraParasResp.setBrightness(circleValue);
                    break;

                case CommonField.CAMERA_PARA_CONTRAST:
                    cameraParasResp.setContrast(circleValue);
                    break;

                case CommonField.CAMERA_PARA_SHARPNESS:
                    cameraParasResp.setSharpness(circleValue);
                    break;

                case CommonField.CAMERA_PARA_SATURATION:
                    cameraParasResp.setSaturation(circleValue);
                    break;

                case CommonField.CAMERA_PARA_HUE:
                    cameraParasResp.setHue(circleValue);
                    break;

                case CommonField.CAMERA_PARA_SPATIAL_DENOISE_LEVEL:
                    cameraParasResp.setSpatialDenoiseLevel(circleValue);
                    break;

                case CommonField.CAMERA_PARA_DEHAZE_LEVEL:
                    cameraParasResp.setDehazeLevel(circleValue);
                    break;

                // Rotation snaps to the nearest quarter turn and the ring is moved to that
                // position.
                case CommonField.CAMERA_PARA_ROTATE:
                    circleController.setParaRatio(3.6f);
                    circleController.setTextSuffix("°");
                    circleController.setIsUpdateProgress(false);

                    // Bands are eighths of the range, so with maxProgress 100 and integer
                    // division: 0 to 11 is 0°, 12 to 36 is 90°, 37 to 61 is 180°, 62 to 86 is
                    // 270°, and 87 to 100 is 360°.
                    if ((circleValue >= 0) && (circleValue < (maxProgress / 8))) {         // 0度
                        cameraParasResp.setImageRotation(0);
                        circleController.setProgress(0);
                        isRotate = false;
                    }
                    else if ((circleValue >= (maxProgress / 8) && circleValue < (maxProgress * 3 / 8))) {  // 90度
                        // A quarter turn snaps the ring to a quarter of the range and makes the
                        // picture taller than wide.
                        cameraParasResp.setImageRotation(90);
                        circleController.setProgress(maxProgress / 4);
                        isRotate = true;
                    }
                    else if ((circleValue >= (maxProgress * 3 / 8) && circleValue < (maxProgress * 5 / 8))) { // 180度
                        cameraParasResp.setImageRotation(180);
                        circleController.setProgress(maxProgress / 2);
                        isRotate = false;
                    }
                    else if ((circleValue >= (maxProgress * 5 / 8) && circleValue < (maxProgress * 7 / 8))) { // 270度
                        cameraParasResp.setImageRotation(270);
                        circleController.setProgress(maxProgress * 3 / 4);
                        isRotate = true;
                    }
                    else {                                                 // 360度
                        // The top band snaps to 360, which keeps the picture unrotated like 0.
                        cameraParasResp.setImageRotation(360);
                        circleController.setProgress(maxProgress);
                        isRotate = false;
                    }

                    // 保存旋转状态
                    int rotate = isRotate ? 1 : 0;
                    // Saved so initCameraParaItems can restore the rotation on the next start.
                    CameraDataUtil.setCameraRotate(mContext, rotate);
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Reads the phone signal, posts SHOW_PHONE_RSSI to display it and schedules itself again 3 s
     * later through mUpdatePhoneRSSI.
     */
    private void startUpdatePhoneRSSI()
    {
        // mPhoneSignalStrength must exist, which onViewCreated ensures before the first call.
        mSignalStrength = mPhoneSignalStrength.getSignalStrength();
        Message message = Message.obtain();
        message.what = SHOW_PHONE_RSSI;
        message.obj = null;
        mHandler.sendMessage(message);
        // onDestroyView removes this pending runnable to end the loop.
        mHandler.postDelayed(mUpdatePhoneRSSI,3000);
    }

    /**
     * Fits the demo video into a targetWidth x targetHeight box while keeping its aspect ratio;
     * for example a 1920 x 1080 video (ratio 1.778) in a 1080 x 600 box (ratio 1.8) gets height
     * 600 and width 1066.
     */
    public void changeVideoSize(int targetWidth, int targetHeight)
    {
        ConstraintLayout.LayoutParams cameraViewParams = (ConstraintLayout.LayoutParams) cameraView.getLayoutParams();
        // 手机屏幕宽度
        int deviceWidth = getResources().getDisplayMetrics().widthPixels;
        // The display size is only logged; sizing uses the target box.
        int deviceHeight = getResources().getDisplayMetrics().heightPixels;

        Log.d(TAG, "changeVideoSize: deviceHeight=" + deviceHeight + "deviceWidth=" + deviceWidth);

        // Ratios are compared as width over height of the box and of the video.
        float viewRatioFloat = (float) targetWidth / (float) targetHeight;

        // The video size comes from mMediaPlayer, so this is used for the demo player and not for
        // VLC.
        int videoWidth = mMediaPlayer.getVideoWidth();
        int videoHeight = mMediaPlayer.getVideoHeight();
        float videoRatioFloat = (float) videoWidth / (float) videoHeight;

        // 竖屏显示
        if( videoWidth <= videoHeight){

            // A video wider in proportion than the box fills the box width and gets a smaller
            // height; otherwise it fills the height and gets a smaller width.
            if ( videoRatioFloat > viewRatioFloat ){
                cameraViewParams.width = targetWidth;
                int height = (int) (cameraViewParams.width / videoRatioFloat); //按比例计算视频播放窗口的实际高度
                cameraViewParams.height = height;
            }
            else {
                cameraViewParams.height = targetHeight;
                int width = (int) (cameraViewParams.height * videoRatioFloat);
                cameraViewParams.width = width;
            }
        }

        // 横屏显示
        else {
            // 视频宽高比与目标尺寸相同
            if ((Math.abs(videoRatioFloat - viewRatioFloat)) < 0.005f){
                // Ratios within 0.005 of each other count as equal, and the video then takes the
                // box size exactly.
                cameraViewParams.width = targetWidth;
                cameraViewParams.height = targetHeight;
                cameraView.setLayoutParams(cameraViewParams);
                return;
            }

            // Same width-or-height fitting as for tall videos.
            if ( videoRatioFloat > viewRatioFloat ){
                cameraViewParams.width = targetWidth;
                int height = (int) (cameraViewParams.width / videoRatioFloat); //按比例计算视频播放窗口的实际高度
                cameraViewParams.height = height;
            }
            else {
                cameraViewParams.height = targetHeight;
                int width = (int) (cameraViewParams.height * videoRatioFloat);
                cameraViewParams.width = width;
            }
        }

        // update view
        cameraView.setLayoutParams(cameraViewParams);
    }

    /**
     * The MediaController.MediaPlayerControl capability methods report no pause or seek support,
     * no audio session and no buffering progress; the playback methods further down forward to
     * mMediaPlayer when it exists.
     */
    @Override
    public boolean canPause() {
        return false;
    }

    @Override
    public boolean canSeekBackward() {
        return false;
    }

    @Override
    public boolean canSeekForward() {
        return false;
    }

    @Override
    public int getAudioSessionId() {
        return 0;
    }

    @Override
    public int getBufferPercentage() {
        return 0;
    }

    /**获取相机RTSP服务状态，更新相机状态、连接数量与WiFi信号显示*/
    private void updateCameraRTSPStatus() {

        // Without a phone Wi-Fi connection no request is sent and every status row shows its
        // placeholder; with any Wi-Fi the request goes to the camera's Wi-Fi IP.
        String wifiName = ResourseUtils.getConnectedWifi(mActivity);
        //手机未连接WiFi，相机状态显示为未知
        if(wifiName.isEmpty()) {
            Log.i(TAG, "updateCameraRTSPStatus failed: is different WiFi");
            tvCameraStatusValue.setText("-");
            // isAdded is checked before getResources, which throws for a fragment no longer
            // attached to its activity.
            if(isAdded()) {
                tvCameraStatueLight.setTextColor(ResourcesCompat.getColor(getResources(), R.color.gray, mActivity.getTheme()));
            }
            tvCameraConnectedCountsValue.setText("-");
            tvCameraWifiRSSIValue.setText(R.string.camera_wifi_RSSI_default);
            configProgress.setVisibility(View.INVISIBLE);
            return;
        }

        // The reply sets online or offline, the connection count and a signal band; a reply
        // without "actived" only hides the progress view.
        HttpRequest.Companion.getInstance().httpGetCameraRTSPStatus(cameraWifiIp, new com.quavitro.speedfuture.retrofit.Callback() {
            @Override
            public void success(String json, int requestCode) {
                if (mContext == null) return;
                Log.i(TAG, "camera rtsp status = " + json + "requestCode = " + requestCode);

                // 状态json中必须包含属性: "actived"
                if (!json.contains("actived")) {
                    // A reply without this field is ignored apart from hiding the progress view.
                    configProgress.setVisibility(View.INVISIBLE);
                    return;
                }

                // The raw status JSON is saved before it is parsed.
                CameraDataUtil.setCameraRTSPStatusJson(mContext, json);
                // 把json数据转换为状态类
                cameraRTSPStatus = JSON.parseObject(json, CameraRTSPStatus.class);
                // actived equal to 1 means online with the primary dark light; any other value
                // means offline with a gray light.
                if (cameraRTSPStatus.actived == 1)
                {
                    tvCameraStatusValue.setText(R.string.camera_online);
                    if(isAdded()) {
                        tvCameraStatueLight.setTextColor(ResourcesCompat.getColor(getResources(), R.color.colorPrimaryDark, mActivity.getTheme()));
                    }
                }
                else {

                    tvCameraStatusValue.setText(R.string.camera_offline);
                    if(isAdded()) {
                        tvCameraStatueLight.setTextColor(ResourcesCompat.getColor(getResources(), R.color.gray, mActivity.getTheme()));
                    }
                }

                // 相机连接的端口数量
                tvCameraConnectedCountsValue.setText(Integer.toString(cameraRTSPStatus.connected));

                // qos carries a number followed by a newline; the newline is removed before the
                // number is parsed.
                String qosStatus = cameraRTSPStatus.qos;
                // 把回车符号去掉
                qosStatus = qosStatus.replace("\n", "");
                // {"actived":1,"connected":1,"qos":"30\n"}
                String statusValue;
                // The value is shown as a negative dBm reading, so "30\n" becomes 30 and shows as
                // normal "(-30 dbm)".
                int value = Integer.parseInt(qosStatus);
                // Bands: above 180 shows the default text, 70 to 180 weaker, 30 to 69 normal, and
                // anything below 30 stronger.
                if (value > 180) {
                    statusValue = getString(R.string.camera_wifi_RSSI_default);
                } else if (value >= 70 && value <= 180) {
                    statusValue = getString(R.string.camera_wifi_RSSI_weaker) + " (-" + value + " dbm)";
                } else if (value >= 30 && value < 70) {
                    statusValue = getString(R.string.camera_wifi_RSSI_normal) + " (-" + value + " dbm)";
                } else {
                    statusValue = getString(R.string.camera_wifi_RSSI_stronger) + " (-" + value + " dbm)";
                }
                tvCameraWifiRSSIValue.setText(statusValue);

                // The progress view stays while a BLE read is running, because that read hides it
                // itself.
                if(isBLEReading == false) {
                    configProgress.setVisibility(View.INVISIBLE);
                }

                // 同步更新相机连接的WiFi名称
                String connectedSsid = ResourseUtils.getConnectedWifi(mActivity);
                // After a successful status reply the phone's current SSID is saved as the
                // camera's network, which isSameWiFi compares against.
                if(connectedSsid .isEmpty() != true) {
                    CameraDataUtil.setCameraConnectedSSID(mContext, connectedSsid);
                }
            }

            @Override
            public void fail(String statusValue, int requestCode) {
                if (mContext == null) return;
                Log.d(TAG, "camera get rtsp status fail reason = " + statusValue + "requestCode = " + requestCode);
                //显示相机服务已断开
                tvCameraStatusValue.setText("-");
                if(isAdded()) {
                    tvCameraStatueLight.setTextColor(ResourcesCompat.getColor(getResources(), R.color.gray, mActivity.getTheme()));
                }
                tvCameraConnectedCountsValue.setText("-");
                tvCameraWifiRSSIValue.setText(R.string.camera_wifi_RSSI_default);
                configProgress.setVisibility(View.INVISIBLE);

            }
        }, CommonField.GET_CAMERA_RTSP_STATUS);
    }

    /**
     * The playback control methods below act on the demo MediaPlayer only and do nothing, or
     * return 0 or false, when none exists.
     */
    @Override
    public void start() {
        if (mMediaPlayer != null) {
            mMediaPlayer.start();
        }
    }

    @Override
    public void pause() {
        if (mMediaPlayer != null) {
            mMediaPlayer.pause();
        }
    }

    @Override
    public int getDuration() {
        if (mMediaPlayer != null) {
            return mMediaPlayer.getDuration();
        }
        return 0;
    }

    @Override
    public int getCurrentPosition() {
        if (mMediaPlayer != null) {
            return mMediaPlayer.getCurrentPosition();
        }
        return 0;
    }

    @Override
    public void seekTo(int i) {
        if (mMediaPlayer != null) {
            mMediaPlayer.seekTo(i);
        }
    }

    @Override
    public boolean isPlaying() {
        if (mMediaPlayer != null) {
            return mMediaPlayer.isPlaying();
        }
        return false;
    }
    /**
     * Starts each highlight pass with an empty list before asking the camera for its video list.
     */
    private void initHighlight() {
        highlightFileNames = new ArrayList<>();
        getHighlightVideoFileList();
    }

    /**
     * At most once per calendar day, clears the Highlights directory, fetches the camera's video
     * list, picks about one clip per sixth of the list and downloads the picks.
     */
    private void getHighlightVideoFileList() {

        // The date of the last pass is kept in CameraDataUtil and compared with today's date.
        String lastGetTime = CameraDataUtil.getHighlightRecordData(mContext);

        // 同一天只拉取一次
        String curTime = DateUtils.getNowDate();
        // A pass already run today returns before any file is touched.
        if(curTime.equals(lastGetTime))  return;

        // 删除旧视频，保存新视频
        String dstRecordDirectory = Environment.getExternalStoragePublicDirectory(DIRECTORY_DCIM).getAbsolutePath() + "/SpaceVision/Highlights/";
        // Old highlights are deleted and the directory recreated before the new ones arrive.
        File srcHLFile = new File(dstRecordDirectory);
        com.blankj.utilcode.util.FileUtils.delete(srcHLFile);
        srcHLFile.mkdirs();

        // 存储更新时间到SP
        CameraDataUtil.setHighlightRecordData(mContext, curTime);

        // The date is saved before this request, so a failed request is not repeated the same day.
        HttpRequest.Companion.getInstance().httpGetCameraVideoList(cameraWifiIp, new com.quavitro.speedfuture.retrofit.Callback() {
            @Override
            public void success(String json, int requestCode) {
                Log.i(TAG, "success to get camera video list = " + json + "requestCode = " + requestCode);
                if (mContext == null) return;
                // A reply containing "error" is ignored and nothing is downloaded.
                if (json.contains("error")) {
                    return;
                }

                // The reply is a JSON object whose values are clip file names; the keys are not
                // used.
                Map m = JSON.parseObject(json);
                int len = m.size();

                // 每 len/6 个视频中随机选取一个
                int groupSize = Math.max(len / 6, 1);
                // The list is split into groups of len / 6 (at least 1) and one random index is
                // picked per group; the random offset is 0 to 9 before the modulo, so groups
                // larger than 10 never pick past their tenth entry.
                int videoStep = (int)(Math.random() * 10) % groupSize;
                int baseStep = 0;
                int loops = 0;
                // loops counts every entry, empty or not, while only entries with a non-empty name
                // can be picked.
                for(Object key: m.keySet()) {
                    String val = (String) m.get(key);
                    if( val!= null && val.isEmpty() != true ) {
                        if(loops < len) {
                            // With 12 entries groupSize is 2: the first pick is index 0 or 1, the
                            // next 2 or 3, and so on, giving up to 6 picks; a picked index with an
                            // empty name is skipped and the group gets no pick.
                            if(loops == videoStep) {
                                highlightFileNames.add(val);
                                baseStep += groupSize;
                                // The next target is a random offset from the start of the next
                                // group.
                                videoStep = (int)(Math.random() * 10) % groupSize + baseStep;
                            }
                        }
                        else {
                            break;
                        }
                    }
                    // Counted for every entry so that indexes line up with the group boundaries.
                    loops++;
                }

                // 所有精彩视频排序显示
                Collections.sort(highlightFileNames);
                // Sorting and then reversing puts the names in descending string order.
                Collections.reverse(highlightFileNames);

                // 下载选中的精彩视频
                if (!highlightFileNames.isEmpty()) downloadHighlightVideoFile();
            }

            @Override
            public void fail(String reason, int requestCode) {
                Log.e(TAG, "fail to get camera video list = " + reason + "requestCode = " + requestCode);
            }
        }, CommonField.GET_CAMERA_VIDEO_LIST);
    }

    /**
     * Starts the download service and binds to it; the first download begins in
     * onServiceConnected.
     */
    private void downloadHighlightVideoFile() {

        Intent intent = new Intent(mContext, FilesDownloadService.class);
        // Starting the service as well as binding keeps it running when the fragment unbinds.
        ServiceUtils.startService(intent);
        // BIND_AUTO_CREATE creates the service if the start above has not done it yet.
        ServiceUtils.bindService(intent, connection,  Service.BIND_AUTO_CREATE);
    }

    /** 清空上一次的画布内容 */
    private void clearSurfaceView(SurfaceView surfaceView) {
        // Paints the surface fully transparent to remove the last frame.
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        // lockCanvas returns null when the surface is not ready, and then nothing is drawn.
        Canvas canvas = surfaceHolder.lockCanvas();
        if (canvas != null) {
            canvas.drawColor(Color.TRANSPARENT, android.graphics.PorterDuff.Mode.CLEAR);
            surfaceHolder.unlockCanvasAndPost(canvas);
        }
    }

    /**
     * True only when the phone is on Wi-Fi and its SSID equals the SSID saved for the current
     * camera.
     */
    private boolean isSameWiFi() {
        boolean isCameraWiFi = false;
        String cameraSSID = CameraDataUtil.getCameraConnectedSSID(mContext);
        String phoneWiFi = ResourseUtils.getConnectedWifi(mActivity);
        // An empty phone SSID yields false even when the saved camera SSID is also empty.
        if( phoneWiFi.isEmpty() != true) {

            // 比较手机当前连接的WiFi是否与摄像头注册的WiFi名称相同
            if(cameraSSID.equals(phoneWiFi)) {
                isCameraWiFi = true;
            }
        }

        return isCameraWiFi;
    }

    /**
     * Posts a record timer tick while recordFlag is true and schedules the next one 1 s later;
     * once the flag is cleared the loop stops by itself.
     */
    private void startRecordTimer() {
        if (recordFlag != false) {
            Message message = Message.obtain();
            message.what = START_RECORD_VIDEO;
            message.obj = null;
            mHandler.sendMessage(message);
            // The runnable calls back here, which rechecks recordFlag before reposting.
            mHandler.postDelayed(mRecordTimer,1000);
        }
    }

    /**
     * Posts a status tick and schedules the next one 5 s later while streaming; once rtspFlag is
     * false or the player is gone, the loop stops by itself.
     */
    private void startShowRtspStateTimer()
    {
        // Both conditions are checked on every tick, so releasing the player ends the loop.
        if( rtspFlag == true && vlcPlayer != null)
        {
            Message message = Message.obtain();
            message.what = SHOW_CAMERA_STATE;
            message.obj = null;
            mHandler.sendMessage(message);
            mHandler.postDelayed(mShowRtspStateTimer,5000);
        }
    }

    /**
     * Sends the remote-server binding to the camera: a bound camera gets empty values, which
     * unbinds it, and an unbound one gets the saved server host and port plus the account phone
     * and password, each Base64 encoded.
     */
    private void bindRemoteIpToCamera() {
        // Reads the persisted Wi-Fi IP into a local that hides the field of the same name.
        String cameraWifiIp = CameraDataUtil.getCameraWifiIp(mContext);
        if( cameraWifiIp.isEmpty() == true) {
            Log.d(TAG, "cameraWifiIp is empty, bindRemoteIpToCamera return");
            return;
        }

        // 已绑定状态下发送空参数解绑
        if(cameraBindState == BIND_STATE_BINDING) {

            // Unbinding sends four empty strings; bindRemoteCallback then flips the state to
            // UNBIND.
            HttpRequest.Companion.getInstance().httpUpdateRemoteIpToCamera(cameraWifiIp, "", "", "", "", bindRemoteCallback);
            tvConfigDev.setVisibility(View.VISIBLE);
            tvConfigDev.setText(R.string.update_remoteIp);
            return;
        }

        // 获取已保存的服务器注册信息
        String jsonCameraRegisterInformation = CameraDataUtil.getCameraRegisterInformationJson(mContext);
        // Binding needs the registration saved by sign-up; without it nothing is sent.
        if( jsonCameraRegisterInformation.isEmpty() == true) {
            Log.d(TAG, "getCameraRegisterInformationJson is empty, bindRemoteIpToCamera return");
            return;
        }

        // 字符串转换为结构体
        CameraRegisterInformation cameraRegisterInformation = JSON.parseObject(jsonCameraRegisterInformation, CameraRegisterInformation.class);
        // A registration JSON that does not parse stops the bind before any request.
        if( cameraRegisterInformation == null ) {
            Log.d(TAG, "cameraWifiIp is empty || cameraRegisterInformation = null, bindRemoteIpToCamera return");
            return;
        }

        tvConfigDev.setVisibility(View.VISIBLE);
        tvConfigDev.setText(R.string.update_remoteIp);

        // 服务器地址、端口、手机号与密码下发给相机
        String cameraHostURL = cameraRegisterInformation.hostServer;
        String cameraHostPort = cameraRegisterInformation.port;
        // Phone number and password come from the saved account, not from the registration JSON.
        String phoneNumber = CameraDataUtil.getBindingPhoneNumber(mContext);
        String userPassword = CameraDataUtil.getUserPassword(mContext);

        // BASE64编码
        String remoteHostURL = Base64.encodeToString(cameraHostURL.getBytes(), Base64.NO_WRAP);
        // NO_WRAP keeps each encoded value on one line without a trailing newline.
        String remoteHostPort = Base64.encodeToString(cameraHostPort.getBytes(), Base64.NO_WRAP);
        String remotePhoneNumber = Base64.encodeToString(phoneNumber.getBytes(), Base64.NO_WRAP);
        String remoteUserPassword = Base64.encodeToString(userPassword.getBytes(), Base64.NO_WRAP);

        // bindRemoteCallback receives the result and flips cameraBindState on success.
        HttpRequest.Companion.getInstance().httpUpdateRemoteIpToCamera(cameraWifiIp, remoteHostURL, remoteHostPort, remotePhoneNumber, remoteUserPassword, bindRemoteCallback);
    }

    // 弹窗选择切换相机设备
    private void popupCameraDevicesWindow(View anchorView) {

        // An empty device table means there is nothing to switch to, so no popup opens.
        devicesList = devicesDAO.getAllDevices();
        if( devicesList.size() == 0) return;

        // Popup listing the saved cameras; picking one makes it the current camera in
        // CameraDataUtil and the UI, and restarts the stream if a different camera was picked
        // while streaming.
        popupWindow = new PopupWindow(mContext);
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.popup_select_camera, null);
        popupWindow.setContentView(contentView);
        // 设置弹出窗口的宽度和高度
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // 设置软键盘打开时弹出式窗口的显示模式
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        //解决弹出窗口和软键盘重叠问题
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        //点击外部关闭弹窗
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        // 设置此参数获得焦点，否则无法点击
        popupWindow.setFocusable(true);
        // 居中显示
        popupWindow.showAtLocation(root, Gravity.CENTER, 0, 0);
        // The popup is placed in the centre of the root and then dropped below the anchor, both
        // calls acting on the same window.
        popupWindow.showAsDropDown(anchorView);

        // 填充列表项内容
        ListView listView = contentView.findViewById(R.id.list_camera_devices);
        //创建相机设备列表Adapter
        CameraDevicesAdapter adapter = new CameraDevicesAdapter(mContext, R.layout.camera_device_item, devicesList);
        listView.setAdapter(adapter);

        // 列表项点击处理方式
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // The clicked position indexes devicesList, which is the same list the adapter shows,
            // and it is saved as the current camera's position.
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                CameraDeviceInfo curDevice = devicesList.get(pos);

                //更新摄像头索引
                CameraDataUtil.setCameraPosition(mContext, pos);

                //更新摄像头信息
                String cameraMAC = curDevice.getMac();
                String cameraName = curDevice.getName();
                // Compared before cameraWifiIp is overwritten, to tell whether a different camera
                // was picked.
                boolean isSameCamera = cameraWifiIp.equals(curDevice.getWifiIp());
                cameraWifiIp = curDevice.getWifiIp();
                cameraRemoteIp = curDevice.getRemoteIp();

                // 根据远程地址确定绑定状态
                cameraBindState = cameraRemoteIp.isEmpty()? BIND_STATE_UNBIND: BIND_STATE_BINDING;

                // The chosen row's data is copied into CameraDataUtil so every later request uses
                // this camera; the bind state follows from whether it has a remote IP.
                CameraDataUtil.setCameraMac(mContext, cameraMAC);
                CameraDataUtil.setCameraWifiIp(mContext, cameraWifiIp);
                CameraDataUtil.setCameraRemoteIp(mContext, cameraRemoteIp);
                CameraDataUtil.setBindingPhoneNumber(mContext, curDevice.getBoundPhone());
                CameraDataUtil.setUserPassword(mContext, curDevice.getBoundPWD());
                CameraDataUtil.setCameraConnectedSSID(mContext, curDevice.getConnectedSSID());
                CameraDataUtil.setCameraBindState(mContext, cameraBindState);

                if(cameraBindState == BIND_STATE_BINDING) {
                    tvTipsBinding.setText(R.string.unbind_camera_with_account);
                }
                else if(cameraBindState == BIND_STATE_UNBIND) {
                    tvTipsBinding.setText(R.string.bind_camera_with_account);
                }

                etCameraAddress.setText(cameraWifiIp);
                etCameraName.setText(cameraName);

                //更新摄像头状态
                updateCameraRTSPStatus();

                //获取摄像头参数配置结果
                getCameraParas();

                // The stream is rebuilt only for a different camera while in RTSP mode; picking
                // the same camera leaves playback as it is.
                if( (isSameCamera != true) && (rtspFlag == true) ) {
                    if (vlcPlayer != null) {
                        vlcPlayer.release();
                    }
                    // Clearing vlcPlayer forces loadRtspVideo to build a new URL and player
                    // instead of reattaching the old one.
                    vlcPlayer  = null;
                    // 切换相机后重新加载实时视频
                    loadRtspVideo();
                }

                //关闭弹窗
                popupWindow.dismiss();

            }
        });
    }

    /**
     * Guide popup for a device with no camera: it signs the user up with phone number and
     * password, then leads to the Wi-Fi form; an account that already has a remote server skips
     * straight to the next step.
     */
    private void popupConfigurationGuideWindow(View anchorView)
    {
        // Assigned to the shared popupWindow field, which the dismiss and next handlers use.
        popupWindow = new PopupWindow(mContext);
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.popup_configuration_guide, null);
        popupWindow.setContentView(contentView);
        // 设置弹出窗口的宽度和高度
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // 设置软键盘打开时弹出式窗口的显示模式
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        //解决弹出窗口和软键盘重叠问题
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        //点击外部关闭弹窗
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        // 设置此参数获得焦点，否则无法点击
        popupWindow.setFocusable(true);
        //视图布局完成后居下显示
        anchorView.post(new Runnable() {
            @Override
            public void run() {
                // Shown from a posted runnable so the anchor view is attached and laid out first;
                // a PopupWindow needs an attached window token to be shown.
                popupWindow.showAtLocation(root, Gravity.BOTTOM, 0, 0);
                popupWindow.showAsDropDown(tvConfigCamera);
            }
        });

        // 获取控件实例
        tvConfirm =     contentView.findViewById(R.id.tv_editor_confirm);
        tvCancel =      contentView.findViewById(R.id.tv_editor_cancel);
        vPhoneNumber =  contentView.findViewById(R.id.editor_full_phone_number);
        edTelephone =   contentView.findViewById(R.id.editor_input_telephone_number);
        edSMSCode =     contentView.findViewById(R.id.editor_input_verify_code);
        tvGetSMSCode =  contentView.findViewById(R.id.tv_get_SMS_code);
        spCountryCode = contentView.findViewById(R.id.spinner_country_code);
        tvGuideInfo =   contentView.findViewById(R.id.tv_guide_info);
        tvNext =        contentView.findViewById(R.id.tv_editor_next);
        ivSpinnerArrow = contentView.findViewById(R.id.iv_spinner_arrow);

        ArrayAdapter<String> arrayAdapter;

        // 获取国家码
        String countryCode = CountryCodeUtils.getCountryCode(mContext);

        // 增加区号选项
        if (!countryCode.contains("cn") && !countryCode.isEmpty()) {
            // Outside the "cn" country code, a different country code list is loaded; both
            // branches hide the SMS button and turn the second field into a plain text password
            // input.
            arrayAdapter = new ArrayAdapter<String>(mContext, R.layout.countrycode_spinner_item,
                    getResources().getStringArray(R.array.CountryCodeSpinner_SG));

            // 用户先输入手机号-再输入密码
            tvGetSMSCode.setVisibility(View.GONE);
            edSMSCode.setHint(R.string.input_password);
            edSMSCode.setInputType(InputType.TYPE_CLASS_TEXT);
        } else {
            // The default list is used for "cn" and for an empty country code.
            arrayAdapter = new ArrayAdapter<String>(mContext, R.layout.countrycode_spinner_item,
                    getResources().getStringArray(R.array.CountryCodeSpinner));
            tvGetSMSCode.setVisibility(View.GONE);
            edSMSCode.setHint(R.string.input_password);
            edSMSCode.setInputType(InputType.TYPE_CLASS_TEXT);
        }

        // The dropdown layout styles the open list separately from the closed spinner.
        arrayAdapter.setDropDownViewResource(R.layout.countrycode_spinner_dropdown_stytle);
        // 设置适配器
        spCountryCode.setAdapter(arrayAdapter);

        // 恢复用户上次选择的国际区号
        mCountryCode = CameraDataUtil.getBindingCountryCode(mContext);

        // 匹配列表位置
        int position = arrayAdapter.getPosition(mCountryCode);

        // 设置选中
        spCountryCode.setSelection(position);
        // Each selection updates mCountryCode, which signupWithPhoneNumber uses to pick the
        // endpoint and the number prefix.
        spCountryCode.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // 获取选中的项
                Object selectedItem = parent.getItemAtPosition(position);
                // The spinner entry text is used directly as the country code string.
                mCountryCode = selectedItem.toString();
                tvGetSMSCode.setVisibility(View.GONE);
                edSMSCode.setHint(R.string.input_password);
                edSMSCode.setInputType(InputType.TYPE_CLASS_TEXT);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // A saved remote server means sign-up is done, so the form is hidden and only the next
        // button and the bind tips stay.
        if(cameraRemoteIp.isEmpty() != true) {

            // 已注册过，直接显示下一步
            vPhoneNumber.setVisibility(View.INVISIBLE);
            spCountryCode.setVisibility(View.INVISIBLE);
            ivSpinnerArrow.setVisibility(View.INVISIBLE);
            edTelephone.setVisibility(View.INVISIBLE);
            edSMSCode.setVisibility(View.INVISIBLE);
            tvConfirm.setVisibility(View.INVISIBLE);
            tvCancel.setVisibility(View.INVISIBLE);
            tvGuideInfo.setText(R.string.camera_bind_tips);
            tvNext.setVisibility(View.VISIBLE);
        }

        // 输入框已有手机号时设置按键颜色
        phoneNumber = edTelephone.getText().toString();
        // The phone field is read once when the popup opens to set the SMS button colour.
        if( phoneNumber.isEmpty() != true) {
            tvGetSMSCode.setTextColor(ResourcesCompat.getColor(getResources(), R.color.white, mActivity.getTheme()));
        }

        // The SMS button colour follows the phone field as it is typed.
        edTelephone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // 重新输入手机号切换“获取验证码”按键状态
                if (count >= 1) {
                    // count is the number of characters just inserted, so typing turns the button
                    // white and a deletion turns it gray.
                    tvGetSMSCode.setTextColor(ResourcesCompat.getColor(getResources(), R.color.white, mActivity.getTheme()));
                } else {
                    tvGetSMSCode.setTextColor(ResourcesCompat.getColor(getResources(), R.color.gray, mActivity.getTheme()));

                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        // Confirm runs sign-up with the entered phone number and password.
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                signupWithPhoneNumber();
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });

        // After sign-up, next closes the popup and opens the Wi-Fi form prefilled with the phone's
        // current SSID.
        tvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // 直接关闭弹出窗
                popupWindow.dismiss();

                // Same steps as the "add device" path of tvConfigCamera.
                hideCameraInfo();
                showSSIDItem();

                if(mMediaPlayer!= null && mMediaPlayer.isPlaying()) {
                    releaseHighlightVideo();
                }

                String connectedSsid = ResourseUtils.getConnectedWifi(mActivity);
                Log.d(TAG, "SSID = " + connectedSsid);
                etSSIDName.setText(connectedSsid);
                tvConfigCamera.setText(R.string.back);
            }
        });

        // Closing the popup in any way resets the countdown and the phone signal reading.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // 弹窗关闭时重置关键参数
                mIsCountdown = false;
                mSeconds = 60;
                mSignalStrength = Integer.MAX_VALUE;
            }
        });
    }

    /**
     * Validates the password, picks a sign-up endpoint from the country code, builds the full
     * phone number and sends the request; on success the registration is saved and the guide moves
     * on to binding.
     */
    private void signupWithPhoneNumber()
    {
        // Passwords shorter than 8 characters are rejected before any request.
        if( edSMSCode.getText().length() < 8)
        {
            Toast.makeText(mActivity, R.string.tips_pwd_less_digits, Toast.LENGTH_SHORT).show();
            return;
        }

        // The password field and confirm button are locked during the request and unlocked again
        // on an error reply or a failure.
        edSMSCode.setFocusable(false);
        tvConfirm.setClickable(false);
        phoneNumber = edTelephone.getText().toString();
        String cameraUserPassword = edSMSCode.getText().toString();
        String url;
        // A "+86" code picks the first endpoint unless the number is the test number; every other
        // case uses the second endpoint.
        if(mCountryCode.contains("+86") && !phoneNumber.equals(TEST_PHONE_NUM))
        {
            url = "https://cn.register-server.example/service";
        }
        else
        {
            url = "https://global.register-server.example/service";
        }

        // 区号与手机号拼接，如 86-xxxxxxxx
        String fullPhoneNumber;
        // Codes longer than five characters are parsed; shorter ones send the phone number without
        // a prefix.
        if( mCountryCode.length() > MIN_COUNTRY_CODE_LENGTH) {

            // The prefix is the text between "+" and the last character, so an entry such as "CN
            // (+86)" gives "86".
            int startPos = mCountryCode.indexOf("+") + 1;
            int endPos = mCountryCode.length() - 1;
            // The full number is the prefix, a dash and the local number, such as "86-" followed
            // by the digits entered.
            fullPhoneNumber = mCountryCode.substring(startPos, endPos) + "-" + phoneNumber;
        }
        else {
            fullPhoneNumber = phoneNumber;
        }

        // The reply is parsed as the registration that bindRemoteIpToCamera later sends to the
        // camera.
        HttpRequest.Companion.getInstance().httpSignupWithPhoneNumber(url, fullPhoneNumber, cameraUserPassword, new Callback() {
            @Override
            public void success(String json, int requestCode) {
                if (mContext == null) return;
                Log.d(TAG, "get sms code success json = " + json);

                // The check is case-sensitive, so only an upper-case "ERROR" counts as a failed
                // sign-up.
                if( json.contains("ERROR") == true) {
                    Toast.makeText(mActivity, R.string.signup_error, Toast.LENGTH_SHORT).show();
                    edSMSCode.setFocusable(true);
                    edSMSCode.setFocusableInTouchMode(true);
                    tvConfirm.setClickable(true);
                    return;
                }

                //保存服务器返回的注册信息
                CameraDataUtil.setCameraRegisterInformationJson(mContext, json);
                // The raw JSON was saved just above, before parsing, so bindRemoteIpToCamera can
                // read it later.
                cameraRegisterInformation = JSON.parseObject(json, CameraRegisterInformation.class);
                if( cameraRegisterInformation == null ) return;

                // The remote server address is stored as host and port joined by a colon.
                String remoteIp = cameraRegisterInformation.hostServer + ":" + cameraRegisterInformation.port;
                CameraDataUtil.setCameraRemoteIp(mContext, remoteIp);

                //获取用户个人信息相关数据
                String profilePhoto = cameraRegisterInformation.profilePhoto;
                CameraDataUtil.setUserProfilePhoto(mContext, profilePhoto);
                CameraDataUtil.setBindingPhoneNumber(mContext, phoneNumber);
                CameraDataUtil.setBindingCountryCode(mContext, mCountryCode);
                CameraDataUtil.setNickName(mContext, cameraRegisterInformation.nick);
                CameraDataUtil.setGender(mContext, cameraRegisterInformation.gender);
                CameraDataUtil.setPersonalProfile(mContext, cameraRegisterInformation.personalProfile);
                // The password used for sign-up also becomes the RTSP password in loadRtspVideo.
                CameraDataUtil.setUserPassword(mContext, edSMSCode.getText().toString());

                // 注册成功后相机处于未绑定状态
                cameraBindState = BIND_STATE_UNBIND;
                // A new account has no camera bound yet, so the state starts as unbound.
                CameraDataUtil.setCameraBindState(mContext, cameraBindState);

                //显示注册成功后的引导内容
                vPhoneNumber.setVisibility(View.INVISIBLE);
                spCountryCode.setVisibility(View.INVISIBLE);
                ivSpinnerArrow.setVisibility(View.INVISIBLE);
                edTelephone.setVisibility(View.INVISIBLE);
                edSMSCode.setVisibility(View.INVISIBLE);
                tvConfirm.setVisibility(View.INVISIBLE);
                tvCancel.setVisibility(View.INVISIBLE);
                tvGuideInfo.setText(R.string.camera_bind_tips);
                tvNext.setVisibility(View.VISIBLE);
            }

            @Override
            public void fail(String errorInfo, int requestCode) {
                // On failure the inputs are unlocked and the password cleared so it can be entered
                // again.
                if (mContext == null) return;
                Log.e(TAG, "sms code verify fail errorInfo = " + errorInfo);
                Toast.makeText(mContext, R.string.signup_error, Toast.LENGTH_SHORT).show();
                // The phone field is made focusable again, which the success path does not need
                // since it hides the form.
                edTelephone.setFocusable(true);
                edSMSCode.setFocusable(true);
                edSMSCode.setText("");
                tvConfirm.setClickable(true);
            }
        });
    }
}
