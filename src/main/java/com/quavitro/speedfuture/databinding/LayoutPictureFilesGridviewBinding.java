/*
 * Binds layout_picture_files_gridview, a RelativeLayout root holding one GridView. inflate creates
 * the tree detached, optionally adds it to parent, and passes it to bind. bind looks up
 * grid_picture_file_view or throws a NullPointerException naming that id when it is absent.
 */
package com.quavitro.speedfuture.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavitro.speedfuture.R;

public final class LayoutPictureFilesGridviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final GridView gridPictureFileView;

  private LayoutPictureFilesGridviewBinding(@NonNull RelativeLayout rootView,
      @NonNull GridView gridPictureFileView) {
    this.rootView = rootView;
    this.gridPictureFileView = gridPictureFileView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPictureFilesGridviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPictureFilesGridviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the new root rather than parent. The check
    // below then needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_picture_files_gridview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPictureFilesGridviewBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, used for the error below.
    int id;
    missingId: {
      // This is the single required child, so every missing-view error from this bind names
      // grid_picture_file_view.
      id = R.id.grid_picture_file_view;
      GridView gridPictureFileView = ViewBindings.findChildViewById(rootView, id);
      if (gridPictureFileView == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after the grid was found. A wrongly typed root
      // therefore fails with ClassCastException, not with the missing-view error.
      return new LayoutPictureFilesGridviewBinding((RelativeLayout) rootView, gridPictureFileView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
