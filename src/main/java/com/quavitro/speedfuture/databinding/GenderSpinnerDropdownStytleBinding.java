/*
 * Wraps the gender_spinner_dropdown_stytle layout, whose root is itself the only bound view.
 * Because of that, bind does no id lookup and just casts the given view to TextView.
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

public final class GenderSpinnerDropdownStytleBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * This is the same object as rootView: both fields refer to the root TextView.
   */
  @NonNull
  public final TextView tvSpinnerStyle;

  private GenderSpinnerDropdownStytleBinding(@NonNull TextView rootView,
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
  public static GenderSpinnerDropdownStytleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GenderSpinnerDropdownStytleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.gender_spinner_dropdown_stytle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GenderSpinnerDropdownStytleBinding bind(@NonNull View rootView) {
    // The @NonNull annotation is not enforced at runtime, so a null root is rejected here. The
    // NullPointerException message is just "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child search is done. A root that is not a TextView fails here with ClassCastException.
    TextView tvSpinnerStyle = (TextView) rootView;

    return new GenderSpinnerDropdownStytleBinding((TextView) rootView, tvSpinnerStyle);
  }
}
