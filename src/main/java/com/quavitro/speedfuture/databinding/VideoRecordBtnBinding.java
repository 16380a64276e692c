/*
 * Wraps the video_record_btn layout, a RelativeLayout whose one required child is a ShootButton,
 * and exposes that button as a typed non-null field. inflate and bind on an existing tree both
 * finish with the same lookup check.
 */
package com.quavitro.speedfuture.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavitro.speedfuture.R;
import com.senierr.shootbutton.ShootButton;

public final class VideoRecordBtnBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ShootButton videoRecordShootBtn;

  private VideoRecordBtnBinding(@NonNull RelativeLayout rootView,
      @NonNull ShootButton videoRecordShootBtn) {
    this.rootView = rootView;
    this.videoRecordShootBtn = videoRecordShootBtn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoRecordBtnBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives a detached root with no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoRecordBtnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below, so the parent here only supplies layout params. If
    // attachToParent is true and parent is null, addView throws.
    View root = inflater.inflate(R.layout.video_record_btn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoRecordBtnBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.video_record_shoot_btn;
      ShootButton videoRecordShootBtn = ViewBindings.findChildViewById(rootView, id);
      if (videoRecordShootBtn == null) {
        break missingId;
      }

      // Throws ClassCastException if the root passed to bind is not a RelativeLayout.
      return new VideoRecordBtnBinding((RelativeLayout) rootView, videoRecordShootBtn);
    }
    // id is the shoot button's id, the only lookup this method performs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
