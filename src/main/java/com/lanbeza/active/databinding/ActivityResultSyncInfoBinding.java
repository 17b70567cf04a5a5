/*
 * Binds activity_result_sync_info. In this order, bind looks up a content TextView, an inner
 * RelativeLayout, a switch-title TextView and a custom ToggleButton under the root, and keeps them
 * with the RelativeLayout root. The inflate overloads create that tree from the layout resource
 * and always go through bind. The fields are set once and are never null.
 */
package com.lanbeza.active.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbeza.active.R;
import com.lanbeza.active.views.view.ToggleButton;

public final class ActivityResultSyncInfoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final RelativeLayout nameLayout;

  @NonNull
  public final TextView syncSwitchTitle;

  @NonNull
  public final ToggleButton syncToggleButton;

  private ActivityResultSyncInfoBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView contentText, @NonNull RelativeLayout nameLayout,
      @NonNull TextView syncSwitchTitle, @NonNull ToggleButton syncToggleButton) {
    this.rootView = rootView;
    this.contentText = contentText;
    this.nameLayout = nameLayout;
    this.syncSwitchTitle = syncSwitchTitle;
    this.syncToggleButton = syncToggleButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityResultSyncInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityResultSyncInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root even when a parent is given,
    // which is what bind needs. Attaching happens only through addView below.
    View root = inflater.inflate(R.layout.activity_result_sync_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityResultSyncInfoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks to the same error path. If sync_switch_title is missing,
    // content_text and name_layout have already been found but are discarded, and id holds
    // R.id.sync_switch_title.
    missingId: {
      id = R.id.content_text;
      TextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.name_layout;
      RelativeLayout nameLayout = ViewBindings.findChildViewById(rootView, id);
      if (nameLayout == null) {
        break missingId;
      }

      id = R.id.sync_switch_title;
      TextView syncSwitchTitle = ViewBindings.findChildViewById(rootView, id);
      if (syncSwitchTitle == null) {
        break missingId;
      }

      id = R.id.sync_toggle_button;
      ToggleButton syncToggleButton = ViewBindings.findChildViewById(rootView, id);
      if (syncToggleButton == null) {
        break missingId;
      }

      return new ActivityResultSyncInfoBinding((RelativeLayout) rootView, contentText, nameLayout,
          syncSwitchTitle, syncToggleButton);
    }
    // The resource name is looked up through the root's Resources, so the NullPointerException
    // message shows a readable name instead of the integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
