/*
 * Gives typed access to the views of the fragment_highlights layout through 32 public final
 * fields, four of which are bindings for included layouts rather than plain views. Both inflate
 * overloads inflate the layout and pass its root to bind, which can also be called on a root
 * inflated elsewhere. bind resolves each id in a fixed order and wraps each nested root in its own
 * binding as soon as it is found. It calls the private constructor only after all lookups succeed,
 * so a missing view stops the whole bind with a named error instead of yielding a partly filled
 * holder.
 */
package com.quavitro.speedfuture.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.quavitro.speedfuture.R;

/**
 * Every field is final and set once. Since the constructor is private and only bind calls it, each
 * field is non-null, and a holder keeps all these views strongly reachable while it is itself
 * referenced.
 */
public final class FragmentHighlightsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so only View methods are available without a cast; the same goes for
   * infoBg, line1, line2, userInfoFrameLayout and videoFrameLayout.
   */
  @NonNull
  public final View bgPortrait;

  @NonNull
  public final FrameLayout cameraFilesFrameLayout;

  @NonNull
  public final FrameLayout cameraStorageFrameLayout;

  /**
   * A binding over the view found at camera_storage_view rather than that view itself. The view
   * and its children are reached through this object.
   */
  @NonNull
  public final CameraStorageViewBinding cameraStorageView;

  /**
   * A SurfaceView renders into its own surface, which callers reach through its SurfaceHolder
   * rather than by drawing on the view.
   */
  @NonNull
  public final SurfaceView cameraView;

  @NonNull
  public final ImageView diseasePictureImage;

  /**
   * Binding built by LayoutCameraFilesGridviewBinding.bind over the view at gr_camera_files;
   * grPictureFiles below is the same for gr_picture_files.
   */
  @NonNull
  public final LayoutCameraFilesGridviewBinding grCameraFiles;

  @NonNull
  public final LayoutPictureFilesGridviewBinding grPictureFiles;

  @NonNull
  public final ImageView imageEditInfo;

  @NonNull
  public final View infoBg;

  @NonNull
  public final ImageView ivCameraDownload;

  @NonNull
  public final ImageView ivCameraParentDir;

  @NonNull
  public final ImageView ivDiseaseParentDir;

  @NonNull
  public final ImageView ivPictureDownload;

  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final ShapeableImageView mePortrait;

  @NonNull
  public final TextView tipsCameraFiles;

  @NonNull
  public final TextView tvCameraFiles;

  @NonNull
  public final TextView tvEditInfo;

  @NonNull
  public final TextView tvFishDisease;

  @NonNull
  public final TextView tvMyDevice;

  @NonNull
  public final TextView tvMyLocalVideo;

  @NonNull
  public final TextView tvReceiveRate;

  @NonNull
  public final TextView tvStorageOccupancy;

  @NonNull
  public final TextView tvTransmissionRate;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final View userInfoFrameLayout;

  @NonNull
  public final ImageView videoClose;

  @NonNull
  public final View videoFrameLayout;

  /**
   * Binding built by VideoLoadingBinding.bind over the view at video_loading_progress.
   */
  @NonNull
  public final VideoLoadingBinding videoLoadingProgress;

  @NonNull
  public final ImageView videoZoom;

  /**
   * Parameters follow the alphabetical order of the field names, which is the same order bind
   * looks them up in. Many neighbours share a type such as TextView or ImageView, so a swapped
   * argument in the call from bind would still compile and silently bind the wrong view.
   */
  private FragmentHighlightsBinding(@NonNull ConstraintLayout rootView, @NonNull View bgPortrait,
      @NonNull FrameLayout cameraFilesFrameLayout, @NonNull FrameLayout cameraStorageFrameLayout,
      @NonNull CameraStorageViewBinding cameraStorageView, @NonNull SurfaceView cameraView,
      @NonNull ImageView diseasePictureImage, @NonNull LayoutCameraFilesGridviewBinding grCameraFiles,
      @NonNull LayoutPictureFilesGridviewBinding grPictureFiles, @NonNull ImageView imageEditInfo,
      @NonNull View infoBg, @NonNull ImageView ivCameraDownload,
      @NonNull ImageView ivCameraParentDir, @NonNull ImageView ivDiseaseParentDir,
      @NonNull ImageView ivPictureDownload, @NonNull View line1, @NonNull View line2,
      @NonNull ShapeableImageView mePortrait, @NonNull TextView tipsCameraFiles,
      @NonNull TextView tvCameraFiles, @NonNull TextView tvEditInfo, @NonNull TextView tvFishDisease,
      @NonNull TextView tvMyDevice, @NonNull TextView tvMyLocalVideo, @NonNull TextView tvReceiveRate,
      @NonNull TextView tvStorageOccupancy, @NonNull TextView tvTransmissionRate,
      @NonNull TextView tvUserName, @NonNull View userInfoFrameLayout,
      @NonNull ImageView videoClose, @NonNull View videoFrameLayout,
      @NonNull VideoLoadingBinding videoLoadingProgress, @NonNull ImageView videoZoom) {
    this.rootView = rootView;
    this.bgPortrait = bgPortrait;
    this.cameraFilesFrameLayout = cameraFilesFrameLayout;
    this.cameraStorageFrameLayout = cameraStorageFrameLayout;
    this.cameraStorageView = cameraStorageView;
    this.cameraView = cameraView;
    this.diseasePictureImage = diseasePictureImage;
    this.grCameraFiles = grCameraFiles;
    this.grPictureFiles = grPictureFiles;
    this.imageEditInfo = imageEditInfo;
    this.infoBg = infoBg;
    this.ivCameraDownload = ivCameraDownload;
    this.ivCameraParentDir = ivCameraParentDir;
    this.ivDiseaseParentDir = ivDiseaseParentDir;
    this.ivPictureDownload = ivPictureDownload;
    this.line1 = line1;
    this.line2 = line2;
    this.mePortrait = mePortrait;
    this.tipsCameraFiles = tipsCameraFiles;
    this.tvCameraFiles = tvCameraFiles;
    this.tvEditInfo = tvEditInfo;
    this.tvFishDisease = tvFishDisease;
    this.tvMyDevice = tvMyDevice;
    this.tvMyLocalVideo = tvMyLocalVideo;
    this.tvReceiveRate = tvReceiveRate;
    this.tvStorageOccupancy = tvStorageOccupancy;
    this.tvTransmissionRate = tvTransmissionRate;
    this.tvUserName = tvUserName;
    this.userInfoFrameLayout = userInfoFrameLayout;
    this.videoClose = videoClose;
    this.videoFrameLayout = videoFrameLayout;
    this.videoLoadingProgress = videoLoadingProgress;
    this.videoZoom = videoZoom;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHighlightsBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no parent layout params are applied to the inflated root, and it stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHighlightsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that inflate returns the layout root itself. Attaching is
    // done below, and attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_highlights, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHighlightsBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so that a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out of this labeled block and skips the constructor. id is left
    // holding the id of the view that was not found.
    missingId: {
      id = R.id.bg_portrait;
      // findChildViewById searches the descendants of rootView. It returns null when rootView is
      // not a ViewGroup or when none of them carries the id.
      View bgPortrait = ViewBindings.findChildViewById(rootView, id);
      if (bgPortrait == null) {
        break missingId;
      }

      id = R.id.camera_files_frameLayout;
      // The generic result is cast to FrameLayout at this assignment. A view with this id but
      // another class therefore throws ClassCastException rather than taking the missing-view
      // exit, and the same holds for every typed lookup below.
      FrameLayout cameraFilesFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (cameraFilesFrameLayout == null) {
        break missingId;
      }

      id = R.id.camera_storage_frameLayout;
      FrameLayout cameraStorageFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (cameraStorageFrameLayout == null) {
        break missingId;
      }

      id = R.id.camera_storage_view;
      // Looked up as a plain View because only its binding is stored, and the binding, not this
      // view, is what the holder exposes.
      View cameraStorageView = ViewBindings.findChildViewById(rootView, id);
      if (cameraStorageView == null) {
        break missingId;
      }
      // The nested binding is made at once from the found view, so anything
      // CameraStorageViewBinding.bind throws surfaces here, before any later id is checked.
      CameraStorageViewBinding binding_cameraStorageView = CameraStorageViewBinding.bind(cameraStorageView);

      id = R.id.cameraView;
      SurfaceView cameraView = ViewBindings.findChildViewById(rootView, id);
      if (cameraView == null) {
        break missingId;
      }

      id = R.id.disease_picture_image;
      ImageView diseasePictureImage = ViewBindings.findChildViewById(rootView, id);
      if (diseasePictureImage == null) {
        break missingId;
      }

      id = R.id.gr_camera_files;
      View grCameraFiles = ViewBindings.findChildViewById(rootView, id);
      if (grCameraFiles == null) {
        break missingId;
      }
      LayoutCameraFilesGridviewBinding binding_grCameraFiles = LayoutCameraFilesGridviewBinding.bind(grCameraFiles);

      id = R.id.gr_picture_files;
      View grPictureFiles = ViewBindings.findChildViewById(rootView, id);
      if (grPictureFiles == null) {
        break missingId;
      }
      LayoutPictureFilesGridviewBinding binding_grPictureFiles = LayoutPictureFilesGridviewBinding.bind(grPictureFiles);

      id = R.id.image_edit_info;
      ImageView imageEditInfo = ViewBindings.findChildViewById(rootView, id);
      if (imageEditInfo == null) {
        break missingId;
      }

      id = R.id.info_bg;
      View infoBg = ViewBindings.findChildViewById(rootView, id);
      if (infoBg == null) {
        break missingId;
      }

      id = R.id.iv_camera_download;
      ImageView ivCameraDownload = ViewBindings.findChildViewById(rootView, id);
      if (ivCameraDownload == null) {
        break missingId;
      }

      id = R.id.iv_camera_parent_dir;
      ImageView ivCameraParentDir = ViewBindings.findChildViewById(rootView, id);
      if (ivCameraParentDir == null) {
        break missingId;
      }

      id = R.id.iv_disease_parent_dir;
      ImageView ivDiseaseParentDir = ViewBindings.findChildViewById(rootView, id);
      if (ivDiseaseParentDir == null) {
        break missingId;
      }

      id = R.id.iv_picture_download;
      ImageView ivPictureDownload = ViewBindings.findChildViewById(rootView, id);
      if (ivPictureDownload == null) {
        break missingId;
      }

      id = R.id.line_1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line_2;
      View line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.me_portrait;
      // Resolved as ShapeableImageView, so the layout must declare that class or a subclass at
      // me_portrait.
      ShapeableImageView mePortrait = ViewBindings.findChildViewById(rootView, id);
      if (mePortrait == null) {
        break missingId;
      }

      id = R.id.tips_camera_files;
      TextView tipsCameraFiles = ViewBindings.findChildViewById(rootView, id);
      if (tipsCameraFiles == null) {
        break missingId;
      }

      id = R.id.tv_camera_files;
      TextView tvCameraFiles = ViewBindings.findChildViewById(rootView, id);
      if (tvCameraFiles == null) {
        break missingId;
      }

      id = R.id.tv_edit_info;
      TextView tvEditInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvEditInfo == null) {
        break missingId;
      }

      id = R.id.tv_fish_disease;
      TextView tvFishDisease = ViewBindings.findChildViewById(rootView, id);
      if (tvFishDisease == null) {
        break missingId;
      }

      id = R.id.tv_my_device;
      TextView tvMyDevice = ViewBindings.findChildViewById(rootView, id);
      if (tvMyDevice == null) {
        break missingId;
      }

      id = R.id.tv_my_local_video;
      TextView tvMyLocalVideo = ViewBindings.findChildViewById(rootView, id);
      if (tvMyLocalVideo == null) {
        break missingId;
      }

      id = R.id.tv_receive_rate;
      TextView tvReceiveRate = ViewBindings.findChildViewById(rootView, id);
      if (tvReceiveRate == null) {
        break missingId;
      }

      id = R.id.tv_storage_occupancy;
      TextView tvStorageOccupancy = ViewBindings.findChildViewById(rootView, id);
      if (tvStorageOccupancy == null) {
        break missingId;
      }

      id = R.id.tv_transmission_rate;
      TextView tvTransmissionRate = ViewBindings.findChildViewById(rootView, id);
      if (tvTransmissionRate == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.user_info_frameLayout;
      View userInfoFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (userInfoFrameLayout == null) {
        break missingId;
      }

      id = R.id.videoClose;
      ImageView videoClose = ViewBindings.findChildViewById(rootView, id);
      if (videoClose == null) {
        break missingId;
      }

      id = R.id.video_frameLayout;
      View videoFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoFrameLayout == null) {
        break missingId;
      }

      id = R.id.video_loading_progress;
      View videoLoadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (videoLoadingProgress == null) {
        break missingId;
      }
      // Last nested binding; as with the others, its own bind runs before videoZoom is looked up.
      VideoLoadingBinding binding_videoLoadingProgress = VideoLoadingBinding.bind(videoLoadingProgress);

      id = R.id.videoZoom;
      // Final lookup: passing it means all 32 ids resolved, so the constructor below receives no
      // null.
      ImageView videoZoom = ViewBindings.findChildViewById(rootView, id);
      if (videoZoom == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a ConstraintLayout. Nested bindings are passed in
      // place of their raw views, which are not kept here.
      return new FragmentHighlightsBinding((ConstraintLayout) rootView, bgPortrait,
          cameraFilesFrameLayout, cameraStorageFrameLayout, binding_cameraStorageView, cameraView,
          diseasePictureImage, binding_grCameraFiles, binding_grPictureFiles, imageEditInfo,
          infoBg, ivCameraDownload, ivCameraParentDir, ivDiseaseParentDir, ivPictureDownload,
          line1, line2, mePortrait, tipsCameraFiles, tvCameraFiles, tvEditInfo, tvFishDisease,
          tvMyDevice, tvMyLocalVideo, tvReceiveRate, tvStorageOccupancy, tvTransmissionRate,
          tvUserName, userInfoFrameLayout, videoClose, videoFrameLayout, binding_videoLoadingProgress,
          videoZoom);
    }
    // Converts the int id into its package:type/entry name so the message names the view rather
    // than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Example: if only videoZoom is missing, the 31 earlier lookups succeed and id holds
    // R.id.videoZoom, so the message ends with id/videoZoom.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
