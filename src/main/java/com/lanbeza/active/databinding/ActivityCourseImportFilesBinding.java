/*
 * Holds the three required views of a RelativeLayout-rooted layout: one ImageView and two
 * TextViews. The inflate overloads inflate that layout and pass the root to bind, which looks up
 * import_icon, import_text_1 and import_text_2 in that order and builds the binding only if all
 * three resolve, otherwise throwing with the name of the first missing id.
 */
package com.lanbeza.active.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbeza.active.R;

public final class ActivityCourseImportFilesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView importIcon;

  /**
   * Backed by the id import_text_1; importText2 below is backed by import_text_2.
   */
  @NonNull
  public final TextView importText1;

  @NonNull
  public final TextView importText2;

  private ActivityCourseImportFilesBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView importIcon, @NonNull TextView importText1, @NonNull TextView importText2) {
    this.rootView = rootView;
    this.importIcon = importIcon;
    this.importText1 = importText1;
    this.importText2 = importText2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCourseImportFilesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCourseImportFilesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the layout root is what gets bound; addView then attaches it
    // when asked, which requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_course_import_files, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCourseImportFilesBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.import_icon;
      ImageView importIcon = ViewBindings.findChildViewById(rootView, id);
      if (importIcon == null) {
        break missingId;
      }

      id = R.id.import_text_1;
      TextView importText1 = ViewBindings.findChildViewById(rootView, id);
      if (importText1 == null) {
        break missingId;
      }

      // Example: if import_icon and import_text_1 resolve but this lookup returns null, the break
      // leaves id at R.id.import_text_2 and the exception names it.
      id = R.id.import_text_2;
      TextView importText2 = ViewBindings.findChildViewById(rootView, id);
      if (importText2 == null) {
        break missingId;
      }

      return new ActivityCourseImportFilesBinding((RelativeLayout) rootView, importIcon, importText1,
          importText2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
