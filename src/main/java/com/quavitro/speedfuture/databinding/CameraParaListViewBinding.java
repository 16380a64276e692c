/*
 * Binds one camera_para_list_view item: a LinearLayout root with an ImageView img_list_item and a
 * TextView text_list_item. inflate creates the item, optionally adds it to parent, and calls bind.
 * bind finds the image first, then the text, and throws naming the first one that is absent.
 */
package com.quavitro.speedfuture.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavitro.speedfuture.R;

public final class CameraParaListViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgListItem;

  @NonNull
  public final TextView textListItem;

  private CameraParaListViewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgListItem, @NonNull TextView textListItem) {
    this.rootView = rootView;
    this.imgListItem = imgListItem;
    this.textListItem = textListItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraParaListViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraParaListViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing a parent with attachToParent false gives the root layout params from that parent
    // without adding it. This is the usual form for items that a list attaches itself.
    View root = inflater.inflate(R.layout.camera_para_list_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraParaListViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.img_list_item;
      ImageView imgListItem = ViewBindings.findChildViewById(rootView, id);
      if (imgListItem == null) {
        break missingId;
      }

      // Reached only when img_list_item exists, so if both views are missing the error names
      // img_list_item.
      id = R.id.text_list_item;
      TextView textListItem = ViewBindings.findChildViewById(rootView, id);
      if (textListItem == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind is given a root that is not a LinearLayout.
      return new CameraParaListViewBinding((LinearLayout) rootView, imgListItem, textListItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
