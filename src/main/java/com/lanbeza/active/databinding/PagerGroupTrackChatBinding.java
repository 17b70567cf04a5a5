/*
 * Inflates the pager_group_track_chat layout and resolves nine required descendant views by id
 * into final public fields next to the root RelativeLayout. Both inflate overloads end in bind,
 * the only place an instance is built, so once an object exists every field is non-null. A missing
 * id makes bind throw instead of returning a partial object. Callers then reach the views through
 * the fields without further lookups.
 */
package com.lanbeza.active.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbeza.active.R;

public final class PagerGroupTrackChatBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot, which returns it typed as RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout background;

  @NonNull
  public final RelativeLayout bottomLayout;

  @NonNull
  public final EditText inputEdit;

  @NonNull
  public final RelativeLayout inputLayout;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final ImageView quickReplyIcon;

  @NonNull
  public final RelativeLayout quickReplyLayout;

  @NonNull
  public final LinearLayout quickReplyListLayout;

  @NonNull
  public final ImageView sendIcon;

  private PagerGroupTrackChatBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout background,
      @NonNull RelativeLayout bottomLayout, @NonNull EditText inputEdit,
      @NonNull RelativeLayout inputLayout, @NonNull RecyclerView list,
      @NonNull ImageView quickReplyIcon, @NonNull RelativeLayout quickReplyLayout,
      @NonNull LinearLayout quickReplyListLayout, @NonNull ImageView sendIcon) {
    this.rootView = rootView;
    this.background = background;
    this.bottomLayout = bottomLayout;
    this.inputEdit = inputEdit;
    this.inputLayout = inputLayout;
    this.list = list;
    this.quickReplyIcon = quickReplyIcon;
    this.quickReplyLayout = quickReplyLayout;
    this.quickReplyListLayout = quickReplyListLayout;
    this.sendIcon = sendIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PagerGroupTrackChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; a true flag with a null parent fails at
   * addView.
   */
  @NonNull
  public static PagerGroupTrackChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root's layout params fit it, but attaching stays false here; the
    // addView below attaches only when asked, and bind works on either result.
    View root = inflater.inflate(R.layout.pager_group_track_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PagerGroupTrackChatBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up, so after a break it names the view that was missing.
    int id;
    // Lookups run in alphabetical id order, and any break jumps past the return to the throw
    // below, so with several views missing the first in that order is reported.
    missingId: {
      id = R.id.background;
      LinearLayout background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.bottom_layout;
      RelativeLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.input_edit;
      EditText inputEdit = ViewBindings.findChildViewById(rootView, id);
      if (inputEdit == null) {
        break missingId;
      }

      id = R.id.input_layout;
      RelativeLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.quick_reply_icon;
      ImageView quickReplyIcon = ViewBindings.findChildViewById(rootView, id);
      if (quickReplyIcon == null) {
        break missingId;
      }

      id = R.id.quick_reply_layout;
      RelativeLayout quickReplyLayout = ViewBindings.findChildViewById(rootView, id);
      if (quickReplyLayout == null) {
        break missingId;
      }

      id = R.id.quick_reply_list_layout;
      LinearLayout quickReplyListLayout = ViewBindings.findChildViewById(rootView, id);
      if (quickReplyListLayout == null) {
        break missingId;
      }

      id = R.id.send_icon;
      ImageView sendIcon = ViewBindings.findChildViewById(rootView, id);
      if (sendIcon == null) {
        break missingId;
      }

      // The cast needs the root to be a RelativeLayout; any other root throws ClassCastException
      // here even with all nine views found.
      return new PagerGroupTrackChatBinding((RelativeLayout) rootView, background, bottomLayout,
          inputEdit, inputLayout, list, quickReplyIcon, quickReplyLayout, quickReplyListLayout,
          sendIcon);
    }
    // For example, with background and bottom_layout found but input_edit absent, id is
    // R.id.input_edit and the message ends with its full resource name, such as
    // com.lanbeza.active:id/input_edit.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
