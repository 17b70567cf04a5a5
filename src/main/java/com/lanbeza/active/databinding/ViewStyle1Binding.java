/*
 * Binds seven views of the view_style1 layout: three icon and text pairs plus one further icon.
 * Unlike the self-rooted bindings, inflate adds the layout's views directly to the caller's parent
 * and then binds that parent, so getRoot returns the parent and not a view the layout created.
 * bind performs the lookups in field order and throws on the first missing id.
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

public final class ViewStyle1Binding implements ViewBinding {
  /**
   * Kept as a plain View because it is the parent given to inflate or whatever view was passed to
   * bind; no cast to a layout type is done.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView brytonIcon;

  @NonNull
  public final ImageView gainHIcon;

  @NonNull
  public final TextView gainHText;

  @NonNull
  public final ImageView gainVIcon;

  @NonNull
  public final TextView gainVText;

  @NonNull
  public final ImageView timeIcon;

  @NonNull
  public final TextView timeText;

  private ViewStyle1Binding(@NonNull View rootView, @NonNull ImageView brytonIcon,
      @NonNull ImageView gainHIcon, @NonNull TextView gainHText, @NonNull ImageView gainVIcon,
      @NonNull TextView gainVText, @NonNull ImageView timeIcon, @NonNull TextView timeText) {
    this.rootView = rootView;
    this.brytonIcon = brytonIcon;
    this.gainHIcon = gainHIcon;
    this.gainHText = gainHText;
    this.gainVIcon = gainVIcon;
    this.gainVText = gainVText;
    this.timeIcon = timeIcon;
    this.timeText = timeText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewStyle1Binding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails here with a message naming it, before the inflater is used.
    Objects.requireNonNull(parent, "parent");
    // This overload attaches the inflated views to parent, so bind searches parent's children; an
    // earlier child of parent carrying one of these ids is found before the newly added view.
    inflater.inflate(R.layout.view_style1, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewStyle1Binding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // For example, if gain_v_icon is absent, id is left at R.id.gain_v_icon, the three remaining
    // lookups are skipped and the message names only that view.
    missingId: {
      id = R.id.bryton_icon;
      ImageView brytonIcon = ViewBindings.findChildViewById(rootView, id);
      if (brytonIcon == null) {
        break missingId;
      }

      id = R.id.gain_h_icon;
      ImageView gainHIcon = ViewBindings.findChildViewById(rootView, id);
      if (gainHIcon == null) {
        break missingId;
      }

      id = R.id.gain_h_text;
      TextView gainHText = ViewBindings.findChildViewById(rootView, id);
      if (gainHText == null) {
        break missingId;
      }

      id = R.id.gain_v_icon;
      ImageView gainVIcon = ViewBindings.findChildViewById(rootView, id);
      if (gainVIcon == null) {
        break missingId;
      }

      id = R.id.gain_v_text;
      TextView gainVText = ViewBindings.findChildViewById(rootView, id);
      if (gainVText == null) {
        break missingId;
      }

      id = R.id.time_icon;
      ImageView timeIcon = ViewBindings.findChildViewById(rootView, id);
      if (timeIcon == null) {
        break missingId;
      }

      id = R.id.time_text;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      return new ViewStyle1Binding(rootView, brytonIcon, gainHIcon, gainHText, gainVIcon, gainVText,
          timeIcon, timeText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
