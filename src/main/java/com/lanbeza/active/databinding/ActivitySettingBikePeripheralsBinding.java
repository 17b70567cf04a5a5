/*
 * Binds the activity_setting_bike_peripherals layout, whose root is a LinearLayout, to six
 * TitleTextView fields. inflate loads the layout, can add it to a parent, and calls bind. bind
 * resolves each id and builds the binding only if all six are present, otherwise it throws a
 * NullPointerException naming the first missing id. No field changes after construction.
 */
package com.lanbeza.active.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbeza.active.R;
import com.lanbeza.active.views.view.TitleTextView;

public final class ActivitySettingBikePeripheralsBinding implements ViewBinding {
  /**
   * Typed as LinearLayout because bind casts the root to that class. A root of any other type
   * fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Fields map onto snake-case ids, for example speedCadenceItem onto R.id.speed_cadence_item.
   * R.id names are shared across the app's R class, but bind searches only beneath this layout's
   * root. Bound values are never null.
   */
  @NonNull
  public final TitleTextView cadenceItem;

  @NonNull
  public final TitleTextView heartRateItem;

  @NonNull
  public final TitleTextView peripheralsItem;

  @NonNull
  public final TitleTextView powerItem;

  @NonNull
  public final TitleTextView speedCadenceItem;

  @NonNull
  public final TitleTextView speedItem;

  /**
   * Only bind calls this, after all six lookups return views.
   */
  private ActivitySettingBikePeripheralsBinding(@NonNull LinearLayout rootView,
      @NonNull TitleTextView cadenceItem, @NonNull TitleTextView heartRateItem,
      @NonNull TitleTextView peripheralsItem, @NonNull TitleTextView powerItem,
      @NonNull TitleTextView speedCadenceItem, @NonNull TitleTextView speedItem) {
    this.rootView = rootView;
    this.cadenceItem = cadenceItem;
    this.heartRateItem = heartRateItem;
    this.peripheralsItem = peripheralsItem;
    this.powerItem = powerItem;
    this.speedCadenceItem = speedCadenceItem;
    this.speedItem = speedItem;
  }

  /**
   * Returns the root as a LinearLayout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * No parent and no attachment, so the caller must place the returned root itself.
   */
  @NonNull
  public static ActivitySettingBikePeripheralsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches the root itself. When attachToParent is true, addView does it
   * afterwards, and parent must not be null.
   */
  @NonNull
  public static ActivitySettingBikePeripheralsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_setting_bike_peripherals, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups stop at the first null result. For example, if power_item is missing, cadence,
   * heart_rate and peripherals succeed, id holds R.id.power_item, and the last two lookups are
   * skipped.
   */
  @NonNull
  public static ActivitySettingBikePeripheralsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // A break from any check reaches the throw. Only the return completes the block normally.
    missingId: {
      id = R.id.cadence_item;
      TitleTextView cadenceItem = ViewBindings.findChildViewById(rootView, id);
      if (cadenceItem == null) {
        break missingId;
      }

      id = R.id.heart_rate_item;
      TitleTextView heartRateItem = ViewBindings.findChildViewById(rootView, id);
      if (heartRateItem == null) {
        break missingId;
      }

      id = R.id.peripherals_item;
      TitleTextView peripheralsItem = ViewBindings.findChildViewById(rootView, id);
      if (peripheralsItem == null) {
        break missingId;
      }

      id = R.id.power_item;
      TitleTextView powerItem = ViewBindings.findChildViewById(rootView, id);
      if (powerItem == null) {
        break missingId;
      }

      id = R.id.speed_cadence_item;
      TitleTextView speedCadenceItem = ViewBindings.findChildViewById(rootView, id);
      if (speedCadenceItem == null) {
        break missingId;
      }

      id = R.id.speed_item;
      TitleTextView speedItem = ViewBindings.findChildViewById(rootView, id);
      if (speedItem == null) {
        break missingId;
      }

      // Reached only when all six views were found.
      return new ActivitySettingBikePeripheralsBinding((LinearLayout) rootView, cadenceItem,
          heartRateItem, peripheralsItem, powerItem, speedCadenceItem, speedItem);
    }
    // Builds the error text from the full resource name of the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
