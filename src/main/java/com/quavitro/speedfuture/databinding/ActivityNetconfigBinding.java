/*
 * Binds activity_netconfig: a ListView of devices, a LinearLayout, the root ConstraintLayout
 * exposed again as netConfig, and an included scanning layout wrapped in its own ScanningBinding.
 * bind checks the ids in the order device_list, linearlayout_scann, scanning, and throws naming
 * the first one it cannot find. The nested binding is built from the found view only after that
 * view's own id check passes.
 */
package com.quavitro.speedfuture.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavitro.speedfuture.R;

public final class ActivityNetconfigBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ListView deviceList;

  @NonNull
  public final LinearLayout linearlayoutScann;

  @NonNull
  public final ConstraintLayout netConfig;

  /**
   * This is a holder for the views of the included scanning layout, not a View.
   * ScanningBinding.bind builds it from the view with id scanning.
   */
  @NonNull
  public final ScanningBinding scanning;

  private ActivityNetconfigBinding(@NonNull ConstraintLayout rootView,
      @NonNull ListView deviceList, @NonNull LinearLayout linearlayoutScann,
      @NonNull ConstraintLayout netConfig, @NonNull ScanningBinding scanning) {
    this.rootView = rootView;
    this.deviceList = deviceList;
    this.linearlayoutScann = linearlayoutScann;
    this.netConfig = netConfig;
    this.scanning = scanning;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNetconfigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNetconfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached, so bind always receives the layout root, even when attaching.
    View root = inflater.inflate(R.layout.activity_netconfig, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNetconfigBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.device_list;
      ListView deviceList = ViewBindings.findChildViewById(rootView, id);
      if (deviceList == null) {
        break missingId;
      }

      id = R.id.linearlayout_scann;
      LinearLayout linearlayoutScann = ViewBindings.findChildViewById(rootView, id);
      if (linearlayoutScann == null) {
        break missingId;
      }

      // netConfig is the root itself, taken without a lookup, so it cannot trigger the
      // missing-view error.
      ConstraintLayout netConfig = (ConstraintLayout) rootView;

      id = R.id.scanning;
      // Looked up as a plain View because ScanningBinding binds its children separately.
      View scanning = ViewBindings.findChildViewById(rootView, id);
      if (scanning == null) {
        break missingId;
      }
      ScanningBinding binding_scanning = ScanningBinding.bind(scanning);

      return new ActivityNetconfigBinding((ConstraintLayout) rootView, deviceList,
          linearlayoutScann, netConfig, binding_scanning);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
