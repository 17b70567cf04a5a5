/*
 * Holds typed references to the eight child views of one inflated item_training_plan_detail row.
 * Inflation passes the new tree to bind, which searches under the root for each id in a fixed
 * order, from date_text to tss_text, and builds the object only when all eight are found. A
 * missing view ends the search at once and becomes a NullPointerException naming that view's
 * resource. The root view must be a RelativeLayout, because bind casts it.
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

public final class ItemTrainingPlanDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final LinearLayout ganttLayout;

  @NonNull
  public final TextView ifText;

  @NonNull
  public final ImageView moreIcon;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final ImageView selectIcon;

  @NonNull
  public final ImageView sourceIcon;

  @NonNull
  public final TextView tssText;

  /**
   * Private, and bind is the only caller, so every field is non-null and all of them refer to
   * views in the rootView tree.
   */
  private ItemTrainingPlanDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView dateText, @NonNull LinearLayout ganttLayout, @NonNull TextView ifText,
      @NonNull ImageView moreIcon, @NonNull TextView nameText, @NonNull ImageView selectIcon,
      @NonNull ImageView sourceIcon, @NonNull TextView tssText) {
    this.rootView = rootView;
    this.dateText = dateText;
    this.ganttLayout = ganttLayout;
    this.ifText = ifText;
    this.moreIcon = moreIcon;
    this.nameText = nameText;
    this.selectIcon = selectIcon;
    this.sourceIcon = sourceIcon;
    this.tssText = tssText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTrainingPlanDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, which gives a root with no LayoutParams from
    // any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTrainingPlanDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching during inflation keeps the return value the row root. A true attachToParent
    // requires a non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.item_training_plan_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTrainingPlanDetailBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.date_text;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.gantt_layout;
      // The lookup infers its type from this variable, so a view under gantt_layout that is not a
      // LinearLayout throws ClassCastException rather than counting as missing.
      LinearLayout ganttLayout = ViewBindings.findChildViewById(rootView, id);
      if (ganttLayout == null) {
        break missingId;
      }

      id = R.id.if_text;
      TextView ifText = ViewBindings.findChildViewById(rootView, id);
      if (ifText == null) {
        break missingId;
      }

      id = R.id.more_icon;
      ImageView moreIcon = ViewBindings.findChildViewById(rootView, id);
      if (moreIcon == null) {
        break missingId;
      }

      id = R.id.name_text;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.select_icon;
      ImageView selectIcon = ViewBindings.findChildViewById(rootView, id);
      if (selectIcon == null) {
        break missingId;
      }

      id = R.id.source_icon;
      ImageView sourceIcon = ViewBindings.findChildViewById(rootView, id);
      if (sourceIcon == null) {
        break missingId;
      }

      id = R.id.tss_text;
      TextView tssText = ViewBindings.findChildViewById(rootView, id);
      if (tssText == null) {
        break missingId;
      }

      return new ItemTrainingPlanDetailBinding((RelativeLayout) rootView, dateText, ganttLayout,
          ifText, moreIcon, nameText, selectIcon, sourceIcon, tssText);
    }
    // The resource name is resolved only here, on failure. For example, with the first five views
    // found and select_icon absent, id is R.id.select_icon, and source_icon and tss_text are never
    // searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
