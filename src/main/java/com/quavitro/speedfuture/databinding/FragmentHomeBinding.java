/*
 * Builds typed references to every view of the home screen layout, so callers read fields instead
 * of repeating id lookups. Control runs from either inflate overload, which loads
 * R.layout.fragment_home and hands the result to bind. bind looks up each required view by id in a
 * fixed order and wraps each included sub-layout in its own binding. It builds the object through
 * the private constructor only when every lookup succeeds, so a returned instance never holds a
 * null field. If a view is missing, bind stops at the first gap and throws an exception naming
 * that id.
 */
package com.quavitro.speedfuture.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavitro.speedfuture.R;
import com.quavitro.speedfuture.util.RadarScanView;
import com.senierr.shootbutton.ShootButton;

/**
 * Immutable holder whose instances come only from bind, which checks every view before calling the
 * private constructor.
 */
public final class FragmentHomeBinding implements ViewBinding {
  /**
   * Kept for getRoot; it is the same object as the fragmentHome field, because both come from
   * casting the view passed to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cameraConnectedCounts;

  @NonNull
  public final TextView cameraConnectedCountsValue;

  @NonNull
  public final FrameLayout cameraFrameLayout;

  @NonNull
  public final EditText cameraIpAddress;

  @NonNull
  public final TextView cameraName;

  /**
   * Holds a nested binding rather than a raw view, so the included layout's own children are
   * reached through its fields.
   */
  @NonNull
  public final CameraParaListBinding cameraParaListView;

  @NonNull
  public final TextView cameraStatus;

  @NonNull
  public final TextView cameraStatusValue;

  @NonNull
  public final SurfaceView cameraView;

  @NonNull
  public final TextView cameraWifiRSSI;

  @NonNull
  public final TextView cameraWifiRSSIValue;

  /**
   * This field, configCameraParaWB, configProgress and videoLoadingProgress are also nested
   * bindings, each built by the matching class's bind from the view found under its id.
   */
  @NonNull
  public final CameraParaConfigBinding configCameraPara;

  @NonNull
  public final CameraParaConfigWbBinding configCameraParaWB;

  @NonNull
  public final LoadingBinding configProgress;

  @NonNull
  public final TextView connectCamera;

  @NonNull
  public final EditText editCameraName;

  @NonNull
  public final EditText editPassword;

  @NonNull
  public final EditText editSsidName;

  /**
   * Not looked up by id; bind fills it by casting the root view, so it always equals getRoot().
   */
  @NonNull
  public final ConstraintLayout fragmentHome;

  @NonNull
  public final TextView handoverCamera;

  @NonNull
  public final TextView inputIpAddress;

  @NonNull
  public final ImageView ivCamera;

  @NonNull
  public final ImageView ivCameraInformation;

  @NonNull
  public final ImageView ivCameraIpRefresh;

  @NonNull
  public final ImageView ivCameraWifi;

  /**
   * Typed as plain View because bind looks it up as View and no narrower type is asked for.
   */
  @NonNull
  public final View lineBinding;

  @NonNull
  public final TextView phoneSignalStrength;

  /**
   * RadarScanView is a custom view from the app's util package; the lookup returns it already
   * typed, so callers need no cast.
   */
  @NonNull
  public final RadarScanView radarScanView;

  @NonNull
  public final TextView recordTimer;

  @NonNull
  public final ImageView screenShot;

  @NonNull
  public final ImageView sendSsid;

  @NonNull
  public final TextView tipsBinding;

  @NonNull
  public final TextView tvCameraStatueLight;

  @NonNull
  public final TextView tvConfigCameraBtn;

  @NonNull
  public final TextView tvTipsInputCorrectWifi;

  /**
   * Looked up as plain View, even though cameraFrameLayout, which shares the frame-layout naming,
   * is typed as FrameLayout.
   */
  @NonNull
  public final View videoFrameLayout;

  @NonNull
  public final VideoLoadingBinding videoLoadingProgress;

