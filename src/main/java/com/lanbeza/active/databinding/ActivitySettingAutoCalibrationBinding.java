/*
 * Binds the activity_setting_auto_calibration layout to typed fields. inflate loads the layout,
 * can attach it to a parent, and hands the root to bind. bind looks up nine TitleTextView children
 * by id and builds the binding only if every one is found. A missing child stops construction with
 * a NullPointerException that names the first absent id, so no instance is ever built with a null
 * view. All state is set once in the private constructor and never changes afterwards.
 */
package com.lanbeza.active.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbeza.active.R;
import com.lanbeza.active.views.view.TitleTextView;

/**
 * Instances come only from bind, either directly or through inflate, because the constructor is
 * private.
 */
public final class ActivitySettingAutoCalibrationBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot. bind casts it to RelativeLayout, so a layout
   * whose root is another type fails with ClassCastException before any instance exists.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public view field is filled from the id of the same name in snake case, for example
   * position1AltitudeItem from R.id.position_1_altitude_item. bind passes only non-null lookups
   * here, so none of these fields is null.
   */
  @NonNull
  public final TitleTextView position1AltitudeItem;

  @NonNull
  public final TitleTextView position1AtItem;

  @NonNull
  public final TitleTextView position1Item;

  @NonNull
  public final TitleTextView position2AltitudeItem;

  @NonNull
  public final TitleTextView position2AtItem;

  @NonNull
  public final TitleTextView position2Item;

  @NonNull
  public final TitleTextView position3AltitudeItem;

  @NonNull
  public final TitleTextView position3AtItem;

  @NonNull
  public final TitleTextView position3Item;

  /**
   * Called only from bind after all nine lookups succeed. It just stores the references and checks
   * nothing.
   */
  private ActivitySettingAutoCalibrationBinding(@NonNull RelativeLayout rootView,
      @NonNull TitleTextView position1AltitudeItem, @NonNull TitleTextView position1AtItem,
      @NonNull TitleTextView position1Item, @NonNull TitleTextView position2AltitudeItem,
      @NonNull TitleTextView position2AtItem, @NonNull TitleTextView position2Item,
      @NonNull TitleTextView position3AltitudeItem, @NonNull TitleTextView position3AtItem,
      @NonNull TitleTextView position3Item) {
    this.rootView = rootView;
    this.position1AltitudeItem = position1AltitudeItem;
    this.position1AtItem = position1AtItem;
    this.position1Item = position1Item;
    this.position2AltitudeItem = position2AltitudeItem;
    this.position2AtItem = position2AtItem;
    this.position2Item = position2Item;
    this.position3AltitudeItem = position3AltitudeItem;
    this.position3AtItem = position3AtItem;
    this.position3Item = position3Item;
  }

  /**
   * Narrows the ViewBinding return type to RelativeLayout, so callers can use layout-specific
   * methods without casting.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes are not resolved against any
   * container, and the caller must attach the root itself.
   */
  @NonNull
  public static ActivitySettingAutoCalibrationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false and then adds the view by hand, so parent only supplies
   * layout params during inflation. attachToParent true requires a non-null parent, because
   * addView is called on it.
   */
  @NonNull
  public static ActivitySettingAutoCalibrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_setting_auto_calibration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attachment, so a missing id throws only after the root has already been
    // added to parent.
    return bind(root);
  }

  /**
   * Lookups run in declaration order and stop at the first absent id. For example, if
   * position_2_item is missing, the first five lookups succeed, id holds position_2_item, and the
   * break skips the last three lookups and the constructor.
   */
  @NonNull
  public static ActivitySettingAutoCalibrationBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // Every failed check breaks out of this block and falls through to the throw below. Only the
    // return inside the block avoids that.
    missingId: {
      id = R.id.position_1_altitude_item;
      TitleTextView position1AltitudeItem = ViewBindings.findChildViewById(rootView, id);
      if (position1AltitudeItem == null) {
        break missingId;
      }

      id = R.id.position_1_at_item;
      TitleTextView position1AtItem = ViewBindings.findChildViewById(rootView, id);
      if (position1AtItem == null) {
        break missingId;
      }

      id = R.id.position_1_item;
      TitleTextView position1Item = ViewBindings.findChildViewById(rootView, id);
      if (position1Item == null) {
        break missingId;
      }

      id = R.id.position_2_altitude_item;
      TitleTextView position2AltitudeItem = ViewBindings.findChildViewById(rootView, id);
      if (position2AltitudeItem == null) {
        break missingId;
      }

      id = R.id.position_2_at_item;
      TitleTextView position2AtItem = ViewBindings.findChildViewById(rootView, id);
      if (position2AtItem == null) {
        break missingId;
      }

      id = R.id.position_2_item;
      TitleTextView position2Item = ViewBindings.findChildViewById(rootView, id);
      if (position2Item == null) {
        break missingId;
      }

      id = R.id.position_3_altitude_item;
      TitleTextView position3AltitudeItem = ViewBindings.findChildViewById(rootView, id);
      if (position3AltitudeItem == null) {
        break missingId;
      }

      id = R.id.position_3_at_item;
      TitleTextView position3AtItem = ViewBindings.findChildViewById(rootView, id);
      if (position3AtItem == null) {
        break missingId;
      }

      id = R.id.position_3_item;
      TitleTextView position3Item = ViewBindings.findChildViewById(rootView, id);
      if (position3Item == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned non-null.
      return new ActivitySettingAutoCalibrationBinding((RelativeLayout) rootView,
          position1AltitudeItem, position1AtItem, position1Item, position2AltitudeItem,
          position2AtItem, position2Item, position3AltitudeItem, position3AtItem, position3Item);
    }
    // id still holds the last value assigned, which is the id whose lookup failed. getResourceName
    // turns it into the full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Because inflate ends in bind, this exception also reaches inflate's caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
