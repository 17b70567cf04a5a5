/*
 * Builds the rows of the profile "about me" list, where each data element is an integer row type
 * that picks both the view to create and how to fill it. initView creates a header item, a styled
 * hint TextView or a menu item, and setView fills that view from the activity's view model profile
 * and wires its clicks to OnActionClickListener. After each row is filled, the optional
 * OnViewSetListener can adjust it further.
 */
package com.lanbeza.active.ui.profile.adapter;

import android.view.View;
import android.widget.TextView;

import com.lanbeza.active.base.App;
import com.lanbeza.active.ui.profile.ProfileAboutMeActivity;
import com.lanbeza.active.ui.profile.adapter.item.ProfileAboutMeHeaderItem;
import com.lanbeza.active.ui.profile.adapter.item.ProfileAboutMeMenuItem;
import com.lanbeza.active.utils.Utils;
import com.lanbeza.active.utils.i18N;
import com.lanbeza.active.views.adapter.FreeRecyclerViewAdapter;
import com.lanbeza.active.vm.profile.ProfileAboutMeViewModel;
import com.evlavan.utils.MonitorUtils;

import java.util.ArrayList;

public class ProfileAboutMeAdapter extends FreeRecyclerViewAdapter<Integer> {

    /**
     * Row type codes, which are also the list data because getViewType returns the item itself: a
     * data list such as [TYPE_HEADER, TYPE_USER_NAME, TYPE_HINT] sets both the order and the kind
     * of rows.
     */
    public static final int TYPE_HEADER = 0x1001;
    public static final int TYPE_USER_NAME = 0x1002;
    public static final int TYPE_USER_ID = 0x1003;
    public static final int TYPE_DATE_OF_BIRTH = 0x1004;
    public static final int TYPE_GENDER = 0x1005;
    public static final int TYPE_HEIGHT = 0x1006;
    public static final int TYPE_WEIGHT = 0x1007;
    public static final int TYPE_HINT = 0x1009;

    /**
     * Kept as the concrete activity type because setView reads activity.viewModel.profile
     * directly.
     */
    private ProfileAboutMeActivity activity;

    /**
     * Hook called at the end of every setView with the row type, the bound view and the current
     * action listener, so outside code can restyle or extend a row after the adapter's own
     * binding.
     */
    public interface OnViewSetListener {
        void onViewSet(int type, View item, OnActionClickListener listener);
    }

    private OnViewSetListener onViewSetListener;

    public void setOnViewSetListener(OnViewSetListener onViewSetListener) {
        this.onViewSetListener = onViewSetListener;
    }

    public ProfileAboutMeAdapter(ProfileAboutMeActivity context, ArrayList<Integer> data) {
        super(context, data);
        this.activity = context;
    }

    /**
     * Every type other than header or hint, unknown ones included, gets a menu item; the casts in
     * setView depend on this same split.
     */
    @Override
    public View initView(int type) {
        if (type == TYPE_HEADER) {
            return new ProfileAboutMeHeaderItem(activity);
        } else if (type == TYPE_HINT) {
            TextView item = new TextView(activity);
            // Padding is converted from dp to pixels: 20dp at start and end, 14dp at top and
            // bottom.
            int hp = MonitorUtils.dp2px(activity, 20);
            int vp = MonitorUtils.dp2px(activity, 14);
            item.setPaddingRelative(hp, vp, hp, vp);
            // Fully opaque ARGB colour; the size 12 uses TextView's default unit, sp.
            item.setTextColor(0xffc4c3ca);
            item.setTextSize(12);
            return item;
        } else {
            return new ProfileAboutMeMenuItem(activity);
        }
    }

    @Override
    public int getViewType(int position) {
        return getItem(position);
    }

