/*
 * Holds typed references to the views of the item_result_lap layout, so a caller can fill one lap
 * result row without searching the view tree each time. Callers get an instance from inflate,
 * which inflates the layout, optionally adds it to a parent and then calls bind, or from bind
 * directly when the view already exists. bind looks up 38 child ids in a fixed order and calls the
 * private constructor only once every lookup has found its view. If any lookup fails, bind throws
 * and names the first missing id. Every field is final and set once, so an instance never changes
 * after it is built.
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

public final class ItemResultLapBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot, which returns it typed as RelativeLayout; bind casts
   * the view it receives to this type before storing it.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public field below is assigned only from a lookup in bind that returned non-null, so
   * callers can set text, images or visibility on them without null checks for as long as this
   * binding lives.
   */
  @NonNull
  public final ImageView arrowIcon;

  @NonNull
  public final RelativeLayout avgMaxLayout;

  @NonNull
  public final TextView avgTitle;

  @NonNull
  public final RelativeLayout bottomLayout;

  @NonNull
  public final RelativeLayout bottomLayout2;

  @NonNull
  public final RelativeLayout caloriesLayout;

  @NonNull
  public final TextView caloriesText;

  @NonNull
  public final TextView caloriesTitle;

  @NonNull
  public final TextView candenceAvgText;

  @NonNull
  public final TextView candenceMaxText;

  @NonNull
  public final TextView candenceTitle;

  @NonNull
  public final TextView candenceUnitText;

  @NonNull
  public final TextView distanceText;

  @NonNull
  public final TextView distanceTitle;

  @NonNull
  public final TextView hearRateAvgText;

  @NonNull
  public final TextView hearRateMaxText;

  @NonNull
  public final TextView hearRateTitle;

  @NonNull
  public final TextView hearRateUnitText;

  @NonNull
  public final TextView indexText;

  @NonNull
  public final RelativeLayout kjLayout;

  @NonNull
  public final TextView kjText;

  @NonNull
  public final TextView kjTitle;

  @NonNull
  public final TextView maxTitle;

  @NonNull
  public final TextView npText;

  @NonNull
  public final TextView npTitle;

  @NonNull
  public final TextView powerAvgText;

  @NonNull
  public final TextView powerMaxText;

  @NonNull
  public final TextView powerTitle;

  @NonNull
  public final TextView powerUnitText;

  @NonNull
  public final TextView speedAvgText;

  @NonNull
  public final TextView speedMaxText;

  @NonNull
  public final TextView speedTitle;

  @NonNull
  public final TextView speedUnitText;

  @NonNull
  public final RelativeLayout titleLayout;

  @NonNull
  public final LinearLayout topLayout;

  @NonNull
  public final TextView tripTimeText;

  @NonNull
  public final TextView tripTimeTitle;

  @NonNull
  public final RelativeLayout unitLayout;

  /**
   * Private, so bind is the only way to build an instance, and bind guarantees every argument is a
   * found, non-null view; the constructor just stores them.
   */
  private ItemResultLapBinding(@NonNull RelativeLayout rootView, @NonNull ImageView arrowIcon,
      @NonNull RelativeLayout avgMaxLayout, @NonNull TextView avgTitle,
      @NonNull RelativeLayout bottomLayout, @NonNull RelativeLayout bottomLayout2,
      @NonNull RelativeLayout caloriesLayout, @NonNull TextView caloriesText,
      @NonNull TextView caloriesTitle, @NonNull TextView candenceAvgText,
      @NonNull TextView candenceMaxText, @NonNull TextView candenceTitle,
      @NonNull TextView candenceUnitText, @NonNull TextView distanceText,
      @NonNull TextView distanceTitle, @NonNull TextView hearRateAvgText,
      @NonNull TextView hearRateMaxText, @NonNull TextView hearRateTitle,
      @NonNull TextView hearRateUnitText, @NonNull TextView indexText,
      @NonNull RelativeLayout kjLayout, @NonNull TextView kjText, @NonNull TextView kjTitle,
      @NonNull TextView maxTitle, @NonNull TextView npText, @NonNull TextView npTitle,
      @NonNull TextView powerAvgText, @NonNull TextView powerMaxText, @NonNull TextView powerTitle,
      @NonNull TextView powerUnitText, @NonNull TextView speedAvgText,
      @NonNull TextView speedMaxText, @NonNull TextView speedTitle, @NonNull TextView speedUnitText,
      @NonNull RelativeLayout titleLayout, @NonNull LinearLayout topLayout,
      @NonNull TextView tripTimeText, @NonNull TextView tripTimeTitle,
      @NonNull RelativeLayout unitLayout) {
    this.rootView = rootView;
    this.arrowIcon = arrowIcon;
    this.avgMaxLayout = avgMaxLayout;
    this.avgTitle = avgTitle;
    this.bottomLayout = bottomLayout;
    this.bottomLayout2 = bottomLayout2;
    this.caloriesLayout = caloriesLayout;
    this.caloriesText = caloriesText;
    this.caloriesTitle = caloriesTitle;
    this.candenceAvgText = candenceAvgText;
    this.candenceMaxText = candenceMaxText;
    this.candenceTitle = candenceTitle;
    this.candenceUnitText = candenceUnitText;
    this.distanceText = distanceText;
    this.distanceTitle = distanceTitle;
    this.hearRateAvgText = hearRateAvgText;
    this.hearRateMaxText = hearRateMaxText;
    this.hearRateTitle = hearRateTitle;
    this.hearRateUnitText = hearRateUnitText;
    this.indexText = indexText;
    this.kjLayout = kjLayout;
    this.kjText = kjText;
    this.kjTitle = kjTitle;
    this.maxTitle = maxTitle;
    this.npText = npText;
    this.npTitle = npTitle;
    this.powerAvgText = powerAvgText;
    this.powerMaxText = powerMaxText;
    this.powerTitle = powerTitle;
    this.powerUnitText = powerUnitText;
    this.speedAvgText = speedAvgText;
    this.speedMaxText = speedMaxText;
    this.speedTitle = speedTitle;
    this.speedUnitText = speedUnitText;
    this.titleLayout = titleLayout;
    this.topLayout = topLayout;
    this.tripTimeText = tripTimeText;
    this.tripTimeTitle = tripTimeTitle;
    this.unitLayout = unitLayout;
  }

  /**
   * Satisfies ViewBinding.getRoot with the narrower RelativeLayout return type, so callers get the
   * root without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflated root ignores the layout params declared for it in the layout and
   * comes back unattached, so the caller must add it and give it params itself.
   */
  @NonNull
  public static ItemResultLapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates and binds in one step. When attachToParent is true, parent must be non-null because
   * it is dereferenced to add the view; when false, parent is used only during inflation.
   */
  @NonNull
  public static ItemResultLapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attachToRoot to false lets the inflater build layout params for
    // the root from the parent, while adding the view is left to the explicit branch below; with
    // attachToParent false, the returned root has the parent's params but no parent.
    View root = inflater.inflate(R.layout.item_result_lap, parent, false);
    // The view is added before bind runs, so if bind then throws, the view stays attached to
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the fresh root, so a layout missing one of the required ids fails here with the
    // exception thrown in bind.
    return bind(root);
  }

  /**
   * Accepts any inflated view whose root is a RelativeLayout holding all required ids. A view from
   * another layout throws the missing-id NullPointerException, or a ClassCastException on the root
   * cast if every id happens to be present.
   */
  @NonNull
  public static ItemResultLapBinding bind(@NonNull View rootView) {
    // Looks up every required child; leaves the block with the id of the first missing one.
    int id;
    // The labeled block lets each failed lookup jump straight to the error code after it, with id
    // still holding the id that failed; only the return inside the block leaves the method
    // normally.
    missingId: {
      // id is set before each lookup, so on a break it names the lookup that failed. For example,
      // if arrow_icon and avg_max_layout are found but avg_title is not, the block exits with id
      // equal to R.id.avg_title, and the later ids are never looked up.
      id = R.id.arrow_icon;
      // findChildViewById searches below rootView and returns the match typed to the assigned
      // variable, so a view with this id but a different class throws ClassCastException here
      // instead of breaking out.
      ImageView arrowIcon = ViewBindings.findChildViewById(rootView, id);
      if (arrowIcon == null) {
        break missingId;
      }

      id = R.id.avg_max_layout;
      RelativeLayout avgMaxLayout = ViewBindings.findChildViewById(rootView, id);
      if (avgMaxLayout == null) {
        break missingId;
      }

      id = R.id.avg_title;
      TextView avgTitle = ViewBindings.findChildViewById(rootView, id);
      if (avgTitle == null) {
        break missingId;
      }

      id = R.id.bottom_layout;
      RelativeLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.bottom_layout_2;
      RelativeLayout bottomLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout2 == null) {
        break missingId;
      }

      id = R.id.calories_layout;
      RelativeLayout caloriesLayout = ViewBindings.findChildViewById(rootView, id);
      if (caloriesLayout == null) {
        break missingId;
      }

      id = R.id.calories_text;
      TextView caloriesText = ViewBindings.findChildViewById(rootView, id);
      if (caloriesText == null) {
        break missingId;
      }

      id = R.id.calories_title;
      TextView caloriesTitle = ViewBindings.findChildViewById(rootView, id);
      if (caloriesTitle == null) {
        break missingId;
      }

      id = R.id.candence_avg_text;
      TextView candenceAvgText = ViewBindings.findChildViewById(rootView, id);
      if (candenceAvgText == null) {
        break missingId;
      }

      id = R.id.candence_max_text;
      TextView candenceMaxText = ViewBindings.findChildViewById(rootView, id);
      if (candenceMaxText == null) {
        break missingId;
      }

      id = R.id.candence_title;
      TextView candenceTitle = ViewBindings.findChildViewById(rootView, id);
      if (candenceTitle == null) {
        break missingId;
      }

      id = R.id.candence_unit_text;
      TextView candenceUnitText = ViewBindings.findChildViewById(rootView, id);
      if (candenceUnitText == null) {
        break missingId;
      }

      id = R.id.distance_text;
      TextView distanceText = ViewBindings.findChildViewById(rootView, id);
      if (distanceText == null) {
        break missingId;
      }

      id = R.id.distance_title;
      TextView distanceTitle = ViewBindings.findChildViewById(rootView, id);
      if (distanceTitle == null) {
        break missingId;
      }

      id = R.id.hear_rate_avg_text;
      TextView hearRateAvgText = ViewBindings.findChildViewById(rootView, id);
      if (hearRateAvgText == null) {
        break missingId;
      }

      id = R.id.hear_rate_max_text;
      TextView hearRateMaxText = ViewBindings.findChildViewById(rootView, id);
      if (hearRateMaxText == null) {
        break missingId;
      }

      id = R.id.hear_rate_title;
      TextView hearRateTitle = ViewBindings.findChildViewById(rootView, id);
      if (hearRateTitle == null) {
        break missingId;
      }

      id = R.id.hear_rate_unit_text;
      TextView hearRateUnitText = ViewBindings.findChildViewById(rootView, id);
      if (hearRateUnitText == null) {
        break missingId;
      }

      id = R.id.index_text;
      TextView indexText = ViewBindings.findChildViewById(rootView, id);
      if (indexText == null) {
        break missingId;
      }

      id = R.id.kj_layout;
      RelativeLayout kjLayout = ViewBindings.findChildViewById(rootView, id);
      if (kjLayout == null) {
        break missingId;
      }

      id = R.id.kj_text;
      TextView kjText = ViewBindings.findChildViewById(rootView, id);
      if (kjText == null) {
        break missingId;
      }

      id = R.id.kj_title;
      TextView kjTitle = ViewBindings.findChildViewById(rootView, id);
      if (kjTitle == null) {
        break missingId;
      }

      id = R.id.max_title;
      TextView maxTitle = ViewBindings.findChildViewById(rootView, id);
      if (maxTitle == null) {
        break missingId;
      }

      id = R.id.np_text;
      TextView npText = ViewBindings.findChildViewById(rootView, id);
      if (npText == null) {
        break missingId;
      }

      id = R.id.np_title;
      TextView npTitle = ViewBindings.findChildViewById(rootView, id);
      if (npTitle == null) {
        break missingId;
      }

      id = R.id.power_avg_text;
      TextView powerAvgText = ViewBindings.findChildViewById(rootView, id);
      if (powerAvgText == null) {
        break missingId;
      }

      id = R.id.power_max_text;
      TextView powerMaxText = ViewBindings.findChildViewById(rootView, id);
      if (powerMaxText == null) {
        break missingId;
      }

      id = R.id.power_title;
      TextView powerTitle = ViewBindings.findChildViewById(rootView, id);
      if (powerTitle == null) {
        break missingId;
      }

      id = R.id.power_unit_text;
      TextView powerUnitText = ViewBindings.findChildViewById(rootView, id);
      if (powerUnitText == null) {
        break missingId;
      }

      id = R.id.speed_avg_text;
      TextView speedAvgText = ViewBindings.findChildViewById(rootView, id);
      if (speedAvgText == null) {
        break missingId;
      }

      id = R.id.speed_max_text;
      TextView speedMaxText = ViewBindings.findChildViewById(rootView, id);
      if (speedMaxText == null) {
        break missingId;
      }

      id = R.id.speed_title;
      TextView speedTitle = ViewBindings.findChildViewById(rootView, id);
      if (speedTitle == null) {
        break missingId;
      }

      id = R.id.speed_unit_text;
      TextView speedUnitText = ViewBindings.findChildViewById(rootView, id);
      if (speedUnitText == null) {
        break missingId;
      }

      id = R.id.title_layout;
      RelativeLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      // top_layout is the one child read as a LinearLayout, so its class in the layout must stay
      // LinearLayout or a subclass, or this assignment throws ClassCastException.
      id = R.id.top_layout;
      LinearLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.trip_time_text;
      TextView tripTimeText = ViewBindings.findChildViewById(rootView, id);
      if (tripTimeText == null) {
        break missingId;
      }

      id = R.id.trip_time_title;
      TextView tripTimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tripTimeTitle == null) {
        break missingId;
      }

      // unit_layout is the last check; getting past it means all 38 lookups succeeded.
      id = R.id.unit_layout;
      RelativeLayout unitLayout = ViewBindings.findChildViewById(rootView, id);
      if (unitLayout == null) {
        break missingId;
      }

      // The root is cast only after every child has been found, so a wrong root type shows up as
      // ClassCastException rather than as a missing-id error. Arguments must follow the
      // constructor's parameter order; many neighbours share a type, so a swap would still compile
      // and bind the wrong view to a field.
      return new ItemResultLapBinding((RelativeLayout) rootView, arrowIcon, avgMaxLayout, avgTitle,
          bottomLayout, bottomLayout2, caloriesLayout, caloriesText, caloriesTitle, candenceAvgText,
          candenceMaxText, candenceTitle, candenceUnitText, distanceText, distanceTitle,
          hearRateAvgText, hearRateMaxText, hearRateTitle, hearRateUnitText, indexText, kjLayout,
          kjText, kjTitle, maxTitle, npText, npTitle, powerAvgText, powerMaxText, powerTitle,
          powerUnitText, speedAvgText, speedMaxText, speedTitle, speedUnitText, titleLayout,
          topLayout, tripTimeText, tripTimeTitle, unitLayout);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full name of the
    // form package:id/entry, which ends in id/avg_title in the case above, and it throws
    // Resources.NotFoundException if the id has no resource.
    String missingId = rootView.getResources().getResourceName(id);
    // The method throws instead of returning null because its return type is non-null, so a layout
    // mismatch shows up at bind time rather than at the first use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
