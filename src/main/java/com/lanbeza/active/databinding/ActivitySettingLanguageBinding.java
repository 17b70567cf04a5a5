/*
 * Binds the language layout, whose only required child is a RecyclerView list. inflate builds the
 * view tree and passes it to bind, which finds the list and wraps it with the root in a new
 * instance, or throws naming the missing id.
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

public final class ActivitySettingLanguageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView languageList;

  private ActivitySettingLanguageBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView languageList) {
    this.rootView = rootView;
    this.languageList = languageList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment stays false during inflation and is done by addView afterwards, so root is the
    // layout's own root, which bind casts to RelativeLayout.
    View root = inflater.inflate(R.layout.activity_setting_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingLanguageBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id.
    int id;
    missingId: {
      id = R.id.language_list;
      RecyclerView languageList = ViewBindings.findChildViewById(rootView, id);
      if (languageList == null) {
        break missingId;
      }

      return new ActivitySettingLanguageBinding((RelativeLayout) rootView, languageList);
    }
    // Reached only through the break; getResourceName expands the id into its full resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
