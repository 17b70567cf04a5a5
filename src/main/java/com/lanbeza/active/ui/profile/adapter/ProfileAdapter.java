/*
 * Builds the rows of the main profile list with the same scheme, where each integer in the data is
 * the row type that chooses the view and how it is filled. initView creates a header item or a
 * menu item, and setView fills the view from the activity's view model profile and sends taps to
 * OnActionClickListener. The MHR row instead shows an editable field filled from the mhr value
 * given through setMhr, and each parsed edit is passed back through setMHR. After each row is
 * filled, the optional OnViewSetListener can adjust it.
 */
package com.lanbeza.active.ui.profile.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;

import com.lanbeza.active.R;
import com.lanbeza.active.base.App;
import com.lanbeza.active.ui.profile.ProfileActivity;
import com.lanbeza.active.ui.profile.adapter.item.ProfileHeaderItem;
import com.lanbeza.active.ui.profile.adapter.item.ProfileMenuItem;
import com.lanbeza.active.utils.i18N;
import com.lanbeza.active.views.adapter.FreeRecyclerViewAdapter;

import java.util.ArrayList;

public class ProfileAdapter extends FreeRecyclerViewAdapter<Integer> {

    /**
     * Row type codes, which are also the list data, since getViewType returns each item unchanged.
     */
    public static final int TYPE_HEADER = 0x1001;
    public static final int TYPE_MY_DEVICE = 0x1002;
    public static final int TYPE_UNITS = 0x1003;
    public static final int TYPE_ABOUT_ME = 0x1004;
    public static final int TYPE_ZONES = 0x1005;
    public static final int TYPE_3RD_PARTY = 0x1006;
    public static final int TYPE_MHR = 0x1007;

    private ProfileActivity activity;

    /**
     * Maximum heart rate shown in the MHR row; it is written into the field only when that row is
     * bound, so a new value from setMhr appears only after the row is bound again.
     */
    private int mhr;
    public interface OnViewSetListener {
        void onViewSet(int type, View item, OnActionClickListener listener);
    }

    private OnViewSetListener onViewSetListener;

    public void setOnViewSetListener(OnViewSetListener onViewSetListener) {
        this.onViewSetListener = onViewSetListener;
    }

    public ProfileAdapter(ProfileActivity context, ArrayList<Integer> data) {
        super(context, data);
        this.activity = context;
    }

    /**
     * Only the header gets its own class, and every other type shares the menu item, which the
     * casts in setView rely on.
     */
    @Override
    public View initView(int type) {
        if (type == TYPE_HEADER) {
            return new ProfileHeaderItem(activity);
        } else {
            return new ProfileMenuItem(activity);
        }
    }

    @Override
    public int getViewType(int position) {
        return getItem(position);
    }

