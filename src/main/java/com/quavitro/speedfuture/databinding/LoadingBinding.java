/*
 * Binds the loading layout: a RelativeLayout root with one ProgressBar and two TextViews. bind
 * looks them up in the order iv_loading_cirecle, tv_config_ble_devs, v_space. The first absent one
 * ends bind with a NullPointerException naming its id, so a returned binding has all three views
 * set.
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

public final class LoadingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar ivLoadingCirecle;

  @NonNull
  public final TextView tvConfigBleDevs;

  /**
   * Declared as TextView, so the v_space view must be a TextView or a subclass of it. The generic
   * result of findChildViewById is cast on assignment and would throw ClassCastException
   * otherwise.
   */
  @NonNull
  public final TextView vSpace;

  private LoadingBinding(@NonNull RelativeLayout rootView, @NonNull ProgressBar ivLoadingCirecle,
      @NonNull TextView tvConfigBleDevs, @NonNull TextView vSpace) {
    this.rootView = rootView;
    this.ivLoadingCirecle = ivLoadingCirecle;
    this.tvConfigBleDevs = tvConfigBleDevs;
    this.vSpace = vSpace;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // With attachToRoot false, the inflater returns the loading root itself, which is what bind
    // needs. Attaching to parent happens afterwards and requires a non-null parent.
    View root = inflater.inflate(R.layout.loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, used for the error below.
    int id;
    // For example, if the ProgressBar is present but tv_config_ble_devs is missing, the block is
    // left before v_space is ever looked up. The message then names tv_config_ble_devs.
    missingId: {
      id = R.id.iv_loading_cirecle;
      ProgressBar ivLoadingCirecle = ViewBindings.findChildViewById(rootView, id);
      if (ivLoadingCirecle == null) {
        break missingId;
      }

      id = R.id.tv_config_ble_devs;
      TextView tvConfigBleDevs = ViewBindings.findChildViewById(rootView, id);
      if (tvConfigBleDevs == null) {
        break missingId;
      }

      id = R.id.v_space;
      TextView vSpace = ViewBindings.findChildViewById(rootView, id);
      if (vSpace == null) {
        break missingId;
      }

      // Reached only after all three lookups succeeded. The root cast to RelativeLayout comes
      // last, so a root of another type fails with ClassCastException.
      return new LoadingBinding((RelativeLayout) rootView, ivLoadingCirecle, tvConfigBleDevs,
          vSpace);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
