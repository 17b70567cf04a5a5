/*
 * Binds the activity_setting_general_setting_460 layout, whose RelativeLayout root holds a single
 * RecyclerView, settingList. inflate builds the view tree and passes it to bind. If that child is
 * absent, bind throws a NullPointerException naming setting_list; otherwise it wraps the root and
 * list in an immutable holder.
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

public final class ActivitySettingGeneralSetting460Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView settingList;

  private ActivitySettingGeneralSetting460Binding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView settingList) {
    this.rootView = rootView;
    this.settingList = settingList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingGeneralSetting460Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches directly; a non-null parent only lends layout parameters. The root is
   * added to parent only when attachToParent is true, which also needs parent to be non-null.
   */
  @NonNull
  public static ActivitySettingGeneralSetting460Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_setting_general_setting_460, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingGeneralSetting460Binding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be named below.
    int id;
    missingId: {
      id = R.id.setting_list;
      RecyclerView settingList = ViewBindings.findChildViewById(rootView, id);
      if (settingList == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout, or it raises ClassCastException.
      return new ActivitySettingGeneralSetting460Binding((RelativeLayout) rootView, settingList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
