/*
 * Holds typed references to the two child views of the countrycode_phonenumber_editor layout: a
 * phone-number EditText and a country-code Spinner under a ConstraintLayout root. Both inflate
 * overloads inflate the layout and hand its root to bind, and bind can also be called on a root
 * inflated elsewhere. bind resolves both ids and calls the private constructor only when both
 * views are found, so every instance has non-null fields.
 */
package com.quavitro.speedfuture.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavitro.speedfuture.R;

public final class CountrycodePhonenumberEditorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText editorInputTelephoneNumber;

  @NonNull
  public final Spinner spinnerCountryCode;

  private CountrycodePhonenumberEditorBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText editorInputTelephoneNumber, @NonNull Spinner spinnerCountryCode) {
    this.rootView = rootView;
    this.editorInputTelephoneNumber = editorInputTelephoneNumber;
    this.spinnerCountryCode = spinnerCountryCode;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CountrycodePhonenumberEditorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CountrycodePhonenumberEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still applies the parent's layout params to the root. The
    // view is then added by hand, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.countrycode_phonenumber_editor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CountrycodePhonenumberEditorBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so that a missing view can be reported by name.
    int id;
    // Breaking out of this labeled block is the single failure path, and id then holds the id
    // whose lookup returned null.
    missingId: {
      id = R.id.editor_input_telephone_number;
      EditText editorInputTelephoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (editorInputTelephoneNumber == null) {
        break missingId;
      }

      id = R.id.spinner_country_code;
      Spinner spinnerCountryCode = ViewBindings.findChildViewById(rootView, id);
      if (spinnerCountryCode == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout.
      return new CountrycodePhonenumberEditorBinding((ConstraintLayout) rootView,
          editorInputTelephoneNumber, spinnerCountryCode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
