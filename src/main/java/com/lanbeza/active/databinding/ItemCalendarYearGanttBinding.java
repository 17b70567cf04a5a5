/*
 * Holds typed references to the root and thirty-four child views of the item_calendar_year_gantt
 * layout, so callers reach them without their own lookups. Either inflate overload inflates the
 * layout and passes the new root to bind, or a caller hands an already inflated root straight to
 * bind. bind resolves each child by ID in a fixed order, stops at the first one it cannot find,
 * and throws a NullPointerException carrying that ID's resource name. An instance is created only
 * after every lookup succeeds, so none of its fields is null.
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
import com.lanbeza.active.views.view.VerticalProgressBar;

/**
 * Instances cannot change once built: every view field is final and the only constructor is
 * private, so bind is the sole way to obtain one.
 */
public final class ItemCalendarYearGanttBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout activityLayout;

  @NonNull
  public final TextView activityText;

  @NonNull
  public final TextView activityTitle;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final RelativeLayout contentTopLayout;

  @NonNull
  public final RelativeLayout dateLayout;

  @NonNull
  public final ImageView distanceIcon;

  @NonNull
  public final RelativeLayout distanceLayout;

  @NonNull
  public final TextView distanceText;

  @NonNull
  public final TextView distanceUnitText;

  /**
   * Typed as plain View, so the lookup accepts whatever view class carries the divider ID.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final RelativeLayout graphLayout;

  @NonNull
  public final TextView hourText;

  @NonNull
  public final TextView hourUnitText;

  @NonNull
  public final TextView minuteText;

  @NonNull
  public final TextView minuteUnitText;

  @NonNull
  public final ImageView nextIcon;

  @NonNull
  public final ImageView prevIcon;

  /**
   * Twelve VerticalProgressBar fields, progress1 to progress12, each bound by its own ID. bind
   * fetches them in text order 1, 10, 11, 12, then 2 to 9, which only decides which ID is reported
   * when several are absent.
   */
  @NonNull
  public final VerticalProgressBar progress1;

  @NonNull
  public final VerticalProgressBar progress10;

  @NonNull
  public final VerticalProgressBar progress11;

  @NonNull
  public final VerticalProgressBar progress12;

  @NonNull
  public final VerticalProgressBar progress2;

  @NonNull
  public final VerticalProgressBar progress3;

  @NonNull
  public final VerticalProgressBar progress4;

  @NonNull
  public final VerticalProgressBar progress5;

  @NonNull
  public final VerticalProgressBar progress6;

  @NonNull
  public final VerticalProgressBar progress7;

  @NonNull
  public final VerticalProgressBar progress8;

  @NonNull
  public final VerticalProgressBar progress9;

  @NonNull
  public final LinearLayout timeLayout;

  @NonNull
  public final TextView timeTitle;

  @NonNull
  public final RelativeLayout yearLayout;

  @NonNull
  public final TextView yearText;

  /**
   * Parameters follow the field order after rootView, and bind passes them by position. Many share
   * a type, such as hourText and minuteText, so swapping two arguments would still compile but
   * wire the wrong views.
   */
  private ItemCalendarYearGanttBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout activityLayout, @NonNull TextView activityText,
      @NonNull TextView activityTitle, @NonNull RelativeLayout contentLayout,
      @NonNull RelativeLayout contentTopLayout, @NonNull RelativeLayout dateLayout,
      @NonNull ImageView distanceIcon, @NonNull RelativeLayout distanceLayout,
      @NonNull TextView distanceText, @NonNull TextView distanceUnitText, @NonNull View divider,
      @NonNull RelativeLayout graphLayout, @NonNull TextView hourText,
      @NonNull TextView hourUnitText, @NonNull TextView minuteText,
      @NonNull TextView minuteUnitText, @NonNull ImageView nextIcon, @NonNull ImageView prevIcon,
      @NonNull VerticalProgressBar progress1, @NonNull VerticalProgressBar progress10,
      @NonNull VerticalProgressBar progress11, @NonNull VerticalProgressBar progress12,
      @NonNull VerticalProgressBar progress2, @NonNull VerticalProgressBar progress3,
      @NonNull VerticalProgressBar progress4, @NonNull VerticalProgressBar progress5,
      @NonNull VerticalProgressBar progress6, @NonNull VerticalProgressBar progress7,
      @NonNull VerticalProgressBar progress8, @NonNull VerticalProgressBar progress9,
      @NonNull LinearLayout timeLayout, @NonNull TextView timeTitle,
      @NonNull RelativeLayout yearLayout, @NonNull TextView yearText) {
    // Stores each reference without checks; the non-null guarantee comes from bind's tests, which
    // all pass before this constructor is called.
    this.rootView = rootView;
    this.activityLayout = activityLayout;
    this.activityText = activityText;
    this.activityTitle = activityTitle;
    this.contentLayout = contentLayout;
    this.contentTopLayout = contentTopLayout;
    this.dateLayout = dateLayout;
    this.distanceIcon = distanceIcon;
    this.distanceLayout = distanceLayout;
    this.distanceText = distanceText;
    this.distanceUnitText = distanceUnitText;
    this.divider = divider;
    this.graphLayout = graphLayout;
    this.hourText = hourText;
    this.hourUnitText = hourUnitText;
    this.minuteText = minuteText;
    this.minuteUnitText = minuteUnitText;
    this.nextIcon = nextIcon;
    this.prevIcon = prevIcon;
    this.progress1 = progress1;
    this.progress10 = progress10;
    this.progress11 = progress11;
    this.progress12 = progress12;
    this.progress2 = progress2;
    this.progress3 = progress3;
    this.progress4 = progress4;
    this.progress5 = progress5;
    this.progress6 = progress6;
    this.progress7 = progress7;
    this.progress8 = progress8;
    this.progress9 = progress9;
    this.timeLayout = timeLayout;
    this.timeTitle = timeTitle;
    this.yearLayout = yearLayout;
    this.yearText = yearText;
  }

  /**
   * Narrows the View return of ViewBinding.getRoot to RelativeLayout, matching the cast bind makes
   * on the root.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes cannot be turned into LayoutParams
   * until the view is later added to a container.
   */
  @NonNull
  public static ItemCalendarYearGanttBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, the one combination that never
    // reaches addView on a null parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCalendarYearGanttBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here makes the inflater return the layout's own root rather than the parent,
    // which bind needs. The parent still supplies LayoutParams when present, and attaching is done
    // by hand below.
    View root = inflater.inflate(R.layout.item_calendar_year_gantt, parent, false);
    // With attachToParent true the parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind resolves the children of the new root, so a layout that lacks any required ID fails
    // here with the named exception.
    return bind(root);
  }

  /**
   * Expects rootView to be the root of item_calendar_year_gantt. The children are searched beneath
   * it, and it is cast to RelativeLayout only after all thirty-four are found.
   */
  @NonNull
  public static ItemCalendarYearGanttBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and its ID is reported below.
    int id;
    missingId: {
      // id is rewritten before each lookup, so at a break it still holds the ID that was not
      // found. For example, if activity_text is absent, the break fires with id equal to
      // R.id.activity_text.
      id = R.id.activity_layout;
      // ViewBindings.findChildViewById searches the children of rootView rather than rootView
      // itself, and returns null instead of throwing when nothing matches, which is what the null
      // test relies on.
      LinearLayout activityLayout = ViewBindings.findChildViewById(rootView, id);
      if (activityLayout == null) {
        break missingId;
      }

      id = R.id.activity_text;
      TextView activityText = ViewBindings.findChildViewById(rootView, id);
      if (activityText == null) {
        break missingId;
      }

      id = R.id.activity_title;
      TextView activityTitle = ViewBindings.findChildViewById(rootView, id);
      if (activityTitle == null) {
        break missingId;
      }

      id = R.id.content_layout;
      RelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.content_top_layout;
      RelativeLayout contentTopLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentTopLayout == null) {
        break missingId;
      }

      id = R.id.date_layout;
      RelativeLayout dateLayout = ViewBindings.findChildViewById(rootView, id);
      if (dateLayout == null) {
        break missingId;
      }

      id = R.id.distance_icon;
      ImageView distanceIcon = ViewBindings.findChildViewById(rootView, id);
      if (distanceIcon == null) {
        break missingId;
      }

      id = R.id.distance_layout;
      RelativeLayout distanceLayout = ViewBindings.findChildViewById(rootView, id);
      if (distanceLayout == null) {
        break missingId;
      }

      id = R.id.distance_text;
      TextView distanceText = ViewBindings.findChildViewById(rootView, id);
      if (distanceText == null) {
        break missingId;
      }

      id = R.id.distance_unit_text;
      TextView distanceUnitText = ViewBindings.findChildViewById(rootView, id);
      if (distanceUnitText == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.graph_layout;
      RelativeLayout graphLayout = ViewBindings.findChildViewById(rootView, id);
      if (graphLayout == null) {
        break missingId;
      }

      id = R.id.hour_text;
      TextView hourText = ViewBindings.findChildViewById(rootView, id);
      if (hourText == null) {
        break missingId;
      }

      id = R.id.hour_unit_text;
      TextView hourUnitText = ViewBindings.findChildViewById(rootView, id);
      if (hourUnitText == null) {
        break missingId;
      }

      id = R.id.minute_text;
      TextView minuteText = ViewBindings.findChildViewById(rootView, id);
      if (minuteText == null) {
        break missingId;
      }

      id = R.id.minute_unit_text;
      TextView minuteUnitText = ViewBindings.findChildViewById(rootView, id);
      if (minuteUnitText == null) {
        break missingId;
      }

      id = R.id.next_icon;
      ImageView nextIcon = ViewBindings.findChildViewById(rootView, id);
      if (nextIcon == null) {
        break missingId;
      }

      id = R.id.prev_icon;
      ImageView prevIcon = ViewBindings.findChildViewById(rootView, id);
      if (prevIcon == null) {
        break missingId;
      }

      id = R.id.progress1;
      VerticalProgressBar progress1 = ViewBindings.findChildViewById(rootView, id);
      if (progress1 == null) {
        break missingId;
      }

      id = R.id.progress10;
      VerticalProgressBar progress10 = ViewBindings.findChildViewById(rootView, id);
      if (progress10 == null) {
        break missingId;
      }

      id = R.id.progress11;
      VerticalProgressBar progress11 = ViewBindings.findChildViewById(rootView, id);
      if (progress11 == null) {
        break missingId;
      }

      id = R.id.progress12;
      VerticalProgressBar progress12 = ViewBindings.findChildViewById(rootView, id);
      if (progress12 == null) {
        break missingId;
      }

      id = R.id.progress2;
      VerticalProgressBar progress2 = ViewBindings.findChildViewById(rootView, id);
      if (progress2 == null) {
        break missingId;
      }

      id = R.id.progress3;
      VerticalProgressBar progress3 = ViewBindings.findChildViewById(rootView, id);
      if (progress3 == null) {
        break missingId;
      }

      id = R.id.progress4;
      VerticalProgressBar progress4 = ViewBindings.findChildViewById(rootView, id);
      if (progress4 == null) {
        break missingId;
      }

      id = R.id.progress5;
      VerticalProgressBar progress5 = ViewBindings.findChildViewById(rootView, id);
      if (progress5 == null) {
        break missingId;
      }

      id = R.id.progress6;
      VerticalProgressBar progress6 = ViewBindings.findChildViewById(rootView, id);
      if (progress6 == null) {
        break missingId;
      }

      id = R.id.progress7;
      VerticalProgressBar progress7 = ViewBindings.findChildViewById(rootView, id);
      if (progress7 == null) {
        break missingId;
      }

      id = R.id.progress8;
      VerticalProgressBar progress8 = ViewBindings.findChildViewById(rootView, id);
      if (progress8 == null) {
        break missingId;
      }

      id = R.id.progress9;
      VerticalProgressBar progress9 = ViewBindings.findChildViewById(rootView, id);
      if (progress9 == null) {
        break missingId;
      }

      id = R.id.time_layout;
      LinearLayout timeLayout = ViewBindings.findChildViewById(rootView, id);
      if (timeLayout == null) {
        break missingId;
      }

      id = R.id.time_title;
      TextView timeTitle = ViewBindings.findChildViewById(rootView, id);
      if (timeTitle == null) {
        break missingId;
      }

      id = R.id.year_layout;
      RelativeLayout yearLayout = ViewBindings.findChildViewById(rootView, id);
      if (yearLayout == null) {
        break missingId;
      }

      id = R.id.year_text;
      TextView yearText = ViewBindings.findChildViewById(rootView, id);
      if (yearText == null) {
        break missingId;
      }

      // Reached only when no break fired. The cast throws ClassCastException if the supplied root
      // is not a RelativeLayout.
      return new ItemCalendarYearGanttBinding((RelativeLayout) rootView, activityLayout, activityText,
          activityTitle, contentLayout, contentTopLayout, dateLayout, distanceIcon, distanceLayout,
          distanceText, distanceUnitText, divider, graphLayout, hourText, hourUnitText, minuteText,
          minuteUnitText, nextIcon, prevIcon, progress1, progress10, progress11, progress12,
          progress2, progress3, progress4, progress5, progress6, progress7, progress8, progress9,
          timeLayout, timeTitle, yearLayout, yearText);
    }
    // Turns the failed integer ID into its full resource name, in package:id/entry form, so the
    // message names the view in readable terms.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing required view is reported as a NullPointerException instead of returning a partly
    // filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
