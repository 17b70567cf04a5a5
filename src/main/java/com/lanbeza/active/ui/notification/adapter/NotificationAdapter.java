/*
 * Binds notification entities to rows built from ItemNotificationBinding, and keeps a select mode
 * in which a tap toggles the row's entity in a private selected list instead of calling the click
 * listener. setView runs for each bound row. It fills the icon, title, time, unread dot and
 * selection mark, then installs a click handler that captures that row's entity and position.
 * Turning select mode on or off empties the selection and redraws every row. getSelected hands out
 * a copy of the list. getTitle and getStatusIcon are static and read no adapter state.
 */
package com.lanbeza.active.ui.notification.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import com.lanbeza.active.R;
import com.lanbeza.active.databinding.ItemNotificationBinding;
import com.lanbeza.active.db.notification.entity.NotificationEntity;
import com.lanbeza.active.utils.NotificationConstantsUtil;
import com.lanbeza.active.utils.TimeUtils;
import com.lanbeza.active.utils.i18N;
import com.lanbeza.active.views.adapter.FreeRecyclerViewAdapter;
import com.lanbeza.active.vm.notification.NotificationViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The notification list: the category's icon, the title, when it came and a dot while unread.
 * In select mode a tap marks the row for deleting instead of opening it.
 */
public class NotificationAdapter extends FreeRecyclerViewAdapter<NotificationEntity> {
    public interface OnNotificationClickListener {
        void onNotificationClick(NotificationEntity notification);
    }

    /**
     * Null until set; outside select mode a tap then does nothing.
     */
    private OnNotificationClickListener onNotificationClickListener;
    private boolean selectMode = false;
    /**
     * Membership goes through contains and remove, so two entities count as the same row when the
     * entity's equals says so.
     */
    private final List<NotificationEntity> selected = new ArrayList<>();

    public NotificationAdapter(Activity activity, ArrayList<NotificationEntity> list) {
        super(activity, list);
    }

    public void setOnNotificationClickListener(OnNotificationClickListener listener) {
        this.onNotificationClickListener = listener;
    }

    public boolean isSelectMode() {
        return selectMode;
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
        // Clearing on every switch means marks never carry over from one select session to the
        // next.
        selected.clear();
        notifyDataSetChanged();
    }

    public List<NotificationEntity> getSelected() {
        // A copy, so callers changing the returned list do not change what the rows show as
        // selected.
        return new ArrayList<>(selected);
    }

    @Override
    public View initView(int viewType) {
        // Inflated with no parent; setView later binds to the root view returned here.
        return ItemNotificationBinding.inflate(LayoutInflater.from(activity)).getRoot();
    }

    @Override
    public int getViewType(int position) {
        // Every row uses the one layout.
        return 0;
    }

    @Override
    public void setView(int position, int viewType, View view) {
        NotificationEntity notification = getItem(position);
        ItemNotificationBinding binding = ItemNotificationBinding.bind(view);
        binding.statusIcon.setImageResource(getStatusIcon(notification));
        binding.titleText.setText(getTitle(notification));
        binding.timeText.setText(TimeUtils.msToDate(notification.getPushDate()));
        // INVISIBLE keeps the dot's space, so read and unread rows keep the same layout.
        binding.dotLayout.setVisibility(notification.isRead() ? View.INVISIBLE : View.VISIBLE);
        binding.selectIcon.setVisibility(selectMode ? View.VISIBLE : View.GONE);
        binding.selectIcon.setImageResource(selected.contains(notification) ? R.drawable.icon_selected : R.drawable.icon_to_select);
        // The listener is replaced on every bind, so a recycled view always acts on the entity and
        // position it currently shows.
        view.setOnClickListener(v -> {
            if (selectMode) {
                // remove returns false when the entity was not marked, so this one call toggles:
                // the first tap adds it, a second tap removes it.
                if (!selected.remove(notification)) {
                    selected.add(notification);
                }
                // Only this row is redrawn, which refreshes its select icon.
                notifyItemChanged(position);
            } else if (onNotificationClickListener != null) {
                onNotificationClickListener.onNotificationClick(notification);
            }
        });
    }

    /** The title to show: the new-version notice keeps the key of its text (BaseActivity), others their text. */
    public static String getTitle(NotificationEntity notification) {
        // equals is called on the constant, so a null category shows the stored title unchanged.
        return NotificationConstantsUtil.CATEGORY_NEW_APP_VERSION.equals(notification.getCategory())
                ? i18N.get(notification.getTitle()) : notification.getTitle();
    }

    /** The icon of the notification's category (a number as text; anything else counts as 0). */
    public static int getStatusIcon(NotificationEntity notification) {
        // Stays 0 when parsing fails. For example, "3" gives 3, while "news" or a null category
        // throws NumberFormatException and keeps 0.
        int status = 0;
        try {
            status = Integer.parseInt(notification.getCategory());
        } catch (NumberFormatException e) {
            // announcement icon
        }
        // A throwaway Notification with empty strings is built only to reuse its status-to-icon
        // mapping.
        return new NotificationViewModel.Notification(status, "", "").getStatusIcon();
    }
}
