/*
 * Gives typed access to the icon and three texts of the view_style2 layout. inflate places the
 * layout's views straight into the given parent and binds the parent itself, so the parent is the
 * root this binding reports; bind accepts any view whose children include all four ids.
 */
package com.lanbeza.active.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbeza.active.R;

import java.util.Objects;

public final class ViewStyle2Binding implements ViewBinding {
  /**
   * The parent supplied to inflate, or the view passed to bind, used as is with no cast.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView brytonIcon;

  @NonNull
  public final TextView gainHText;

  @NonNull
  public final TextView gainVText;

  @NonNull
  public final TextView timeText;

  private ViewStyle2Binding(@NonNull View rootView, @NonNull ImageView brytonIcon,
      @NonNull TextView gainHText, @NonNull TextView gainVText, @NonNull TextView timeText) {
    this.rootView = rootView;
    this.brytonIcon = brytonIcon;
    this.gainHText = gainHText;
    this.gainVText = gainVText;
    this.timeText = timeText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewStyle2Binding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    // Called without an attachToRoot argument, so the inflated views are added to parent right
    // away; that is why bind is given parent and the inflater's return value is ignored.
    inflater.inflate(R.layout.view_style2, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewStyle2Binding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.bryton_icon;
      ImageView brytonIcon = ViewBindings.findChildViewById(rootView, id);
      if (brytonIcon == null) {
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

      id = R.id.time_text;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      return new ViewStyle2Binding(rootView, brytonIcon, gainHText, gainVText, timeText);
    }
    // Control reaches here only after a break, with id naming the first of the four lookups that
    // came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
