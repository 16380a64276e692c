/*
 * Wraps the popup_text_editor layout so callers can use its input field, title and two action
 * texts as typed fields instead of doing their own id lookups. A caller gets an instance in one of
 * two ways: inflate builds the view tree and hands it to bind, or the caller passes an already
 * inflated tree to bind directly. bind resolves every child by id and throws if any is absent, so
 * a constructed binding holds four non-null views plus the root.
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

public final class PopupTextEditorBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot, which narrows the ViewBinding return type to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText editorInputContent;

  @NonNull
  public final TextView tvEditTitle;

  @NonNull
  public final TextView tvEditorCancel;

  @NonNull
  public final TextView tvEditorConfirm;

  /**
   * Private, so the only way to get an instance is bind, which has already checked that every
   * argument is non-null.
   */
  private PopupTextEditorBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText editorInputContent, @NonNull TextView tvEditTitle,
      @NonNull TextView tvEditorCancel, @NonNull TextView tvEditorConfirm) {
    this.rootView = rootView;
    this.editorInputContent = editorInputContent;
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
  public static PopupTextEditorBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the inflated root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupTextEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach even when the caller asked to, so a non-null parent still
    // supplies layout params while the view is added in the next step. A true flag with a null
    // parent reaches addView on null and throws.
    View root = inflater.inflate(R.layout.popup_text_editor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupTextEditorBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.editor_input_content;
      EditText editorInputContent = ViewBindings.findChildViewById(rootView, id);
      if (editorInputContent == null) {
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

      // The cast assumes the layout's root element is a ConstraintLayout; if the passed view has
      // any other type, this throws ClassCastException.
      return new PopupTextEditorBinding((ConstraintLayout) rootView, editorInputContent,
          tvEditTitle, tvEditorCancel, tvEditorConfirm);
    }
    // Only reached through a break. At that point, id still holds the lookup that returned null,
    // so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
