/*
 * Wraps the activity_profile_3rd_party layout, a LinearLayout root with a RecyclerView and a
 * TextView beneath it. The inflate overloads read the layout and pass its root to bind. bind
 * fetches profile_sync_list and then profile_sync_text, each as its field type, and returns an
 * instance only when both exist; otherwise it throws a NullPointerException naming the first id
 * not found.
 */
package com.lanbeza.active.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbeza.active.R;

public final class ActivityProfile3rdPartyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView profileSyncList;

  @NonNull
  public final TextView profileSyncText;

  private ActivityProfile3rdPartyBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView profileSyncList, @NonNull TextView profileSyncText) {
    this.rootView = rootView;
    this.profileSyncList = profileSyncList;
    this.profileSyncText = profileSyncText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProfile3rdPartyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProfile3rdPartyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent, since the root is added to it right after
    // inflating.
    View root = inflater.inflate(R.layout.activity_profile_3rd_party, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProfile3rdPartyBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.profile_sync_list;
      // The search covers the views below rootView, not rootView itself; a found view of another
      // class fails this assignment with ClassCastException.
      RecyclerView profileSyncList = ViewBindings.findChildViewById(rootView, id);
      if (profileSyncList == null) {
        break missingId;
      }

      id = R.id.profile_sync_text;
      TextView profileSyncText = ViewBindings.findChildViewById(rootView, id);
      if (profileSyncText == null) {
        break missingId;
      }

      // Reached only once both lookups have succeeded; the root must be a LinearLayout for the
      // cast to hold.
      return new ActivityProfile3rdPartyBinding((LinearLayout) rootView, profileSyncList,
          profileSyncText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
