/*
 * Binds one camera_file_grid_item cell: a RelativeLayout root holding an ImageView and a TextView.
 * bind finds item_file_img, then item_file_name, and throws naming the first one that is absent.
 * inflate creates the cell and passes it through bind.
 */
package com.quavitro.speedfuture.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavitro.speedfuture.R;

public final class CameraFileGridItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView itemFileImg;

  @NonNull
  public final TextView itemFileName;

  private CameraFileGridItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView itemFileImg, @NonNull TextView itemFileName) {
    this.rootView = rootView;
    this.itemFileImg = itemFileImg;
    this.itemFileName = itemFileName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraFileGridItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraFileGridItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached. When attachToParent is true, the root is added afterwards, which
    // requires parent to be non-null.
    View root = inflater.inflate(R.layout.camera_file_grid_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraFileGridItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.item_file_img;
      ImageView itemFileImg = ViewBindings.findChildViewById(rootView, id);
      if (itemFileImg == null) {
        break missingId;
      }

      id = R.id.item_file_name;
      TextView itemFileName = ViewBindings.findChildViewById(rootView, id);
      if (itemFileName == null) {
        break missingId;
      }

      // The root is used as it is after a cast, so a root that is not a RelativeLayout fails with
      // ClassCastException rather than the missing-view error.
      return new CameraFileGridItemBinding((RelativeLayout) rootView, itemFileImg, itemFileName);
    }
    // getResourceName turns the numeric id into its full package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
