/*
 * Exposes the eighteen required child views of the item_result_analysis layout as typed fields.
 * They are an index label, five numbered sub-title and sub-text pairs, top and middle
 * LinearLayouts, a bottom RelativeLayout, an arrow icon, and a switch group of icon, text and
 * container. The inflate overloads build the view tree and pass its root to bind, which resolves
 * the ids one after another. It either builds the binding or throws on the first id it cannot
 * find. The object keeps only references, so changes made through its fields act on the live
 * views.
 */
package com.lanbeza.active.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbeza.active.R;

public final class ItemResultAnalysisBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView arrowIcon;

  @NonNull
  public final RelativeLayout bottomLayout;

  @NonNull
  public final TextView indexText;

  @NonNull
  public final LinearLayout middleLayout;

  /**
   * The numbered fields are separate views with separate ids; nothing here groups them, so code
   * that walks them by number has to name each field itself.
   */
  @NonNull
  public final TextView subText1;

  @NonNull
  public final TextView subText2;

  @NonNull
  public final TextView subText3;

  @NonNull
  public final TextView subText4;

  @NonNull
  public final TextView subText5;

  @NonNull
  public final TextView subTitle1;

  @NonNull
  public final TextView subTitle2;

  @NonNull
  public final TextView subTitle3;

  @NonNull
  public final TextView subTitle4;

  @NonNull
  public final TextView subTitle5;

  @NonNull
  public final ImageView switchIcon;

  @NonNull
  public final RelativeLayout switchLayout;

  @NonNull
  public final TextView switchText;

  @NonNull
  public final LinearLayout topLayout;

  /**
   * The constructor is private, so bind, directly or through inflate, is the only way to obtain an
   * instance, and each argument has already been checked non-null there.
   */
  private ItemResultAnalysisBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView arrowIcon, @NonNull RelativeLayout bottomLayout,
      @NonNull TextView indexText, @NonNull LinearLayout middleLayout, @NonNull TextView subText1,
      @NonNull TextView subText2, @NonNull TextView subText3, @NonNull TextView subText4,
      @NonNull TextView subText5, @NonNull TextView subTitle1, @NonNull TextView subTitle2,
      @NonNull TextView subTitle3, @NonNull TextView subTitle4, @NonNull TextView subTitle5,
      @NonNull ImageView switchIcon, @NonNull RelativeLayout switchLayout,
      @NonNull TextView switchText, @NonNull LinearLayout topLayout) {
    this.rootView = rootView;
    this.arrowIcon = arrowIcon;
    this.bottomLayout = bottomLayout;
    this.indexText = indexText;
    this.middleLayout = middleLayout;
    this.subText1 = subText1;
    this.subText2 = subText2;
    this.subText3 = subText3;
    this.subText4 = subText4;
    this.subText5 = subText5;
    this.subTitle1 = subTitle1;
    this.subTitle2 = subTitle2;
    this.subTitle3 = subTitle3;
    this.subTitle4 = subTitle4;
    this.subTitle5 = subTitle5;
    this.switchIcon = switchIcon;
    this.switchLayout = switchLayout;
    this.switchText = switchText;
    this.topLayout = topLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemResultAnalysisBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the returned root is detached and must be
    // added to a container by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemResultAnalysisBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false gives the root layout params derived from that parent while
    // still returning the root itself; when attachToParent is true, parent must be non-null
    // because addView is called on it.
    View root = inflater.inflate(R.layout.item_result_analysis, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemResultAnalysisBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      id = R.id.arrow_icon;
      ImageView arrowIcon = ViewBindings.findChildViewById(rootView, id);
      if (arrowIcon == null) {
        break missingId;
      }

      id = R.id.bottom_layout;
      RelativeLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.index_text;
      TextView indexText = ViewBindings.findChildViewById(rootView, id);
      if (indexText == null) {
        break missingId;
      }

      id = R.id.middle_layout;
      LinearLayout middleLayout = ViewBindings.findChildViewById(rootView, id);
      if (middleLayout == null) {
        break missingId;
      }

      // Each numbered id such as sub_text1 must exist as written; renaming or dropping one in the
      // layout makes bind throw at that step, before any later id is checked.
      id = R.id.sub_text1;
      TextView subText1 = ViewBindings.findChildViewById(rootView, id);
      if (subText1 == null) {
        break missingId;
      }

      id = R.id.sub_text2;
      TextView subText2 = ViewBindings.findChildViewById(rootView, id);
      if (subText2 == null) {
        break missingId;
      }

      id = R.id.sub_text3;
      TextView subText3 = ViewBindings.findChildViewById(rootView, id);
      if (subText3 == null) {
        break missingId;
      }

      id = R.id.sub_text4;
      TextView subText4 = ViewBindings.findChildViewById(rootView, id);
      if (subText4 == null) {
        break missingId;
      }

      id = R.id.sub_text5;
      TextView subText5 = ViewBindings.findChildViewById(rootView, id);
      if (subText5 == null) {
        break missingId;
      }

      id = R.id.sub_title1;
      TextView subTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (subTitle1 == null) {
        break missingId;
      }

      id = R.id.sub_title2;
      TextView subTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (subTitle2 == null) {
        break missingId;
      }

      id = R.id.sub_title3;
      TextView subTitle3 = ViewBindings.findChildViewById(rootView, id);
      if (subTitle3 == null) {
        break missingId;
      }

      id = R.id.sub_title4;
      TextView subTitle4 = ViewBindings.findChildViewById(rootView, id);
      if (subTitle4 == null) {
        break missingId;
      }

      id = R.id.sub_title5;
      TextView subTitle5 = ViewBindings.findChildViewById(rootView, id);
      if (subTitle5 == null) {
        break missingId;
      }

      id = R.id.switch_icon;
      ImageView switchIcon = ViewBindings.findChildViewById(rootView, id);
      if (switchIcon == null) {
        break missingId;
      }

      id = R.id.switch_layout;
      RelativeLayout switchLayout = ViewBindings.findChildViewById(rootView, id);
      if (switchLayout == null) {
        break missingId;
      }

      id = R.id.switch_text;
      TextView switchText = ViewBindings.findChildViewById(rootView, id);
      if (switchText == null) {
        break missingId;
      }

      id = R.id.top_layout;
      LinearLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order; since many are TextViews, swapping two
      // of them still compiles yet wires the wrong label to a field.
      return new ItemResultAnalysisBinding((RelativeLayout) rootView, arrowIcon, bottomLayout,
          indexText, middleLayout, subText1, subText2, subText3, subText4, subText5, subTitle1,
          subTitle2, subTitle3, subTitle4, subTitle5, switchIcon, switchLayout, switchText,
          topLayout);
    }
    // Example: if sub_text3 and switch_icon are both missing, the lookups from arrow_icon through
    // sub_text2 succeed and the block breaks with id set to sub_text3. Only that resource name
    // appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
