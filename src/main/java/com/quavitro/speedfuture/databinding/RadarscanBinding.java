/*
 * Wraps the radarscan layout, a RelativeLayout whose single required child is a RadarScanView. The
 * binding can be built by inflating the layout or by binding an existing tree, and both paths end
 * in the same id check in bind.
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
import com.quavitro.speedfuture.util.RadarScanView;

public final class RadarscanBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RadarScanView radarScanView;

  private RadarscanBinding(@NonNull RelativeLayout rootView,
      @NonNull RadarScanView radarScanView) {
    this.rootView = rootView;
    this.radarScanView = radarScanView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RadarscanBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is returned detached and without layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RadarscanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is deferred to addView so the parent can still provide layout params; a true flag
    // with a null parent throws there.
    View root = inflater.inflate(R.layout.radarscan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RadarscanBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.radarScanView;
      RadarScanView radarScanView = ViewBindings.findChildViewById(rootView, id);
      if (radarScanView == null) {
        break missingId;
      }

      // Fails with ClassCastException if the root passed in is not a RelativeLayout.
      return new RadarscanBinding((RelativeLayout) rootView, radarScanView);
    }
    // id is the RadarScanView id, the only lookup that can fail in this method.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
