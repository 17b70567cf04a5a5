/*
 * Binds the activity_setting_time_unit layout, keeping typed references to five TitleTextView
 * children under a RelativeLayout root. The inflate overloads inflate the tree and forward it to
 * bind, which checks every id in order and either returns a complete instance or throws naming the
 * first one it could not find.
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

public final class ActivitySettingTimeUnitBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TitleTextView dateFormatItem;

  @NonNull
  public final TitleTextView daylightSavingItem;

  @NonNull
  public final TitleTextView temperatureItem;

  @NonNull
  public final TitleTextView timeFormatItem;

  @NonNull
  public final TitleTextView unitItem;

  /**
   * Private; bind calls it only once each of the five views has been found.
   */
  private ActivitySettingTimeUnitBinding(@NonNull RelativeLayout rootView,
      @NonNull TitleTextView dateFormatItem, @NonNull TitleTextView daylightSavingItem,
      @NonNull TitleTextView temperatureItem, @NonNull TitleTextView timeFormatItem,
      @NonNull TitleTextView unitItem) {
    this.rootView = rootView;
    this.dateFormatItem = dateFormatItem;
    this.daylightSavingItem = daylightSavingItem;
    this.temperatureItem = temperatureItem;
    this.timeFormatItem = timeFormatItem;
    this.unitItem = unitItem;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingTimeUnitBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingTimeUnitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params during inflation; the root is added to it afterwards, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_setting_time_unit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingTimeUnitBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each search, so on a break it names the first absent view; e.g. if
    // date_format_item is found but daylight_saving_item is not, the exception names
    // daylight_saving_item and the remaining three are skipped.
    missingId: {
      id = R.id.date_format_item;
      TitleTextView dateFormatItem = ViewBindings.findChildViewById(rootView, id);
      if (dateFormatItem == null) {
        break missingId;
      }

      id = R.id.daylight_saving_item;
      TitleTextView daylightSavingItem = ViewBindings.findChildViewById(rootView, id);
      if (daylightSavingItem == null) {
        break missingId;
      }

      id = R.id.temperature_item;
      TitleTextView temperatureItem = ViewBindings.findChildViewById(rootView, id);
      if (temperatureItem == null) {
        break missingId;
      }

      id = R.id.time_format_item;
      TitleTextView timeFormatItem = ViewBindings.findChildViewById(rootView, id);
      if (timeFormatItem == null) {
        break missingId;
      }

      id = R.id.unit_item;
      TitleTextView unitItem = ViewBindings.findChildViewById(rootView, id);
      if (unitItem == null) {
        break missingId;
      }

      // Cast requires a RelativeLayout root, otherwise ClassCastException.
      return new ActivitySettingTimeUnitBinding((RelativeLayout) rootView, dateFormatItem,
          daylightSavingItem, temperatureItem, timeFormatItem, unitItem);
    }
    // The message carries the id's package:type/entry name from getResourceName rather than its
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
