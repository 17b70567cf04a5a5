/*
 * Binds the activity_setting_bike_auto_feature layout, which has thirteen required children: eight
 * TitleTextView items, three TextView hints and two plain View entries. inflate produces the root
 * and bind resolves each id in turn. bind builds the binding only if all thirteen are found, and
 * otherwise throws a NullPointerException naming the first missing id. The RelativeLayout root and
 * all child references are fixed at construction.
 */
package com.lanbeza.active.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbeza.active.R;
import com.lanbeza.active.views.view.TitleTextView;

/**
 * Only bind creates instances, so a held binding always has every one of its thirteen views.
 */
public final class ActivitySettingBikeAutoFeatureBinding implements ViewBinding {
  /**
   * The inflated root, cast by bind to RelativeLayout. A differently typed root fails with
   * ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each field is filled from the snake-case id of the same name, for example autoLapItem from
   * R.id.auto_lap_item and automaticallyHintText2 from R.id.automatically_hint_text2. bind never
   * passes null.
   */
  @NonNull
  public final TitleTextView autoLapItem;

  @NonNull
  public final TitleTextView autoPauseSpeedItem;

  @NonNull
  public final TitleTextView autoWorkoutLapItem;

  @NonNull
  public final TextView automaticallyHintText;

  @NonNull
  public final TextView automaticallyHintText2;

  @NonNull
  public final TitleTextView climbChallengePageItem;

  @NonNull
  public final TitleTextView lapByInfoItem;

  @NonNull
  public final TitleTextView lapByItem;

  /**
   * Declared as plain View, so bind accepts any view class at R.id.lap_speace. The same holds for
   * workoutLapSpeace.
   */
  @NonNull
  public final View lapSpeace;

  @NonNull
  public final TitleTextView mapPageItem;

  @NonNull
  public final TextView relatedHintText;

  @NonNull
  public final TitleTextView smartPauseItem;

  @NonNull
  public final View workoutLapSpeace;

  /**
   * Reached only from bind with thirteen non-null views in lookup order. Nothing is validated
   * here.
   */
  private ActivitySettingBikeAutoFeatureBinding(@NonNull RelativeLayout rootView,
      @NonNull TitleTextView autoLapItem, @NonNull TitleTextView autoPauseSpeedItem,
      @NonNull TitleTextView autoWorkoutLapItem, @NonNull TextView automaticallyHintText,
      @NonNull TextView automaticallyHintText2, @NonNull TitleTextView climbChallengePageItem,
      @NonNull TitleTextView lapByInfoItem, @NonNull TitleTextView lapByItem,
      @NonNull View lapSpeace, @NonNull TitleTextView mapPageItem, @NonNull TextView relatedHintText,
      @NonNull TitleTextView smartPauseItem, @NonNull View workoutLapSpeace) {
    this.rootView = rootView;
    this.autoLapItem = autoLapItem;
    this.autoPauseSpeedItem = autoPauseSpeedItem;
    this.autoWorkoutLapItem = autoWorkoutLapItem;
    this.automaticallyHintText = automaticallyHintText;
    this.automaticallyHintText2 = automaticallyHintText2;
    this.climbChallengePageItem = climbChallengePageItem;
    this.lapByInfoItem = lapByInfoItem;
    this.lapByItem = lapByItem;
    this.lapSpeace = lapSpeace;
    this.mapPageItem = mapPageItem;
    this.relatedHintText = relatedHintText;
    this.smartPauseItem = smartPauseItem;
    this.workoutLapSpeace = workoutLapSpeace;
  }

  /**
   * Exposes the root with its RelativeLayout type.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent and no attachment. Root layout_ attributes are then not applied against a
   * container, and the caller must place the root.
   */
  @NonNull
  public static ActivitySettingBikeAutoFeatureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is always false for the inflater. Attachment, when requested, happens through
   * addView afterwards, which needs parent to be non-null.
   */
  @NonNull
  public static ActivitySettingBikeAutoFeatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_setting_bike_auto_feature, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Any missing id throws from bind after the root may already have been added to parent.
    return bind(root);
  }

  /**
   * findChildViewById returns a generic type inferred from each assignment. A view found at an id
   * but of an incompatible class fails with ClassCastException rather than taking the missing-view
   * path. Only a null result leads to the break.
   */
  @NonNull
  public static ActivitySettingBikeAutoFeatureBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // Any break leaves this block and falls through to the throw. Only the final return escapes
    // it.
    missingId: {
      id = R.id.auto_lap_item;
      TitleTextView autoLapItem = ViewBindings.findChildViewById(rootView, id);
      if (autoLapItem == null) {
        break missingId;
      }

      // Order matters for error reporting: the first absent id in this sequence is the one named.
      // For example, if both map_page_item and smart_pause_item were missing, only map_page_item
      // would be reported.
      id = R.id.auto_pause_speed_item;
      TitleTextView autoPauseSpeedItem = ViewBindings.findChildViewById(rootView, id);
      if (autoPauseSpeedItem == null) {
        break missingId;
      }

      id = R.id.auto_workout_lap_item;
      TitleTextView autoWorkoutLapItem = ViewBindings.findChildViewById(rootView, id);
      if (autoWorkoutLapItem == null) {
        break missingId;
      }

      id = R.id.automatically_hint_text;
      TextView automaticallyHintText = ViewBindings.findChildViewById(rootView, id);
      if (automaticallyHintText == null) {
        break missingId;
      }

      id = R.id.automatically_hint_text2;
      TextView automaticallyHintText2 = ViewBindings.findChildViewById(rootView, id);
      if (automaticallyHintText2 == null) {
        break missingId;
      }

      id = R.id.climb_challenge_page_item;
      TitleTextView climbChallengePageItem = ViewBindings.findChildViewById(rootView, id);
      if (climbChallengePageItem == null) {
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

      id = R.id.lap_speace;
      View lapSpeace = ViewBindings.findChildViewById(rootView, id);
      if (lapSpeace == null) {
        break missingId;
      }

      id = R.id.map_page_item;
      TitleTextView mapPageItem = ViewBindings.findChildViewById(rootView, id);
      if (mapPageItem == null) {
        break missingId;
      }

      id = R.id.related_hint_text;
      TextView relatedHintText = ViewBindings.findChildViewById(rootView, id);
      if (relatedHintText == null) {
        break missingId;
      }

      id = R.id.smart_pause_item;
      TitleTextView smartPauseItem = ViewBindings.findChildViewById(rootView, id);
      if (smartPauseItem == null) {
        break missingId;
      }

      id = R.id.workout_lap_speace;
      View workoutLapSpeace = ViewBindings.findChildViewById(rootView, id);
      if (workoutLapSpeace == null) {
        break missingId;
      }

      // Only reached when all thirteen lookups are non-null.
      return new ActivitySettingBikeAutoFeatureBinding((RelativeLayout) rootView, autoLapItem,
          autoPauseSpeedItem, autoWorkoutLapItem, automaticallyHintText, automaticallyHintText2,
          climbChallengePageItem, lapByInfoItem, lapByItem, lapSpeace, mapPageItem, relatedHintText,
          smartPauseItem, workoutLapSpeace);
    }
    // id holds the id whose lookup failed, and getResourceName expands it to package:type/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
