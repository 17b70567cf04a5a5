/*
 * Binds three views of the activity_calendar_week layout to typed final fields: a
 * CalendarWeekGanttItem, a RecyclerView and a divider typed as plain View. inflate ends in bind,
 * which resolves the three ids below the root in order and throws, naming the first that is
 * absent. The root must be a RelativeLayout.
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
import com.lanbeza.active.ui.calendar.adapter.item.CalendarWeekGanttItem;

public final class ActivityCalendarWeekBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as CalendarWeekGanttItem from the app's calendar adapter package, so the lookup throws
   * ClassCastException if calendar_week_gantt_item holds another view class.
   */
  @NonNull
  public final CalendarWeekGanttItem calendarWeekGanttItem;

  @NonNull
  public final RecyclerView calenderList;

  @NonNull
  public final View divider;

  private ActivityCalendarWeekBinding(@NonNull RelativeLayout rootView,
      @NonNull CalendarWeekGanttItem calendarWeekGanttItem,
      @NonNull RecyclerView calenderList, @NonNull View divider) {
    this.rootView = rootView;
    this.calendarWeekGanttItem = calendarWeekGanttItem;
    this.calenderList = calenderList;
    this.divider = divider;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCalendarWeekBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCalendarWeekBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches on its own, so the returned view is the layout root. addView
    // attaches it only when asked, and then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_calendar_week, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCalendarWeekBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.calendar_week_gantt_item;
      CalendarWeekGanttItem calendarWeekGanttItem = ViewBindings.findChildViewById(rootView, id);
      if (calendarWeekGanttItem == null) {
        break missingId;
      }

      // The spelling calender_list must match the XML id, since the generated R.id field carries
      // that name.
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

      return new ActivityCalendarWeekBinding((RelativeLayout) rootView, calendarWeekGanttItem,
          calenderList, divider);
    }
    // id holds the first absent view: if calender_list is missing, the message names it even when
    // divider is missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
