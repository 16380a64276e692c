/*
 * Wraps the video_loading layout, a RelativeLayout with a ProgressBar and two text views, and
 * exposes them as typed non-null fields. inflate creates the tree and then calls bind. bind checks
 * each id in sequence and throws on the first one it cannot find, so no partial binding is ever
 * returned.
 */
package com.quavitro.speedfuture.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavitro.speedfuture.R;

public final class VideoLoadingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar ivVideoLoading;

  @NonNull
  public final TextView tvVideoLoading;

  @NonNull
  public final TextView vVideoSpace;

  private VideoLoadingBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressBar ivVideoLoading, @NonNull TextView tvVideoLoading,
      @NonNull TextView vVideoSpace) {
    this.rootView = rootView;
    this.ivVideoLoading = ivVideoLoading;
    this.tvVideoLoading = tvVideoLoading;
    this.vVideoSpace = vVideoSpace;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is detached and has no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false keeps its layout params but defers attaching to
    // addView below. A true flag with a null parent makes that call throw.
    View root = inflater.inflate(R.layout.video_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoLoadingBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.iv_video_loading;
      ProgressBar ivVideoLoading = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoLoading == null) {
        break missingId;
      }

      id = R.id.tv_video_loading;
      TextView tvVideoLoading = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoLoading == null) {
        break missingId;
      }

      id = R.id.v_video_space;
      TextView vVideoSpace = ViewBindings.findChildViewById(rootView, id);
      if (vVideoSpace == null) {
        break missingId;
      }

      // Requires the root to be a RelativeLayout; any other type throws ClassCastException at this
      // cast.
      return new VideoLoadingBinding((RelativeLayout) rootView, ivVideoLoading, tvVideoLoading,
          vVideoSpace);
    }
    // The failing id is still in id, because each step assigns it before its lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
