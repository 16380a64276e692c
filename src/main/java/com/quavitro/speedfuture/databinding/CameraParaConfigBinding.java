/*
 * Wraps the camera_para_config layout, whose only required child is a CircleControllerView under a
 * ConstraintLayout root. inflate builds the layout and calls bind. bind finds
 * circle_controller_view by id and either builds the holder or throws naming that id.
 */
package com.quavitro.speedfuture.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavitro.speedfuture.R;
import com.quavitro.speedfuture.util.CircleControllerView;

public final class CameraParaConfigBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleControllerView circleControllerView;

  private CameraParaConfigBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleControllerView circleControllerView) {
    this.rootView = rootView;
    this.circleControllerView = circleControllerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraParaConfigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraParaConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached and then adding by hand means bind sees the layout root, not parent, when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.camera_para_config, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraParaConfigBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.circle_controller_view;
      // This is the only check, so a layout without circle_controller_view always ends in the
      // exception below.
      CircleControllerView circleControllerView = ViewBindings.findChildViewById(rootView, id);
      if (circleControllerView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root given to bind is not a ConstraintLayout.
      return new CameraParaConfigBinding((ConstraintLayout) rootView, circleControllerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
