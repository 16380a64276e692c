/*
 * Binds camera_storage_view: a RelativeLayout root, exposed a second time as rlRoot, holding a
 * BoardView with id boardView. inflate builds the layout and hands it to bind. bind looks up
 * boardView and either builds the holder or throws naming that id.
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
import com.quavitro.speedfuture.util.BoardView;

public final class CameraStorageViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BoardView boardView;

  /**
   * This is the same object as the root returned by getRoot, not a separate child.
   */
  @NonNull
  public final RelativeLayout rlRoot;

  private CameraStorageViewBinding(@NonNull RelativeLayout rootView,
      @NonNull BoardView boardView, @NonNull RelativeLayout rlRoot) {
    this.rootView = rootView;
    this.boardView = boardView;
    this.rlRoot = rlRoot;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraStorageViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraStorageViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, so bind gets the layout root even when attaching.
    View root = inflater.inflate(R.layout.camera_storage_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraStorageViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.boardView;
      BoardView boardView = ViewBindings.findChildViewById(rootView, id);
      if (boardView == null) {
        break missingId;
      }

      // Taken from the root directly, so it needs no id check and cannot cause the missing-view
      // error.
      RelativeLayout rlRoot = (RelativeLayout) rootView;

      return new CameraStorageViewBinding((RelativeLayout) rootView, boardView, rlRoot);
    }
    // boardView is the only view checked, so this message can only name boardView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
