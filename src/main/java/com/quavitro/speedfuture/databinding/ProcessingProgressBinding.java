/*
 * Wraps the processing_progress layout, a RelativeLayout holding a ProgressBar and two text views.
 * It hands these to callers as typed, non-null fields. Instances come from inflate, which inflates
 * the layout and then runs bind, or from bind on an existing tree. bind looks up the three ids in
 * turn and throws on the first one it cannot find.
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

public final class ProcessingProgressBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar ivProcessingProgress;

  @NonNull
  public final TextView tvProcess;

  @NonNull
  public final TextView vSpace;

  private ProcessingProgressBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressBar ivProcessingProgress, @NonNull TextView tvProcess,
      @NonNull TextView vSpace) {
    this.rootView = rootView;
    this.ivProcessingProgress = ivProcessingProgress;
    this.tvProcess = tvProcess;
    this.vSpace = vSpace;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProcessingProgressBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root unattached and without parent-derived layout params, because no container is
    // given.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProcessingProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; the parent argument only shapes layout params, and
    // attaching happens on the next line. If attachToParent is true but parent is null, addView is
    // called on null.
    View root = inflater.inflate(R.layout.processing_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProcessingProgressBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.iv_processing_progress;
      ProgressBar ivProcessingProgress = ViewBindings.findChildViewById(rootView, id);
      if (ivProcessingProgress == null) {
        break missingId;
      }

      id = R.id.tv_process;
      TextView tvProcess = ViewBindings.findChildViewById(rootView, id);
      if (tvProcess == null) {
        break missingId;
      }

      id = R.id.v_space;
      TextView vSpace = ViewBindings.findChildViewById(rootView, id);
      if (vSpace == null) {
        break missingId;
      }

      // Assumes the layout's root is a RelativeLayout; any other root view type makes this cast
      // throw ClassCastException.
      return new ProcessingProgressBinding((RelativeLayout) rootView, ivProcessingProgress,
          tvProcess, vSpace);
    }
    // Reached only via break, with id holding the value set just before the failing lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
