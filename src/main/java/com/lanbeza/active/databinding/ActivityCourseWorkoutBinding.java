/*
 * Wraps the views of the activity_course_workout layout: two TabTextView tabs, a LinearLayout and
 * a ViewPager, all under a RelativeLayout root. inflate passes the inflated root to bind, which
 * finds the four children by ID in a fixed order. bind either builds the binding through the
 * private constructor or throws a NullPointerException naming the first ID it could not find.
 */
package com.lanbeza.active.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.lanbeza.active.R;
import com.lanbeza.active.views.view.TabTextView;

public final class ActivityCourseWorkoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TabTextView myWorkoutTab;

  @NonNull
  public final LinearLayout tabLayout;

  @NonNull
  public final TabTextView trainingPlanTab;

  /**
   * androidx ViewPager, which shows no pages until the caller sets a PagerAdapter on it.
   */
  @NonNull
  public final ViewPager viewPager;

  private ActivityCourseWorkoutBinding(@NonNull RelativeLayout rootView,
      @NonNull TabTextView myWorkoutTab, @NonNull LinearLayout tabLayout,
      @NonNull TabTextView trainingPlanTab, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.myWorkoutTab = myWorkoutTab;
    this.tabLayout = tabLayout;
    this.trainingPlanTab = trainingPlanTab;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCourseWorkoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout params are not applied until the view is added to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCourseWorkoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_course_workout, parent, false);
    // When attachToParent is true, parent must not be null, since addView is called on it here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCourseWorkoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds that view's ID.
    int id;
    missingId: {
      id = R.id.my_workout_tab;
      TabTextView myWorkoutTab = ViewBindings.findChildViewById(rootView, id);
      if (myWorkoutTab == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      LinearLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.training_plan_tab;
      TabTextView trainingPlanTab = ViewBindings.findChildViewById(rootView, id);
      if (trainingPlanTab == null) {
        break missingId;
      }

      id = R.id.view_pager;
      // Last lookup. If my_workout_tab, tab_layout and training_plan_tab were all found but this
      // one is null, id stays R.id.view_pager and that name appears in the exception.
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast to RelativeLayout throws ClassCastException if bind is given a root of another
      // type.
      return new ActivityCourseWorkoutBinding((RelativeLayout) rootView, myWorkoutTab, tabLayout,
          trainingPlanTab, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
