/*
 * Holds typed references to the five views of the activity_guide layout, which sits under a
 * ConstraintLayout root, so callers reach them without doing their own lookups. Both inflate
 * overloads build the view tree and hand it to bind. bind finds each required child by id in a
 * fixed order and builds the holder only when all of them are present; otherwise it throws, naming
 * the first id it could not find. Fields never change after construction, and getRoot returns the
 * top view to pass to setContentView or to attach elsewhere.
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

public final class ActivityGuideBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView appName;

  @NonNull
  public final TextView btnCreateNewAccount;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView tvEmptyArea;

  @NonNull
  public final TextView tvUseExistedAccountToLogin;

  /**
   * Only bind calls this, after every lookup has succeeded, so no argument is null.
   */
  private ActivityGuideBinding(@NonNull ConstraintLayout rootView, @NonNull TextView appName,
      @NonNull TextView btnCreateNewAccount, @NonNull ImageView imageView,
      @NonNull TextView tvEmptyArea, @NonNull TextView tvUseExistedAccountToLogin) {
    this.rootView = rootView;
    this.appName = appName;
    this.btnCreateNewAccount = btnCreateNewAccount;
    this.imageView = imageView;
    this.tvEmptyArea = tvEmptyArea;
    this.tvUseExistedAccountToLogin = tvUseExistedAccountToLogin;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root gets no layout params from a container until someone
    // attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, even when attaching is asked for. If it did, inflate would
    // return the parent instead of the layout's own root, and bind would receive the wrong view.
    View root = inflater.inflate(R.layout.activity_guide, parent, false);
    // If attachToParent is true and parent is null, this throws NullPointerException, so a parent
    // is required whenever attaching is asked for.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGuideBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.app_name;
      TextView appName = ViewBindings.findChildViewById(rootView, id);
      if (appName == null) {
        break missingId;
      }

      id = R.id.btn_create_new_account;
      TextView btnCreateNewAccount = ViewBindings.findChildViewById(rootView, id);
      if (btnCreateNewAccount == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.tv_empty_area;
      TextView tvEmptyArea = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyArea == null) {
        break missingId;
      }

      id = R.id.tv_use_existed_account_to_login;
      TextView tvUseExistedAccountToLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvUseExistedAccountToLogin == null) {
        break missingId;
      }

      return new ActivityGuideBinding((ConstraintLayout) rootView, appName, btnCreateNewAccount,
          imageView, tvEmptyArea, tvUseExistedAccountToLogin);
    }
    // id still holds the last id tried, which is the one that came back null. For example, if
    // app_name is found but btn_create_new_account is not, the message names
    // btn_create_new_account.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
