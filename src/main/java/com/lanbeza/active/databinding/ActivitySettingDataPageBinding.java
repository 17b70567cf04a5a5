/*
 * Binds the activity_setting_data_page layout, whose root is a ConstraintLayout, to eleven typed
 * child references, including a RecyclerView, a GridLayout and a CircularProgressIndicator.
 * inflate builds the tree and delegates to bind. bind looks up all eleven ids in turn and builds
 * the object only if none is missing; otherwise it throws with the first missing id's name.
 * Nothing changes after construction.
 */
package com.lanbeza.active.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.gridlayout.widget.GridLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbeza.active.R;
import com.google.android.material.progressindicator.CircularProgressIndicator;

/**
 * Holds one final reference per bound child plus the root. All are assigned once in the private
 * constructor, which only bind reaches.
 */
public final class ActivitySettingDataPageBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns the concrete ConstraintLayout type
   * rather than plain View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * bottom_layout is a ConstraintLayout here, while the firmware update layout binds the same id
   * name as a LinearLayout. The declared type comes from this layout alone and must match it.
   */
  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final LinearLayout dataPageLayout;

  @NonNull
  public final RecyclerView dataSettingList;

  @NonNull
  public final ConstraintLayout deviceFrameBaseLayout;

  @NonNull
  public final ImageView deviceFrameImageView;

  @NonNull
  public final TextView deviceNameText;

  @NonNull
  public final LinearLayout gridIniBottomPageLayout;

  /**
   * This is the androidx GridLayout, not the android.widget one. The lookup's generic type is
   * inferred from the declaration, so the layout must use this same class or the assignment fails
   * with ClassCastException.
   */
  @NonNull
  public final GridLayout gridScreenLayout;

  @NonNull
  public final CircularProgressIndicator loadingPageIndicator;

  @NonNull
  public final ImageView nextIcon;

  @NonNull
  public final ImageView prevIcon;

  /**
   * Argument order mirrors the lookups in bind. Several positions share a type (three ImageViews,
   * two LinearLayouts, two ConstraintLayouts), so a swap would compile without complaint.
   */
  private ActivitySettingDataPageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomLayout, @NonNull LinearLayout dataPageLayout,
      @NonNull RecyclerView dataSettingList, @NonNull ConstraintLayout deviceFrameBaseLayout,
      @NonNull ImageView deviceFrameImageView, @NonNull TextView deviceNameText,
      @NonNull LinearLayout gridIniBottomPageLayout, @NonNull GridLayout gridScreenLayout,
      @NonNull CircularProgressIndicator loadingPageIndicator, @NonNull ImageView nextIcon,
      @NonNull ImageView prevIcon) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.dataPageLayout = dataPageLayout;
    this.dataSettingList = dataSettingList;
    this.deviceFrameBaseLayout = deviceFrameBaseLayout;
    this.deviceFrameImageView = deviceFrameImageView;
    this.deviceNameText = deviceNameText;
    this.gridIniBottomPageLayout = gridIniBottomPageLayout;
    this.gridScreenLayout = gridScreenLayout;
    this.loadingPageIndicator = loadingPageIndicator;
    this.nextIcon = nextIcon;
    this.prevIcon = prevIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is never attached and gets no layout parameters generated
   * from a container.
   */
  @NonNull
  public static ActivitySettingDataPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingDataPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when a parent is given, so the inflater returns the layout
    // root itself. With true it would return the parent, and bind would search and cast the wrong
    // view.
    View root = inflater.inflate(R.layout.activity_setting_data_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingDataPageBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be named below.
    int id;
    // The eleven lookups run in field order. The first null ends the block early, so later views
    // are never searched and only one missing id is reported, even if several are absent.
    missingId: {
      id = R.id.bottom_layout;
      ConstraintLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.data_page_layout;
      LinearLayout dataPageLayout = ViewBindings.findChildViewById(rootView, id);
      if (dataPageLayout == null) {
        break missingId;
      }

      id = R.id.data_setting_list;
      RecyclerView dataSettingList = ViewBindings.findChildViewById(rootView, id);
      if (dataSettingList == null) {
        break missingId;
      }

      id = R.id.device_frame_base_layout;
      ConstraintLayout deviceFrameBaseLayout = ViewBindings.findChildViewById(rootView, id);
      if (deviceFrameBaseLayout == null) {
        break missingId;
      }

      id = R.id.device_frame_image_view;
      ImageView deviceFrameImageView = ViewBindings.findChildViewById(rootView, id);
      if (deviceFrameImageView == null) {
        break missingId;
      }

      id = R.id.device_name_text;
      TextView deviceNameText = ViewBindings.findChildViewById(rootView, id);
      if (deviceNameText == null) {
        break missingId;
      }

      id = R.id.grid_ini_bottom_page_layout;
      LinearLayout gridIniBottomPageLayout = ViewBindings.findChildViewById(rootView, id);
      if (gridIniBottomPageLayout == null) {
        break missingId;
      }

      id = R.id.grid_screen_layout;
      GridLayout gridScreenLayout = ViewBindings.findChildViewById(rootView, id);
      if (gridScreenLayout == null) {
        break missingId;
      }

      id = R.id.loading_page_indicator;
      CircularProgressIndicator loadingPageIndicator = ViewBindings.findChildViewById(rootView, id);
      if (loadingPageIndicator == null) {
        break missingId;
      }

      id = R.id.next_icon;
      ImageView nextIcon = ViewBindings.findChildViewById(rootView, id);
      if (nextIcon == null) {
        break missingId;
      }

      id = R.id.prev_icon;
      ImageView prevIcon = ViewBindings.findChildViewById(rootView, id);
      if (prevIcon == null) {
        break missingId;
      }

      // Requires the layout root to be the androidx ConstraintLayout; any other root class fails
      // this cast.
      return new ActivitySettingDataPageBinding((ConstraintLayout) rootView, bottomLayout,
          dataPageLayout, dataSettingList, deviceFrameBaseLayout, deviceFrameImageView,
          deviceNameText, gridIniBottomPageLayout, gridScreenLayout, loadingPageIndicator, nextIcon,
          prevIcon);
    }
    // getResourceName turns the numeric id back into its package:type/entry form. For example, if
    // only the last lookup failed, the message ends in id/prev_icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
