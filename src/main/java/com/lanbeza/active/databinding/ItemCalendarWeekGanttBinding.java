/*
 * Inflates or binds the weekly gantt calendar item and exposes thirty typed child views under a
 * RelativeLayout root. Data flows one way: inflate creates the view tree without attaching it and
 * optionally adds it to a parent, bind finds every child by id, and only then does the private
 * constructor store them. Nothing is bound if any id is absent; bind throws instead, naming the
 * first missing id in its lookup order. The lookup order is alphabetical by id name, which decides
 * which id is reported when several are missing.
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

public final class ItemCalendarWeekGanttBinding implements ViewBinding {
  /**
   * The layout's root, handed out only through getRoot.
   */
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

  /**
   * distanceIcon, nextIcon and prevIcon are the three ImageView children. The binding only holds
   * them and sets no images or listeners on them itself.
   */
  @NonNull
  public final ImageView distanceIcon;

  @NonNull
  public final RelativeLayout distanceLayout;

  @NonNull
  public final TextView distanceText;

  @NonNull
  public final TextView distanceUnitText;

  /**
   * divider is typed as a plain View, so only View methods are reachable without a cast.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final RelativeLayout graphLayout;

  /**
   * Each hour and minute value has its own TextView separate from its unit TextView, so value and
   * unit text are set independently.
   */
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
   * progress1 through progress7 are seven separate VerticalProgressBar fields, each bound to its
   * own id. Since there is no array, code that updates them must name each field.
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
  public final LinearLayout timeLayout;

  @NonNull
  public final TextView timeTitle;

  @NonNull
  public final RelativeLayout weekLayout;

  @NonNull
  public final TextView weekText;

  @NonNull
  public final TextView yearText;

  /**
   * Only bind calls this constructor, and only after every lookup succeeded, so no argument is
   * null. Many parameters share a type, so swapping two of them, such as hourText and minuteText,
   * would still compile. The argument order in bind must match this list exactly.
   */
  private ItemCalendarWeekGanttBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout activityLayout, @NonNull TextView activityText,
      @NonNull TextView activityTitle, @NonNull RelativeLayout contentLayout,
      @NonNull RelativeLayout contentTopLayout, @NonNull RelativeLayout dateLayout,
      @NonNull ImageView distanceIcon, @NonNull RelativeLayout distanceLayout,
      @NonNull TextView distanceText, @NonNull TextView distanceUnitText, @NonNull View divider,
      @NonNull RelativeLayout graphLayout, @NonNull TextView hourText,
      @NonNull TextView hourUnitText, @NonNull TextView minuteText,
      @NonNull TextView minuteUnitText, @NonNull ImageView nextIcon, @NonNull ImageView prevIcon,
      @NonNull VerticalProgressBar progress1, @NonNull VerticalProgressBar progress2,
      @NonNull VerticalProgressBar progress3, @NonNull VerticalProgressBar progress4,
      @NonNull VerticalProgressBar progress5, @NonNull VerticalProgressBar progress6,
      @NonNull VerticalProgressBar progress7, @NonNull LinearLayout timeLayout,
      @NonNull TextView timeTitle, @NonNull RelativeLayout weekLayout, @NonNull TextView weekText,
      @NonNull TextView yearText) {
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
    this.progress2 = progress2;
    this.progress3 = progress3;
    this.progress4 = progress4;
    this.progress5 = progress5;
    this.progress6 = progress6;
    this.progress7 = progress7;
    this.timeLayout = timeLayout;
    this.timeTitle = timeTitle;
    this.weekLayout = weekLayout;
    this.weekText = weekText;
    this.yearText = yearText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCalendarWeekGanttBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater has no container to build LayoutParams for, so the root's
    // own layout attributes are not applied until something adds the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCalendarWeekGanttBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching, so the returned view is the item root rather than the
    // parent. The parent is still given so the root gets LayoutParams suited to it.
    View root = inflater.inflate(R.layout.item_calendar_week_gantt, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCalendarWeekGanttBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // ViewBindings.findChildViewById returns null when no child carries the id, and each check
    // below tests for that. Every step sets id before searching, so a break leaves id naming
    // exactly the absent view.
    missingId: {
      id = R.id.activity_layout;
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

      // The seven bar lookups run in numeric order. If progress3 is missing, the block is left
      // with id equal to R.id.progress3, and progress4 through progress7 are never searched.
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

      // Reaching here means all twenty-five views before time_layout were found. Each step below
      // can still abort the whole bind.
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

      id = R.id.week_layout;
      RelativeLayout weekLayout = ViewBindings.findChildViewById(rootView, id);
      if (weekLayout == null) {
        break missingId;
      }

      id = R.id.week_text;
      TextView weekText = ViewBindings.findChildViewById(rootView, id);
      if (weekText == null) {
        break missingId;
      }

      id = R.id.year_text;
      TextView yearText = ViewBindings.findChildViewById(rootView, id);
      if (yearText == null) {
        break missingId;
      }

      // All thirty lookups have succeeded at this point. The cast throws ClassCastException if the
      // layout's root is not a RelativeLayout.
      return new ItemCalendarWeekGanttBinding((RelativeLayout) rootView, activityLayout,
          activityText, activityTitle, contentLayout, contentTopLayout, dateLayout, distanceIcon,
          distanceLayout, distanceText, distanceUnitText, divider, graphLayout, hourText,
          hourUnitText, minuteText, minuteUnitText, nextIcon, prevIcon, progress1, progress2,
          progress3, progress4, progress5, progress6, progress7, timeLayout, timeTitle, weekLayout,
          weekText, yearText);
    }
    // Converting the id to its resource name makes the failure message name the view rather than
    // show a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Views already found before the missing one are dropped along with this exception; no partial
    // binding is returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
