/*
 * Binds camera_para_config_wb: three LinearLayout rows for blue, green and red, each with a
 * SeekBar and a TextView value label, under a ConstraintLayout root. inflate produces the tree and
 * passes it to bind. bind checks nine ids in order (the three containers, then the three seek
 * bars, then the three value labels) and throws naming the first one absent. The seek bars and
 * labels are exposed separately, so any code that keeps a label in step with its bar has to do so
 * itself; this class only holds the references.
 */
package com.quavitro.speedfuture.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavitro.speedfuture.R;

public final class CameraParaConfigWbBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Row containers, listed in blue, green, red order like the other two groups.
   */
  @NonNull
  public final LinearLayout contentBlue;

  @NonNull
  public final LinearLayout contentGreen;

  @NonNull
  public final LinearLayout contentRed;

  @NonNull
  public final SeekBar seekBarBlue;

  @NonNull
  public final SeekBar seekBarGreen;

  @NonNull
  public final SeekBar seekBarRed;

  @NonNull
  public final TextView textBlueValue;

  @NonNull
  public final TextView textGreenValue;

  @NonNull
  public final TextView textRedValue;

  /**
   * Parameters come in the same container, seek bar, label grouping that bind resolves.
   */
  private CameraParaConfigWbBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout contentBlue, @NonNull LinearLayout contentGreen,
      @NonNull LinearLayout contentRed, @NonNull SeekBar seekBarBlue, @NonNull SeekBar seekBarGreen,
      @NonNull SeekBar seekBarRed, @NonNull TextView textBlueValue, @NonNull TextView textGreenValue,
      @NonNull TextView textRedValue) {
    this.rootView = rootView;
    this.contentBlue = contentBlue;
    this.contentGreen = contentGreen;
    this.contentRed = contentRed;
    this.seekBarBlue = seekBarBlue;
    this.seekBarGreen = seekBarGreen;
    this.seekBarRed = seekBarRed;
    this.textBlueValue = textBlueValue;
    this.textGreenValue = textGreenValue;
    this.textRedValue = textRedValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraParaConfigWbBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraParaConfigWbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached keeps the returned view as the layout root, whatever attachToParent is.
    View root = inflater.inflate(R.layout.camera_para_config_wb, parent, false);
    // A true flag with a null parent throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraParaConfigWbBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.contentBlue;
      LinearLayout contentBlue = ViewBindings.findChildViewById(rootView, id);
      if (contentBlue == null) {
        break missingId;
      }

      id = R.id.contentGreen;
      LinearLayout contentGreen = ViewBindings.findChildViewById(rootView, id);
      if (contentGreen == null) {
        break missingId;
      }

      id = R.id.contentRed;
      LinearLayout contentRed = ViewBindings.findChildViewById(rootView, id);
      if (contentRed == null) {
        break missingId;
      }

      // Seek bars are checked only after all three containers are found. For example, with
      // contentRed and seekBarBlue both missing, the error names contentRed.
      id = R.id.seekBarBlue;
      SeekBar seekBarBlue = ViewBindings.findChildViewById(rootView, id);
      if (seekBarBlue == null) {
        break missingId;
      }

      id = R.id.seekBarGreen;
      SeekBar seekBarGreen = ViewBindings.findChildViewById(rootView, id);
      if (seekBarGreen == null) {
        break missingId;
      }

      id = R.id.seekBarRed;
      SeekBar seekBarRed = ViewBindings.findChildViewById(rootView, id);
      if (seekBarRed == null) {
        break missingId;
      }

      // Labels are checked last, so a missing label is reported only when every container and seek
      // bar exists.
      id = R.id.textBlueValue;
      TextView textBlueValue = ViewBindings.findChildViewById(rootView, id);
      if (textBlueValue == null) {
        break missingId;
      }

      id = R.id.textGreenValue;
      TextView textGreenValue = ViewBindings.findChildViewById(rootView, id);
      if (textGreenValue == null) {
        break missingId;
      }

      id = R.id.textRedValue;
      TextView textRedValue = ViewBindings.findChildViewById(rootView, id);
      if (textRedValue == null) {
        break missingId;
      }

      return new CameraParaConfigWbBinding((ConstraintLayout) rootView, contentBlue, contentGreen,
          contentRed, seekBarBlue, seekBarGreen, seekBarRed, textBlueValue, textGreenValue,
          textRedValue);
    }
    // id is the last one assigned before the break, which is the id of the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