  @NonNull
  public final TextView videoPlayTips;

  /**
   * ShootButton comes from an external widget library and is resolved by id like the platform
   * views.
   */
  @NonNull
  public final ShootButton videoRecordShootBtn;

  @NonNull
  public final ImageView videoZoom;

  /**
   * Stores arguments only, with no checks, because bind has already confirmed that none of them is
   * null. The parameter order must match the argument list in bind; several parameters share a
   * type, so swapping two would still compile but would bind the wrong views.
   */
  private FragmentHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView cameraConnectedCounts, @NonNull TextView cameraConnectedCountsValue,
      @NonNull FrameLayout cameraFrameLayout, @NonNull EditText cameraIpAddress,
      @NonNull TextView cameraName, @NonNull CameraParaListBinding cameraParaListView,
      @NonNull TextView cameraStatus, @NonNull TextView cameraStatusValue,
      @NonNull SurfaceView cameraView, @NonNull TextView cameraWifiRSSI,
      @NonNull TextView cameraWifiRSSIValue, @NonNull CameraParaConfigBinding configCameraPara,
      @NonNull CameraParaConfigWbBinding configCameraParaWB, @NonNull LoadingBinding configProgress,
      @NonNull TextView connectCamera, @NonNull EditText editCameraName,
      @NonNull EditText editPassword, @NonNull EditText editSsidName,
      @NonNull ConstraintLayout fragmentHome, @NonNull TextView handoverCamera,
      @NonNull TextView inputIpAddress, @NonNull ImageView ivCamera,
      @NonNull ImageView ivCameraInformation, @NonNull ImageView ivCameraIpRefresh,
      @NonNull ImageView ivCameraWifi, @NonNull View lineBinding,
      @NonNull TextView phoneSignalStrength, @NonNull RadarScanView radarScanView,
      @NonNull TextView recordTimer, @NonNull ImageView screenShot, @NonNull ImageView sendSsid,
      @NonNull TextView tipsBinding, @NonNull TextView tvCameraStatueLight,
      @NonNull TextView tvConfigCameraBtn, @NonNull TextView tvTipsInputCorrectWifi,
      @NonNull View videoFrameLayout, @NonNull VideoLoadingBinding videoLoadingProgress,
      @NonNull TextView videoPlayTips, @NonNull ShootButton videoRecordShootBtn,
      @NonNull ImageView videoZoom) {
    this.rootView = rootView;
    this.cameraConnectedCounts = cameraConnectedCounts;
    this.cameraConnectedCountsValue = cameraConnectedCountsValue;
    this.cameraFrameLayout = cameraFrameLayout;
    this.cameraIpAddress = cameraIpAddress;
    this.cameraName = cameraName;
    this.cameraParaListView = cameraParaListView;
    this.cameraStatus = cameraStatus;
    this.cameraStatusValue = cameraStatusValue;
    this.cameraView = cameraView;
    this.cameraWifiRSSI = cameraWifiRSSI;
    this.cameraWifiRSSIValue = cameraWifiRSSIValue;
    this.configCameraPara = configCameraPara;
    this.configCameraParaWB = configCameraParaWB;
    this.configProgress = configProgress;
    this.connectCamera = connectCamera;
    this.editCameraName = editCameraName;
    this.editPassword = editPassword;
    this.editSsidName = editSsidName;
    this.fragmentHome = fragmentHome;
    this.handoverCamera = handoverCamera;
    this.inputIpAddress = inputIpAddress;
    this.ivCamera = ivCamera;
    this.ivCameraInformation = ivCameraInformation;
    this.ivCameraIpRefresh = ivCameraIpRefresh;
    this.ivCameraWifi = ivCameraWifi;
    this.lineBinding = lineBinding;
    this.phoneSignalStrength = phoneSignalStrength;
    this.radarScanView = radarScanView;
    this.recordTimer = recordTimer;
    this.screenShot = screenShot;
    this.sendSsid = sendSsid;
    this.tipsBinding = tipsBinding;
    this.tvCameraStatueLight = tvCameraStatueLight;
    this.tvConfigCameraBtn = tvConfigCameraBtn;
    this.tvTipsInputCorrectWifi = tvTipsInputCorrectWifi;
    this.videoFrameLayout = videoFrameLayout;
    this.videoLoadingProgress = videoLoadingProgress;
    this.videoPlayTips = videoPlayTips;
    this.videoRecordShootBtn = videoRecordShootBtn;
    this.videoZoom = videoZoom;
  }

  /**
   * Returns the top of the inflated hierarchy, which a fragment typically returns as its content
   * view.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut with no parent and no attaching. The inflated root then gets no layout params from a
   * container until something adds it to one.
   */
  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout and binds it in one step. When attachToParent is true, parent must be
   * non-null, because the view is added to it directly.
   */
  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent to inflate but always with false, so LayoutInflater uses the parent only to
    // build layout params and returns the inflated root itself. Attaching happens separately
    // below. If inflate attached the view itself, it would return the parent, and bind would then
    // receive the wrong view.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      // Adds the view after inflation so the attach choice is under this method's control while
      // the returned root stays the inflated layout.
      parent.addView(root);
    }
    // Lookups run only after any attaching; they search beneath the root, so adding it to a parent
    // does not change what they find.
    return bind(root);
  }

  /**
   * Accepts a view already inflated from fragment_home, for example one a fragment received in
   * onViewCreated. The view must be a ConstraintLayout, because it is cast twice, and every
   * required id must be present beneath it.
   */
  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // Labeled block used as a single exit. Any failed lookup breaks out to the error code below,
    // and the normal path leaves only through the return at the end.
    missingId: {
      id = R.id.camera_connected_counts;
      // ViewBindings.findChildViewById searches the children of rootView and returns null when
      // nothing carries the id. That null is the signal each check below tests.
      TextView cameraConnectedCounts = ViewBindings.findChildViewById(rootView, id);
      if (cameraConnectedCounts == null) {
        break missingId;
      }

      id = R.id.camera_connected_counts_value;
      TextView cameraConnectedCountsValue = ViewBindings.findChildViewById(rootView, id);
      if (cameraConnectedCountsValue == null) {
        break missingId;
      }

      id = R.id.camera_frameLayout;
      FrameLayout cameraFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (cameraFrameLayout == null) {
        break missingId;
      }

      id = R.id.camera_ip_address;
      EditText cameraIpAddress = ViewBindings.findChildViewById(rootView, id);
      if (cameraIpAddress == null) {
        break missingId;
      }

      id = R.id.camera_name;
      TextView cameraName = ViewBindings.findChildViewById(rootView, id);
      if (cameraName == null) {
        break missingId;
      }

      id = R.id.camera_para_list_view;
      // Found as plain View first, so the null check runs before the included layout is handed to
      // its own binding.
      View cameraParaListView = ViewBindings.findChildViewById(rootView, id);
      if (cameraParaListView == null) {
        break missingId;
      }
      // The nested bind does its own lookups and may throw for a view missing inside the included
      // layout, before the lookups that follow here run.
      CameraParaListBinding binding_cameraParaListView = CameraParaListBinding.bind(cameraParaListView);

      id = R.id.camera_status;
      TextView cameraStatus = ViewBindings.findChildViewById(rootView, id);
      if (cameraStatus == null) {
        break missingId;
      }

      id = R.id.camera_status_value;
      TextView cameraStatusValue = ViewBindings.findChildViewById(rootView, id);
      if (cameraStatusValue == null) {
        break missingId;
      }

      id = R.id.cameraView;
      SurfaceView cameraView = ViewBindings.findChildViewById(rootView, id);
      if (cameraView == null) {
        break missingId;
      }

      id = R.id.camera_wifi_RSSI;
      TextView cameraWifiRSSI = ViewBindings.findChildViewById(rootView, id);
      if (cameraWifiRSSI == null) {
        break missingId;
      }

      id = R.id.camera_wifi_RSSI_value;
      TextView cameraWifiRSSIValue = ViewBindings.findChildViewById(rootView, id);
      if (cameraWifiRSSIValue == null) {
        break missingId;
      }

      // Same two-step pattern as the parameter list above: look up the included root, check it,
      // then wrap it. The same is done for configCameraParaWB and configProgress.
      id = R.id.configCameraPara;
      View configCameraPara = ViewBindings.findChildViewById(rootView, id);
      if (configCameraPara == null) {
        break missingId;
      }
      CameraParaConfigBinding binding_configCameraPara = CameraParaConfigBinding.bind(configCameraPara);

      id = R.id.configCameraParaWB;
      View configCameraParaWB = ViewBindings.findChildViewById(rootView, id);
      if (configCameraParaWB == null) {
        break missingId;
      }
      CameraParaConfigWbBinding binding_configCameraParaWB = CameraParaConfigWbBinding.bind(configCameraParaWB);

      id = R.id.configProgress;
      View configProgress = ViewBindings.findChildViewById(rootView, id);
      if (configProgress == null) {
        break missingId;
      }
      LoadingBinding binding_configProgress = LoadingBinding.bind(configProgress);

      id = R.id.connect_camera;
      TextView connectCamera = ViewBindings.findChildViewById(rootView, id);
      if (connectCamera == null) {
        break missingId;
      }

      id = R.id.edit_camera_name;
      EditText editCameraName = ViewBindings.findChildViewById(rootView, id);
      if (editCameraName == null) {
        break missingId;
      }

      id = R.id.edit_password;
      EditText editPassword = ViewBindings.findChildViewById(rootView, id);
      if (editPassword == null) {
        break missingId;
      }

      id = R.id.edit_ssid_name;
      EditText editSsidName = ViewBindings.findChildViewById(rootView, id);
      if (editSsidName == null) {
        break missingId;
      }

      // No lookup and no null check. The root is cast directly, so a root of another type throws
      // ClassCastException here rather than the missing-view exception. This step also leaves id
      // unchanged, still R.id.edit_ssid_name.
      ConstraintLayout fragmentHome = (ConstraintLayout) rootView;

      id = R.id.handover_camera;
      TextView handoverCamera = ViewBindings.findChildViewById(rootView, id);
      if (handoverCamera == null) {
        break missingId;
      }

      id = R.id.input_ip_address;
      TextView inputIpAddress = ViewBindings.findChildViewById(rootView, id);
      if (inputIpAddress == null) {
        break missingId;
      }

      id = R.id.iv_camera;
      ImageView ivCamera = ViewBindings.findChildViewById(rootView, id);
      if (ivCamera == null) {
        break missingId;
      }

      id = R.id.iv_camera_information;
      ImageView ivCameraInformation = ViewBindings.findChildViewById(rootView, id);
      if (ivCameraInformation == null) {
        break missingId;
      }

      id = R.id.iv_camera_ip_refresh;
      ImageView ivCameraIpRefresh = ViewBindings.findChildViewById(rootView, id);
      if (ivCameraIpRefresh == null) {
        break missingId;
      }

      id = R.id.iv_camera_wifi;
      ImageView ivCameraWifi = ViewBindings.findChildViewById(rootView, id);
      if (ivCameraWifi == null) {
        break missingId;
      }

      id = R.id.line_binding;
      View lineBinding = ViewBindings.findChildViewById(rootView, id);
      if (lineBinding == null) {
        break missingId;
      }

      id = R.id.phone_signal_strength;
      TextView phoneSignalStrength = ViewBindings.findChildViewById(rootView, id);
      if (phoneSignalStrength == null) {
        break missingId;
      }

      // Cast to the custom type happens inside the generic lookup, so a view of another class
      // under this id would fail at runtime, not at compile time.
      id = R.id.radarScanView;
      RadarScanView radarScanView = ViewBindings.findChildViewById(rootView, id);
      if (radarScanView == null) {
        break missingId;
      }

      id = R.id.record_timer;
      TextView recordTimer = ViewBindings.findChildViewById(rootView, id);
      if (recordTimer == null) {
        break missingId;
      }

      id = R.id.screen_shot;
      ImageView screenShot = ViewBindings.findChildViewById(rootView, id);
      if (screenShot == null) {
        break missingId;
      }

      id = R.id.send_ssid;
      ImageView sendSsid = ViewBindings.findChildViewById(rootView, id);
      if (sendSsid == null) {
        break missingId;
      }

      id = R.id.tips_binding;
      TextView tipsBinding = ViewBindings.findChildViewById(rootView, id);
      if (tipsBinding == null) {
        break missingId;
      }

      id = R.id.tv_camera_statue_light;
      TextView tvCameraStatueLight = ViewBindings.findChildViewById(rootView, id);
      if (tvCameraStatueLight == null) {
        break missingId;
      }

      id = R.id.tv_config_camera_btn;
      TextView tvConfigCameraBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvConfigCameraBtn == null) {
        break missingId;
      }

      id = R.id.tv_tips_input_correct_wifi;
      TextView tvTipsInputCorrectWifi = ViewBindings.findChildViewById(rootView, id);
      if (tvTipsInputCorrectWifi == null) {
        break missingId;
      }

      id = R.id.video_frameLayout;
      View videoFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoFrameLayout == null) {
        break missingId;
      }

      // Last of the included layouts; its wrapped binding, not the raw view, is what the
      // constructor receives.
      id = R.id.video_loading_progress;
      View videoLoadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (videoLoadingProgress == null) {
        break missingId;
      }
      VideoLoadingBinding binding_videoLoadingProgress = VideoLoadingBinding.bind(videoLoadingProgress);

      id = R.id.video_play_tips;
      TextView videoPlayTips = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayTips == null) {
        break missingId;
      }

      id = R.id.video_record_shoot_btn;
      ShootButton videoRecordShootBtn = ViewBindings.findChildViewById(rootView, id);
      if (videoRecordShootBtn == null) {
        break missingId;
      }

      // Final check. Reaching past it means every lookup returned non-null, so the constructor
      // call below cannot receive null.
      id = R.id.videoZoom;
      ImageView videoZoom = ViewBindings.findChildViewById(rootView, id);
      if (videoZoom == null) {
        break missingId;
      }

      // Passes binding_ variables for included layouts and raw views for the rest, in the
      // constructor's parameter order. fragmentHome and the first argument are the same cast root.
      return new FragmentHomeBinding((ConstraintLayout) rootView, cameraConnectedCounts,
          cameraConnectedCountsValue, cameraFrameLayout, cameraIpAddress, cameraName,
          binding_cameraParaListView, cameraStatus, cameraStatusValue, cameraView, cameraWifiRSSI,
          cameraWifiRSSIValue, binding_configCameraPara, binding_configCameraParaWB,
          binding_configProgress, connectCamera, editCameraName, editPassword, editSsidName,
          fragmentHome, handoverCamera, inputIpAddress, ivCamera, ivCameraInformation,
          ivCameraIpRefresh, ivCameraWifi, lineBinding, phoneSignalStrength, radarScanView,
          recordTimer, screenShot, sendSsid, tipsBinding, tvCameraStatueLight, tvConfigCameraBtn,
          tvTipsInputCorrectWifi, videoFrameLayout, binding_videoLoadingProgress, videoPlayTips,
          videoRecordShootBtn, videoZoom);
    }
    // Reached only through a break, so id is the last one tried. Example: if edit_password is
    // absent, the chain passes camera_connected_counts through edit_camera_name, breaks at
    // edit_password, and getResourceName turns that id into its package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the failure as NullPointerException with the resource name appended, matching the
    // nulls the checks above detected. Any included bind that failed earlier throws its own
    // exception instead.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
