/*
 * Holds typed references to the root RelativeLayout and twelve child views of the
 * activity_course_my_routes layout: two image buttons, a container, four LinearLayout rows with
 * their TextView titles, and a RecyclerView. inflate builds the view tree and passes it to bind,
 * which looks up each child by id in a fixed order. The private constructor runs only after every
 * lookup succeeds. The first id not found makes bind throw NullPointerException with that id's
 * resource name.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbeza.active.R;

/**
 * Instances exist only through bind, because the constructor is private; every public field is
 * final and set exactly once.
 */
public final class ActivityCourseMyRoutesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * An ImageView used under a button name; the lookup casts to ImageView, so the layout must
   * declare that class or a subclass.
   */
  @NonNull
  public final ImageView addButton;

  @NonNull
  public final ImageView closeButton;

  /**
   * Declared as a RelativeLayout; it is bound separately from addButton, and the two are looked up
   * independently.
   */
  @NonNull
  public final RelativeLayout fabLayout;

  @NonNull
  public final TextView generateFromActivitiesTitle;

  /**
   * Each of the four rows is a LinearLayout bound separately from its TextView title, so text and
   * click targets are distinct fields.
   */
  @NonNull
  public final LinearLayout generateFromActivitiesView;

  @NonNull
  public final TextView importFilesTitle;

  @NonNull
  public final LinearLayout importView;

  @NonNull
  public final TextView planRouteTitle;

  @NonNull
  public final LinearLayout planRouteView;

  /**
   * Only the reference is held; this binding sets no adapter or layout manager.
   */
  @NonNull
  public final RecyclerView routeList;

  /**
   * The field name keeps the digit from the id sync_from_3rd_party_title, because Java identifiers
   * may contain digits after the first character.
   */
  @NonNull
  public final TextView syncFrom3rdPartyTitle;

  @NonNull
  public final LinearLayout syncFrom3rdPartyView;

  /**
   * Only stores references that bind has already checked for null.
   */
  private ActivityCourseMyRoutesBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView addButton, @NonNull ImageView closeButton,
      @NonNull RelativeLayout fabLayout, @NonNull TextView generateFromActivitiesTitle,
      @NonNull LinearLayout generateFromActivitiesView, @NonNull TextView importFilesTitle,
      @NonNull LinearLayout importView, @NonNull TextView planRouteTitle,
      @NonNull LinearLayout planRouteView, @NonNull RecyclerView routeList,
      @NonNull TextView syncFrom3rdPartyTitle, @NonNull LinearLayout syncFrom3rdPartyView) {
    this.rootView = rootView;
    this.addButton = addButton;
    this.closeButton = closeButton;
    this.fabLayout = fabLayout;
    this.generateFromActivitiesTitle = generateFromActivitiesTitle;
    this.generateFromActivitiesView = generateFromActivitiesView;
    this.importFilesTitle = importFilesTitle;
    this.importView = importView;
    this.planRouteTitle = planRouteTitle;
    this.planRouteView = planRouteView;
    this.routeList = routeList;
    this.syncFrom3rdPartyTitle = syncFrom3rdPartyTitle;
    this.syncFrom3rdPartyView = syncFrom3rdPartyView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCourseMyRoutesBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes are not resolved against a container, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCourseMyRoutesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that attachment happens only through the explicit addView, which
    // throws NullPointerException if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.activity_course_my_routes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths go through bind, so a layout missing any of the twelve ids fails at
    // inflation.
    return bind(root);
  }

  @NonNull
  public static ActivityCourseMyRoutesBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups stop at the first null in this order. For example, if only route_list is missing,
      // the nine lookups before it succeed, id holds R.id.route_list at the break, and the two
      // sync views are never searched.
      id = R.id.add_button;
      ImageView addButton = ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      id = R.id.close_button;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.fab_layout;
      RelativeLayout fabLayout = ViewBindings.findChildViewById(rootView, id);
      if (fabLayout == null) {
        break missingId;
      }

      id = R.id.generate_from_activities_title;
      TextView generateFromActivitiesTitle = ViewBindings.findChildViewById(rootView, id);
      if (generateFromActivitiesTitle == null) {
        break missingId;
      }

      id = R.id.generate_from_activities_view;
      LinearLayout generateFromActivitiesView = ViewBindings.findChildViewById(rootView, id);
      if (generateFromActivitiesView == null) {
        break missingId;
      }

      id = R.id.import_files_title;
      TextView importFilesTitle = ViewBindings.findChildViewById(rootView, id);
      if (importFilesTitle == null) {
        break missingId;
      }

      id = R.id.import_view;
      LinearLayout importView = ViewBindings.findChildViewById(rootView, id);
      if (importView == null) {
        break missingId;
      }

      id = R.id.plan_route_title;
      TextView planRouteTitle = ViewBindings.findChildViewById(rootView, id);
      if (planRouteTitle == null) {
        break missingId;
      }

      id = R.id.plan_route_view;
      LinearLayout planRouteView = ViewBindings.findChildViewById(rootView, id);
      if (planRouteView == null) {
        break missingId;
      }

      id = R.id.route_list;
      // findChildViewById's generic result is cast to RecyclerView when assigned, so a view of
      // another class under route_list throws ClassCastException here.
      RecyclerView routeList = ViewBindings.findChildViewById(rootView, id);
      if (routeList == null) {
        break missingId;
      }

      id = R.id.sync_from_3rd_party_title;
      TextView syncFrom3rdPartyTitle = ViewBindings.findChildViewById(rootView, id);
      if (syncFrom3rdPartyTitle == null) {
        break missingId;
      }

      id = R.id.sync_from_3rd_party_view;
      LinearLayout syncFrom3rdPartyView = ViewBindings.findChildViewById(rootView, id);
      if (syncFrom3rdPartyView == null) {
        // The last check; getting past it means all twelve views exist.
        break missingId;
      }

      // The root is cast to RelativeLayout only after all lookups succeed, so a wrong root class
      // shows up as ClassCastException, not as the missing-view error.
      return new ActivityCourseMyRoutesBinding((RelativeLayout) rootView, addButton, closeButton,
          fabLayout, generateFromActivitiesTitle, generateFromActivitiesView, importFilesTitle,
          importView, planRouteTitle, planRouteView, routeList, syncFrom3rdPartyTitle,
          syncFrom3rdPartyView);
    }
    // getResourceName turns the numeric id into package:type/entry form, for example
    // "com.lanbeza.active:id/route_list".
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name so the missing id can be found in the layout
    // without decoding a number.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
