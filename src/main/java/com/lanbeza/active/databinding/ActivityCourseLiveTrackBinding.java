/*
 * Holds typed references to the root RelativeLayout and the seventeen child views of the
 * activity_course_live_track layout, so callers read fields instead of calling findViewById again.
 * Either inflate overload builds the view tree and hands it to bind. bind looks up each child by
 * id in a fixed order and calls the private constructor only when every lookup returned a view. A
 * missing child makes bind throw a NullPointerException that names the id, and all fields are
 * final and set once.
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
import com.lanbeza.active.views.view.ToggleButton;

/**
 * Instances come only from bind, because the constructor is private; implementing ViewBinding lets
 * generic code reach the root through getRoot.
 */
public final class ActivityCourseLiveTrackBinding implements ViewBinding {
  /**
   * The layout's top view, kept private and exposed through getRoot; bind casts it to
   * RelativeLayout, so the layout's root element must be that class or a subclass.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView autoExtensionContentText;

  @NonNull
  public final RelativeLayout autoExtensionLayout;

  @NonNull
  public final TextView autoExtensionTitle;

  /**
   * Typed as the app's own ToggleButton class, not android.widget.ToggleButton; the lookup result
   * is cast to this type on assignment, so a view of another class under this id makes bind throw
   * ClassCastException.
   */
  @NonNull
  public final ToggleButton autoExtensionToggleButton;

  @NonNull
  public final TextView autoSendContentText;

  @NonNull
  public final RelativeLayout autoSendLayout;

  @NonNull
  public final ImageView autoSendNextIcon;

  @NonNull
  public final TextView autoSendTitle;

  @NonNull
  public final TextView autoStartContentText;

  @NonNull
  public final RelativeLayout autoStartLayout;

  @NonNull
  public final TextView autoStartTitle;

  /**
   * Named as a button but typed as RelativeLayout, matching the class the lookup in bind casts to;
   * the same holds for startLiveTrackButton.
   */
  @NonNull
  public final RelativeLayout endLiveTrackButton;

  @NonNull
  public final TextView endLiveTrackTitle;

  @NonNull
  public final ImageView shareIcon;

  @NonNull
  public final RelativeLayout startLiveTrackButton;

  @NonNull
  public final TextView startLiveTrackTitle;

  @NonNull
  public final ToggleButton syncToggleButton;

  private ActivityCourseLiveTrackBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView autoExtensionContentText, @NonNull RelativeLayout autoExtensionLayout,
      @NonNull TextView autoExtensionTitle, @NonNull ToggleButton autoExtensionToggleButton,
      @NonNull TextView autoSendContentText, @NonNull RelativeLayout autoSendLayout,
      @NonNull ImageView autoSendNextIcon, @NonNull TextView autoSendTitle,
      @NonNull TextView autoStartContentText, @NonNull RelativeLayout autoStartLayout,
      @NonNull TextView autoStartTitle, @NonNull RelativeLayout endLiveTrackButton,
      @NonNull TextView endLiveTrackTitle, @NonNull ImageView shareIcon,
      @NonNull RelativeLayout startLiveTrackButton, @NonNull TextView startLiveTrackTitle,
      @NonNull ToggleButton syncToggleButton) {
    this.rootView = rootView;
    this.autoExtensionContentText = autoExtensionContentText;
    this.autoExtensionLayout = autoExtensionLayout;
    this.autoExtensionTitle = autoExtensionTitle;
    this.autoExtensionToggleButton = autoExtensionToggleButton;
    this.autoSendContentText = autoSendContentText;
    this.autoSendLayout = autoSendLayout;
    this.autoSendNextIcon = autoSendNextIcon;
    this.autoSendTitle = autoSendTitle;
    this.autoStartContentText = autoStartContentText;
    this.autoStartLayout = autoStartLayout;
    this.autoStartTitle = autoStartTitle;
    this.endLiveTrackButton = endLiveTrackButton;
    this.endLiveTrackTitle = endLiveTrackTitle;
    this.shareIcon = shareIcon;
    this.startLiveTrackButton = startLiveTrackButton;
    this.startLiveTrackTitle = startLiveTrackTitle;
    this.syncToggleButton = syncToggleButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same view object that was passed to bind, not a copy, so changes made through it
    // show on screen.
    return rootView;
  }

  @NonNull
  public static ActivityCourseLiveTrackBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not resolved against any container, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCourseLiveTrackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is given, so the parent only supplies layout params
    // here; attachment is left to the explicit addView below.
    View root = inflater.inflate(R.layout.activity_course_live_track, parent, false);
    if (attachToParent) {
      // If attachToParent is true while parent is null, this call throws NullPointerException.
      parent.addView(root);
    }
    // Both paths end in bind, so the missing-view check runs whether or not the root was attached.
    return bind(root);
  }

  @NonNull
  public static ActivityCourseLiveTrackBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups stop at the first null, so only the first missing view is reported even when
      // several are absent. For example, if only auto_extension_title is missing, the first two
      // lookups succeed, id holds R.id.auto_extension_title at the break, and the message ends in
      // id/auto_extension_title.
      id = R.id.auto_extension_content_text;
      // findChildViewById searches the views below rootView; its generic result is cast to
      // TextView when assigned here, so a view of the wrong class fails at this point.
      TextView autoExtensionContentText = ViewBindings.findChildViewById(rootView, id);
      if (autoExtensionContentText == null) {
        break missingId;
      }

      id = R.id.auto_extension_layout;
      RelativeLayout autoExtensionLayout = ViewBindings.findChildViewById(rootView, id);
      if (autoExtensionLayout == null) {
        break missingId;
      }

      id = R.id.auto_extension_title;
      TextView autoExtensionTitle = ViewBindings.findChildViewById(rootView, id);
      if (autoExtensionTitle == null) {
        break missingId;
      }

      id = R.id.auto_extension_toggle_button;
      // A view with this id that is not the app's ToggleButton fails here with ClassCastException
      // rather than through the missing-view path.
      ToggleButton autoExtensionToggleButton = ViewBindings.findChildViewById(rootView, id);
      if (autoExtensionToggleButton == null) {
        break missingId;
      }

      id = R.id.auto_send_content_text;
      TextView autoSendContentText = ViewBindings.findChildViewById(rootView, id);
      if (autoSendContentText == null) {
        break missingId;
      }

      id = R.id.auto_send_layout;
      RelativeLayout autoSendLayout = ViewBindings.findChildViewById(rootView, id);
      if (autoSendLayout == null) {
        break missingId;
      }

      id = R.id.auto_send_next_icon;
      ImageView autoSendNextIcon = ViewBindings.findChildViewById(rootView, id);
      if (autoSendNextIcon == null) {
        break missingId;
      }

      id = R.id.auto_send_title;
      TextView autoSendTitle = ViewBindings.findChildViewById(rootView, id);
      if (autoSendTitle == null) {
        break missingId;
      }

      id = R.id.auto_start_content_text;
      TextView autoStartContentText = ViewBindings.findChildViewById(rootView, id);
      if (autoStartContentText == null) {
        break missingId;
      }

      id = R.id.auto_start_layout;
      RelativeLayout autoStartLayout = ViewBindings.findChildViewById(rootView, id);
      if (autoStartLayout == null) {
        break missingId;
      }

      id = R.id.auto_start_title;
      TextView autoStartTitle = ViewBindings.findChildViewById(rootView, id);
      if (autoStartTitle == null) {
        break missingId;
      }

      id = R.id.end_live_track_button;
      RelativeLayout endLiveTrackButton = ViewBindings.findChildViewById(rootView, id);
      if (endLiveTrackButton == null) {
        break missingId;
      }

      id = R.id.end_live_track_title;
      TextView endLiveTrackTitle = ViewBindings.findChildViewById(rootView, id);
      if (endLiveTrackTitle == null) {
        break missingId;
      }

      id = R.id.share_icon;
      ImageView shareIcon = ViewBindings.findChildViewById(rootView, id);
      if (shareIcon == null) {
        break missingId;
      }

      id = R.id.start_live_track_button;
      RelativeLayout startLiveTrackButton = ViewBindings.findChildViewById(rootView, id);
      if (startLiveTrackButton == null) {
        break missingId;
      }

      id = R.id.start_live_track_title;
      TextView startLiveTrackTitle = ViewBindings.findChildViewById(rootView, id);
      if (startLiveTrackTitle == null) {
        break missingId;
      }

      id = R.id.sync_toggle_button;
      // The last of the seventeen lookups; passing its null check means every required view
      // exists.
      ToggleButton syncToggleButton = ViewBindings.findChildViewById(rootView, id);
      if (syncToggleButton == null) {
        break missingId;
      }

      // The cast of rootView is reached only after all children are found, so a root of the wrong
      // class raises ClassCastException, not the missing-view error.
      return new ActivityCourseLiveTrackBinding((RelativeLayout) rootView,
          autoExtensionContentText, autoExtensionLayout, autoExtensionTitle,
          autoExtensionToggleButton, autoSendContentText, autoSendLayout, autoSendNextIcon,
          autoSendTitle, autoStartContentText, autoStartLayout, autoStartTitle, endLiveTrackButton,
          endLiveTrackTitle, shareIcon, startLiveTrackButton, startLiveTrackTitle, syncToggleButton);
    }
    // id still holds the value set just before the failing break. getResourceName returns
    // package:type/entry, for example "com.lanbeza.active:id/share_icon".
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as soon as the layout is bound, instead of at a later field access.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
