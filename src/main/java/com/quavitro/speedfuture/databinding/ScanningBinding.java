/*
 * Wraps the scanning layout, a RelativeLayout with a ProgressBar and two text views, and gives
 * callers typed non-null references to them. inflate creates the tree and delegates to bind. bind
 * checks the three ids in the order written and throws, naming the first one absent, before any
 * binding exists.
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

public final class ScanningBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar ivScanningCirecle;

  @NonNull
  public final TextView tvScanningBleDevs;

  @NonNull
  public final TextView vSpace;

  private ScanningBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressBar ivScanningCirecle, @NonNull TextView tvScanningBleDevs,
      @NonNull TextView vSpace) {
    this.rootView = rootView;
    this.ivScanningCirecle = ivScanningCirecle;
    this.tvScanningBleDevs = tvScanningBleDevs;
    this.vSpace = vSpace;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScanningBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a root that is neither attached nor sized by a parent's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScanningBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is given to the inflater only for layout params; attaching happens explicitly
    // below. If attachToParent is true and parent is null, that addView call throws.
    View root = inflater.inflate(R.layout.scanning, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScanningBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.iv_scanning_cirecle;
      ProgressBar ivScanningCirecle = ViewBindings.findChildViewById(rootView, id);
      if (ivScanningCirecle == null) {
        break missingId;
      }

      id = R.id.tv_scanning_ble_devs;
      TextView tvScanningBleDevs = ViewBindings.findChildViewById(rootView, id);
      if (tvScanningBleDevs == null) {
        break missingId;
      }

      id = R.id.v_space;
      TextView vSpace = ViewBindings.findChildViewById(rootView, id);
      if (vSpace == null) {
        break missingId;
      }

      // The cast requires the root view to be a RelativeLayout and throws ClassCastException
      // otherwise.
      return new ScanningBinding((RelativeLayout) rootView, ivScanningCirecle, tvScanningBleDevs,
          vSpace);
    }
    // Reached only by a break, where id is the value assigned just before the lookup that returned
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
