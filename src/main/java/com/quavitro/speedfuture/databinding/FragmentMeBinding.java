/*
 * Gives typed access to the views of the fragment_me layout. inflate builds the view tree from the
 * layout resource and hands it to bind. bind looks up each required child by id, wraps the nested
 * process_progress view in its own ProcessingProgressBinding, and passes everything to the private
 * constructor. Every public field is final and set once, so a binding always reflects the tree it
 * was built from. A lookup that finds nothing ends bind with a NullPointerException that names the
 * first missing id, so a returned binding has every field filled.
 */
package com.quavitro.speedfuture.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.quavitro.speedfuture.R;

/**
 * The constructor is private, so instances come only from the static inflate and bind methods.
 * Callers keep the instance and read its fields instead of calling findViewById again.
 */
public final class FragmentMeBinding implements ViewBinding {
  /**
   * This is the top of the bound tree. bind casts the view it is given to ConstraintLayout only
   * after every child lookup has succeeded. So a missing child is reported before a root of the
   * wrong type, which fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bgPortrait;

  @NonNull
  public final View infoBg;

  @NonNull
  public final ImageView ivRightArrow1;

  @NonNull
  public final ImageView ivRightArrow2;

  @NonNull
  public final ImageView ivRightArrow3;

  @NonNull
  public final ImageView ivRightArrow4;

  @NonNull
  public final ImageView ivRightArrow5;

  @NonNull
  public final ImageView ivRightArrow6;

  @NonNull
  public final ImageView ivRightArrow7;

  @NonNull
  public final ImageView ivRightArrow8;

  @NonNull
  public final ShapeableImageView mePortrait;

  /**
   * This field holds a binding rather than a view. The views inside the included process_progress
   * layout are reached through that binding's members, not through fields of this class.
   */
  @NonNull
  public final ProcessingProgressBinding processProgress;

  @NonNull
  public final Spinner spinnerGender;

  @NonNull
  public final TextView tvClickChangeImage;

  @NonNull
  public final TextView tvEditInfo;

  @NonNull
  public final TextView tvFamilyAdd;

  @NonNull
  public final TextView tvGender;

  @NonNull
  public final TextView tvNickName;

  @NonNull
  public final TextView tvNickNameValue;

  @NonNull
  public final TextView tvPasswordSetting;

  @NonNull
  public final TextView tvPasswordValue;

  @NonNull
  public final TextView tvPersonalProfile;

  @NonNull
  public final TextView tvPersonalProfileValue;

  @NonNull
  public final TextView tvSoftwareUpdate;

  @NonNull
  public final TextView tvSubmitUserInformation;

  @NonNull
  public final TextView tvTelephoneBinding;

  @NonNull
  public final TextView tvTelephoneBindingNumber;

  @NonNull
  public final TextView tvWechatBinding;

