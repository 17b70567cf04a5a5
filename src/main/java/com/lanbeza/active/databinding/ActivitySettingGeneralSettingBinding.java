/*
 * Holds typed references to the views of the general-settings layout so that callers need not look
 * each one up by id. Both inflate overloads build the view tree and pass it to bind, which also
 * serves callers that already have a tree. bind finds fifteen required views below the root and
 * hands them, with the root, to the private constructor. If any required view is absent, bind
 * throws instead of returning a partly filled object.
 */
package com.lanbeza.active.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbeza.active.R;
import com.lanbeza.active.views.view.TitleTextView;

/**
 * The constructor is private, so instances come only from bind, and every public field is final
 * and set once.
 */
public final class ActivitySettingGeneralSettingBinding implements ViewBinding {
  /**
   * This is the view bind received, and getRoot returns it, so the layout's root element must be a
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TitleTextView autoLapItem;

  @NonNull
  public final TitleTextView autoPowerOffItem;

  @NonNull
  public final TitleTextView backlightOffItem;

  @NonNull
  public final TitleTextView calibrateTimeItem;

  @NonNull
  public final TitleTextView deviceLanguageItem;

  @NonNull
  public final TitleTextView keyToneItem;

  @NonNull
  public final TitleTextView lapByInfoItem;

  @NonNull
  public final TitleTextView lapByItem;

  @NonNull
  public final TitleTextView leftKeyFunctionItem;

  @NonNull
  public final LinearLayout leftKeyFunctionLayout;

  @NonNull
  public final TextView leftKeyFunctionText;

  @NonNull
  public final TitleTextView odoItem;

  @NonNull
  public final TitleTextView soundItem;

  @NonNull
  public final TitleTextView timeUnitItem;

  @NonNull
  public final TitleTextView whenIdleAfterItem;

  /**
   * Performs no checks of its own; the non-null state of each field rests on bind having rejected
   * every missing view first.
   */
  private ActivitySettingGeneralSettingBinding(@NonNull RelativeLayout rootView,
      @NonNull TitleTextView autoLapItem, @NonNull TitleTextView autoPowerOffItem,
      @NonNull TitleTextView backlightOffItem, @NonNull TitleTextView calibrateTimeItem,
      @NonNull TitleTextView deviceLanguageItem, @NonNull TitleTextView keyToneItem,
      @NonNull TitleTextView lapByInfoItem, @NonNull TitleTextView lapByItem,
      @NonNull TitleTextView leftKeyFunctionItem, @NonNull LinearLayout leftKeyFunctionLayout,
      @NonNull TextView leftKeyFunctionText, @NonNull TitleTextView odoItem,
      @NonNull TitleTextView soundItem, @NonNull TitleTextView timeUnitItem,
      @NonNull TitleTextView whenIdleAfterItem) {
    this.rootView = rootView;
    this.autoLapItem = autoLapItem;
    this.autoPowerOffItem = autoPowerOffItem;
    this.backlightOffItem = backlightOffItem;
    this.calibrateTimeItem = calibrateTimeItem;
    this.deviceLanguageItem = deviceLanguageItem;
    this.keyToneItem = keyToneItem;
    this.lapByInfoItem = lapByInfoItem;
    this.lapByItem = lapByItem;
    this.leftKeyFunctionItem = leftKeyFunctionItem;
    this.leftKeyFunctionLayout = leftKeyFunctionLayout;
    this.leftKeyFunctionText = leftKeyFunctionText;
    this.odoItem = odoItem;
    this.soundItem = soundItem;
    this.timeUnitItem = timeUnitItem;
    this.whenIdleAfterItem = whenIdleAfterItem;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingGeneralSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container and is not attached, so
    // the caller must place getRoot into a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingGeneralSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lets the inflater build layout parameters for the root; attachment stays
    // false here, so root is the layout's own root rather than the parent, which bind relies on.
    View root = inflater.inflate(R.layout.activity_setting_general_setting, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingGeneralSettingBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out with its id.
    int id;
    // At each break, id holds the id whose lookup just failed; a successful run returns from
    // inside the block and never reaches the throw below.
    missingId: {
      id = R.id.auto_lap_item;
      // The search covers the views below rootView, so rootView itself cannot match; null means no
      // such view exists there.
      TitleTextView autoLapItem = ViewBindings.findChildViewById(rootView, id);
      if (autoLapItem == null) {
        break missingId;
      }

      id = R.id.auto_power_off_item;
      TitleTextView autoPowerOffItem = ViewBindings.findChildViewById(rootView, id);
      if (autoPowerOffItem == null) {
        break missingId;
      }

      id = R.id.backlight_off_item;
      TitleTextView backlightOffItem = ViewBindings.findChildViewById(rootView, id);
      if (backlightOffItem == null) {
        break missingId;
      }

      id = R.id.calibrate_time_item;
      TitleTextView calibrateTimeItem = ViewBindings.findChildViewById(rootView, id);
      if (calibrateTimeItem == null) {
        break missingId;
      }

      id = R.id.device_language_item;
      TitleTextView deviceLanguageItem = ViewBindings.findChildViewById(rootView, id);
      if (deviceLanguageItem == null) {
        break missingId;
      }

      id = R.id.key_tone_item;
      TitleTextView keyToneItem = ViewBindings.findChildViewById(rootView, id);
      if (keyToneItem == null) {
        break missingId;
      }

      id = R.id.lap_by_info_item;
      TitleTextView lapByInfoItem = ViewBindings.findChildViewById(rootView, id);
      if (lapByInfoItem == null) {
        break missingId;
      }

      id = R.id.lap_by_item;
      TitleTextView lapByItem = ViewBindings.findChildViewById(rootView, id);
      if (lapByItem == null) {
        break missingId;
      }

      id = R.id.left_key_function_item;
      TitleTextView leftKeyFunctionItem = ViewBindings.findChildViewById(rootView, id);
      if (leftKeyFunctionItem == null) {
        break missingId;
      }

      id = R.id.left_key_function_layout;
      LinearLayout leftKeyFunctionLayout = ViewBindings.findChildViewById(rootView, id);
      if (leftKeyFunctionLayout == null) {
        break missingId;
      }

      id = R.id.left_key_function_text;
      TextView leftKeyFunctionText = ViewBindings.findChildViewById(rootView, id);
      if (leftKeyFunctionText == null) {
        break missingId;
      }

      id = R.id.odo_item;
      TitleTextView odoItem = ViewBindings.findChildViewById(rootView, id);
      if (odoItem == null) {
        break missingId;
      }

      id = R.id.sound_item;
      TitleTextView soundItem = ViewBindings.findChildViewById(rootView, id);
      if (soundItem == null) {
        break missingId;
      }

      id = R.id.time_unit_item;
      TitleTextView timeUnitItem = ViewBindings.findChildViewById(rootView, id);
      if (timeUnitItem == null) {
        break missingId;
      }

      id = R.id.when_idle_after_item;
      TitleTextView whenIdleAfterItem = ViewBindings.findChildViewById(rootView, id);
      if (whenIdleAfterItem == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a RelativeLayout.
      return new ActivitySettingGeneralSettingBinding((RelativeLayout) rootView, autoLapItem,
          autoPowerOffItem, backlightOffItem, calibrateTimeItem, deviceLanguageItem, keyToneItem,
          lapByInfoItem, lapByItem, leftKeyFunctionItem, leftKeyFunctionLayout, leftKeyFunctionText,
          odoItem, soundItem, timeUnitItem, whenIdleAfterItem);
    }
    // Example: if every view up to lap_by_info_item is found but lap_by_item is absent, id equals
    // R.id.lap_by_item, and getResourceName turns it into a name of the form
    // package:id/lap_by_item for the message. When several views are missing, the lookup order
    // decides which one is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
