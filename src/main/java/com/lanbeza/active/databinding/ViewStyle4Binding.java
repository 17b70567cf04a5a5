/*
 * Binds the view_style4 layout, whose required pieces are three LinearLayout groups, an icon and
 * three texts. inflate adds the layout's views into the caller's parent and binds that parent, so
 * the binding has no root of its own and getRoot hands back the parent. bind checks all seven ids
 * in the same order as the fields and constructs the binding only when each lookup succeeds, so
 * callers can rely on every field being set.
 */
package com.lanbeza.active.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbeza.active.R;

import java.util.Objects;

public final class ViewStyle4Binding implements ViewBinding {
  /**
   * Whatever view bind received; after inflate it is the parent, which may hold views beyond this
   * layout's.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout altLayout;

  @NonNull
  public final ImageView brytonIcon;

  @NonNull
  public final LinearLayout distanceLayout;

  @NonNull
  public final TextView gainHText;

  @NonNull
  public final TextView gainVText;

  @NonNull
  public final LinearLayout timeLayout;

  @NonNull
  public final TextView timeText;

  private ViewStyle4Binding(@NonNull View rootView, @NonNull LinearLayout altLayout,
      @NonNull ImageView brytonIcon, @NonNull LinearLayout distanceLayout,
      @NonNull TextView gainHText, @NonNull TextView gainVText, @NonNull LinearLayout timeLayout,
      @NonNull TextView timeText) {
    this.rootView = rootView;
    this.altLayout = altLayout;
    this.brytonIcon = brytonIcon;
    this.distanceLayout = distanceLayout;
    this.gainHText = gainHText;
    this.gainVText = gainVText;
    this.timeLayout = timeLayout;
    this.timeText = timeText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewStyle4Binding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked first so a null parent fails with a named NullPointerException instead of inside the
    // inflater.
    Objects.requireNonNull(parent, "parent");
    // The views are attached to parent during inflation, so a second inflate into the same parent
    // would leave bind matching the earlier copies, which come first among parent's children.
    inflater.inflate(R.layout.view_style4, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewStyle4Binding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Example: with alt_layout and bryton_icon present but distance_layout missing, id holds
    // R.id.distance_layout when the break fires and the four later views are not searched.
    missingId: {
      id = R.id.alt_layout;
      LinearLayout altLayout = ViewBindings.findChildViewById(rootView, id);
      if (altLayout == null) {
        break missingId;
      }

      id = R.id.bryton_icon;
      ImageView brytonIcon = ViewBindings.findChildViewById(rootView, id);
      if (brytonIcon == null) {
        break missingId;
      }

      id = R.id.distance_layout;
      LinearLayout distanceLayout = ViewBindings.findChildViewById(rootView, id);
      if (distanceLayout == null) {
        break missingId;
      }

      id = R.id.gain_h_text;
      TextView gainHText = ViewBindings.findChildViewById(rootView, id);
      if (gainHText == null) {
        break missingId;
      }

      id = R.id.gain_v_text;
      TextView gainVText = ViewBindings.findChildViewById(rootView, id);
      if (gainVText == null) {
        break missingId;
      }

      id = R.id.time_layout;
      LinearLayout timeLayout = ViewBindings.findChildViewById(rootView, id);
      if (timeLayout == null) {
        break missingId;
      }

      id = R.id.time_text;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      return new ViewStyle4Binding(rootView, altLayout, brytonIcon, distanceLayout, gainHText,
          gainVText, timeLayout, timeText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
