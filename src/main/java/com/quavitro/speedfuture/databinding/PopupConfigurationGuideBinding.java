/*
 * Holds typed references to the child views of the popup_configuration_guide layout, so callers
 * can reach them without their own lookups. An instance comes from inflate, which inflates the
 * layout and passes its root to bind, or from bind directly on a tree inflated elsewhere. bind
 * resolves eleven ids in a fixed order and only then calls the private constructor, so a finished
 * binding has no null field. A missing id ends in a NullPointerException naming that resource.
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

public final class PopupConfigurationGuideBinding implements ViewBinding {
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
  public final TextView tvEditorNext;

  @NonNull
  public final TextView tvGetSMSCode;

  @NonNull
  public final TextView tvGuideInfo;

  @NonNull
  public final TextView tvGuideTitle;

  private PopupConfigurationGuideBinding(@NonNull ConstraintLayout rootView,
      @NonNull View editorFullPhoneNumber, @NonNull EditText editorInputTelephoneNumber,
      @NonNull EditText editorInputVerifyCode, @NonNull ImageView ivSpinnerArrow,
      @NonNull Spinner spinnerCountryCode, @NonNull TextView tvEditorCancel,
      @NonNull TextView tvEditorConfirm, @NonNull TextView tvEditorNext,
      @NonNull TextView tvGetSMSCode, @NonNull TextView tvGuideInfo,
      @NonNull TextView tvGuideTitle) {
    this.rootView = rootView;
    this.editorFullPhoneNumber = editorFullPhoneNumber;
    this.editorInputTelephoneNumber = editorInputTelephoneNumber;
    this.editorInputVerifyCode = editorInputVerifyCode;
    this.ivSpinnerArrow = ivSpinnerArrow;
    this.spinnerCountryCode = spinnerCountryCode;
    this.tvEditorCancel = tvEditorCancel;
    this.tvEditorConfirm = tvEditorConfirm;
    this.tvEditorNext = tvEditorNext;
    this.tvGetSMSCode = tvGetSMSCode;
    this.tvGuideInfo = tvGuideInfo;
    this.tvGuideTitle = tvGuideTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupConfigurationGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, so the root comes back detached and its layout
    // attributes are not turned into LayoutParams for any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupConfigurationGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so a non-null parent still supplies
    // LayoutParams while the call returns the layout's own root instead of the parent; the add is
    // then done by hand.
    View root = inflater.inflate(R.layout.popup_configuration_guide, parent, false);
    // Passing true with a null parent reaches parent.addView and throws, so attaching needs a real
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupConfigurationGuideBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // Each step sets id before its lookup, so after any break id names the view that failed;
    // falling through to the return means all eleven were found.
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

      id = R.id.tv_editor_next;
      TextView tvEditorNext = ViewBindings.findChildViewById(rootView, id);
      if (tvEditorNext == null) {
        break missingId;
      }

      id = R.id.tv_get_SMS_code;
      TextView tvGetSMSCode = ViewBindings.findChildViewById(rootView, id);
      if (tvGetSMSCode == null) {
        break missingId;
      }

      id = R.id.tv_guide_info;
      TextView tvGuideInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvGuideInfo == null) {
        break missingId;
      }

      id = R.id.tv_guide_title;
      TextView tvGuideTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvGuideTitle == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout passes every lookup yet fails this cast with a
      // ClassCastException, not the missing-view error.
      return new PopupConfigurationGuideBinding((ConstraintLayout) rootView, editorFullPhoneNumber,
          editorInputTelephoneNumber, editorInputVerifyCode, ivSpinnerArrow, spinnerCountryCode,
          tvEditorCancel, tvEditorConfirm, tvEditorNext, tvGetSMSCode, tvGuideInfo, tvGuideTitle);
    }
    // getResourceName yields the full package:type/entry form, for example
    // <package>:id/tv_guide_title if only that last lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
