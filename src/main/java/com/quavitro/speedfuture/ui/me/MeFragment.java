/*
 * Shows and edits the account profile tied to the paired camera: portrait, bound phone number,
 * nickname, gender, personal profile and password, plus family sharing by QR code and camera
 * firmware updates. Every value lives in CameraDataUtil's stored settings. Each local edit writes
 * there and sets one of three status flags (binding, user info, user image) to 'none', and the
 * submit button pushes whatever is pending to the camera over Wi-Fi and to the account server,
 * setting the flag to 'done' on success. Popups are built on demand and share the popupWindow,
 * tvConfirm and tvCancel fields, so only the latest popup is reachable through them. Network
 * replies arrive through Callback objects, which return early once onDestroy has cleared mContext.
 */
package com.quavitro.speedfuture.ui.me;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.fastjson2.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.imageview.ShapeableImageView;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.hmsscankit.WriterException;
import com.huawei.hms.ml.scan.HmsBuildBitmapOption;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;
import com.quavitro.speedfuture.R;
import com.quavitro.speedfuture.consts.CommonField;
import com.quavitro.speedfuture.databinding.FragmentMeBinding;
import com.quavitro.speedfuture.retrofit.Callback;
import com.quavitro.speedfuture.util.CameraDataUtil;
import com.quavitro.speedfuture.util.CameraDeviceInfo;
import com.quavitro.speedfuture.util.CameraDevicesDAO;
import com.quavitro.speedfuture.util.CameraGetCurrentVersionResp;
import com.quavitro.speedfuture.util.CameraRegisterInformation;
import com.quavitro.speedfuture.util.CameraSelectorUtils;
import com.quavitro.speedfuture.util.CountryCodeUtils;
import com.quavitro.speedfuture.util.DateUtils;
import com.quavitro.speedfuture.util.DownloadProgressDialog;
import com.quavitro.speedfuture.util.FileUtils;
import com.quavitro.speedfuture.util.HttpRequest;
import com.quavitro.speedfuture.util.ImageShowUtil;
import com.quavitro.speedfuture.util.ResourseUtils;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;

/**
 * Relies on onCreate running before onCreateView, because initView reads mContext, mActivity and
 * devicesDAO, which onCreate sets.
 */
public class MeFragment extends Fragment {

    private static final int BIND_STATE_INIT = 0;
    /**
     * Stored through setCameraBindState once the camera has accepted the remote address, phone
     * number and password.
     */
    private static final int BIND_STATE_BINDING = 1;
    private static final int BIND_STATE_UNBIND = 2;
    private static final int BIND_STATE_FAMILY = 3;
    /**
     * Country-code labels longer than this have their digits between '+' and the last character
     * prefixed to the account name in signupWithPhoneNumber. Shorter labels leave the plain phone
     * number.
     */
    private static final int MIN_COUNTRY_CODE_LENGTH = 5;
    /**
     * Phone number that is always routed to the foreign server, even with a +86 country code.
     */
    private static final String TEST_PHONE_NUM = "1000000000000";
    private static final String TAG = "MeFragment";
    /**
     * Chosen when the country code contains +86 and the phone number is not TEST_PHONE_NUM. Every
     * other case uses SERVER_URL_FOREIGN.
     */
    private static final String SERVER_URL_CHINA = "https://cn.server.example/service";
    private static final String SERVER_URL_FOREIGN = "https://global.server.example/service";
    /**
     * The firmware download address is the chosen server URL, then this path, then the version and
     * '.tar'.
     */
    private static final String SERVER_UPGRADE_PATH = "/Profile?UpgradeVersion&ver=";

    private Activity mActivity;
    private Context mContext;
    private Fragment mFragment;
    private FragmentMeBinding binding;

    /**
     * True while the resend countdown runs. Clearing it stops the self-rescheduling timer at its
     * next tick.
     */
    private boolean mIsCountdown;
    /**
     * Seconds left before an SMS code may be requested again. It is reset to 60 in initView and
     * whenever the phone popup is dismissed.
     */
    private int mSeconds;
    private ShapeableImageView ivHead;
    private TextView tvTelephoneBindingNumber;
    private TextView tvNickNameValue;
    private TextView tvPersonalProfileValue;
    private TextView tvPasswordValue;
    private TextView tvNickName;
    private TextView tvGender;
    private TextView tvPersonalProfile;
    private TextView tvPasswordSetting;
    private TextView tvFamilyMemberManager;
    private TextView tvTelephoneBinding;
    private TextView tvWechatBinding;
    /**
     * Each popup method rebinds these to its own buttons, so they always refer to the most
     * recently opened popup.
     */
    private TextView tvConfirm;
    private TextView tvCancel;
    private TextView tvSoftwareUpdate;
    private TextView tvSubmitUserInformation;
    private TextView tvProgressTips;
    /**
     * Holds only the latest popup. onDestroyView dismisses it so it does not outlive the view.
     */
    private PopupWindow popupWindow;
    private EditText edTelephone;
    private EditText edSMSCode;
    private TextView tvGetSMSCode;
    private android.widget.Spinner spCountryCode;
    private android.widget.Spinner spGender;
    /**
     * Target file for the camera app's photo. It is kept across process death through the saved
     * instance state.
     */
    private File outputImagePath;
    private Bitmap orcBitmap;
    /**
     * Bound phone number as last read from storage, typed in the phone popup or scanned from a QR
     * code. It selects the server and is sent with the uploads.
     */
    private String phoneNumber;
    /**
     * Selected country-code label. It is tested for +86 to choose the server and trimmed to digits
     * for the account name.
     */
    private String mCountryCode;
    /**
     * Parsed server reply for the bound account. It stays null until a sign-up, an SMS check or
     * the submit handler parses the JSON, and the remote-address, user-info and image uploads all
     * read it.
     */
    private CameraRegisterInformation cameraRegisterInformation;
    private CameraDevicesDAO devicesDAO;
    /**
     * Reloaded from devicesDAO whenever a sign-up or a QR scan needs the current device records.
     */
    List<CameraDeviceInfo> devicesList;
    private View vProgress;
    /**
     * Number of configured cameras, read once in initView. Zero blocks submission, and the text
     * and password editors then leave the submit button hidden.
     */
    private int cameraSum;
    /**
     * Root of the inflated binding. It is used for every view lookup and as the parent for every
     * popup.
     */
    private View mRoot;

    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        MeViewModel meViewModel =
                new ViewModelProvider(this).get(MeViewModel.class);

        // Inflated without attaching, because the fragment's container adds the returned view
        // itself.
        binding = FragmentMeBinding.inflate(inflater, container, false);
        mRoot = binding.getRoot();
        // Must run after mRoot is assigned, since every lookup in initView goes through it.
        initView();

        return mRoot;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Context and activity are cached for the callbacks. onDestroy nulls mContext so that late
        // network replies can tell the fragment is gone.
        mContext = getContext();
        mActivity = getActivity();
        mFragment = this;
        // Device records read and written by sign-up, by the camera update callback and by QR scan
        // handling.
        devicesDAO = new CameraDevicesDAO(mContext);
        // After process death, the photo path set by takePhoto is restored here, so the TAKE_PHOTO
        // result can still find the picture.
        if (savedInstanceState != null) {
            outputImagePath = (File) savedInstanceState.getSerializable("outputImagePath");
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The camera app may outlive this process: the picture's path comes back with the state.
        outState.putSerializable("outputImagePath", outputImagePath);
    }

    @Override
    public void onDestroyView() {
        // Stops the resend countdown so its next tick does not reschedule itself against a
        // destroyed view.
        mIsCountdown = false;
        // Drops the binding so the fragment does not keep the destroyed view hierarchy alive.
        binding = null;
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Every network callback here checks mContext for null and returns, so replies arriving
        // after destruction change nothing.
        mContext = null;
        mFragment = null;
    }

