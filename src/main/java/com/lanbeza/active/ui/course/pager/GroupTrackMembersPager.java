/*
 * Shows the joined members as a list and offers helpers that the other tabs use. memberColor maps
 * a colorid to one of the nine colours. ridingMembers builds the sorted list of joined members
 * from BleService.aryGroupTrackMember, and timeText formats a report time. The host calls
 * onGetGroupMemberCurrentLiveData to rebuild the list from that shared member store. Tapping a row
 * writes the member's user id into the detail screen's summaryPageChoiceUserId and pages to the
 * first tab, whose chosen rider comes from that id.
 */
package com.lanbeza.active.ui.course.pager;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanbeza.active.databinding.PagerGroupTrackMembersBinding;
import com.lanbeza.active.service.BleService;
import com.lanbeza.active.ui.course.CourseGroupTrackDetailActivity;
import com.lanbeza.active.utils.ProfileUtil;
import com.lanbeza.active.utils.Utils;
import com.lanbeza.active.utils.i18N;
import com.lanbeza.active.views.adapter.FreeRecyclerViewAdapter;
import com.lanbeza.active.views.layoutmanager.AdvancedLinearLayoutManager;
import com.lanbeza.active.vm.base.GroupTrackMemberInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * The members of the group ride riding now (BleService.aryGroupTrackMember, joined ones, in the
 * order they joined): avatar or initial in the member's colour, name, speed, distance and the time
 * of the last position. A tap shows the member on the map tab.
 */
public class GroupTrackMembersPager extends RelativeLayout {
    /** Member colours by colorid (0 is the creator). */
    public static final int[] MEMBER_COLORS = {
            0xFF2BB673, 0xFF3D8BFD, 0xFFFFB400, 0xFFE5484D, 0xFF9B5DE5,
            0xFF00BBF9, 0xFFF15BB5, 0xFFFF7F11, 0xFF8AC926};

    private final Activity activity;
    public final PagerGroupTrackMembersBinding binding;
    private final MemberAdapter adapter;

