/*
 * Binds the popup_family_members_manager layout: one ImageView and four TextViews found under a
 * ConstraintLayout root. Both inflate overloads inflate the layout and feed its root to bind, and
 * bind can also be called on a tree already inflated. bind checks the five ids one by one and
 * builds the binding only when every one resolves; otherwise it throws a NullPointerException
 * carrying the missing resource name.
 */
package com.quavitro.speedfuture.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavitro.speedfuture.R;

public final class PopupFamilyMembersManagerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageQRCode;

  @NonNull
  public final TextView tipsFamilyMembersManager;

  @NonNull
  public final TextView tvEditFamilyTitle;

  @NonNull
  public final TextView tvEditorCancel;

  @NonNull
  public final TextView tvScanQRCode;

  private PopupFamilyMembersManagerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageQRCode, @NonNull TextView tipsFamilyMembersManager,
      @NonNull TextView tvEditFamilyTitle, @NonNull TextView tvEditorCancel,
      @NonNull TextView tvScanQRCode) {
    this.rootView = rootView;
    this.imageQRCode = imageQRCode;
    this.tipsFamilyMembersManager = tipsFamilyMembersManager;
    this.tvEditFamilyTitle = tvEditFamilyTitle;
    this.tvEditorCancel = tvEditorCancel;
    this.tvScanQRCode = tvScanQRCode;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupFamilyMembersManagerBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload for callers that attach the view themselves; the result has no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupFamilyMembersManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes LayoutParams here; attachment is left to the following
    // if.
    View root = inflater.inflate(R.layout.popup_family_members_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupFamilyMembersManagerBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // Lookups run in declared order, so when several views are missing the message names only the
    // first, image_QR_code ahead of any text view.
    missingId: {
      id = R.id.image_QR_code;
      ImageView imageQRCode = ViewBindings.findChildViewById(rootView, id);
      if (imageQRCode == null) {
        break missingId;
      }

      id = R.id.tips_family_members_manager;
      TextView tipsFamilyMembersManager = ViewBindings.findChildViewById(rootView, id);
      if (tipsFamilyMembersManager == null) {
        break missingId;
      }

      id = R.id.tv_edit_family_title;
      TextView tvEditFamilyTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEditFamilyTitle == null) {
        break missingId;
      }

      // tv_editor_cancel is an id used in other popup layouts too; the lookup is limited to
      // rootView's tree, so only this layout's view is taken.
      id = R.id.tv_editor_cancel;
      TextView tvEditorCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvEditorCancel == null) {
        break missingId;
      }

      id = R.id.tv_scan_QR_code;
      TextView tvScanQRCode = ViewBindings.findChildViewById(rootView, id);
      if (tvScanQRCode == null) {
        break missingId;
      }

      return new PopupFamilyMembersManagerBinding((ConstraintLayout) rootView, imageQRCode,
          tipsFamilyMembersManager, tvEditFamilyTitle, tvEditorCancel, tvScanQRCode);
    }
    // id still holds the value set just before the failing lookup, so the text names that exact
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
