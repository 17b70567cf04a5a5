/*
 * Holds typed references to the four TitleTextView rows of the activity_setting_voice_setting
 * layout, under a RelativeLayout root. inflate builds that layout and hands its root to bind. bind
 * looks up each row by id and either returns a binding whose fields are all non-null or throws,
 * naming the first missing id.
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

public final class ActivitySettingVoiceSettingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each field is set once by the private constructor from a lookup in bind, and is never null
   * afterwards.
   */
  @NonNull
  public final TitleTextView acquireGpsInBackgroundItem;

  @NonNull
  public final TitleTextView avoidFerryItem;

  @NonNull
  public final TitleTextView routePlanningModeItem;

  @NonNull
  public final TitleTextView voiceLanguageItem;

  private ActivitySettingVoiceSettingBinding(@NonNull RelativeLayout rootView,
      @NonNull TitleTextView acquireGpsInBackgroundItem, @NonNull TitleTextView avoidFerryItem,
      @NonNull TitleTextView routePlanningModeItem, @NonNull TitleTextView voiceLanguageItem) {
    this.rootView = rootView;
    this.acquireGpsInBackgroundItem = acquireGpsInBackgroundItem;
    this.avoidFerryItem = avoidFerryItem;
    this.routePlanningModeItem = routePlanningModeItem;
    this.voiceLanguageItem = voiceLanguageItem;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingVoiceSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingVoiceSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value the new root rather than parent, which bind needs.
    // parent still shapes the root's layout params.
    View root = inflater.inflate(R.layout.activity_setting_voice_setting, parent, false);
    // Requires a non-null parent when true, since addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingVoiceSettingBinding bind(@NonNull View rootView) {
    // On the first missing view, leave the block and report its id.
    int id;
    missingId: {
      // The order of checks decides only the message. If both avoid_ferry_item and
      // voice_language_item are absent, the exception names avoid_ferry_item because it is checked
      // first.
      id = R.id.acquire_gps_in_background_item;
      TitleTextView acquireGpsInBackgroundItem = ViewBindings.findChildViewById(rootView, id);
      if (acquireGpsInBackgroundItem == null) {
        break missingId;
      }

      id = R.id.avoid_ferry_item;
      TitleTextView avoidFerryItem = ViewBindings.findChildViewById(rootView, id);
      if (avoidFerryItem == null) {
        break missingId;
      }

      id = R.id.route_planning_mode_item;
      TitleTextView routePlanningModeItem = ViewBindings.findChildViewById(rootView, id);
      if (routePlanningModeItem == null) {
        break missingId;
      }

      id = R.id.voice_language_item;
      TitleTextView voiceLanguageItem = ViewBindings.findChildViewById(rootView, id);
      if (voiceLanguageItem == null) {
        break missingId;
      }

      // The cast assumes the layout root is a RelativeLayout; any other root type throws
      // ClassCastException.
      return new ActivitySettingVoiceSettingBinding((RelativeLayout) rootView,
          acquireGpsInBackgroundItem, avoidFerryItem, routePlanningModeItem, voiceLanguageItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