    public GroupTrackMembersPager(Activity activity) {
        super(activity);
        this.activity = activity;
        binding = PagerGroupTrackMembersBinding.inflate(LayoutInflater.from(activity));
        addView(binding.getRoot(), new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        adapter = new MemberAdapter(activity, new ArrayList<>());
        binding.list.setLayoutManager(new AdvancedLinearLayoutManager(activity));
        binding.list.setAdapter(adapter);
    }

    /** The colour of a member's colorid. */
    public static int memberColor(int colorid) {
        // floorMod keeps the index in range for any colorid, including negative ones. Colorid 10
        // gives index 1, and -1 gives index 8.
        return MEMBER_COLORS[Math.floorMod(colorid, MEMBER_COLORS.length)];
    }

    /** The riders now, joined ones in member-number order. */
    public static ArrayList<GroupTrackMemberInfo> ridingMembers() {
        // Returns a new list on each call. The member objects in it are the store's own.
        ArrayList<GroupTrackMemberInfo> list = new ArrayList<>();
        for (int i = 0; i < BleService.aryGroupTrackMember.size(); i++) {
            GroupTrackMemberInfo member = BleService.aryGroupTrackMember.valueAt(i);
            // Leaves out null entries and members who have not joined.
            if (member != null && member.join) {
                list.add(member);
            }
        }
        // Sorted by id in ascending order, so the result does not depend on the store's own order.
        // The map tab's next-rider cycle follows this order.
        list.sort((a, b) -> Integer.compare(a.id, b.id));
        return list;
    }

    /**
     * Shows the members again: at first (isInit) from what is known, later after their
     * positions were read.
     */
    public void onGetGroupMemberCurrentLiveData(boolean isInit) {
        // Rebuilds from the member store on every call.
        adapter.swapItems(ridingMembers());
    }

    public void onDestroy() {
        // Detaching the adapter lets the list release its rows when the pager goes away.
        binding.list.setAdapter(null);
    }

    /** "12:34:56" of a report time (seconds); "--" before the first report. */
    static String timeText(long timestamp) {
        if (timestamp <= 0) {
            return "--";
        }
        // Seconds are multiplied by 1000 for Date. The time uses the device's default locale.
        return new SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(new Date(timestamp * 1000));
    }

    private class MemberAdapter extends FreeRecyclerViewAdapter<GroupTrackMemberInfo> {
        MemberAdapter(Activity activity, ArrayList<GroupTrackMemberInfo> items) {
            super(activity, items);
        }

        @Override
        public View initView(int viewType) {
            return new MemberRow(activity);
        }

        @Override
        public int getViewType(int position) {
            // Every member row has the same layout, so one view type serves all of them.
            return 0;
        }

        @Override
        public void setView(int position, int viewType, View view) {
            GroupTrackMemberInfo member = getItem(position);
            MemberRow row = (MemberRow) view;
            row.bind(member);
            // The listener is set again on each bind because recycled rows are reused for other
            // members. It captures the member at this position.
            row.setOnClickListener(v -> {
                if (activity instanceof CourseGroupTrackDetailActivity) {
                    CourseGroupTrackDetailActivity detail = (CourseGroupTrackDetailActivity) activity;
                    // The map tab reads this id when it picks the rider to show.
                    detail.summaryPageChoiceUserId = member.userid;
                    detail.binding.viewPager.setCurrentItem(0, true);
                }
            });
        }
    }

    /** One member: head (avatar or initial), name, then speed, distance and last report time. */
    static class MemberRow extends LinearLayout {
        final ImageView headImage;
        final TextView headText;
        final TextView nameText;
        final TextView dataText;
        final TextView timeText;

        MemberRow(Activity activity) {
            super(activity);
            setOrientation(HORIZONTAL);
            setGravity(Gravity.CENTER_VERTICAL);
            int pad = dp(12);
            setPadding(pad, pad, pad, pad);
            RelativeLayout head = new RelativeLayout(activity);
            headImage = new ImageView(activity);
            headText = new TextView(activity);
            headText.setGravity(Gravity.CENTER);
            headText.setTextColor(Color.WHITE);
            // The image and the initial are stacked in the same 40 dp square, with the letter on
            // top of the circle.
            head.addView(headImage, new RelativeLayout.LayoutParams(dp(40), dp(40)));
            head.addView(headText, new RelativeLayout.LayoutParams(dp(40), dp(40)));
            addView(head, new LayoutParams(dp(40), dp(40)));
            LinearLayout texts = new LinearLayout(activity);
            texts.setOrientation(VERTICAL);
            texts.setPadding(dp(12), 0, 0, 0);
            nameText = new TextView(activity);
            nameText.setTextColor(Color.WHITE);
            nameText.setTextSize(16);
            dataText = new TextView(activity);
            dataText.setTextColor(0xFFB0B8C4);
            texts.addView(nameText);
            texts.addView(dataText);
            // Zero width with weight 1 lets the texts take the space left over, which pushes the
            // time to the right edge.
            addView(texts, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            timeText = new TextView(activity);
            timeText.setTextColor(0xFFB0B8C4);
            addView(timeText);
        }

        void bind(GroupTrackMemberInfo member) {
            // The member is the rider himself when his user id matches the stored userId
            // preference. His name then gets the Me tag.
            boolean self = member.userid.equals(ProfileUtil.getInstance().getPrefString("userId"));
            nameText.setText(self ? member.nickname + " (" + i18N.get("Me") + ")" : member.nickname);
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(memberColor(member.colorid));
            // An avatar bitmap replaces the coloured circle and its letter. Without one, the
            // circle shows the nickname's first letter in upper case, or ? for an empty nickname.
            if (member.bmp != null) {
                headImage.setImageBitmap(member.bmp);
                headText.setText("");
            } else {
                headImage.setImageDrawable(circle);
                headText.setText(member.nickname.isEmpty() ? "?" : member.nickname.substring(0, 1).toUpperCase());
            }
            // Before the first position report there is no speed or distance to show, so a notice
            // takes their place.
            if (member.timestamp > 0) {
                // Locale.US keeps a dot as the decimal mark. Speed goes through the km/h
                // conversion, and distance is divided by 1000 before the km conversion.
                dataText.setText(String.format(Locale.US, "%.1f %s · %s %s",
                        Utils.convertKmH((float) member.speed), Utils.getUnitByKmH(),
                        Utils.convertKMStr((float) (member.distance / 1000)), Utils.getUnitByKM()));
            } else {
                dataText.setText(i18N.get("GRNoPositionYet"));
            }
            timeText.setText(timeText(member.timestamp));
        }

        private int dp(int value) {
            // At density 2.75, 12 dp rounds to 33 px.
            return Math.round(value * getResources().getDisplayMetrics().density);
        }
    }
}
