/*
 * Binds the activity_setting_bike_alert layout to nine TitleTextView fields under a RelativeLayout
 * root. Either inflate overload loads the layout and passes the root to bind, which resolves the
 * children one id at a time. The first unresolved id ends construction with a NullPointerException
 * naming that resource. A built instance therefore always holds every view, and nothing in it
 * changes after the constructor.
 */
package com.lanbeza.active.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbeza.active.R;
import com.lanbeza.active.views.view.TitleTextView;

/**
 * Construction is possible only through bind, so every instance has passed all nine lookups.
 */
public final class ActivitySettingBikeAlertBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout because bind casts the inflated root to that class. Any other root
   * type fails at the cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The view fields map one to one onto snake-case ids, for example alertEveryDistanceItem onto
   * R.id.alert_every_distance_item. They are final, and bind never supplies null for them.
   */
  @NonNull
  public final TitleTextView alertEveryDistanceItem;

  @NonNull
  public final TitleTextView alertEveryItem;

  @NonNull
  public final TitleTextView cadenceItem;

  @NonNull
  public final TitleTextView distanceItem;

  @NonNull
  public final TitleTextView heartRateItem;

  @NonNull
  public final TitleTextView lowerLimitItem;

  @NonNull
  public final TitleTextView speedItem;

  @NonNull
  public final TitleTextView timeItem;

  @NonNull
  public final TitleTextView upperLimitItem;

  /**
   * Private and only reached from bind once every lookup has returned a view. The references are
   * stored unchanged.
   */
  private ActivitySettingBikeAlertBinding(@NonNull RelativeLayout rootView,
      @NonNull TitleTextView alertEveryDistanceItem, @NonNull TitleTextView alertEveryItem,
      @NonNull TitleTextView cadenceItem, @NonNull TitleTextView distanceItem,
      @NonNull TitleTextView heartRateItem, @NonNull TitleTextView lowerLimitItem,
      @NonNull TitleTextView speedItem, @NonNull TitleTextView timeItem,
      @NonNull TitleTextView upperLimitItem) {
    this.rootView = rootView;
    this.alertEveryDistanceItem = alertEveryDistanceItem;
    this.alertEveryItem = alertEveryItem;
    this.cadenceItem = cadenceItem;
    this.distanceItem = distanceItem;
    this.heartRateItem = heartRateItem;
    this.lowerLimitItem = lowerLimitItem;
    this.speedItem = speedItem;
    this.timeItem = timeItem;
    this.upperLimitItem = upperLimitItem;
  }

  /**
   * Returns the stored root as a RelativeLayout rather than a plain View.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with a null parent and no attachment. The caller then owns
   * placing the root in a window or container.
   */
  @NonNull
  public static ActivitySettingBikeAlertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater gets attachToRoot false even when attachment is wanted, and addView is called
   * afterwards. That way parent only shapes layout params. Passing attachToParent true with a null
   * parent fails at addView.
   */
  @NonNull
  public static ActivitySettingBikeAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_setting_bike_alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup overwrites id before searching, so at any break id names exactly the view that was
   * absent. For example, a layout lacking heart_rate_item passes four lookups and breaks with id
   * set to R.id.heart_rate_item.
   */
  @NonNull
  public static ActivitySettingBikeAlertBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // Leaving this block by break always leads to the throw. Normal completion ends in the return.
    missingId: {
      id = R.id.alert_every_distance_item;
      TitleTextView alertEveryDistanceItem = ViewBindings.findChildViewById(rootView, id);
      if (alertEveryDistanceItem == null) {
        break missingId;
      }

      id = R.id.alert_every_item;
      TitleTextView alertEveryItem = ViewBindings.findChildViewById(rootView, id);
      if (alertEveryItem == null) {
        break missingId;
      }

      id = R.id.cadence_item;
      TitleTextView cadenceItem = ViewBindings.findChildViewById(rootView, id);
      if (cadenceItem == null) {
        break missingId;
      }

      id = R.id.distance_item;
      TitleTextView distanceItem = ViewBindings.findChildViewById(rootView, id);
      if (distanceItem == null) {
        break missingId;
      }

      id = R.id.heart_rate_item;
      TitleTextView heartRateItem = ViewBindings.findChildViewById(rootView, id);
      if (heartRateItem == null) {
        break missingId;
      }

      id = R.id.lower_limit_item;
      TitleTextView lowerLimitItem = ViewBindings.findChildViewById(rootView, id);
      if (lowerLimitItem == null) {
        break missingId;
      }

      id = R.id.speed_item;
      TitleTextView speedItem = ViewBindings.findChildViewById(rootView, id);
      if (speedItem == null) {
        break missingId;
      }

      id = R.id.time_item;
      TitleTextView timeItem = ViewBindings.findChildViewById(rootView, id);
      if (timeItem == null) {
        break missingId;
      }

      id = R.id.upper_limit_item;
      TitleTextView upperLimitItem = ViewBindings.findChildViewById(rootView, id);
      if (upperLimitItem == null) {
        break missingId;
      }

      // Reached only after all nine lookups have succeeded.
      return new ActivitySettingBikeAlertBinding((RelativeLayout) rootView, alertEveryDistanceItem,
          alertEveryItem, cadenceItem, distanceItem, heartRateItem, lowerLimitItem, speedItem,
          timeItem, upperLimitItem);
    }
    // Converts the failing id into its full resource name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