    /**
     * Looks up the views, fills them from stored values and wires every editor and button. It then
     * starts two background requests: the camera's current version over its Wi-Fi address and the
     * newest version from the server. Both replies are only stored, for popupSoftwareUpdateWindow
     * to read.
     */
    private void initView() {

        ivHead = mRoot.findViewById(R.id.me_portrait);
        tvTelephoneBinding = mRoot.findViewById(R.id.tv_telephone_binding);
        tvTelephoneBindingNumber = mRoot.findViewById(R.id.tv_telephone_binding_number);
        tvNickName = mRoot.findViewById(R.id.tv_nick_name);
        tvNickNameValue = mRoot.findViewById(R.id.tv_nick_name_value);
        tvGender = mRoot.findViewById(R.id.tv_gender);
        spGender = mRoot.findViewById(R.id.spinner_gender);
        tvPersonalProfile = mRoot.findViewById(R.id.tv_personal_profile);
        tvPersonalProfileValue = mRoot.findViewById(R.id.tv_personal_profile_value);
        tvPasswordSetting = mRoot.findViewById(R.id.tv_password_setting);
        tvFamilyMemberManager = mRoot.findViewById(R.id.tv_family_add);
        tvPasswordValue = mRoot.findViewById(R.id.tv_password_value);
        tvWechatBinding = mRoot.findViewById(R.id.tv_wechat_binding);
        tvSoftwareUpdate = mRoot.findViewById(R.id.tv_software_update);
        tvSubmitUserInformation = mRoot.findViewById(R.id.tv_submit_user_information);
        vProgress = mRoot.findViewById(R.id.process_progress);
        tvProgressTips = mRoot.findViewById(R.id.tv_process);

        //圆形修饰
        RequestOptions options = RequestOptions.circleCropTransform()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true);
        // A local portrait path saved by displayImage takes priority. Without one, the stored
        // Base64 photo is decoded, and with neither the layout's default image stays. The
        // circle-crop options skip both Glide caches, so a new picture at the same path is not
        // shown stale.
        String portraitUrl = CameraDataUtil.getUserPortraitUrl(mContext);
        if (!portraitUrl.isEmpty()) {
            Glide.with(this).load(portraitUrl).apply(options).into(ivHead);
        } else {
            String profilePhoto = CameraDataUtil.getUserProfilePhoto(mContext);
            // A data-URI value keeps only the Base64 payload after the comma, and split(",")[1]
            // takes the text between the first and second commas.
            if(profilePhoto.contains("data:image/;base64,")) {
                byte[] decodedString = Base64.decode(profilePhoto.split(",")[1], Base64.DEFAULT);
                Glide.with(this).load(decodedString).apply(options).into(ivHead);
            } else if(!profilePhoto.isEmpty()) {
                // A value without the data-URI prefix is decoded as raw Base64 image bytes.
                byte[] decodedString = Base64.decode(profilePhoto, Base64.DEFAULT);
                Glide.with(this).load(decodedString).apply(options).into(ivHead);
            }
        }
        ivHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeAvatar(v);
            }
        });

        // The countdown starts stopped, with the full 60 seconds available.
        mIsCountdown = false;
        mSeconds = 60;

        phoneNumber = CameraDataUtil.getBindingPhoneNumber(mContext);
        String bindingPhoneNumber = phoneNumber;
        // Numbers longer than seven characters hide characters four to seven. For example,
        // 12345678901 shows as 123****8901. Shorter numbers show unchanged.
        if (phoneNumber.length() > 7) {
            bindingPhoneNumber = phoneNumber.substring(0, 3) + "****" + phoneNumber.substring(7);
        }
        tvTelephoneBindingNumber.setText(bindingPhoneNumber);

        // Each status becomes 'done' after a successful upload and 'none' after a local change.
        // When all three are empty nothing was ever submitted, so the submit button stays hidden.
        String bindingStatus = CameraDataUtil.getCameraBindingStatus(mContext);
        String userInfoUpdateStatus = CameraDataUtil.getCameraUserInfoUpdateStatus(mContext);
        String userImgUpdateStatus = CameraDataUtil.getCameraUserImageUpdateStatus(mContext);
        cameraSum = CameraDataUtil.getCameraSum(mContext);
        if (bindingStatus.isEmpty() && userInfoUpdateStatus.isEmpty() && userImgUpdateStatus.isEmpty()) {
            tvSubmitUserInformation.setVisibility(View.INVISIBLE);
        } else {
            // Any status other than 'done' shows the submit button. When all three are 'done', the
            // layout's own visibility is left as it is.
            if (!(bindingStatus.equals("done") && userInfoUpdateStatus.equals("done") && userImgUpdateStatus.equals("done"))) {
                tvSubmitUserInformation.setVisibility(View.VISIBLE);
            }
        }

        tvTelephoneBinding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupSMSVerifyCodeWindow(v);
            }
        });

        String nickNameString = CameraDataUtil.getNickName(mContext);
        tvNickNameValue.setText(nickNameString);
        tvNickName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rereads the stored nickname so the editor reflects saves made after initView
                // ran.
                String nikeName = CameraDataUtil.getNickName(mContext);
                popupTextEditorWindow(v, getString(R.string.edit_nick_name), nikeName);
            }
        });

        String gender = CameraDataUtil.getGender(mContext);
        ArrayAdapter<String> genderAdapter = new ArrayAdapter<String>(mContext,
                R.layout.gender_spinner_item, getResources().getStringArray(R.array.GenderSpinner));
        genderAdapter.setDropDownViewResource(R.layout.gender_spinner_dropdown_stytle);
        spGender.setAdapter(genderAdapter);
        // Spinner positions are 1 for the man label, 2 for the female label and 0 for anything
        // else, including an empty value. The GenderSpinner array must list its items in that
        // order.
        if (gender.equals(getString(R.string.man))) {
            spGender.setSelection(1, true);
        } else if(gender.equals(getString(R.string.female))) {
            spGender.setSelection(2, true);
        } else {
            spGender.setSelection(0, true);
        }
        // Every selection is saved and marks user info as pending, which shows the submit button
        // even when no camera is configured.
        spGender.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String gender = parent.getItemAtPosition(position).toString();
                CameraDataUtil.setGender(mContext, gender);
                CameraDataUtil.setCameraUserInfoUpdateStatus(mContext, "none");
                tvSubmitUserInformation.setVisibility(View.VISIBLE);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // 用户没有选择任何选项
            }
        });

        String personalProfile = CameraDataUtil.getPersonalProfile(mContext);
        tvPersonalProfileValue.setText(personalProfile);
        tvPersonalProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String profile = CameraDataUtil.getPersonalProfile(mContext);
                popupTextEditorWindow(v, getString(R.string.edit_personal_profile), profile);
            }
        });

        String password = CameraDataUtil.getUserPassword(mContext);
        // Only a mask is displayed, never the stored password. With no password stored, the
        // layout's text stays.
        if (!password.isEmpty()) {
            tvPasswordValue.setText("********");
        }
        tvPasswordSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the password as stored now, because it decides whether the editor asks
                // for the old password.
                String password = CameraDataUtil.getUserPassword(mContext);
                popupPasswordEditorWindow(v, password);
            }
        });

        tvFamilyMemberManager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupFamilyMembersManagerWindow(v);
            }
        });

        tvSoftwareUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupSoftwareUpdateWindow(v);
            }
        });

        tvSubmitUserInformation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a configured camera nothing can be pushed, so the user is asked to
                // configure one first.
                if (cameraSum == 0) {
                    Toast.makeText(mContext, R.string.please_config_device, Toast.LENGTH_SHORT).show();
                    return;
                }

                // The registration JSON comes from an earlier sign-up or SMS check. Without it
                // there is no account record to send.
                String json = CameraDataUtil.getCameraRegisterInformationJson(mContext);
                if (json.isEmpty()) {
                    return;
                }
                cameraRegisterInformation = JSON.parseObject(json, CameraRegisterInformation.class);

                String cameraWifiSSID = CameraDataUtil.getCameraConnectedSSID(mContext);
                String connectedWifi = ResourseUtils.getConnectedWifi(mActivity);
                String bindingStatus = CameraDataUtil.getCameraBindingStatus(mContext);
                // The remote address can only be pushed while the phone is on the same Wi-Fi SSID
                // the camera joined and the binding is not yet done. Elsewhere, a pending binding
                // only gets a hint to switch networks.
                if (!connectedWifi.isEmpty() && cameraWifiSSID.equals(connectedWifi) && !bindingStatus.equals("done")) {
                    updateRemoteIpToCamera();
                } else {
                    if (!bindingStatus.equals("done")) {
                        Toast.makeText(mContext, R.string.tips_same_wifi_to_config_para, Toast.LENGTH_SHORT).show();
                    }
                }

                // The user-info and image uploads go to the server rather than the camera, so they
                // run whatever the Wi-Fi check decided and independently of each other. Each one
                // reports with its own toast and progress text.
                String userInfoUpdateStatus = CameraDataUtil.getCameraUserInfoUpdateStatus(mContext);
                if (!userInfoUpdateStatus.equals("done")) {
                    updateUserInformationToServer();
                }

                String userImgUpdateStatus = CameraDataUtil.getCameraUserImageUpdateStatus(mContext);
                if (!userImgUpdateStatus.equals("done")) {
                    updateUserImageToServer();
                }
            }
        });

        //获取摄像机当前版本
        String cameraWifiIp = CameraDataUtil.getCameraWifiIp(mContext);
        // Asks the camera, at its Wi-Fi address, for its firmware version. A reply without 'ver'
        // is stored as 1.0.0. Otherwise the reply is parsed as JSON and its ver field is stored.
        HttpRequest.Companion.getInstance().httpGetCameraCurrentVersion(cameraWifiIp, new Callback() {
            @Override
            public void success(String info, int status) {
                if (mContext == null) {
                    return;
                }
                Log.d(TAG, "get camera current version success, version = " + info);
                if (!info.contains("ver")) {
                    CameraDataUtil.setCameraCurrentVersion(mContext,"1.0.0");
                } else {
                    CameraGetCurrentVersionResp respInfo = JSON.parseObject(info, CameraGetCurrentVersionResp.class);
                    CameraDataUtil.setCameraCurrentVersion(mContext, respInfo.ver);
                }
            }

            @Override
            public void fail(String errorInfo, int status) {
                Log.d(TAG, "get camera current version fail, errorInfo = " + errorInfo);
            }
        }, CommonField.PUT_CAMERA_CURRENT_VERSION_NUMBER);

        //获取服务器最新版本
        mCountryCode = CameraDataUtil.getBindingCountryCode(mContext);
        String serverUrl;
        // Uses the same server choice as every other request here: a +86 code goes to the China
        // server unless the phone is the test number.
        if (mCountryCode.contains("+86") && !phoneNumber.equals(TEST_PHONE_NUM)) {
            serverUrl = SERVER_URL_CHINA;
        } else {
            serverUrl = SERVER_URL_FOREIGN;
        }
        HttpRequest.Companion.getInstance().httpGetCameraLatestVersion(serverUrl, new Callback() {
            @Override
            public void success(String info, int status) {
                if (mContext == null) {
                    return;
                }
                Log.d(TAG, "get camera latest version success, version = " + info);
                // The version is the text between the first eight characters and the first '.tar',
                // so the code assumes the eight-character '...OK...' marker opens the reply. For
                // example, '...OK...2.1.0.tar' stores 2.1.0. Any other reply leaves the stored
                // version unchanged.
                if (info.contains("...OK...") && info.endsWith(".tar")) {
                    String latestVersion = info.substring(8, info.indexOf(".tar"));
                    CameraDataUtil.setCameraLatestVersion(mContext, latestVersion);
                }
            }

            @Override
            public void fail(String errorInfo, int status) {
                Log.d(TAG, "get camera latest version fail, errorInfo = " + errorInfo);
            }
        }, CommonField.GET_CAMERA_LATEST_VERSION_NUMBER);
    }

    /**
     * Shared callback for pushing the remote address to the camera. Failure resets the binding
     * status to 'none', so the next submit tries again. Success marks it 'done', hides the
     * progress view and the submit button, copies the stored values into the device DAO and
     * records BIND_STATE_BINDING.
     */
    com.quavitro.speedfuture.retrofit.Callback updateRemoteCallback = new com.quavitro.speedfuture.retrofit.Callback() {
        @Override
        public void fail(String s, int i) {
            if (mContext == null) {
                return;
            }
            CameraDataUtil.setCameraBindingStatus(mContext, "none");
            Toast.makeText(mActivity, R.string.tips_failed_to_update_camera_info, Toast.LENGTH_SHORT).show();
            vProgress.setVisibility(View.INVISIBLE);
        }

        @Override
        public void success(String s, int i) {
            if (mContext == null) {
                return;
            }
            Toast.makeText(mActivity, R.string.tips_success_to_update_camera_info, Toast.LENGTH_LONG).show();
            CameraDataUtil.setCameraBindingStatus(mContext, "done");
            vProgress.setVisibility(View.INVISIBLE);
            tvSubmitUserInformation.setVisibility(View.INVISIBLE);
            String Mac = CameraDataUtil.getCameraMac(mContext);
            String WiFiIp = CameraDataUtil.getCameraWifiIp(mContext);
            String remoteIp = CameraDataUtil.getCameraRemoteIp(mContext);
            String phoneNumber = CameraDataUtil.getBindingPhoneNumber(mContext);
            String password  = CameraDataUtil.getUserPassword(mContext);
            String ssid = CameraDataUtil.getCameraConnectedSSID(mContext);
            // Writes the values just sent to the camera into the device DAO, together with the
            // camera's MAC, Wi-Fi address and SSID.
            devicesDAO.updateDevice(Mac, WiFiIp, remoteIp, phoneNumber, password, ssid);
            CameraDataUtil.setCameraBindState(mContext, BIND_STATE_BINDING);
        }
    };

    /**
     * Builds the phone binding popup. Both country-code branches and the spinner listener hide the
     * SMS button and turn the code field into a plain text field hinted for a password. Because
     * confirm checks that button's visibility, confirm then signs up with phone and password
     * rather than verifying a code.
     */
    private void popupSMSVerifyCodeWindow(View view) {
        popupWindow = new PopupWindow(mContext);
        View popupView = LayoutInflater.from(mContext).inflate(R.layout.popup_sms_verify_code_editor, null);
        popupWindow.setContentView(popupView);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Allowing the input method and resizing for it lets the keyboard open under the popup's
        // text fields.
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.showAtLocation(mRoot, Gravity.CENTER, 0, 0);
        popupWindow.showAsDropDown(view);

        tvConfirm = popupView.findViewById(R.id.tv_editor_confirm);
        tvCancel = popupView.findViewById(R.id.tv_editor_cancel);
        edTelephone = popupView.findViewById(R.id.editor_input_telephone_number);
        edSMSCode = popupView.findViewById(R.id.editor_input_verify_code);
        tvGetSMSCode = popupView.findViewById(R.id.tv_get_SMS_code);
        spCountryCode = popupView.findViewById(R.id.spinner_country_code);

        ArrayAdapter<String> countryCodeAdapter;
        // An empty or 'cn' country from CountryCodeUtils selects the CountryCodeSpinner list. Any
        // other value selects the alternative list.
        String countryCode = CountryCodeUtils.getCountryCode(mContext);
        if (countryCode.contains("cn") || countryCode.isEmpty()) {
            countryCodeAdapter = new ArrayAdapter<String>(mContext,
                    R.layout.countrycode_spinner_item,getResources().getStringArray(R.array.CountryCodeSpinner));
            tvGetSMSCode.setVisibility(View.GONE);
            edSMSCode.setHint(R.string.input_password);
            edSMSCode.setInputType(InputType.TYPE_CLASS_TEXT);
        } else {
            countryCodeAdapter = new ArrayAdapter<String>(mContext,
                    R.layout.countrycode_spinner_item, getResources().getStringArray(R.array.CountryCodeSpinner_SG));
            tvGetSMSCode.setVisibility(View.GONE);
            edSMSCode.setHint(R.string.input_password);
            edSMSCode.setInputType(InputType.TYPE_CLASS_TEXT);
        }
        countryCodeAdapter.setDropDownViewResource(R.layout.countrycode_spinner_dropdown_stytle);
        spCountryCode.setAdapter(countryCodeAdapter);

        // Preselects the stored country label. ArrayAdapter.getPosition returns -1 when that label
        // is not in the chosen list.
        int spinnerPosition = countryCodeAdapter.getPosition(mCountryCode);
        spCountryCode.setSelection(spinnerPosition);
        spCountryCode.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The chosen label replaces mCountryCode, which later picks the server and forms
                // the account name.
                mCountryCode = parent.getItemAtPosition(position).toString();
                tvGetSMSCode.setVisibility(View.GONE);
                edSMSCode.setHint(R.string.input_password);
                edSMSCode.setInputType(InputType.TYPE_CLASS_TEXT);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // 用户没有选择任何选项
            }
        });

        // Prefills the bound number and colours the code button white when a number is present.
        edTelephone.setText(phoneNumber);
        if (!phoneNumber.isEmpty()) {
            tvGetSMSCode.setTextColor(ResourcesCompat.getColor(getResources(), R.color.white, mActivity.getTheme()));
        }
        edTelephone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // count is the number of characters just inserted, so the colour follows the
                // latest edit. Typing turns it white, and a deletion turns it gray even if text
                // remains.
                if (count >= 1) {
                    tvGetSMSCode.setTextColor(ResourcesCompat.getColor(getResources(), R.color.white, mActivity.getTheme()));
                } else {
                    tvGetSMSCode.setTextColor(ResourcesCompat.getColor(getResources(), R.color.gray, mActivity.getTheme()));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        tvGetSMSCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getSMSVerifyCode();
            }
        });

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The code is checked only while the SMS button is visible. Otherwise the typed
                // text is used as a password for sign-up.
                if (tvGetSMSCode.getVisibility() == View.VISIBLE) {
                    verifySMSCode();
                } else {
                    signupWithPhoneNumber();
                }
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        // Dismissing the popup stops the countdown and restores 60 seconds, so a reopened popup
        // starts fresh.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mIsCountdown = false;
                mSeconds = 60;
            }
        });
    }

    /**
     * Locks the phone field and both buttons, starts the 60-second resend countdown and requests a
     * code from the chosen server. Success re-enables only confirm. Failure shows a toast and
     * unlocks the phone field and both buttons.
     */
    private void getSMSVerifyCode() {
        if (edTelephone.getText().length() <= 0) {
            Toast.makeText(mContext, R.string.input_telephone_number, Toast.LENGTH_SHORT).show();
        } else {
            edTelephone.setFocusable(false);
            tvConfirm.setClickable(false);
            tvGetSMSCode.setText(R.string.get_verify_code_again);
            tvGetSMSCode.setClickable(false);

            // Must be set before the call, because startUpdateTimerCountdown does nothing while
            // the flag is false.
            mIsCountdown = true;
            startUpdateTimerCountdown();

            // Saves the typed number into the field first, because both the server choice and the
            // request read it.
            phoneNumber = edTelephone.getText().toString();
            String server;
            if (mCountryCode.contains("+86") && !phoneNumber.equals(TEST_PHONE_NUM)) {
                server = SERVER_URL_CHINA;
            } else {
                server = SERVER_URL_FOREIGN;
            }
            HttpRequest.Companion.getInstance().httpGetSmsCode(server, phoneNumber, new com.quavitro.speedfuture.retrofit.Callback() {
                @Override
                public void success(String s, int i) {
                    if (mContext == null) {
                        return;
                    }
                    Log.d(TAG, "get sms code success return json = " + s);
                    tvConfirm.setClickable(true);
                }
                @Override
                public void fail(String s, int i) {
                    if (mContext == null) {
                        return;
                    }
                    Log.e(TAG, "get sms code fail msg = " + s);
                    Toast.makeText(mContext, R.string.get_verify_code_fail, Toast.LENGTH_SHORT).show();
                    edTelephone.setFocusable(true);
                    tvGetSMSCode.setClickable(true);
                    tvConfirm.setClickable(true);
                }
            });
        }
    }

    /**
     * Sends the phone number and the typed code for checking. A reply containing ERROR unlocks the
     * code field for another try. Any other reply is the account record: it is stored, parsed and
     * copied into the remote address, portrait, phone, country code, nickname, gender and profile
     * before the popup closes.
     */
    private void verifySMSCode() {
        if (edSMSCode.getText().length() <= 0) {
            Toast.makeText(mContext, R.string.input_verify_code, Toast.LENGTH_SHORT).show();
        } else {
            edSMSCode.setFocusable(false);
            tvConfirm.setClickable(false);

            phoneNumber = edTelephone.getText().toString();
            String smsCode = edSMSCode.getText().toString();
            String server;
            if (mCountryCode.contains("+86") && !phoneNumber.equals(TEST_PHONE_NUM)) {
                server = SERVER_URL_CHINA;
            } else {
                server = SERVER_URL_FOREIGN;
            }
            HttpRequest.Companion.getInstance().httpCheckMobileCode(server, phoneNumber, smsCode, new Callback() {
                @Override
                public void success(String s, int i) {
                    if (mContext == null) {
                        return;
                    }
                    Log.d(TAG, "get sms code success json = " + s);
                    if(s.contains("ERROR")) {
                        Toast.makeText(mActivity, R.string.sms_code_error, Toast.LENGTH_SHORT).show();
                        edSMSCode.setFocusable(true);
                        edSMSCode.setFocusableInTouchMode(true);
                        tvConfirm.setClickable(true);
                    } else {
                        // Stores the raw reply as the registration JSON, which the submit button
                        // parses later.
                        CameraDataUtil.setCameraRegisterInformationJson(mContext, s);
                        cameraRegisterInformation = JSON.parseObject(s, CameraRegisterInformation.class);
                        if (cameraRegisterInformation == null) {
                            return;
                        }
                        // The camera's remote address is the host and the port joined by a colon.
                        // For example, hostServer h and port p give 'h:p'.
                        String remoteIp = cameraRegisterInformation.hostServer + ":" + cameraRegisterInformation.port;
                        CameraDataUtil.setCameraRemoteIp(mContext, remoteIp);
                        // Runs after cameraRegisterInformation is assigned, which
                        // updateRemoteIpToCamera checks for. That method still returns early if no
                        // camera Wi-Fi address is stored.
                        updateRemoteIpToCamera();
                        String portrait = cameraRegisterInformation.profilePhoto;
                        CameraDataUtil.setUserProfilePhoto(mContext, portrait);

                        RequestOptions options = RequestOptions.circleCropTransform().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true);
                        // Decodes the portrait the same way initView does. Inside this callback,
                        // this is the callback object, so Glide is bound to the fragment through
                        // mFragment.
                        if(portrait.contains("data:image/;base64,")) {
                            byte[] decodedString = Base64.decode(portrait.split(",")[1], Base64.DEFAULT);
                            Glide.with(mFragment).load(decodedString).apply(options).into(ivHead);
                        } else if(!portrait.isEmpty()) {
                            byte[] decodedString = Base64.decode(portrait, Base64.DEFAULT);
                            Glide.with(mFragment).load(decodedString).apply(options).into(ivHead);
                        }

                        CameraDataUtil.setBindingPhoneNumber(mContext, phoneNumber);
                        CameraDataUtil.setBindingCountryCode(mContext, mCountryCode);
                        String bindingPhoneNumber = phoneNumber;
                        if (phoneNumber.length() > 7) {
                            bindingPhoneNumber = phoneNumber.substring(0, 3) + "****" + phoneNumber.substring(7);
                        }
                        tvTelephoneBindingNumber.setText(bindingPhoneNumber);

                        CameraDataUtil.setNickName(mContext, cameraRegisterInformation.nick);
                        tvNickNameValue.setText(cameraRegisterInformation.nick);

                        CameraDataUtil.setGender(mContext, cameraRegisterInformation.gender);
                        // Maps the server's gender string to spinner positions 1, 2 or 0, the same
                        // way initView does.
                        if (cameraRegisterInformation.gender.equals(getString(R.string.man))) {
                            spGender.setSelection(1, true);
                        } else if(cameraRegisterInformation.gender.equals(getString(R.string.female))) {
                            spGender.setSelection(2, true);
                        } else {
                            spGender.setSelection(0, true);
                        }

                        CameraDataUtil.setPersonalProfile(mContext, cameraRegisterInformation.personalProfile);
                        tvPersonalProfileValue.setText(cameraRegisterInformation.personalProfile);

                        popupWindow.dismiss();
                        Toast.makeText(mActivity, R.string.tips_success_to_bind_phone, Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void fail(String errorInfo, int code) {
                    if (mContext == null) {
                        return;
                    }
                    Log.e(TAG, "sms code verify fail errorInfo = " +  errorInfo);
                    Toast.makeText(mContext, R.string.sms_code_error, Toast.LENGTH_SHORT).show();
                    // On failure the code is cleared, and the fields and both buttons are unlocked
                    // for another attempt.
                    edTelephone.setFocusable(true);
                    edSMSCode.setFocusable(true);
                    edSMSCode.setText("");
                    tvConfirm.setClickable(true);
                    tvGetSMSCode.setClickable(true);
                }
            });
        }
    }

    /**
     * Sends an account request with the phone number and the password typed into the code field,
     * which must be at least 8 characters long. On success it stores the account details, updates
     * the selected device record, pushes the remote address to the camera and refreshes every
     * profile view.
     */
    private void signupWithPhoneNumber() {
        if (edSMSCode.getText().length() < 8) {
            Toast.makeText(mActivity, R.string.tips_pwd_less_digits, Toast.LENGTH_SHORT).show();
        } else {
            edSMSCode.setFocusable(false);
            tvConfirm.setClickable(false);

            phoneNumber = edTelephone.getText().toString();
            String password = edSMSCode.getText().toString();
            String server;
            if (mCountryCode.contains("+86") && !phoneNumber.equals(TEST_PHONE_NUM)) {
                server = SERVER_URL_CHINA;
            } else {
                server = SERVER_URL_FOREIGN;
            }
            String acccountName;
            // For a label such as 'SG(+65)', which has 7 characters, the digits run from after '+'
            // (index 4) to the last character (index 6, not included), so '65' and the account
            // name is '65-' plus the number. Labels of 5 characters or fewer use the number alone.
            if (mCountryCode.length() > MIN_COUNTRY_CODE_LENGTH) {
                acccountName = mCountryCode.substring(mCountryCode.indexOf("+") + 1, mCountryCode.length() - 1) + "-" + phoneNumber;
            } else {
                acccountName = phoneNumber;
            }
            HttpRequest.Companion.getInstance().httpSignupWithPhoneNumber(server, acccountName, password, new Callback() {
                @Override
                public void success(String s, int i) {
                    if (mContext == null) {
                        return;
                    }
                    Log.d(TAG, "get sms code success json = " + s);
                    // ERROR in the reply means the request was refused. The password field is
                    // unlocked for another try.
                    if(s.contains("ERROR")) {
                        Toast.makeText(mActivity, R.string.signup_error, Toast.LENGTH_SHORT).show();
                        edSMSCode.setFocusable(true);
                        edSMSCode.setFocusableInTouchMode(true);
                        tvConfirm.setClickable(true);
                    } else {
                        CameraDataUtil.setCameraRegisterInformationJson(mContext, s);
                        cameraRegisterInformation = JSON.parseObject(s, CameraRegisterInformation.class);
                        if (cameraRegisterInformation == null) {
                            return;
                        }

                        String remoteIp = cameraRegisterInformation.hostServer + ":" + cameraRegisterInformation.port;
                        CameraDataUtil.setCameraRemoteIp(mContext, remoteIp);
                        CameraDataUtil.setBindingPhoneNumber(mContext, phoneNumber);
                        CameraDataUtil.setBindingCountryCode(mContext, mCountryCode);
                        CameraDataUtil.setUserPassword(mContext, edSMSCode.getText().toString());
                        // Updates the record at the stored camera position only when that position
                        // is inside the device list. The record gets the new remote address, phone
                        // and password and keeps its MAC, Wi-Fi address and SSID.
                        int devicesPosition = CameraDataUtil.getCameraPosition(mContext);
                        devicesList = devicesDAO.getAllDevices();
                        if (devicesList.size() > devicesPosition) {
                            CameraDeviceInfo info = devicesList.get(devicesPosition);
                            if (info != null) {
                                devicesDAO.updateDevice(info.getMac(), info.getWifiIp(), remoteIp, phoneNumber, edSMSCode.getText().toString(), info.getConnectedSSID());
                            }
                        }
                        updateRemoteIpToCamera();

                        String portrait = cameraRegisterInformation.profilePhoto;
                        CameraDataUtil.setUserProfilePhoto(mContext, portrait);

                        RequestOptions options = RequestOptions.circleCropTransform().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true);
                        if(portrait.contains("data:image/;base64,")) {
                            byte[] decodedString = Base64.decode(portrait.split(",")[1], Base64.DEFAULT);
                            Glide.with(mFragment).load(decodedString).apply(options).into(ivHead);
                        } else if(!portrait.isEmpty()) {
                            byte[] decodedString = Base64.decode(portrait, Base64.DEFAULT);
                            Glide.with(mFragment).load(decodedString).apply(options).into(ivHead);
                        }

                        String bindingPhoneNumber = phoneNumber;
                        if (phoneNumber.length() > 7) {
                            bindingPhoneNumber = phoneNumber.substring(0, 3) + "****" + phoneNumber.substring(7);
                        }
                        tvTelephoneBindingNumber.setText(bindingPhoneNumber);

                        CameraDataUtil.setNickName(mContext, cameraRegisterInformation.nick);
                        tvNickNameValue.setText(cameraRegisterInformation.nick);

                        CameraDataUtil.setGender(mContext, cameraRegisterInformation.gender);
                        if (cameraRegisterInformation.gender.equals(getString(R.string.man))) {
                            spGender.setSelection(1, true);
                        } else if(cameraRegisterInformation.gender.equals(getString(R.string.female))) {
                            spGender.setSelection(2, true);
                        } else {
                            spGender.setSelection(0, true);
                        }
                        CameraDataUtil.setPersonalProfile(mContext, cameraRegisterInformation.personalProfile);
                        tvPersonalProfileValue.setText(cameraRegisterInformation.personalProfile);
                        // A password is now stored, so the mask is shown.
                        tvPasswordValue.setText("********");

                        popupWindow.dismiss();
                        Toast.makeText(mActivity, R.string.tips_success_to_bind_phone, Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void fail(String errorInfo, int code) {
                    if (mContext == null) {
                        return;
                    }
                    Log.e(TAG, "sms code verify fail errorInfo = " +  errorInfo);
                    Toast.makeText(mContext, R.string.signup_error, Toast.LENGTH_SHORT).show();
                    edTelephone.setFocusable(true);
                    edSMSCode.setFocusable(true);
                    edSMSCode.setText("");
                    tvConfirm.setClickable(true);
                }
            });
        }
    }

    /**
     * Checks a password against the 8-character minimum. With none stored, it saves the password,
     * marks user info and binding pending and shows the submit button. With one stored, it only
     * accepts an identical entry and otherwise shows a toast.
     */
    private void saveUserPassword(String password) {
        String oldPassword = CameraDataUtil.getUserPassword(mContext);
        if (password.length() < 8) {
            Toast.makeText(mActivity, R.string.tips_pwd_less_digits, Toast.LENGTH_SHORT).show();
        } else {
            if (oldPassword.isEmpty()) {
                CameraDataUtil.setCameraUserInfoUpdateStatus(mContext, "none");
                CameraDataUtil.setCameraBindingStatus(mContext, "none");
                tvSubmitUserInformation.setVisibility(View.VISIBLE);
                CameraDataUtil.setUserPassword(mContext, password);
                tvPasswordValue.setText("********");
                popupWindow.dismiss();
            } else {
                if (oldPassword.equals(password)) {
                    tvPasswordValue.setText("********");
                    popupWindow.dismiss();
                } else {
                    Toast.makeText(mActivity, R.string.tips_pwd_not_correct, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Pushes the account's remote host and port, the bound phone and the password to the camera at
     * its Wi-Fi address, and the result goes to updateRemoteCallback. Both a stored camera Wi-Fi
     * address and a parsed registration are required. Without either, the method logs and returns
     * before showing any progress.
     */
    private void updateRemoteIpToCamera() {
        String cameraWifiIp = CameraDataUtil.getCameraWifiIp(mContext);
        if (cameraWifiIp.isEmpty() || cameraRegisterInformation == null) {
            Log.e(TAG, "cameraWifiIp is empty || cameraRegisterInformation = null, updateRemoteIpToCamera return");
            return;
        }
        vProgress.setVisibility(View.VISIBLE);
        tvProgressTips.setText(R.string.update_remoteIp);

        //外网ip、端口、手机号和用户密码以base64编码
        String hostServer = Base64.encodeToString(cameraRegisterInformation.hostServer.getBytes(), Base64.NO_WRAP);
        // NO_WRAP leaves out line breaks, so each encoded value is a single unbroken token.
        String port = Base64.encodeToString(cameraRegisterInformation.port.getBytes(), Base64.NO_WRAP);
        String boundPhone = Base64.encodeToString(CameraDataUtil.getBindingPhoneNumber(mContext).getBytes(), Base64.NO_WRAP);
        String password = Base64.encodeToString(CameraDataUtil.getUserPassword(mContext).getBytes(), Base64.NO_WRAP);

        HttpRequest.Companion.getInstance().httpUpdateRemoteIpToCamera(cameraWifiIp, hostServer, port, boundPhone, password, updateRemoteCallback);
    }

    /**
     * 倒计时，用于重新获取验证码的时间延时
     */
    private void startUpdateTimerCountdown() {
        // Each tick lowers mSeconds, but not below zero, posts a message to update the label and
        // schedules the next tick one second later. Starting from 60, the first tick shows 59. The
        // message sent at 0 makes the handler re-enable the button and clear mIsCountdown, and the
        // tick already scheduled then ends the loop.
        if (mIsCountdown) {
            if (mSeconds > 0) {
                --mSeconds;
            }
            Message msg = Message.obtain();
            msg.what = CommonField.UPDATE_TIMER_SECONDS;
            msg.obj = null;
            mHandler.sendMessage(msg);
            // Reposting the runnable is what keeps the countdown going. It stops at the first tick
            // that finds mIsCountdown false.
            mHandler.postDelayed(mUpdateTimerSeconds, 1000);
        }
    }

    /**
     * Created with no explicit looper, so it is tied to the thread that builds the fragment, the
     * one that may touch its views. While counting it shows the 'again' text followed by (N). Once
     * the count reaches zero or has been stopped, it restores the plain label and clickability.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == CommonField.UPDATE_TIMER_SECONDS) {
                if (mIsCountdown && mSeconds > 0) {
                    StringBuilder builder  = new StringBuilder();
                    builder.append(getString(R.string.get_verify_code_again));
                    builder.append("(");
                    builder.append(Integer.toString(mSeconds));
                    builder.append(")");
                    tvGetSMSCode.setText(builder.toString());
                } else {
                    tvGetSMSCode.setClickable(true);
                    tvGetSMSCode.setText(R.string.get_verify_code_again);
                    mIsCountdown = false;
                }
            }
        }
    };

    /**
     * Runs startUpdateTimerCountdown again for each one-second tick.
     */
    private final Runnable mUpdateTimerSeconds = new Runnable() {
        @Override
        public void run() {
            startUpdateTimerCountdown();
        }
    };

    /**
     * Edits either the nickname or the personal profile. The title passed in picks which field
     * confirm writes, so it must be the edit_nick_name or edit_personal_profile string. Either
     * save marks user info pending, and the submit button appears only when a camera is
     * configured.
     */
    private void popupTextEditorWindow(View view, String title, String content) {
        popupWindow = new PopupWindow(mContext);
        View popupView = LayoutInflater.from(mContext).inflate(R.layout.popup_text_editor, null);
        popupWindow.setContentView(popupView);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.showAtLocation(mRoot, Gravity.CENTER, 0, 0);
        popupWindow.showAsDropDown(view);

        tvConfirm = popupView.findViewById(R.id.tv_editor_confirm);
        tvCancel = popupView.findViewById(R.id.tv_editor_cancel);
        TextView tvTitle = popupView.findViewById(R.id.tv_edit_title);
        tvTitle.setText(title);
        TextView edContent = popupView.findViewById(R.id.editor_input_content);
        edContent.setText(content);

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String string = edContent.getText().toString();
                if (title.equals(getString(R.string.edit_nick_name))) {
                    CameraDataUtil.setNickName(mContext, string);
                    // Keeps the in-memory record in step with storage when a record has already
                    // been parsed.
                    if (cameraRegisterInformation != null) {
                        cameraRegisterInformation.nick = string;
                    }
                    tvNickNameValue.setText(string);
                } else if (title.equals(getString(R.string.edit_personal_profile))) {
                    CameraDataUtil.setPersonalProfile(mContext, string);
                    if (cameraRegisterInformation != null) {
                        cameraRegisterInformation.personalProfile = string;
                    }
                    tvPersonalProfileValue.setText(string);
                }
                // Marks user info pending on every confirm, even when the text did not change.
                CameraDataUtil.setCameraUserInfoUpdateStatus(mContext, "none");
                if (cameraSum > 0) {
                    tvSubmitUserInformation.setVisibility(View.VISIBLE);
                }
                popupWindow.dismiss();
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Builds the family sharing popup. When a camera MAC is stored, it shows a QR code holding
     * this account's remote address, phone and password. Without a MAC, it offers a scan button
     * instead.
     */
    private void popupFamilyMembersManagerWindow(View view) {
        popupWindow = new PopupWindow(mContext);
        View popupView = LayoutInflater.from(mContext).inflate(R.layout.popup_family_members_manager, null);
        popupWindow.setContentView(popupView);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.showAtLocation(mRoot, Gravity.CENTER, 0, 0);
        popupWindow.showAsDropDown(view);

        TextView tvTips = popupView.findViewById(R.id.tips_family_members_manager);
        ImageView ivQRCode = popupView.findViewById(R.id.image_QR_code);
        tvConfirm = popupView.findViewById(R.id.tv_scan_QR_code);
        tvCancel = popupView.findViewById(R.id.tv_editor_cancel);

        String mac = CameraDataUtil.getCameraMac(mContext);
        CameraDataUtil.getCameraBindingStatus(mContext);
        // With no stored camera MAC, no code is built and the scan button is offered.
        if (mac.isEmpty()) {
            tvConfirm.setVisibility(View.VISIBLE);
        } else {
            // Labels the camera with its stored name plus the last five MAC characters, so
            // AA:BB:CC:DD:EE:FF gives 'name(EE:FF)'. The MAC must therefore be at least five
            // characters long.
            String name = CameraDataUtil.getCameraName(mContext) + "(" + mac.substring(mac.length() - 5) + ")";
            StringBuilder tips = new StringBuilder();
            tips.append(getString(R.string.tips_family_members_binding));
            tips.append(getString(R.string.family_member_connected_devices));
            tips.append(name);
            tvTips.setText(tips.toString());

            // The QR payload is the remote address, the phone and the password joined by '===' and
            // Base64-encoded. The scan branch of onActivityResult parses this exact layout.
            StringBuilder info = new StringBuilder();
            info.append(CameraDataUtil.getCameraRemoteIp(mContext));
            info.append("===");
            info.append(CameraDataUtil.getBindingPhoneNumber(mContext));
            info.append("===");
            info.append(CameraDataUtil.getUserPassword(mContext));
            String content = Base64.encodeToString(info.toString().getBytes(), Base64.NO_WRAP);
            try {
                // Renders the payload as a 320 by 320 pixel bitmap. A WriterException is rethrown
                // as an unchecked exception.
                Bitmap qrCode = ScanUtil.buildBitmap(content,
                        3, 320, 320, new HmsBuildBitmapOption.Creator().create());
                if (qrCode != null) {
                    ivQRCode.setImageBitmap(qrCode);
                }
            } catch (WriterException e) {
                throw new RuntimeException(e);
            }
            tvConfirm.setVisibility(View.GONE);
        }

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the scan on the activity with REQUEST_CODE_SCAN_ONE, the request code
                // that the scan branch of onActivityResult handles.
                ScanUtil.startScan(mActivity, CommonField.REQUEST_CODE_SCAN_ONE, new HmsScanAnalyzerOptions.Creator().create());
                popupWindow.dismiss();
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Requires cameraRegisterInformation to be non-null; the submit handler parses it just before
     * calling here. The stored nickname, gender and profile are copied into the record and sent
     * with the phone number and password. Success marks user info 'done' and hides the submit
     * button. Failure leaves the status 'none', so the next submit retries.
     */
    private void updateUserInformationToServer() {
        cameraRegisterInformation.nick = CameraDataUtil.getNickName(mContext);
        cameraRegisterInformation.gender = CameraDataUtil.getGender(mContext);
        cameraRegisterInformation.personalProfile = CameraDataUtil.getPersonalProfile(mContext);

        vProgress.setVisibility(View.VISIBLE);
        tvProgressTips.setText(R.string.update_user_info);

        String password = CameraDataUtil.getUserPassword(mContext);
        HttpRequest.Companion.getInstance().httpUpdateUserInformationToServer(phoneNumber, cameraRegisterInformation, password, new Callback() {
            @Override
            public void success(String s, int i) {
                if (mContext == null) {
                    return;
                }
                Toast.makeText(mActivity, R.string.tips_success_to_update_user_info, Toast.LENGTH_SHORT).show();
                tvSubmitUserInformation.setVisibility(View.INVISIBLE);
                vProgress.setVisibility(View.INVISIBLE);
                CameraDataUtil.setCameraUserInfoUpdateStatus(mContext, "done");
            }

            @Override
            public void fail(String s, int i) {
                if (mContext == null) {
                    return;
                }
                Toast.makeText(mActivity, R.string.tips_failed_to_update_user_info, Toast.LENGTH_SHORT).show();
                CameraDataUtil.setCameraUserInfoUpdateStatus(mContext, "none");
                vProgress.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * Same pattern as the user-info upload, for the stored Base64 portrait. It also requires a
     * parsed record, and success or failure sets the image status to 'done' or 'none'.
     */
    private void updateUserImageToServer() {
        cameraRegisterInformation.profilePhoto = CameraDataUtil.getUserProfilePhoto(mContext);

        vProgress.setVisibility(View.VISIBLE);
        tvProgressTips.setText(R.string.update_user_image);

        HttpRequest.Companion.getInstance().httpUpdateUserImageToServer(phoneNumber, cameraRegisterInformation, new Callback() {
            @Override
            public void success(String s, int i) {
                if (mContext == null) {
                    return;
                }
                Toast.makeText(mActivity, R.string.tips_success_to_update_user_avatar, Toast.LENGTH_SHORT).show();
                tvSubmitUserInformation.setVisibility(View.INVISIBLE);
                vProgress.setVisibility(View.INVISIBLE);
                CameraDataUtil.setCameraUserImageUpdateStatus(mContext, "done");
            }

            @Override
            public void fail(String s, int i) {
                if (mContext == null) {
                    return;
                }
                Toast.makeText(mActivity, R.string.tips_failed_to_update_user_avatar, Toast.LENGTH_SHORT).show();
                CameraDataUtil.setCameraUserImageUpdateStatus(mContext, "none");
                vProgress.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * The old-password field is shown only when a password is stored. Confirm checks, in this
     * order, that the old password matches, that the new one has at least 8 characters and that
     * both new entries are equal. A save marks both user info and binding pending, because the
     * server update and the camera push both send the password.
     */
    private void popupPasswordEditorWindow(View view, String password) {
        popupWindow = new PopupWindow(mContext);
        View popupView = LayoutInflater.from(mContext).inflate(R.layout.popup_password_editor, null);
        popupWindow.setContentView(popupView);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.showAtLocation(mRoot, Gravity.CENTER, 0, 0);
        popupWindow.showAsDropDown(view);

        tvConfirm = popupView.findViewById(R.id.tv_editor_confirm);
        tvCancel = popupView.findViewById(R.id.tv_editor_cancel);

        EditText edOldPassword = popupView.findViewById(R.id.editor_input_old_password);
        TextView tvTitle = popupView.findViewById(R.id.tv_edit_title);
        if (!password.isEmpty()) {
            tvTitle.setText(R.string.modify_password);
            edOldPassword.setVisibility(View.VISIBLE);
        }
        EditText edPassword = popupView.findViewById(R.id.editor_input_password);
        EditText edPasswordAgain = popupView.findViewById(R.id.editor_input_password_again);

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IBinder token = v.getWindowToken();
                // The token is null once the button has no window, and the keyboard call is
                // skipped then.
                if (token != null) {
                    InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
                }

                String pwd = edPassword.getText().toString();
                String pwdAgin = edPasswordAgain.getText().toString();
                String oldPwd = edOldPassword.getText().toString();
                // With no stored password the old-password check is skipped, so first-time setup
                // needs only the two new entries.
                if (!password.isEmpty() && !oldPwd.equals(password)) {
                    Toast.makeText(mActivity, R.string.tips_org_pwd_not_correct, Toast.LENGTH_SHORT).show();
                } else {
                    if (edPassword.getText().length() < 8) {
                        Toast.makeText(mActivity, R.string.tips_pwd_less_digits, Toast.LENGTH_SHORT).show();
                    } else {
                        if (pwd.equals(pwdAgin)) {
                            CameraDataUtil.setCameraUserInfoUpdateStatus(mContext, "none");
                            CameraDataUtil.setCameraBindingStatus(mContext, "none");
                            if (cameraSum > 0) {
                                tvSubmitUserInformation.setVisibility(View.VISIBLE);
                            }
                            CameraDataUtil.setUserPassword(mContext, pwd);
                            tvPasswordValue.setText("********");
                            popupWindow.dismiss();
                        } else {
                            Toast.makeText(mActivity, R.string.tips_pwd_twice_not_correct, Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Shows the camera's current version and the latest version the server reported. The download
     * button appears only when an update is available, and pressing it starts a
     * DownloadProgressDialog whose listener later pushes the file to the camera.
     */
    private void popupSoftwareUpdateWindow(View view) {
        popupWindow = new PopupWindow(mContext);
        View popupView = LayoutInflater.from(mContext).inflate(R.layout.popup_software_update, null);
        popupWindow.setContentView(popupView);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.showAtLocation(mRoot, Gravity.BOTTOM, 0, 0);
        popupWindow.showAsDropDown(view);

        TextView tvConfirm = popupView.findViewById(R.id.tv_software_update_confirm);
        TextView tvCurrentVersion = popupView.findViewById(R.id.tv_current_version);
        TextView tvLatestVersion = popupView.findViewById(R.id.tv_latest_version);
        String currentVersion = CameraDataUtil.getCameraCurrentVersion(mContext);
        String latestVersion = CameraDataUtil.getCameraLatestVersion(mContext);
        // A camera that never reported a version counts as 1.0.0, the same value initView stores
        // for a reply without 'ver'.
        if (currentVersion.isEmpty()) {
            currentVersion = "1.0.0";
        }
        tvCurrentVersion.setText(getString(R.string.current_version) + getString(R.string.camera_brand) + currentVersion);

        String tips;
        // The button appears only when a latest version is known and differs from the current one.
        // The versions are compared as plain strings, not ordered.
        if (latestVersion.isEmpty() || latestVersion.equals(currentVersion)) {
            tips = getString(R.string.latest_version) + getString(R.string.current_newest_version);
        } else {
            tips = getString(R.string.latest_version) + getString(R.string.camera_brand) + latestVersion;
            tvConfirm.setVisibility(View.VISIBLE);
        }
        tvLatestVersion.setText(tips);

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String serverUrl;
                if (mCountryCode.contains("+86") && !phoneNumber.equals(TEST_PHONE_NUM)) {
                    serverUrl = SERVER_URL_CHINA;
                } else {
                    serverUrl = SERVER_URL_FOREIGN;
                }
                // The download address is the server URL, SERVER_UPGRADE_PATH, the version and
                // '.tar'. The file is saved under the version plus '.tar'.
                String path = serverUrl + SERVER_UPGRADE_PATH + latestVersion + ".tar";
                DownloadProgressDialog progressDialog = new DownloadProgressDialog(mContext, path, latestVersion + ".tar");
                progressDialog.setOnDownloadListener(downLoadListener);
                progressDialog.show();
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Handles the finished firmware download. It reads the whole file into memory and uploads it
     * to the camera's Wi-Fi address. A read error ends with a failure toast before any request is
     * made.
     */
    private final DownloadProgressDialog.OnDownloadListener downLoadListener = new DownloadProgressDialog.OnDownloadListener(){
        @Override
        public void onDownloadSuccess(String path) {
            Toast.makeText(mActivity, R.string.download_success, Toast.LENGTH_SHORT).show();

            //推送升级文件到摄像机
            String cameraWiFiIp = CameraDataUtil.getCameraWifiIp(mContext);
            String cameraLatestVersion = CameraDataUtil.getCameraLatestVersion(mContext) + ".tar";
            // Starts as an empty array so the variable is assigned even if reading throws. The
            // catch block returns, so that empty array is never uploaded.
            byte[] data = new byte[0];
            try {
                data = FileUtils.readLocalFile(path);
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(mActivity, R.string.software_upload_failure, Toast.LENGTH_SHORT).show();
                return;
            }
            vProgress.setVisibility(View.VISIBLE);
            tvProgressTips.setText(R.string.software_update);
            Log.d(TAG, "camera software update put, cameraWiFiIp = " + cameraWiFiIp);
            Log.d(TAG, "camera software update put, latestVersion = " + cameraLatestVersion);
            Log.d(TAG, "camera software update success, bytes = " + data.length);

            HttpRequest.Companion.getInstance().httpPutCameraSoftwareVersion(cameraWiFiIp, cameraLatestVersion, data, new Callback() {
                @Override
                public void success(String info, int status) {
                    if (mContext == null) {
                        return;
                    }
                    Log.d(TAG, "camera software update success, result = " + info);
                    // The camera's reply counts as accepted only if it contains 'range'. The
                    // latest version then becomes the stored current version, so the next update
                    // popup reports it as up to date.
                    if(info.contains("range")) {
                        CameraDataUtil.setCameraCurrentVersion(mContext,
                                CameraDataUtil.getCameraLatestVersion(mContext));
                        Toast.makeText(mActivity, R.string.software_upload_success, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(mActivity, R.string.software_upload_failure, Toast.LENGTH_SHORT).show();
                    }
                    vProgress.setVisibility(View.INVISIBLE);
                }

                @Override
                public void fail(String errorInfo, int status) {
                    if (mContext == null) {
                        return;
                    }
                    Log.d(TAG, "camera software update failure, result = " + errorInfo);
                    Toast.makeText(mActivity, R.string.software_upload_failure, Toast.LENGTH_SHORT).show();
                    vProgress.setVisibility(View.INVISIBLE);
                }
            }, CommonField.PUT_CAMERA_VERSION_UPDATE);
        }

        @Override
        public void onDownloadFailed() {
            Toast.makeText(mActivity, R.string.download_failure, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onDownloadProgress(int total, int progress) {
        }
    };

    /**
     * Bottom sheet that offers the camera, the album or cancel. Each choice closes the sheet,
     * after starting its activity where there is one.
     */
    public void changeAvatar(View v) {
        BottomSheetDialog dialog = new BottomSheetDialog(mContext);
        View view = getLayoutInflater().inflate(R.layout.portrait_selector_dialog, null);
        dialog.setContentView(view);

        TextView takePictures = view.findViewById(R.id.tv_take_pictures);
        TextView openAlbum = view.findViewById(R.id.tv_open_album);
        TextView cancel = view.findViewById(R.id.tv_cancel);

        takePictures.setOnClickListener(v1 -> {
            takePhoto();
            dialog.cancel();
        });

        openAlbum.setOnClickListener(v2 -> {
            openAlbum();
            dialog.cancel();
        });

        cancel.setOnClickListener(v3 -> {
            dialog.cancel();
        });
        dialog.show();
    }

    /**
     * 调用相机拍照,直接为相机设置输出确定在sd卡的位置
     */
    private void takePhoto() {
        // 创建file对象，用于存储
        String date = DateUtils.getNowDate();
        // Named by the current date inside the app's external cache directory. onActivityResult
        // reads this field back to find the photo.
        outputImagePath = new File(mContext.getExternalCacheDir(), date + ".jpg");
        // 启动相机程序
        Intent intent = CameraSelectorUtils.getTakePhotoIntent(mContext, outputImagePath);
        // The result returns to onActivityResult under TAKE_PHOTO.
        startActivityForResult(intent, CommonField.TAKE_PHOTO);
    }

    /**
     * 打开相册
     */
    private void openAlbum() {
        Intent intent = CameraSelectorUtils.getSelectPhotoIntent();
        startActivityForResult(intent, CommonField.SELECT_PHOTO);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Routes results from photo capture, album picking and QR scanning. The two photo branches
        // finish in displayImage. The scan branch stores a shared account from the QR payload.
        switch (requestCode) {
            case CommonField.TAKE_PHOTO:
                if (resultCode == Activity.RESULT_OK) {
                    // Takes the path from the field rather than the intent, which is why
                    // outputImagePath survives process death.
                    displayImage(this.outputImagePath.getAbsolutePath());
                }
                break;
            case CommonField.SELECT_PHOTO:
                if (resultCode == Activity.RESULT_OK) {
                    // Resolves the picked content to a file path. An empty path makes displayImage
                    // show a failure toast.
                    String imagePath = CameraSelectorUtils.getImageOnKitKatPath(data, mContext);
                    displayImage(imagePath);
                }
                break;
            case CommonField.REQUEST_CODE_SCAN_ONE:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    HmsScan hmsScan = data.getParcelableExtra(ScanUtil.RESULT);
                    if (hmsScan != null) {
                        byte[] decode;
                        try {
                            // Scanned text that is not valid Base64 is rejected with a failure
                            // toast.
                            decode = Base64.decode(hmsScan.originalValue, Base64.NO_WRAP);
                        } catch (IllegalArgumentException e) {
                            Toast.makeText(mActivity, R.string.scan_QR_code_failure, Toast.LENGTH_SHORT).show();
                            return;
                        }
                        String decodeInfo = new String(decode);
                        if (!decodeInfo.contains("===")) {
                            Toast.makeText(mActivity, R.string.scan_QR_code_failure, Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // 二维码内容格式：远程地址===手机号===密码
                        int position = decodeInfo.indexOf("===");
                        String remoteIp = decodeInfo.substring(0, position);
                        CameraDataUtil.setCameraRemoteIp(mContext, remoteIp);
                        // substring(3) skips the three-character separator. For example,
                        // 'h:p===123===pw' gives the remote address 'h:p', then the remainder
                        // '123===pw', then the phone '123' and the password 'pw'.
                        decodeInfo = decodeInfo.substring(position).substring(3);
                        position = decodeInfo.indexOf("===");
                        // A payload with only one separator is rejected here, after the remote
                        // address has already been stored.
                        if (position < 0) {
                            Toast.makeText(mActivity, R.string.scan_QR_code_failure, Toast.LENGTH_SHORT).show();
                            return;
                        }
                        phoneNumber = decodeInfo.substring(0, position);
                        CameraDataUtil.setBindingPhoneNumber(mContext, phoneNumber);
                        String password = decodeInfo.substring(position).substring(3);
                        CameraDataUtil.setUserPassword(mContext, password);
                        tvTelephoneBindingNumber.setText(phoneNumber);
                        tvPasswordValue.setText("********");
                        Toast.makeText(mActivity, R.string.scan_QR_code_success, Toast.LENGTH_SHORT).show();
                        // The scanned account is taken as bound, so no camera update is pending
                        // for it.
                        CameraDataUtil.setCameraBindingStatus(mContext, "done");
                        devicesList = devicesDAO.getAllDevices();
                        Iterator<CameraDeviceInfo> iterator = devicesList.iterator();
                        // If any device record already has this bound phone, the method returns
                        // without adding a record.
                        while (iterator.hasNext()) {
                            CameraDeviceInfo next = iterator.next();
                            if (next.getBoundPhone().equals(phoneNumber)) {
                                return;
                            }
                        }
                        // Otherwise a shared-device record is inserted with a MAC-like value built
                        // from a fixed prefix and the current time, plus the remote address,
                        // phone, password and an empty SSID.
                        devicesDAO.insertDevice("SpaceVision", "00:00:00"+ DateUtils.getNowTime(),
                                "Shared SpaceVision W", remoteIp, phoneNumber, password, "");
                    }
                } else {
                    // A cancelled scan or a result without data ends with a failure toast.
                    Toast.makeText(mActivity, R.string.scan_QR_code_failure, Toast.LENGTH_SHORT).show();
                }
            default:
                break;
        }
    }

    /**
     * 显示图片（这个图片就是用户从相机或者相册得到的图片）
     */
    private void displayImage(String imagePath) {
        // Stores the path as the portrait URL, which initView prefers on later starts, and shows
        // the picture. It then compresses the bitmap and saves it as Base64 to the profile photo
        // that updateUserImageToServer uploads.
        if (!TextUtils.isEmpty(imagePath)) {
            CameraDataUtil.setUserPortraitUrl(mContext, imagePath);
            // 圆形修饰
            RequestOptions options = RequestOptions.circleCropTransform()
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true);
            Glide.with(this).load(imagePath).apply(options).into(ivHead);

            Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
            orcBitmap = CameraSelectorUtils.compression(bitmap);
            String profile = ImageShowUtil.bitmapToBase64(orcBitmap);
            CameraDataUtil.setUserProfilePhoto(mContext, profile);
            // The submit button is not shown here. It appears the next time initView runs, because
            // the image status is now 'none'.
            CameraDataUtil.setCameraUserImageUpdateStatus(mContext, "none");
        } else {
            Toast.makeText(mContext, R.string.get_picture_fail, Toast.LENGTH_SHORT).show();
        }
    }
}
