/*
 * Exposes the three TextViews of the popup_software_update layout as final fields. inflate builds
 * the tree and passes its root to bind, which finds each view by id in order and calls the
 * constructor only after all three resolve; otherwise it throws a NullPointerException naming the
 * first missing id.
 */
package com.quavitro.speedfuture.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavitro.speedfuture.R;

public final class PopupSoftwareUpdateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvCurrentVersion;

  @NonNull
  public final TextView tvLatestVersion;

  @NonNull
  public final TextView tvSoftwareUpdateConfirm;

  private PopupSoftwareUpdateBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvCurrentVersion, @NonNull TextView tvLatestVersion,
      @NonNull TextView tvSoftwareUpdateConfirm) {
    this.rootView = rootView;
    this.tvCurrentVersion = tvCurrentVersion;
    this.tvLatestVersion = tvLatestVersion;
    this.tvSoftwareUpdateConfirm = tvSoftwareUpdateConfirm;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupSoftwareUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the view detached; callers that want a parent's LayoutParams use the three-argument
    // overload.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupSoftwareUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only supplies LayoutParams here; the add happens below, and only if
    // attachToParent is true, which then requires parent to be non-null.
    View root = inflater.inflate(R.layout.popup_software_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupSoftwareUpdateBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // If tv_current_version is present but tv_latest_version is not, the break leaves id at
    // tv_latest_version and tv_software_update_confirm is never searched.
    missingId: {
      id = R.id.tv_current_version;
      TextView tvCurrentVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentVersion == null) {
        break missingId;
      }

      id = R.id.tv_latest_version;
      TextView tvLatestVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvLatestVersion == null) {
        break missingId;
      }

      id = R.id.tv_software_update_confirm;
      TextView tvSoftwareUpdateConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvSoftwareUpdateConfirm == null) {
        break missingId;
      }

      // Only reached with all three views non-null; the root cast fails with ClassCastException
      // for a root that is not a ConstraintLayout.
      return new PopupSoftwareUpdateBinding((ConstraintLayout) rootView, tvCurrentVersion,
          tvLatestVersion, tvSoftwareUpdateConfirm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