  /**
   * Stores each argument unchanged. It is reached only from bind, which has already checked every
   * view for null.
   */
  private FragmentMeBinding(@NonNull ConstraintLayout rootView, @NonNull View bgPortrait,
      @NonNull View infoBg, @NonNull ImageView ivRightArrow1, @NonNull ImageView ivRightArrow2,
      @NonNull ImageView ivRightArrow3, @NonNull ImageView ivRightArrow4,
      @NonNull ImageView ivRightArrow5, @NonNull ImageView ivRightArrow6,
      @NonNull ImageView ivRightArrow7, @NonNull ImageView ivRightArrow8,
      @NonNull ShapeableImageView mePortrait, @NonNull ProcessingProgressBinding processProgress,
      @NonNull Spinner spinnerGender, @NonNull TextView tvClickChangeImage,
      @NonNull TextView tvEditInfo, @NonNull TextView tvFamilyAdd, @NonNull TextView tvGender,
      @NonNull TextView tvNickName, @NonNull TextView tvNickNameValue,
      @NonNull TextView tvPasswordSetting, @NonNull TextView tvPasswordValue,
      @NonNull TextView tvPersonalProfile, @NonNull TextView tvPersonalProfileValue,
      @NonNull TextView tvSoftwareUpdate, @NonNull TextView tvSubmitUserInformation,
      @NonNull TextView tvTelephoneBinding, @NonNull TextView tvTelephoneBindingNumber,
      @NonNull TextView tvWechatBinding) {
    this.rootView = rootView;
    this.bgPortrait = bgPortrait;
    this.infoBg = infoBg;
    this.ivRightArrow1 = ivRightArrow1;
    this.ivRightArrow2 = ivRightArrow2;
    this.ivRightArrow3 = ivRightArrow3;
    this.ivRightArrow4 = ivRightArrow4;
    this.ivRightArrow5 = ivRightArrow5;
    this.ivRightArrow6 = ivRightArrow6;
    this.ivRightArrow7 = ivRightArrow7;
    this.ivRightArrow8 = ivRightArrow8;
    this.mePortrait = mePortrait;
    this.processProgress = processProgress;
    this.spinnerGender = spinnerGender;
    this.tvClickChangeImage = tvClickChangeImage;
    this.tvEditInfo = tvEditInfo;
    this.tvFamilyAdd = tvFamilyAdd;
    this.tvGender = tvGender;
    this.tvNickName = tvNickName;
    this.tvNickNameValue = tvNickNameValue;
    this.tvPasswordSetting = tvPasswordSetting;
    this.tvPasswordValue = tvPasswordValue;
    this.tvPersonalProfile = tvPersonalProfile;
    this.tvPersonalProfileValue = tvPersonalProfileValue;
    this.tvSoftwareUpdate = tvSoftwareUpdate;
    this.tvSubmitUserInformation = tvSubmitUserInformation;
    this.tvTelephoneBinding = tvTelephoneBinding;
    this.tvTelephoneBindingNumber = tvTelephoneBindingNumber;
    this.tvWechatBinding = tvWechatBinding;
  }

