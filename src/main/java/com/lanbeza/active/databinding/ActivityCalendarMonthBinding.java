/*
 * Binds seventeen views of the activity_calendar_month layout to typed final fields. Among them
 * are a ScrollView, the CalendarView from the app's views package and a divider typed as plain
 * View. inflate funnels into bind, which resolves each id below the root in field order and
 * throws, naming the first that is absent; otherwise it builds the binding. The root must be a
 * RelativeLayout.
 */
package com.lanbeza.active.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbeza.active.R;
import com.lanbeza.active.views.view.CalendarView;

public final class ActivityCalendarMonthBinding implements ViewBinding {
  /**
   * The view bind received, returned by getRoot; every other field lies below it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView activitiesText;

  @NonNull
  public final TextView activitiesTitle;

  /**
   * Typed as ScrollView, so the view at calendar_layout must be a ScrollView or bind throws.
   */
  @NonNull
  public final ScrollView calendarLayout;

  /**
   * This is the CalendarView from the app's own views package, not android.widget.CalendarView, so
   * the view at calendar_view must be of that class.
   */
  @NonNull
  public final CalendarView calendarView;

  @NonNull
  public final RelativeLayout dateLayout;

  @NonNull
  public final TextView distanceText;

  @NonNull
  public final TextView distanceUnitText;

  /**
   * Shares the id name divider with the week and year bindings. The lookups stay separate because
   * each binding searches only its own root.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final LinearLayout ganttLayout;

  @NonNull
  public final RelativeLayout monthLayout;

  @NonNull
  public final TextView monthText;

  @NonNull
  public final ImageView nextIcon;

  @NonNull
  public final LinearLayout numbersLayout;

  @NonNull
  public final ImageView prevIcon;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView timeTitle;

  @NonNull
  public final TextView yearText;

  /**
   * Takes the seventeen found views in the same order bind looks them up. Swapping two arguments
   * of the same type would still compile but would put views into the wrong fields.
   */
  private ActivityCalendarMonthBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView activitiesText, @NonNull TextView activitiesTitle,
      @NonNull ScrollView calendarLayout, @NonNull CalendarView calendarView,
      @NonNull RelativeLayout dateLayout, @NonNull TextView distanceText,
      @NonNull TextView distanceUnitText, @NonNull View divider, @NonNull LinearLayout ganttLayout,
      @NonNull RelativeLayout monthLayout, @NonNull TextView monthText, @NonNull ImageView nextIcon,
      @NonNull LinearLayout numbersLayout, @NonNull ImageView prevIcon, @NonNull TextView timeText,
      @NonNull TextView timeTitle, @NonNull TextView yearText) {
    this.rootView = rootView;
    this.activitiesText = activitiesText;
    this.activitiesTitle = activitiesTitle;
    this.calendarLayout = calendarLayout;
    this.calendarView = calendarView;
    this.dateLayout = dateLayout;
    this.distanceText = distanceText;
    this.distanceUnitText = distanceUnitText;
    this.divider = divider;
    this.ganttLayout = ganttLayout;
    this.monthLayout = monthLayout;
    this.monthText = monthText;
    this.nextIcon = nextIcon;
    this.numbersLayout = numbersLayout;
    this.prevIcon = prevIcon;
    this.timeText = timeText;
    this.timeTitle = timeTitle;
    this.yearText = yearText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCalendarMonthBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so placing the root is left to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCalendarMonthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the layout root itself. Passing parent
    // still lets the root's layout params be built, and addView attaches the root afterwards.
    View root = inflater.inflate(R.layout.activity_calendar_month, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCalendarMonthBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be reported by name.
    int id;
    // Labeled block: any break skips the constructor call and falls through to the throw, so no
    // binding with a null field can be created.
    missingId: {
      id = R.id.activities_text;
      TextView activitiesText = ViewBindings.findChildViewById(rootView, id);
      if (activitiesText == null) {
        break missingId;
      }

      id = R.id.activities_title;
      TextView activitiesTitle = ViewBindings.findChildViewById(rootView, id);
      if (activitiesTitle == null) {
        break missingId;
      }

      id = R.id.calendar_layout;
      ScrollView calendarLayout = ViewBindings.findChildViewById(rootView, id);
      if (calendarLayout == null) {
        break missingId;
      }

      id = R.id.calendar_view;
      // The generic lookup casts to CalendarView on assignment. A view of another class at
      // calendar_view therefore throws ClassCastException instead of reaching the break.
      CalendarView calendarView = ViewBindings.findChildViewById(rootView, id);
      if (calendarView == null) {
        break missingId;
      }

      id = R.id.date_layout;
      RelativeLayout dateLayout = ViewBindings.findChildViewById(rootView, id);
      if (dateLayout == null) {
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
      // Typed as View, so any view class at divider is accepted.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.gantt_layout;
      LinearLayout ganttLayout = ViewBindings.findChildViewById(rootView, id);
      if (ganttLayout == null) {
        break missingId;
      }

      id = R.id.month_layout;
      RelativeLayout monthLayout = ViewBindings.findChildViewById(rootView, id);
      if (monthLayout == null) {
        break missingId;
      }

      id = R.id.month_text;
      TextView monthText = ViewBindings.findChildViewById(rootView, id);
      if (monthText == null) {
        break missingId;
      }

      id = R.id.next_icon;
      ImageView nextIcon = ViewBindings.findChildViewById(rootView, id);
      if (nextIcon == null) {
        break missingId;
      }

      id = R.id.numbers_layout;
      LinearLayout numbersLayout = ViewBindings.findChildViewById(rootView, id);
      if (numbersLayout == null) {
        break missingId;
      }

      id = R.id.prev_icon;
      ImageView prevIcon = ViewBindings.findChildViewById(rootView, id);
      if (prevIcon == null) {
        break missingId;
      }

      id = R.id.time_text;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.time_title;
      TextView timeTitle = ViewBindings.findChildViewById(rootView, id);
      if (timeTitle == null) {
        break missingId;
      }

      // This is the last lookup; year_text is checked only after the sixteen views before it were
      // found.
      id = R.id.year_text;
      TextView yearText = ViewBindings.findChildViewById(rootView, id);
      if (yearText == null) {
        break missingId;
      }

      // All seventeen views exist here. rootView is cast to RelativeLayout, which throws
      // ClassCastException if it is another type.
      return new ActivityCalendarMonthBinding((RelativeLayout) rootView, activitiesText,
          activitiesTitle, calendarLayout, calendarView, dateLayout, distanceText, distanceUnitText,
          divider, ganttLayout, monthLayout, monthText, nextIcon, numbersLayout, prevIcon, timeText,
          timeTitle, yearText);
    }
    // id holds the failing lookup. With month_text and year_text both absent, the message ends in
    // the full name of month_text, such as package:id/month_text, because its check comes first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
