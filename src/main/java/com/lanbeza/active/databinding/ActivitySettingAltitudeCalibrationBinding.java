/*
 * Binds activity_setting_altitude_calibration. bind looks up eight views under the root and keeps
 * them with the RelativeLayout root: a TitleTextView row, TextViews for the button, hint and unit,
 * two ImageViews, an inner RelativeLayout and an EditText. Both inflate overloads create the tree
 * from the layout resource and pass its root to bind. Every instance therefore holds all eight
 * views.
 */
package com.lanbeza.active.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbeza.active.R;
import com.lanbeza.active.views.view.TitleTextView;

public final class ActivitySettingAltitudeCalibrationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TitleTextView autoCalibrationItem;

  @NonNull
  public final TextView calibrateButton;

  @NonNull
  public final ImageView downIcon;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final RelativeLayout meterLayout;

  @NonNull
  public final EditText meterText;

  @NonNull
  public final TextView unitText;

  @NonNull
  public final ImageView upIcon;

  /**
   * The parameter list mirrors the field order, and bind passes its arguments in the same order.
   * Several adjacent parameters share a type (TextView, ImageView), so a misordered call would
   * still compile.
   */
  private ActivitySettingAltitudeCalibrationBinding(@NonNull RelativeLayout rootView,
      @NonNull TitleTextView autoCalibrationItem, @NonNull TextView calibrateButton,
      @NonNull ImageView downIcon, @NonNull TextView hintText,
      @NonNull RelativeLayout meterLayout, @NonNull EditText meterText,
      @NonNull TextView unitText, @NonNull ImageView upIcon) {
    this.rootView = rootView;
    this.autoCalibrationItem = autoCalibrationItem;
    this.calibrateButton = calibrateButton;
    this.downIcon = downIcon;
    this.hintText = hintText;
    this.meterLayout = meterLayout;
    this.meterText = meterText;
    this.unitText = unitText;
    this.upIcon = upIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingAltitudeCalibrationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingAltitudeCalibrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflated RelativeLayout is returned rather than the parent.
    // addView below attaches it only when requested, and in that case it needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_setting_altitude_calibration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingAltitudeCalibrationBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups run in the order written and the block exits at the first null. For instance, if
    // meter_layout is found but meter_text is missing, id is left as R.id.meter_text.
    missingId: {
      id = R.id.auto_calibration_item;
      TitleTextView autoCalibrationItem = ViewBindings.findChildViewById(rootView, id);
      if (autoCalibrationItem == null) {
        break missingId;
      }

      id = R.id.calibrate_button;
      TextView calibrateButton = ViewBindings.findChildViewById(rootView, id);
      if (calibrateButton == null) {
        break missingId;
      }

      id = R.id.down_icon;
      ImageView downIcon = ViewBindings.findChildViewById(rootView, id);
      if (downIcon == null) {
        break missingId;
      }

      id = R.id.hint_text;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.meter_layout;
      RelativeLayout meterLayout = ViewBindings.findChildViewById(rootView, id);
      if (meterLayout == null) {
        break missingId;
      }

      id = R.id.meter_text;
      EditText meterText = ViewBindings.findChildViewById(rootView, id);
      if (meterText == null) {
        break missingId;
      }

      id = R.id.unit_text;
      TextView unitText = ViewBindings.findChildViewById(rootView, id);
      if (unitText == null) {
        break missingId;
      }

      id = R.id.up_icon;
      ImageView upIcon = ViewBindings.findChildViewById(rootView, id);
      if (upIcon == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root. It runs only after all eight lookups have
      // succeeded, so a wrong root type shows up as ClassCastException, not as a missing-view
      // error.
      return new ActivitySettingAltitudeCalibrationBinding((RelativeLayout) rootView,
          autoCalibrationItem, calibrateButton, downIcon, hintText, meterLayout, meterText,
          unitText, upIcon);
    }
    // getResourceName maps the recorded id back to its qualified name for the message. The
    // exception type is NullPointerException even though nothing was dereferenced.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
