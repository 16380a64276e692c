/*
 * Collects the views of the popup_password_editor layout, three EditText fields and three
 * TextViews, into final fields. inflate loads the layout and passes its root to bind, and bind
 * resolves all six ids before calling the private constructor, so each field is set once and is
 * never null afterwards. If a view is missing, bind stops at the first gap in its fixed order and
 * throws a NullPointerException with that id's resource name; a root that is not a
 * ConstraintLayout fails at the cast instead.
 */
package com.quavitro.speedfuture.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavitro.speedfuture.R;

public final class PopupPasswordEditorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText editorInputOldPassword;

  @NonNull
  public final EditText editorInputPassword;

  @NonNull
  public final EditText editorInputPasswordAgain;

  @NonNull
  public final TextView tvEditTitle;

  @NonNull
  public final TextView tvEditorCancel;

  @NonNull
  public final TextView tvEditorConfirm;

  private PopupPasswordEditorBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText editorInputOldPassword, @NonNull EditText editorInputPassword,
      @NonNull EditText editorInputPasswordAgain, @NonNull TextView tvEditTitle,
      @NonNull TextView tvEditorCancel, @NonNull TextView tvEditorConfirm) {
    this.rootView = rootView;
    this.editorInputOldPassword = editorInputOldPassword;
    this.editorInputPassword = editorInputPassword;
    this.editorInputPasswordAgain = editorInputPasswordAgain;
    this.tvEditTitle = tvEditTitle;
    this.tvEditorCancel = tvEditorCancel;
    this.tvEditorConfirm = tvEditorConfirm;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupPasswordEditorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupPasswordEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned value as the popup's own root, which bind requires;
    // when a parent is given, the root still gets LayoutParams from it.
    View root = inflater.inflate(R.layout.popup_password_editor, parent, false);
    if (attachToParent) {
      // Only runs when attachToParent is true, and then parent must not be null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupPasswordEditorBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // The label block lets each failed lookup jump to the error code with id already set; for
    // example, a layout lacking both editor_input_password_again and tv_edit_title reports only
    // editor_input_password_again.
    missingId: {
      id = R.id.editor_input_old_password;
      EditText editorInputOldPassword = ViewBindings.findChildViewById(rootView, id);
      if (editorInputOldPassword == null) {
        break missingId;
      }

      id = R.id.editor_input_password;
      EditText editorInputPassword = ViewBindings.findChildViewById(rootView, id);
      if (editorInputPassword == null) {
        break missingId;
      }

      id = R.id.editor_input_password_again;
      EditText editorInputPasswordAgain = ViewBindings.findChildViewById(rootView, id);
      if (editorInputPasswordAgain == null) {
        break missingId;
      }

      id = R.id.tv_edit_title;
      TextView tvEditTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEditTitle == null) {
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

      // Every reference here passed its null check above, which is what lets the constructor
      // parameters and fields be marked NonNull.
      return new PopupPasswordEditorBinding((ConstraintLayout) rootView, editorInputOldPassword,
          editorInputPassword, editorInputPasswordAgain, tvEditTitle, tvEditorCancel,
          tvEditorConfirm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
