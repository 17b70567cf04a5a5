/*
 * Holds typed references to thirty child views of the item_result_gantt layout plus its root, so
 * callers reach them as fields instead of repeated lookups. A caller either inflates the layout
 * through one of the inflate overloads, both of which funnel into bind, or hands bind a view that
 * is already inflated. bind resolves the children by id in a fixed order and passes them, with the
 * root, to the private constructor. Every field is final and set once, so an instance stays tied
 * to the single view tree it was built from.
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
 * Implements ViewBinding so generic code can obtain the root through getRoot without knowing this
 * layout's fields.
 */
public final class ItemResultGanttBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; the cast in bind is what makes a RelativeLayout
   * reach this field.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView activityText;

  @NonNull
  public final TextView activityTitle;

  @NonNull
  public final LinearLayout contentBottomCenterLayout;

  @NonNull
  public final RelativeLayout contentBottomLayout;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final RelativeLayout contentTopLayout;

  @NonNull
  public final ImageView distanceIcon;

  @NonNull
  public final RelativeLayout distanceLayout;

  @NonNull
  public final TextView distanceText;

  @NonNull
  public final TextView distanceUnitText;

  @NonNull
  public final View divider;

  @NonNull
  public final RelativeLayout ganttLayout;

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

  /**
   * Typed as RelativeLayout, as is prevIcon, so code using these fields gets a container rather
   * than an ImageView like distanceIcon.
   */
  @NonNull
  public final RelativeLayout nextIcon;

  @NonNull
  public final RelativeLayout periodLayout;

  @NonNull
  public final TextView periodText;

  @NonNull
  public final RelativeLayout prevIcon;

  /**
   * The first of seven VerticalProgressBar fields held one by one rather than in an array, so code
   * updating them must name each of progress1 to progress7; progressLayout is a separate field.
   */
  @NonNull
  public final VerticalProgressBar progress1;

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
  public final LinearLayout progressLayout;

  @NonNull
  public final TextView timeTitle;

  /**
   * Private so instances come only from bind, which has already checked that none of the thirty
   * child arguments is null; the constructor only stores them.
   */
  private ItemResultGanttBinding(@NonNull RelativeLayout rootView, @NonNull TextView activityText,
      @NonNull TextView activityTitle, @NonNull LinearLayout contentBottomCenterLayout,
      @NonNull RelativeLayout contentBottomLayout, @NonNull RelativeLayout contentLayout,
      @NonNull RelativeLayout contentTopLayout, @NonNull ImageView distanceIcon,
      @NonNull RelativeLayout distanceLayout, @NonNull TextView distanceText,
      @NonNull TextView distanceUnitText, @NonNull View divider, @NonNull RelativeLayout ganttLayout,
      @NonNull RelativeLayout graphLayout, @NonNull TextView hourText,
      @NonNull TextView hourUnitText, @NonNull TextView minuteText,
      @NonNull TextView minuteUnitText, @NonNull RelativeLayout nextIcon,
      @NonNull RelativeLayout periodLayout, @NonNull TextView periodText,
      @NonNull RelativeLayout prevIcon, @NonNull VerticalProgressBar progress1,
      @NonNull VerticalProgressBar progress2, @NonNull VerticalProgressBar progress3,
      @NonNull VerticalProgressBar progress4, @NonNull VerticalProgressBar progress5,
      @NonNull VerticalProgressBar progress6, @NonNull VerticalProgressBar progress7,
      @NonNull LinearLayout progressLayout, @NonNull TextView timeTitle) {
    this.rootView = rootView;
    this.activityText = activityText;
    this.activityTitle = activityTitle;
    this.contentBottomCenterLayout = contentBottomCenterLayout;
    this.contentBottomLayout = contentBottomLayout;
    this.contentLayout = contentLayout;
    this.contentTopLayout = contentTopLayout;
    this.distanceIcon = distanceIcon;
    this.distanceLayout = distanceLayout;
    this.distanceText = distanceText;
    this.distanceUnitText = distanceUnitText;
    this.divider = divider;
    this.ganttLayout = ganttLayout;
    this.graphLayout = graphLayout;
    this.hourText = hourText;
    this.hourUnitText = hourUnitText;
    this.minuteText = minuteText;
    this.minuteUnitText = minuteUnitText;
    this.nextIcon = nextIcon;
    this.periodLayout = periodLayout;
    this.periodText = periodText;
    this.prevIcon = prevIcon;
    this.progress1 = progress1;
    this.progress2 = progress2;
    this.progress3 = progress3;
    this.progress4 = progress4;
    this.progress5 = progress5;
    this.progress6 = progress6;
    this.progress7 = progress7;
    this.progressLayout = progressLayout;
    this.timeTitle = timeTitle;
  }

  /**
   * Narrows the interface's View return type to RelativeLayout, so callers need no cast to use
   * layout-specific members.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemResultGanttBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and false, so the root is inflated without parent-derived layout params and
    // is left unattached; the caller must add it to a parent itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemResultGanttBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with the parent but attachToRoot false: the parent still lets the root's layout
    // attributes become layout params, while the return value stays the inflated root rather than
    // the parent, which is the view bind needs.
    View root = inflater.inflate(R.layout.item_result_gantt, parent, false);
    // With attachToParent true the parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the attach step, so when attachToParent is true and bind throws, the root
    // has already been added to parent.
    return bind(root);
  }

  @NonNull
  public static ItemResultGanttBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    // Each failed check breaks out of this labeled block to the throw below; only passing all
    // thirty checks reaches the return. Checks run in declaration order and stop at the first
    // absent view. For example, if both distance_text and time_title were missing, the message
    // would name distance_text, the ninth lookup, and time_title, the thirtieth, would never be
    // searched.
    missingId: {
      id = R.id.activity_text;
      // findChildViewById looks the id up below rootView and yields null when no such view exists.
      // If a view with that id belongs to another class, the implicit cast at this assignment
      // throws ClassCastException instead of breaking out.
      TextView activityText = ViewBindings.findChildViewById(rootView, id);
      if (activityText == null) {
        break missingId;
      }

      id = R.id.activity_title;
      TextView activityTitle = ViewBindings.findChildViewById(rootView, id);
      if (activityTitle == null) {
        break missingId;
      }

      id = R.id.content_bottom_center_layout;
      LinearLayout contentBottomCenterLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentBottomCenterLayout == null) {
        break missingId;
      }

      id = R.id.content_bottom_layout;
      RelativeLayout contentBottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentBottomLayout == null) {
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
      // Typed as plain View, so a view of any class with this id passes the check.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.gantt_layout;
      RelativeLayout ganttLayout = ViewBindings.findChildViewById(rootView, id);
      if (ganttLayout == null) {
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
      RelativeLayout nextIcon = ViewBindings.findChildViewById(rootView, id);
      if (nextIcon == null) {
        break missingId;
      }

      id = R.id.period_layout;
      RelativeLayout periodLayout = ViewBindings.findChildViewById(rootView, id);
      if (periodLayout == null) {
        break missingId;
      }

      id = R.id.period_text;
      TextView periodText = ViewBindings.findChildViewById(rootView, id);
      if (periodText == null) {
        break missingId;
      }

      id = R.id.prev_icon;
      RelativeLayout prevIcon = ViewBindings.findChildViewById(rootView, id);
      if (prevIcon == null) {
        break missingId;
      }

      // The seven bars are checked one after another, progress1 through progress7, and any single
      // absent bar fails the whole bind.
      id = R.id.progress1;
      VerticalProgressBar progress1 = ViewBindings.findChildViewById(rootView, id);
      if (progress1 == null) {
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

      id = R.id.progress_layout;
      LinearLayout progressLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressLayout == null) {
        break missingId;
      }

      id = R.id.time_title;
      TextView timeTitle = ViewBindings.findChildViewById(rootView, id);
      if (timeTitle == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a RelativeLayout; passing bind some other view that
      // happens to contain all thirty ids would throw ClassCastException here.
      return new ItemResultGanttBinding((RelativeLayout) rootView, activityText, activityTitle,
          contentBottomCenterLayout, contentBottomLayout, contentLayout, contentTopLayout,
          distanceIcon, distanceLayout, distanceText, distanceUnitText, divider, ganttLayout,
          graphLayout, hourText, hourUnitText, minuteText, minuteUnitText, nextIcon, periodLayout,
          periodText, prevIcon, progress1, progress2, progress3, progress4, progress5, progress6,
          progress7, progressLayout, timeTitle);
    }
    // getResourceName turns the numeric id into its full resource name, of the form
    // package:id/entry, for the message. This line is reached only through a break, so id holds
    // the first lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as an unchecked NullPointerException, so callers of bind and both inflate overloads
    // need not declare it; it propagates through inflate unchanged.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
