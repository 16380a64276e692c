/*
 * Wraps the user_information layout, a LinearLayout root with thirteen required descendants: two
 * plain views, a ConstraintLayout, a RoundImageView and nine text views. Each one becomes a typed,
 * non-null field. inflate builds the tree and passes it to bind. bind resolves every id in a fixed
 * order and builds the binding only if all thirteen are found, so the fields never hold null.
 */
package com.quavitro.speedfuture.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavitro.speedfuture.R;
import com.quavitro.speedfuture.util.RoundImageView;

public final class UserInformationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View bgPortrait;

  @NonNull
  public final View infoBg;

  @NonNull
  public final ConstraintLayout meContent;

  @NonNull
  public final RoundImageView mePortrait;

  @NonNull
  public final TextView tvClickChangeImage;

  @NonNull
  public final TextView tvEditInfo;

  @NonNull
  public final TextView tvGender;

  @NonNull
  public final TextView tvNickName;

  @NonNull
  public final TextView tvPasswordSetting;

  @NonNull
  public final TextView tvPersonalProfile;

  @NonNull
  public final TextView tvSubmitUserInformationBtn;

  @NonNull
  public final TextView tvTelephoneBinding;

  @NonNull
  public final TextView tvWechatBinding;

  /**
   * Private, so instances come only from bind, after all thirteen lookups have succeeded. Argument
   * order must match the call in bind, because several parameters share the TextView type and a
   * swap would still compile.
   */
  private UserInformationBinding(@NonNull LinearLayout rootView, @NonNull View bgPortrait,
      @NonNull View infoBg, @NonNull ConstraintLayout meContent,
      @NonNull RoundImageView mePortrait, @NonNull TextView tvClickChangeImage,
      @NonNull TextView tvEditInfo, @NonNull TextView tvGender, @NonNull TextView tvNickName,
      @NonNull TextView tvPasswordSetting, @NonNull TextView tvPersonalProfile,
      @NonNull TextView tvSubmitUserInformationBtn, @NonNull TextView tvTelephoneBinding,
      @NonNull TextView tvWechatBinding) {
    this.rootView = rootView;
    this.bgPortrait = bgPortrait;
    this.infoBg = infoBg;
    this.meContent = meContent;
    this.mePortrait = mePortrait;
    this.tvClickChangeImage = tvClickChangeImage;
    this.tvEditInfo = tvEditInfo;
    this.tvGender = tvGender;
    this.tvNickName = tvNickName;
    this.tvPasswordSetting = tvPasswordSetting;
    this.tvPersonalProfile = tvPersonalProfile;
    this.tvSubmitUserInformationBtn = tvSubmitUserInformationBtn;
    this.tvTelephoneBinding = tvTelephoneBinding;
    this.tvWechatBinding = tvWechatBinding;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserInformationBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, and the parent serves only for layout params. Attaching
    // happens by hand on the next line, which throws if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.user_information, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserInformationBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      // The lookups run in the order written. If several views are missing, only the first in this
      // order is reported; for example, if both tv_gender and tv_wechat_binding are absent, the
      // message names tv_gender.
      id = R.id.bg_portrait;
      View bgPortrait = ViewBindings.findChildViewById(rootView, id);
      if (bgPortrait == null) {
        break missingId;
      }

      id = R.id.info_bg;
      View infoBg = ViewBindings.findChildViewById(rootView, id);
      if (infoBg == null) {
        break missingId;
      }

      id = R.id.me_content;
      // The declared type must match the view's real class. A view with this id that is not a
      // ConstraintLayout leads to a ClassCastException rather than the missing-view message.
      ConstraintLayout meContent = ViewBindings.findChildViewById(rootView, id);
      if (meContent == null) {
        break missingId;
      }

      id = R.id.me_portrait;
      RoundImageView mePortrait = ViewBindings.findChildViewById(rootView, id);
      if (mePortrait == null) {
        break missingId;
      }

      id = R.id.tv_click_change_image;
      TextView tvClickChangeImage = ViewBindings.findChildViewById(rootView, id);
      if (tvClickChangeImage == null) {
        break missingId;
      }

      id = R.id.tv_edit_info;
      TextView tvEditInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvEditInfo == null) {
        break missingId;
      }

      id = R.id.tv_gender;
      TextView tvGender = ViewBindings.findChildViewById(rootView, id);
      if (tvGender == null) {
        break missingId;
      }

      id = R.id.tv_nick_name;
      TextView tvNickName = ViewBindings.findChildViewById(rootView, id);
      if (tvNickName == null) {
        break missingId;
      }

      id = R.id.tv_password_setting;
      TextView tvPasswordSetting = ViewBindings.findChildViewById(rootView, id);
      if (tvPasswordSetting == null) {
        break missingId;
      }

      id = R.id.tv_personal_profile;
      TextView tvPersonalProfile = ViewBindings.findChildViewById(rootView, id);
      if (tvPersonalProfile == null) {
        break missingId;
      }

      id = R.id.tv_submit_user_information_btn;
      TextView tvSubmitUserInformationBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmitUserInformationBtn == null) {
        break missingId;
      }

      id = R.id.tv_telephone_binding;
      TextView tvTelephoneBinding = ViewBindings.findChildViewById(rootView, id);
      if (tvTelephoneBinding == null) {
        break missingId;
      }

      id = R.id.tv_wechat_binding;
      TextView tvWechatBinding = ViewBindings.findChildViewById(rootView, id);
      if (tvWechatBinding == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root and throws ClassCastException for any other type,
      // even after all children were found.
      return new UserInformationBinding((LinearLayout) rootView, bgPortrait, infoBg, meContent,
          mePortrait, tvClickChangeImage, tvEditInfo, tvGender, tvNickName, tvPasswordSetting,
          tvPersonalProfile, tvSubmitUserInformationBtn, tvTelephoneBinding, tvWechatBinding);
    }
    // Only reached through a break, with id set to the first lookup that came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
