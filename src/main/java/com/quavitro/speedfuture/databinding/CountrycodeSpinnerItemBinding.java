/*
 * Wraps the countrycode_spinner_item layout, whose root is a single TextView. bind, reached from
 * both inflate overloads, stores that one object as both the root and tvSpinnerItem.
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

public final class CountrycodeSpinnerItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvSpinnerItem;

  private CountrycodeSpinnerItemBinding(@NonNull TextView rootView,
      @NonNull TextView tvSpinnerItem) {
    this.rootView = rootView;
    this.tvSpinnerItem = tvSpinnerItem;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static CountrycodeSpinnerItemBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no parent layout params are applied to the inflated root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CountrycodeSpinnerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. The root is added to it afterwards, and only
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.countrycode_spinner_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CountrycodeSpinnerItemBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other class throws ClassCastException here, before the holder is built.
    TextView tvSpinnerItem = (TextView) rootView;

    return new CountrycodeSpinnerItemBinding((TextView) rootView, tvSpinnerItem);
  }
}
