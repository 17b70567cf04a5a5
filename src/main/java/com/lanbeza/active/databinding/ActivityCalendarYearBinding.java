/*
 * Binds three views of the activity_calendar_year layout to typed final fields: a
 * CalendarYearGanttItem, a RecyclerView and a plain View divider. Both inflate overloads lead to
 * bind, which finds the ids below the root in field order. It throws, naming the first absent one,
 * and otherwise wraps the root, which must be a RelativeLayout.
 */
package com.lanbeza.active.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbeza.active.R;
import com.lanbeza.active.ui.calendar.adapter.item.CalendarYearGanttItem;

public final class ActivityCalendarYearBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CalendarYearGanttItem calendarYearGanttItem;

  @NonNull
  public final RecyclerView calenderList;

  @NonNull
  public final View divider;

  /**
   * Called only from bind with three non-null views, so the public final fields never hold null.
   */
  private ActivityCalendarYearBinding(@NonNull RelativeLayout rootView,
      @NonNull CalendarYearGanttItem calendarYearGanttItem,
      @NonNull RecyclerView calenderList, @NonNull View divider) {
    this.rootView = rootView;
    this.calendarYearGanttItem = calendarYearGanttItem;
    this.calenderList = calenderList;
    this.divider = divider;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCalendarYearBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCalendarYearBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent stays false in the inflater call so that it returns the layout root, which
    // bind needs. addView attaches the root afterwards when asked.
    View root = inflater.inflate(R.layout.activity_calendar_year, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCalendarYearBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.calendar_year_gantt_item;
      // Assigning to CalendarYearGanttItem casts the found view. Another class at
      // calendar_year_gantt_item throws ClassCastException instead of breaking out.
      CalendarYearGanttItem calendarYearGanttItem = ViewBindings.findChildViewById(rootView, id);
      if (calendarYearGanttItem == null) {
        break missingId;
      }

      id = R.id.calender_list;
      RecyclerView calenderList = ViewBindings.findChildViewById(rootView, id);
      if (calenderList == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      return new ActivityCalendarYearBinding((RelativeLayout) rootView, calendarYearGanttItem,
          calenderList, divider);
    }
    // The saved id gives the failing view's full resource name; for example, it ends in id/divider
    // when only divider is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
