/*
 * Holds the two images and two text views of one camera_device_item row, rooted at a LinearLayout.
 * inflate builds the row, optionally adds it to a parent, and hands it to bind. bind resolves
 * img_camera_item, img_camera_state, text_camera_bound_Phone and text_camera_name in that order
 * and throws on the first one that is absent. The inflate overload that takes a parent but does
 * not attach suits list adapters: the row gets the parent's layout params while the list attaches
 * the row itself.
 */
package com.quavitro.speedfuture.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavitro.speedfuture.R;

public final class CameraDeviceItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgCameraItem;

  @NonNull
  public final ImageView imgCameraState;

  @NonNull
  public final TextView textCameraBoundPhone;

  @NonNull
  public final TextView textCameraName;

  private CameraDeviceItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgCameraItem,
      @NonNull ImageView imgCameraState, @NonNull TextView textCameraBoundPhone,
      @NonNull TextView textCameraName) {
    this.rootView = rootView;
    this.imgCameraItem = imgCameraItem;
    this.imgCameraState = imgCameraState;
    this.textCameraBoundPhone = textCameraBoundPhone;
    this.textCameraName = textCameraName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraDeviceItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraDeviceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false still lets the inflater build layout params for the
    // root from parent.
    View root = inflater.inflate(R.layout.camera_device_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraDeviceItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.img_camera_item;
      ImageView imgCameraItem = ViewBindings.findChildViewById(rootView, id);
      if (imgCameraItem == null) {
        break missingId;
      }

      id = R.id.img_camera_state;
      ImageView imgCameraState = ViewBindings.findChildViewById(rootView, id);
      if (imgCameraState == null) {
        break missingId;
      }

      // The lookup order decides which id the error reports when several views are missing.
      id = R.id.text_camera_bound_Phone;
      TextView textCameraBoundPhone = ViewBindings.findChildViewById(rootView, id);
      if (textCameraBoundPhone == null) {
        break missingId;
      }

      id = R.id.text_camera_name;
      TextView textCameraName = ViewBindings.findChildViewById(rootView, id);
      if (textCameraName == null) {
        break missingId;
      }

      // The cast to LinearLayout throws ClassCastException if bind is given a root of a different
      // type.
      return new CameraDeviceItemBinding((LinearLayout) rootView, imgCameraItem, imgCameraState,
          textCameraBoundPhone, textCameraName);
    }
    // For example, if img_camera_item is found but img_camera_state is not, id holds
    // img_camera_state here. The message then reads "Missing required view with ID: " followed by
    // its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
