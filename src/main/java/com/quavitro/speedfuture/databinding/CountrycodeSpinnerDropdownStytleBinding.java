/*
 * Wraps the countrycode_spinner_dropdown_stytle layout, whose root is a single TextView with no
 * child views to look up. Both inflate overloads end in bind, and bind stores that one TextView as
 * both the root and tvSpinnerStyle.
 */
package com.quavitro.speedfuture.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quavitro.speedfuture.R;

public final class CountrycodeSpinnerDropdownStytleBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvSpinnerStyle;

  private CountrycodeSpinnerDropdownStytleBinding(@NonNull TextView rootView,
      @NonNull TextView tvSpinnerStyle) {
    this.rootView = rootView;
    this.tvSpinnerStyle = tvSpinnerStyle;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static CountrycodeSpinnerDropdownStytleBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CountrycodeSpinnerDropdownStytleBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.countrycode_spinner_dropdown_stytle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CountrycodeSpinnerDropdownStytleBinding bind(@NonNull View rootView) {
    // With no id lookups there is no named-view error, so a null root is reported only by the
    // parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the view is not a TextView. Both fields then refer to the same
    // object.
    TextView tvSpinnerStyle = (TextView) rootView;

    return new CountrycodeSpinnerDropdownStytleBinding((TextView) rootView, tvSpinnerStyle);
  }
}
