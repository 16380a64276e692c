/*
 * Gives typed access to the popup_sms_verify_code_editor layout: a phone-number row with a
 * country-code spinner and its arrow image, two text inputs, and three action TextViews. inflate
 * creates the view tree and hands its root to bind, which resolves eight ids in order and builds
 * the binding only when all are found. All eight ids also appear among
 * PopupConfigurationGuideBinding's lookups, but each binding searches only the tree it is given,
 * so the two never share views.
 */
package com.quavitro.speedfuture.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavitro.speedfuture.R;

public final class PopupSmsVerifyCodeEditorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View editorFullPhoneNumber;

  @NonNull
  public final EditText editorInputTelephoneNumber;

  @NonNull
  public final EditText editorInputVerifyCode;

  @NonNull
  public final ImageView ivSpinnerArrow;

  @NonNull
  public final Spinner spinnerCountryCode;

  @NonNull
  public final TextView tvEditorCancel;

  @NonNull
  public final TextView tvEditorConfirm;

  @NonNull
  public final TextView tvGetSMSCode;

  private PopupSmsVerifyCodeEditorBinding(@NonNull ConstraintLayout rootView,
      @NonNull View editorFullPhoneNumber, @NonNull EditText editorInputTelephoneNumber,
      @NonNull EditText editorInputVerifyCode, @NonNull ImageView ivSpinnerArrow,
      @NonNull Spinner spinnerCountryCode, @NonNull TextView tvEditorCancel,
      @NonNull TextView tvEditorConfirm, @NonNull TextView tvGetSMSCode) {
    this.rootView = rootView;
    this.editorFullPhoneNumber = editorFullPhoneNumber;
    this.editorInputTelephoneNumber = editorInputTelephoneNumber;
    this.editorInputVerifyCode = editorInputVerifyCode;
    this.ivSpinnerArrow = ivSpinnerArrow;
    this.spinnerCountryCode = spinnerCountryCode;
    this.tvEditorCancel = tvEditorCancel;
    this.tvEditorConfirm = tvEditorConfirm;
    this.tvGetSMSCode = tvGetSMSCode;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupSmsVerifyCodeEditorBinding inflate(@NonNull LayoutInflater inflater) {
    // The result is detached, and its root layout attributes are not converted into LayoutParams
    // for any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupSmsVerifyCodeEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so the call returns the layout root that bind
    // expects rather than the parent.
    View root = inflater.inflate(R.layout.popup_sms_verify_code_editor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupSmsVerifyCodeEditorBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // Each id is assigned before its lookup; after a break, id is that of the view that failed,
    // e.g. tv_get_SMS_code if every other view exists but that one.
    missingId: {
      id = R.id.editor_full_phone_number;
      View editorFullPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (editorFullPhoneNumber == null) {
        break missingId;
      }

      id = R.id.editor_input_telephone_number;
      EditText editorInputTelephoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (editorInputTelephoneNumber == null) {
        break missingId;
      }

      id = R.id.editor_input_verify_code;
      EditText editorInputVerifyCode = ViewBindings.findChildViewById(rootView, id);
      if (editorInputVerifyCode == null) {
        break missingId;
      }

      id = R.id.iv_spinner_arrow;
      ImageView ivSpinnerArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivSpinnerArrow == null) {
        break missingId;
      }

      id = R.id.spinner_country_code;
      Spinner spinnerCountryCode = ViewBindings.findChildViewById(rootView, id);
      if (spinnerCountryCode == null) {
        break missingId;
      }

      id = R.id.tv_editor_cancel;
      TextView tvEditorCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvEditorCancel == null) {
        break missingId;
      }

      id = R.id.tv_editor_confirm;
      TextView tvEditorConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvEditorConfirm == null) {
        break missingId;
      }

      id = R.id.tv_get_SMS_code;
      TextView tvGetSMSCode = ViewBindings.findChildViewById(rootView, id);
      if (tvGetSMSCode == null) {
        break missingId;
      }

      // The cast assumes the root is a ConstraintLayout; another root type throws
      // ClassCastException here instead of the missing-view error.
      return new PopupSmsVerifyCodeEditorBinding((ConstraintLayout) rootView,
          editorFullPhoneNumber, editorInputTelephoneNumber, editorInputVerifyCode, ivSpinnerArrow,
          spinnerCountryCode, tvEditorCancel, tvEditorConfirm, tvGetSMSCode);
    }
    // getResourceName gives the package:id/entry form, so the message reads like
    // <package>:id/spinner_country_code.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so callers of inflate or bind need no throws clause for
    // it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
