/*
 * Holds typed references into the item_workout_edit_interval_type layout: a title plus five rows
 * (warm-up, work, interval, recovery, cool-down), each made of a RelativeLayout item, a
 * LinearLayout container and a TextView title. inflate builds the view tree and passes its root to
 * bind. bind looks up all sixteen children and only then calls the private constructor, so every
 * instance has all fields set. The fields are final, so a different root view needs a new binding.
 */
package com.lanbeza.active.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbeza.active.R;

/**
 * Exposes the root through getRoot and each child as a public final field; callers can change the
 * views' state but cannot swap the views themselves.
 */
public final class ItemWorkoutEditIntervalTypeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout coolDownItem;

  @NonNull
  public final LinearLayout coolDownLayout;

  @NonNull
  public final TextView coolDownTitle;

  @NonNull
  public final RelativeLayout intervalItem;

  @NonNull
  public final LinearLayout intervalLayout;

  @NonNull
  public final TextView intervalTitle;

  @NonNull
  public final RelativeLayout recoveryItem;

  @NonNull
  public final LinearLayout recoveryLayout;

  @NonNull
  public final TextView recoveryTitle;

  @NonNull
  public final TextView title;

  @NonNull
  public final RelativeLayout warmUpItem;

  @NonNull
  public final LinearLayout warmUpLayout;

  @NonNull
  public final TextView warmUpTitle;

  @NonNull
  public final RelativeLayout workItem;

  @NonNull
  public final LinearLayout workLayout;

  @NonNull
  public final TextView workTitle;

  /**
   * Private, so instances come only from bind, whose null checks back the NonNull annotation on
   * every argument.
   */
  private ItemWorkoutEditIntervalTypeBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout coolDownItem, @NonNull LinearLayout coolDownLayout,
      @NonNull TextView coolDownTitle, @NonNull RelativeLayout intervalItem,
      @NonNull LinearLayout intervalLayout, @NonNull TextView intervalTitle,
      @NonNull RelativeLayout recoveryItem, @NonNull LinearLayout recoveryLayout,
      @NonNull TextView recoveryTitle, @NonNull TextView title, @NonNull RelativeLayout warmUpItem,
      @NonNull LinearLayout warmUpLayout, @NonNull TextView warmUpTitle,
      @NonNull RelativeLayout workItem, @NonNull LinearLayout workLayout,
      @NonNull TextView workTitle) {
    this.rootView = rootView;
    this.coolDownItem = coolDownItem;
    this.coolDownLayout = coolDownLayout;
    this.coolDownTitle = coolDownTitle;
    this.intervalItem = intervalItem;
    this.intervalLayout = intervalLayout;
    this.intervalTitle = intervalTitle;
    this.recoveryItem = recoveryItem;
    this.recoveryLayout = recoveryLayout;
    this.recoveryTitle = recoveryTitle;
    this.title = title;
    this.warmUpItem = warmUpItem;
    this.warmUpLayout = warmUpLayout;
    this.warmUpTitle = warmUpTitle;
    this.workItem = workItem;
    this.workLayout = workLayout;
    this.workTitle = workTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWorkoutEditIntervalTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container; use the
    // three-argument form when the view will sit inside a known parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWorkoutEditIntervalTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is given, so the parent only supplies layout params
    // and the explicit addView below does the attaching. As a result, attachToParent true with a
    // null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.item_workout_edit_interval_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWorkoutEditIntervalTypeBinding bind(@NonNull View rootView) {
    // id is assigned before each lookup, so after a break it still holds the first resource id
    // that was not found. The lookups run in field order: if both cool_down_item and work_title
    // are absent, the error names cool_down_item.
    int id;
    missingId: {
      id = R.id.cool_down_item;
      // findChildViewById searches the subtrees of the root's direct children, not the root
      // itself, and returns the first match. A view whose id matches but whose class differs makes
      // this assignment throw ClassCastException before the null check is reached.
      RelativeLayout coolDownItem = ViewBindings.findChildViewById(rootView, id);
      if (coolDownItem == null) {
        break missingId;
      }

      id = R.id.cool_down_layout;
      LinearLayout coolDownLayout = ViewBindings.findChildViewById(rootView, id);
      if (coolDownLayout == null) {
        break missingId;
      }

      id = R.id.cool_down_title;
      TextView coolDownTitle = ViewBindings.findChildViewById(rootView, id);
      if (coolDownTitle == null) {
        break missingId;
      }

      id = R.id.interval_item;
      RelativeLayout intervalItem = ViewBindings.findChildViewById(rootView, id);
      if (intervalItem == null) {
        break missingId;
      }

      id = R.id.interval_layout;
      LinearLayout intervalLayout = ViewBindings.findChildViewById(rootView, id);
      if (intervalLayout == null) {
        break missingId;
      }

      id = R.id.interval_title;
      TextView intervalTitle = ViewBindings.findChildViewById(rootView, id);
      if (intervalTitle == null) {
        break missingId;
      }

      id = R.id.recovery_item;
      RelativeLayout recoveryItem = ViewBindings.findChildViewById(rootView, id);
      if (recoveryItem == null) {
        break missingId;
      }

      id = R.id.recovery_layout;
      LinearLayout recoveryLayout = ViewBindings.findChildViewById(rootView, id);
      if (recoveryLayout == null) {
        break missingId;
      }

      id = R.id.recovery_title;
      TextView recoveryTitle = ViewBindings.findChildViewById(rootView, id);
      if (recoveryTitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.warm_up_item;
      RelativeLayout warmUpItem = ViewBindings.findChildViewById(rootView, id);
      if (warmUpItem == null) {
        break missingId;
      }

      id = R.id.warm_up_layout;
      LinearLayout warmUpLayout = ViewBindings.findChildViewById(rootView, id);
      if (warmUpLayout == null) {
        break missingId;
      }

      id = R.id.warm_up_title;
      TextView warmUpTitle = ViewBindings.findChildViewById(rootView, id);
      if (warmUpTitle == null) {
        break missingId;
      }

      id = R.id.work_item;
      RelativeLayout workItem = ViewBindings.findChildViewById(rootView, id);
      if (workItem == null) {
        break missingId;
      }

      id = R.id.work_layout;
      LinearLayout workLayout = ViewBindings.findChildViewById(rootView, id);
      if (workLayout == null) {
        break missingId;
      }

      id = R.id.work_title;
      TextView workTitle = ViewBindings.findChildViewById(rootView, id);
      if (workTitle == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a RelativeLayout; binding any other root fails here
      // with ClassCastException even though all children were found.
      return new ItemWorkoutEditIntervalTypeBinding((RelativeLayout) rootView, coolDownItem,
          coolDownLayout, coolDownTitle, intervalItem, intervalLayout, intervalTitle, recoveryItem,
          recoveryLayout, recoveryTitle, title, warmUpItem, warmUpLayout, warmUpTitle, workItem,
          workLayout, workTitle);
    }
    // Reached only through a break. getResourceName turns the numeric id into a readable
    // package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
