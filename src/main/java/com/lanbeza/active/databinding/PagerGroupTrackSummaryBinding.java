/*
 * Inflates the pager_group_track_summary layout and binds twenty-two required descendant views
 * into final public fields beside the root RelativeLayout. These include text and image views,
 * nested layouts and a MyMapView. Both inflate overloads lead to bind, the only caller of the
 * private constructor, so every field of a built object is non-null. bind looks the ids up one
 * after another and throws on the first that is absent, reporting its resource name, so nothing is
 * partly bound.
 */
package com.lanbeza.active.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbeza.active.R;
import com.lanbeza.active.views.view.MyMapView;

public final class PagerGroupTrackSummaryBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, typed as RelativeLayout because bind casts the root to that
   * class.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView destText;

  @NonNull
  public final TextView destTitle;

  @NonNull
  public final ImageView headCircle;

  @NonNull
  public final ImageView headDimen;

  @NonNull
  public final ImageView headImage;

  @NonNull
  public final RelativeLayout headLayout;

  @NonNull
  public final ImageView headStatusIcon;

  @NonNull
  public final TextView headText;

  @NonNull
  public final MyMapView mapView;

  @NonNull
  public final LinearLayout memberDataLayout;

  @NonNull
  public final LinearLayout memberLayout;

  @NonNull
  public final RelativeLayout nameLayout;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView smallHeadText;

  @NonNull
  public final TextView speedText;

  @NonNull
  public final TextView speedTitle;

  @NonNull
  public final ImageView statusIcon;

  @NonNull
  public final ImageView syncIcon;

  @NonNull
  public final TextView syncText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final LinearLayout viewerDataLayout;

  @NonNull
  public final TextView viewerMessageText;

  /**
   * Takes the root and the twenty-two views in the same order bind finds them, and performs no
   * checks of its own.
   */
  private PagerGroupTrackSummaryBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView destText, @NonNull TextView destTitle, @NonNull ImageView headCircle,
      @NonNull ImageView headDimen, @NonNull ImageView headImage,
      @NonNull RelativeLayout headLayout, @NonNull ImageView headStatusIcon,
      @NonNull TextView headText, @NonNull MyMapView mapView,
      @NonNull LinearLayout memberDataLayout, @NonNull LinearLayout memberLayout,
      @NonNull RelativeLayout nameLayout, @NonNull TextView nameText,
      @NonNull TextView smallHeadText, @NonNull TextView speedText, @NonNull TextView speedTitle,
      @NonNull ImageView statusIcon, @NonNull ImageView syncIcon, @NonNull TextView syncText,
      @NonNull TextView timeText, @NonNull LinearLayout viewerDataLayout,
      @NonNull TextView viewerMessageText) {
    this.rootView = rootView;
    this.destText = destText;
    this.destTitle = destTitle;
    this.headCircle = headCircle;
    this.headDimen = headDimen;
    this.headImage = headImage;
    this.headLayout = headLayout;
    this.headStatusIcon = headStatusIcon;
    this.headText = headText;
    this.mapView = mapView;
    this.memberDataLayout = memberDataLayout;
    this.memberLayout = memberLayout;
    this.nameLayout = nameLayout;
    this.nameText = nameText;
    this.smallHeadText = smallHeadText;
    this.speedText = speedText;
    this.speedTitle = speedTitle;
    this.statusIcon = statusIcon;
    this.syncIcon = syncIcon;
    this.syncText = syncText;
    this.timeText = timeText;
    this.viewerDataLayout = viewerDataLayout;
    this.viewerMessageText = viewerMessageText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with a null parent and no attaching, so the root gets no layout params from a
   * container until some caller adds it to one.
   */
  @NonNull
  public static PagerGroupTrackSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent; the root is added by the explicit addView, not
   * by the inflater.
   */
  @NonNull
  public static PagerGroupTrackSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater build the root's layout params for that
    // parent while leaving the attach decision to the next step.
    View root = inflater.inflate(R.layout.pager_group_track_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PagerGroupTrackSummaryBinding bind(@NonNull View rootView) {
    // id is assigned before every lookup, so on a break it still holds the id that came back null.
    int id;
    // The ids are checked in alphabetical order, from dest_text to viewer_message_text. If several
    // are missing, only the first in that order appears in the exception, so fixing one may reveal
    // the next.
    missingId: {
      id = R.id.dest_text;
      TextView destText = ViewBindings.findChildViewById(rootView, id);
      if (destText == null) {
        break missingId;
      }

      id = R.id.dest_title;
      TextView destTitle = ViewBindings.findChildViewById(rootView, id);
      if (destTitle == null) {
        break missingId;
      }

      id = R.id.head_circle;
      ImageView headCircle = ViewBindings.findChildViewById(rootView, id);
      if (headCircle == null) {
        break missingId;
      }

      id = R.id.head_dimen;
      ImageView headDimen = ViewBindings.findChildViewById(rootView, id);
      if (headDimen == null) {
        break missingId;
      }

      id = R.id.head_image;
      ImageView headImage = ViewBindings.findChildViewById(rootView, id);
      if (headImage == null) {
        break missingId;
      }

      id = R.id.head_layout;
      RelativeLayout headLayout = ViewBindings.findChildViewById(rootView, id);
      if (headLayout == null) {
        break missingId;
      }

      id = R.id.head_status_icon;
      ImageView headStatusIcon = ViewBindings.findChildViewById(rootView, id);
      if (headStatusIcon == null) {
        break missingId;
      }

      id = R.id.head_text;
      TextView headText = ViewBindings.findChildViewById(rootView, id);
      if (headText == null) {
        break missingId;
      }

      // Besides the null check, the result is assigned to a MyMapView, so a view of another class
      // under map_view throws ClassCastException here instead of reaching the missing-id message.
      id = R.id.map_view;
      MyMapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.member_data_layout;
      LinearLayout memberDataLayout = ViewBindings.findChildViewById(rootView, id);
      if (memberDataLayout == null) {
        break missingId;
      }

      id = R.id.member_layout;
      LinearLayout memberLayout = ViewBindings.findChildViewById(rootView, id);
      if (memberLayout == null) {
        break missingId;
      }

      id = R.id.name_layout;
      RelativeLayout nameLayout = ViewBindings.findChildViewById(rootView, id);
      if (nameLayout == null) {
        break missingId;
      }

      id = R.id.name_text;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.small_head_text;
      TextView smallHeadText = ViewBindings.findChildViewById(rootView, id);
      if (smallHeadText == null) {
        break missingId;
      }

      id = R.id.speed_text;
      TextView speedText = ViewBindings.findChildViewById(rootView, id);
      if (speedText == null) {
        break missingId;
      }

      id = R.id.speed_title;
      TextView speedTitle = ViewBindings.findChildViewById(rootView, id);
      if (speedTitle == null) {
        break missingId;
      }

      id = R.id.status_icon;
      ImageView statusIcon = ViewBindings.findChildViewById(rootView, id);
      if (statusIcon == null) {
        break missingId;
      }

      id = R.id.sync_icon;
      ImageView syncIcon = ViewBindings.findChildViewById(rootView, id);
      if (syncIcon == null) {
        break missingId;
      }

      id = R.id.sync_text;
      TextView syncText = ViewBindings.findChildViewById(rootView, id);
      if (syncText == null) {
        break missingId;
      }

      id = R.id.time_text;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.viewer_data_layout;
      LinearLayout viewerDataLayout = ViewBindings.findChildViewById(rootView, id);
      if (viewerDataLayout == null) {
        break missingId;
      }

      id = R.id.viewer_message_text;
      TextView viewerMessageText = ViewBindings.findChildViewById(rootView, id);
      if (viewerMessageText == null) {
        break missingId;
      }

      // Reached only when all twenty-two lookups succeeded; the RelativeLayout cast still fails
      // with ClassCastException for a root of any other type.
      return new PagerGroupTrackSummaryBinding((RelativeLayout) rootView, destText, destTitle,
          headCircle, headDimen, headImage, headLayout, headStatusIcon, headText, mapView,
          memberDataLayout, memberLayout, nameLayout, nameText, smallHeadText, speedText,
          speedTitle, statusIcon, syncIcon, syncText, timeText, viewerDataLayout,
          viewerMessageText);
    }
    // For example, with every view up to head_text found but map_view absent, id is R.id.map_view
    // and the exception text is the fixed prefix followed by its full name, such as
    // com.lanbeza.active:id/map_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