    @Override
    public void setView(int position, int type, View item) {
        if (type == TYPE_HEADER) {
            ProfileHeaderItem pvhi = (ProfileHeaderItem) item;
            pvhi.setProfile(activity.viewModel.profile);
            pvhi.binding.headshotImage.setOnClickListener(v -> {
                if (onActionClickListener != null) {
                    onActionClickListener.onHeadshotClick();
                }
            });
            // Tapping the name text reports an edit request to the listener instead of editing in
            // place.
            pvhi.binding.nameText.setOnClickListener(v -> {
                if (onActionClickListener != null) {
                    onActionClickListener.onNameEditClick();
                }
            });
        } else if (type == TYPE_MY_DEVICE) {
            ProfileMenuItem pvmi = (ProfileMenuItem) item;
            pvmi.setContent(R.drawable.icon_my_device, i18N.get("DeviceName"), activity.viewModel.profile.device);
            pvmi.binding.getRoot().setOnClickListener(v -> {
                if (onActionClickListener != null) {
                    onActionClickListener.onMyDeviceClick();
                }
            });
        } else if (type == TYPE_UNITS) {
            ProfileMenuItem pvmi = (ProfileMenuItem) item;
            pvmi.setContent(R.drawable.icon_units, i18N.get("Unit"), activity.viewModel.profile.timeUnit.unit);
            pvmi.binding.getRoot().setOnClickListener(v -> {
                if (onActionClickListener != null) {
                    onActionClickListener.onUnitsClick();
                }
            });
        } else if (type == TYPE_ABOUT_ME) {
            ProfileMenuItem pvmi = (ProfileMenuItem) item;
            // An empty content string leaves only the icon and label on this row.
            pvmi.setContent(R.drawable.icon_about_me, i18N.get("AboutMe"), "");
            pvmi.binding.getRoot().setOnClickListener(v -> {
                if (onActionClickListener != null) {
                    onActionClickListener.onAboutMeClick();
                }
            });
        } else if(type == TYPE_MHR) {
            ProfileMenuItem pvmi = (ProfileMenuItem) item;
            // The previous watcher is kept in the EditText tag; it is removed before setText so
            // that the programmatic text does not fire it, and so that watchers do not pile up
            // each time the view is bound again.
            Object oldWatcher = pvmi.binding.contentEdit.getTag();
            if (oldWatcher instanceof TextWatcher) {
                pvmi.binding.contentEdit.removeTextChangedListener((TextWatcher) oldWatcher);
            }
            // The text is set before the new watcher is added, so showing the stored value never
            // sends it back through setMHR.
            pvmi.binding.contentEdit.setText(String.valueOf(mhr));
            pvmi.binding.contentEdit.setVisibility(View.VISIBLE);
            // GONE removes the arrow and the space it took.
            pvmi.binding.arrowIcon.setVisibility(View.GONE);
            pvmi.setContent(R.drawable.icon_zones , App.get("MHR") +
                            "(" + App.get("bpm") + ")"
                    , "");

            TextWatcher mhrWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    Log.d("ProfileActivity","beforeTextChanged");
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    Log.d("ProfileActivity","onTextChanged");
                // Skips empty text and text equal to the stored mhr: with mhr 180, the field
                // showing "180" sends nothing, while "175" sends 175. The comparison is against
                // the value last given to setMhr, because this watcher never updates mhr.
                if(s == null || s.toString().isEmpty() || s.toString().equals(String.valueOf(mhr))){
                    return;
                }
                int value;
                // Input that is not a number, or too large for an int such as "2147483648", throws
                // NumberFormatException and is dropped.
                try {
                    value = Integer.parseInt(s.toString());
                } catch (NumberFormatException e) {
                    return;
                }
                // Fires on every accepted text change, so typing "175" digit by digit sends 1,
                // then 17, then 175.
                onActionClickListener.setMHR(value);

                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            };
            pvmi.binding.contentEdit.addTextChangedListener(mhrWatcher);
            // The tag keeps this watcher so that the next bind of this view can find and remove
            // it.
            pvmi.binding.contentEdit.setTag(mhrWatcher);
        } else if (type == TYPE_ZONES) {
            ProfileMenuItem pvmi = (ProfileMenuItem) item;
            pvmi.setContent(R.drawable.icon_zones, App.get("HR & PW Zones"), "");
            pvmi.binding.getRoot().setOnClickListener(v -> {
                if (onActionClickListener != null) {
                    onActionClickListener.onZonesClick();
                }
            });
        } else if (type == TYPE_3RD_PARTY) {
            ProfileMenuItem pvmi = (ProfileMenuItem) item;
            pvmi.setContent(R.drawable.icon_linked_3_rd_parties, i18N.get("F_3rdLink"), "");
            pvmi.binding.getRoot().setOnClickListener(v -> {
                if (onActionClickListener != null) {
                    onActionClickListener.on3rdPartyClick();
                }
            });
        }

        // Runs after the built-in binding for every type, so whatever it changes takes precedence
        // over the defaults above.
        if (onViewSetListener != null) {
            onViewSetListener.onViewSet(type, item, onActionClickListener);
        }
    }

    /**
     * Besides the tap callbacks, setMHR carries the value typed in the MHR field.
     */
    public interface OnActionClickListener {
        void onHeadshotClick();
        void onNameEditClick();
        void onMyDeviceClick();
        void onUnitsClick();
        void onAboutMeClick();
        void onZonesClick();
        void setMHR(int mhr);
        void on3rdPartyClick();
    }

    private OnActionClickListener onActionClickListener;

    /**
     * Only stores the value; the field shows it the next time the MHR row is bound.
     */
    public void setMhr(int mhr){
        this.mhr = mhr;
    }

    public void setOnActionClickListener(OnActionClickListener onActionClickListener) {
        this.onActionClickListener = onActionClickListener;
    }
}
