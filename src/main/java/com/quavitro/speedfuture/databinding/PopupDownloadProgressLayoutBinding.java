/*
 * Gives typed access to the views of popup_download_progress_layout: a ProgressView and a
 * TextView, plus the root itself exposed under a second name. inflate builds the tree and passes
 * its root to bind, which casts the root, looks up the two children in order, and throws a
 * NullPointerException naming the first absent id.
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
import com.skydoves.progressview.ProgressView;

public final class PopupDownloadProgressLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout downloadProgressDialogLayout;

  @NonNull
  public final ProgressView progressDownload;

  @NonNull
  public final TextView tvUpgradeTip;

  private PopupDownloadProgressLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout downloadProgressDialogLayout,
      @NonNull ProgressView progressDownload, @NonNull TextView tvUpgradeTip) {
    this.rootView = rootView;
    this.downloadProgressDialogLayout = downloadProgressDialogLayout;
    this.progressDownload = progressDownload;
    this.tvUpgradeTip = tvUpgradeTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupDownloadProgressLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupDownloadProgressLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root, which bind needs; any
    // attach happens on the next line.
    View root = inflater.inflate(R.layout.popup_download_progress_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupDownloadProgressLayoutBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      // No lookup here: the layout's top element carries this id, so the root itself is cast, and
      // a root of any other type throws ClassCastException before either child is searched.
      ConstraintLayout downloadProgressDialogLayout = (ConstraintLayout) rootView;

      id = R.id.progress_download;
      ProgressView progressDownload = ViewBindings.findChildViewById(rootView, id);
      if (progressDownload == null) {
        break missingId;
      }

      id = R.id.tv_upgrade_tip;
      TextView tvUpgradeTip = ViewBindings.findChildViewById(rootView, id);
      if (tvUpgradeTip == null) {
        break missingId;
      }

      return new PopupDownloadProgressLayoutBinding((ConstraintLayout) rootView,
          downloadProgressDialogLayout, progressDownload, tvUpgradeTip);
    }
    // Reached only after a break, when id holds progress_download or tv_upgrade_tip, whichever was
    // missing first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
