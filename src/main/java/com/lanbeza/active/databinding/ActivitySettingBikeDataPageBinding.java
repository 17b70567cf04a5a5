/*
 * Binds the activity_setting_bike_data_page layout, whose RelativeLayout root has a single
 * required RecyclerView child. inflate loads the layout and calls bind. bind returns the binding,
 * or throws a NullPointerException naming data_page_setting_list if that child is absent.
 */
package com.lanbeza.active.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbeza.active.R;

public final class ActivitySettingBikeDataPageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Found by R.id.data_page_setting_list and never null in a built instance.
   */
  @NonNull
  public final RecyclerView dataPageSettingList;

  private ActivitySettingBikeDataPageBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView dataPageSettingList) {
    this.rootView = rootView;
    this.dataPageSettingList = dataPageSettingList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingBikeDataPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater always gets attachToRoot false, and addView follows only when attachToParent is
   * set, which needs a non-null parent.
   */
  @NonNull
  public static ActivitySettingBikeDataPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_setting_bike_data_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * With one lookup, the only possible error is a missing R.id.data_page_setting_list. A root that
   * is not a RelativeLayout fails at the cast instead.
   */
  @NonNull
  public static ActivitySettingBikeDataPageBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.data_page_setting_list;
      RecyclerView dataPageSettingList = ViewBindings.findChildViewById(rootView, id);
      if (dataPageSettingList == null) {
        break missingId;
      }

      return new ActivitySettingBikeDataPageBinding((RelativeLayout) rootView, dataPageSettingList);
    }
    // Resolves the failed id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
