/*
 * Wraps the popup_select_camera layout, exposing its ListView and title TextView. inflate creates
 * the view tree and passes the root to bind, which finds both children by id and throws a
 * NullPointerException naming the first one not present.
 */
package com.quavitro.speedfuture.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavitro.speedfuture.R;

public final class PopupSelectCameraBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ListView listCameraDevices;

  @NonNull
  public final TextView tvSelectCamera;

  private PopupSelectCameraBinding(@NonNull ConstraintLayout rootView,
      @NonNull ListView listCameraDevices, @NonNull TextView tvSelectCamera) {
    this.rootView = rootView;
    this.listCameraDevices = listCameraDevices;
    this.tvSelectCamera = tvSelectCamera;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupSelectCameraBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the returned root is detached and its layout attributes get no container
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupSelectCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.popup_select_camera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupSelectCameraBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // With only two lookups, the error names list_camera_devices whenever the list is absent, even
    // if the title is absent too.
    missingId: {
      id = R.id.list_camera_devices;
      ListView listCameraDevices = ViewBindings.findChildViewById(rootView, id);
      if (listCameraDevices == null) {
        break missingId;
      }

      id = R.id.tv_select_camera;
      TextView tvSelectCamera = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectCamera == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout here, so a root of any other type throws
      // ClassCastException after both lookups succeed.
      return new PopupSelectCameraBinding((ConstraintLayout) rootView, listCameraDevices,
          tvSelectCamera);
    }
    // id holds the last value assigned before the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