  /**
   * Returns the same root that was passed to bind. The return type is narrowed from View to
   * ConstraintLayout, which the ViewBinding interface allows through a covariant return.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Builds a tree with no parent. With no container, the root's layout_ attributes are not turned
   * into layout params until the view is added somewhere.
   */
  @NonNull
  public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot fixed at false and attaches by hand afterwards. Passing parent
   * still lets the inflater create layout params of the parent's type from the root's layout_
   * attributes. The binding is returned, not the inflated view.
   */
  @NonNull
  public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // This must stay false. With true, LayoutInflater.inflate returns the parent instead of the
    // new root, and bind needs the root itself.
    View root = inflater.inflate(R.layout.fragment_me, parent, false);
    // attachToParent set to true requires a non-null parent. With a null parent, the addView call
    // throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the root has been added. If bind throws, the root stays attached to parent.
    return bind(root);
  }

  /**
   * Accepts any view whose tree follows fragment_me, whether it was inflated here or elsewhere. It
   * checks the 28 child views in declaration order and stops at the first absent one. For example,
   * if both info_bg and tv_wechat_binding are missing, only info_bg is reported.
   */
  @NonNull
  public static FragmentMeBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, used for the error below.
    int id;
    missingId: {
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

      id = R.id.iv_right_arrow_1;
      ImageView ivRightArrow1 = ViewBindings.findChildViewById(rootView, id);
      if (ivRightArrow1 == null) {
        break missingId;
      }

      id = R.id.iv_right_arrow_2;
      ImageView ivRightArrow2 = ViewBindings.findChildViewById(rootView, id);
      if (ivRightArrow2 == null) {
        break missingId;
      }

      id = R.id.iv_right_arrow_3;
      ImageView ivRightArrow3 = ViewBindings.findChildViewById(rootView, id);
      if (ivRightArrow3 == null) {
        break missingId;
      }

      id = R.id.iv_right_arrow_4;
      ImageView ivRightArrow4 = ViewBindings.findChildViewById(rootView, id);
      if (ivRightArrow4 == null) {
        break missingId;
      }

      id = R.id.iv_right_arrow_5;
      ImageView ivRightArrow5 = ViewBindings.findChildViewById(rootView, id);
      if (ivRightArrow5 == null) {
        break missingId;
      }

      id = R.id.iv_right_arrow_6;
      ImageView ivRightArrow6 = ViewBindings.findChildViewById(rootView, id);
      if (ivRightArrow6 == null) {
        break missingId;
      }

      id = R.id.iv_right_arrow_7;
      ImageView ivRightArrow7 = ViewBindings.findChildViewById(rootView, id);
      if (ivRightArrow7 == null) {
        break missingId;
      }

      id = R.id.iv_right_arrow_8;
      ImageView ivRightArrow8 = ViewBindings.findChildViewById(rootView, id);
      if (ivRightArrow8 == null) {
        break missingId;
      }

      id = R.id.me_portrait;
      ShapeableImageView mePortrait = ViewBindings.findChildViewById(rootView, id);
      if (mePortrait == null) {
        break missingId;
      }

      // processProgress is fetched as a plain View because the included layout has its own binding
      // class. Here only its presence is checked.
      id = R.id.process_progress;
      View processProgress = ViewBindings.findChildViewById(rootView, id);
      if (processProgress == null) {
        break missingId;
      }
      // The included view is bound here, before the remaining lookups. Anything
      // ProcessingProgressBinding.bind throws surfaces ahead of a missing spinner_gender or any
      // later view.
      ProcessingProgressBinding binding_processProgress = ProcessingProgressBinding.bind(processProgress);

      id = R.id.spinner_gender;
      Spinner spinnerGender = ViewBindings.findChildViewById(rootView, id);
      if (spinnerGender == null) {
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

      id = R.id.tv_family_add;
      TextView tvFamilyAdd = ViewBindings.findChildViewById(rootView, id);
      if (tvFamilyAdd == null) {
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

      id = R.id.tv_nick_name_value;
      TextView tvNickNameValue = ViewBindings.findChildViewById(rootView, id);
      if (tvNickNameValue == null) {
        break missingId;
      }

      id = R.id.tv_password_setting;
      TextView tvPasswordSetting = ViewBindings.findChildViewById(rootView, id);
      if (tvPasswordSetting == null) {
        break missingId;
      }

      id = R.id.tv_password_value;
      TextView tvPasswordValue = ViewBindings.findChildViewById(rootView, id);
      if (tvPasswordValue == null) {
        break missingId;
      }

      id = R.id.tv_personal_profile;
      TextView tvPersonalProfile = ViewBindings.findChildViewById(rootView, id);
      if (tvPersonalProfile == null) {
        break missingId;
      }

      id = R.id.tv_personal_profile_value;
      TextView tvPersonalProfileValue = ViewBindings.findChildViewById(rootView, id);
      if (tvPersonalProfileValue == null) {
        break missingId;
      }

      id = R.id.tv_software_update;
      TextView tvSoftwareUpdate = ViewBindings.findChildViewById(rootView, id);
      if (tvSoftwareUpdate == null) {
        break missingId;
      }

      id = R.id.tv_submit_user_information;
      TextView tvSubmitUserInformation = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmitUserInformation == null) {
        break missingId;
      }

      id = R.id.tv_telephone_binding;
      TextView tvTelephoneBinding = ViewBindings.findChildViewById(rootView, id);
      if (tvTelephoneBinding == null) {
        break missingId;
      }

      id = R.id.tv_telephone_binding_number;
      TextView tvTelephoneBindingNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvTelephoneBindingNumber == null) {
        break missingId;
      }

      id = R.id.tv_wechat_binding;
      TextView tvWechatBinding = ViewBindings.findChildViewById(rootView, id);
      if (tvWechatBinding == null) {
        break missingId;
      }

      // Reached only when all 28 lookups returned non-null views. The root cast happens only now,
      // so a root that is not a ConstraintLayout fails with ClassCastException after all its
      // children were found.
      return new FragmentMeBinding((ConstraintLayout) rootView, bgPortrait, infoBg, ivRightArrow1,
          ivRightArrow2, ivRightArrow3, ivRightArrow4, ivRightArrow5, ivRightArrow6, ivRightArrow7,
          ivRightArrow8, mePortrait, binding_processProgress, spinnerGender, tvClickChangeImage,
          tvEditInfo, tvFamilyAdd, tvGender, tvNickName, tvNickNameValue, tvPasswordSetting,
          tvPasswordValue, tvPersonalProfile, tvPersonalProfileValue, tvSoftwareUpdate,
          tvSubmitUserInformation, tvTelephoneBinding, tvTelephoneBindingNumber, tvWechatBinding);
    }
    // id still holds the failed lookup. For example, if bgPortrait was found but infoBg was not,
    // the message ends with "com.quavitro.speedfuture:id/info_bg".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