    /**
     * Each branch casts item to the class that initView created for the same type, so a type must
     * fall into matching branches in both methods.
     */
    @Override
    public void setView(int position, int type, View item) {
        if (type == TYPE_HEADER) {
            ProfileAboutMeHeaderItem pvhi = (ProfileAboutMeHeaderItem) item;
            pvhi.setProfile(activity.viewModel.profile);
            // The lambdas read the onActionClickListener field at click time, not bind time, so a
            // listener set later still gets clicks from rows already bound; while it is null,
            // clicks are ignored.
            pvhi.binding.headshotImage.setOnClickListener(v -> {
                if (onActionClickListener != null) {
                    onActionClickListener.onHeadshotClick();
                }
            });
        } else if (type == TYPE_USER_ID) {
            ProfileAboutMeMenuItem pvmi = (ProfileAboutMeMenuItem) item;
            pvmi.setContent(App.get("User ID"), activity.viewModel.profile.id);
            // INVISIBLE rather than GONE hides the arrow but keeps its space, so this row's
            // content text stays aligned with the other rows.
            pvmi.binding.arrowIcon.setVisibility(View.INVISIBLE);
            pvmi.binding.contentText.setTextColor(0xffa2a2a2);
            pvmi.binding.getRoot().setOnClickListener(v -> {
                if (onActionClickListener != null) {
                    onActionClickListener.onUserIdClick();
                }
            });
        } else if (type == TYPE_USER_NAME) {
            ProfileAboutMeMenuItem pvmi = (ProfileAboutMeMenuItem) item;
            pvmi.setContent(App.get("User Name"), activity.viewModel.profile.name);
            pvmi.binding.getRoot().setOnClickListener(v -> {
                if (onActionClickListener != null) {
                    onActionClickListener.onUserNameClick();
                }
            });
        } else if (type == TYPE_DATE_OF_BIRTH) {
            ProfileAboutMeMenuItem pvmi = (ProfileAboutMeMenuItem) item;
            pvmi.setPaddingTop(20);
            pvmi.setContent(i18N.get("Birthday"), activity.viewModel.profile.dateOfBirth);
            pvmi.binding.getRoot().setOnClickListener(v -> {
                if (onActionClickListener != null) {
                    onActionClickListener.onDateOfBirthClick();
                }
            });
        } else if (type == TYPE_GENDER) {
            ProfileAboutMeMenuItem pvmi = (ProfileAboutMeMenuItem) item;
            pvmi.setContent(i18N.get("Gender"), activity.viewModel.profile.gender);
            pvmi.binding.getRoot().setOnClickListener(v -> {
                if (onActionClickListener != null) {
                    onActionClickListener.onGenderClick();
                }
            });
        } else if (type == TYPE_HEIGHT) {
            ProfileAboutMeMenuItem pvmi = (ProfileAboutMeMenuItem) item;
            // Height and weight are joined with a unit suffix from Utils, e.g. a height of 175
            // shows as "175" followed by whatever getUnitByCM returns.
            pvmi.setContent(i18N.get("Height"), activity.viewModel.profile.height + Utils.getUnitByCM());
            pvmi.binding.getRoot().setOnClickListener(v -> {
                if (onActionClickListener != null) {
                    onActionClickListener.onHeightClick();
                }
            });
        } else if (type == TYPE_WEIGHT) {
            ProfileAboutMeMenuItem pvmi = (ProfileAboutMeMenuItem) item;
            pvmi.setContent(i18N.get("Weight"), activity.viewModel.profile.weight + Utils.getUnitByKG());
            pvmi.binding.getRoot().setOnClickListener(v -> {
                if (onActionClickListener != null) {
                    onActionClickListener.onWeightClick();
                }
            });
        }  else if (type == TYPE_HINT) {
            TextView textView = (TextView) item;
            textView.setText(App.get("This data is used to data calculation, such as calories, heart rate, power for your activity recorded by Bryton. Don’t worry, we won’t sell your data."));
        }

        // Runs after the built-in binding for every type, including types that matched no branch,
        // so changes made here override the defaults set above.
        if (onViewSetListener != null) {
            onViewSetListener.onViewSet(type, item, onActionClickListener);
        }
    }

    /**
     * One callback for each clickable row; the hint row has none.
     */
    public interface OnActionClickListener {
        void onHeadshotClick();
        void onUserIdClick();
        void onUserNameClick();
        void onDateOfBirthClick();
        void onGenderClick();
        void onHeightClick();
        void onWeightClick();
    }

    private OnActionClickListener onActionClickListener;

    public void setOnActionClickListener(OnActionClickListener onActionClickListener) {
        this.onActionClickListener = onActionClickListener;
    }
}
