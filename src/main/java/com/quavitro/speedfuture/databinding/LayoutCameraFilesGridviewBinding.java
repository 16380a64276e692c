/*
 * Binds layout_camera_files_gridview, a RelativeLayout root holding one GridView. inflate creates
 * the tree and calls bind. bind finds grid_file_view by id or fails with a NullPointerException
 * naming that id. As a result, a returned binding always holds both views.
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

public final class LayoutCameraFilesGridviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final GridView gridFileView;

  private LayoutCameraFilesGridviewBinding(@NonNull RelativeLayout rootView,
      @NonNull GridView gridFileView) {
    this.rootView = rootView;
    this.gridFileView = gridFileView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCameraFilesGridviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCameraFilesGridviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the root's layout_ attributes become params for
    // that parent. Attaching is left to the check below, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.layout_camera_files_gridview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCameraFilesGridviewBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, used for the error below.
    int id;
    missingId: {
      // This is the only lookup, so any missing-view error from bind names grid_file_view.
      id = R.id.grid_file_view;
      GridView gridFileView = ViewBindings.findChildViewById(rootView, id);
      if (gridFileView == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after the grid was found. A root of another type
      // therefore fails with ClassCastException rather than the missing-view error.
      return new LayoutCameraFilesGridviewBinding((RelativeLayout) rootView, gridFileView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
