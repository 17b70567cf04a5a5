/*
 * Wraps the views of the activity_course_search layout: an EditText, a clear image, a cancel text
 * and a RecyclerView, all under a RelativeLayout root. inflate inflates the layout and passes its
 * root to bind, which finds the five child views by ID in a fixed order. If one is absent, bind
 * throws a NullPointerException naming the first one not found. Only when all five are found does
 * it build the binding through the private constructor.
 */
package com.lanbeza.active.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbeza.active.R;

public final class ActivityCourseSearchBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView cancelText;

  @NonNull
  public final ImageView clearImage;

  @NonNull
  public final EditText searchEdit;

  @NonNull
  public final RelativeLayout searchLayout;

  @NonNull
  public final RecyclerView searchList;

  /**
   * Reached only from bind after every lookup has succeeded, which is what keeps these fields
   * non-null.
   */
  private ActivityCourseSearchBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView cancelText, @NonNull ImageView clearImage, @NonNull EditText searchEdit,
      @NonNull RelativeLayout searchLayout, @NonNull RecyclerView searchList) {
    this.rootView = rootView;
    this.cancelText = cancelText;
    this.clearImage = clearImage;
    this.searchEdit = searchEdit;
    this.searchLayout = searchLayout;
    this.searchList = searchList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCourseSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCourseSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the root gets layout params from its XML attributes. Attaching is
    // left to the next step, so the returned view is the layout root that bind expects.
    View root = inflater.inflate(R.layout.activity_course_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCourseSearchBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds that view's ID.
    int id;
    missingId: {
      id = R.id.cancel_text;
      TextView cancelText = ViewBindings.findChildViewById(rootView, id);
      if (cancelText == null) {
        break missingId;
      }

      id = R.id.clear_image;
      ImageView clearImage = ViewBindings.findChildViewById(rootView, id);
      if (clearImage == null) {
        break missingId;
      }

      id = R.id.search_edit;
      // The result is cast to EditText on assignment, so a view with this ID but another class
      // throws ClassCastException rather than taking the missing-view path.
      EditText searchEdit = ViewBindings.findChildViewById(rootView, id);
      if (searchEdit == null) {
        break missingId;
      }

      id = R.id.search_layout;
      RelativeLayout searchLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }

      id = R.id.search_list;
      RecyclerView searchList = ViewBindings.findChildViewById(rootView, id);
      if (searchList == null) {
        break missingId;
      }

      // The cast requires the view given to bind to be a RelativeLayout; any other type throws
      // ClassCastException.
      return new ActivityCourseSearchBinding((RelativeLayout) rootView, cancelText, clearImage,
          searchEdit, searchLayout, searchList);
    }
    // id holds the first ID that was not found. For example, it is R.id.search_edit when
    // cancel_text and clear_image exist but search_edit does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
