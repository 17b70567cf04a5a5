/*
 * Wires the chat tab together. The constructor inflates the layout, points the message list at the
 * repository's message list and hooks up the send and quick reply taps. Typed text and quick
 * replies both go through send, which queues the text and asks the detail screen's ViewModel to
 * push it. The host calls onGetGroupTrackLatLngHistoryLiveData when messages are read, which swaps
 * the list in and scrolls down, and calls onDestroy when done. Message rows come in two view
 * types, the rider's own and others', both built by MessageRow.
 */
package com.lanbeza.active.ui.course.pager;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanbeza.active.base.App;
import com.lanbeza.active.databinding.PagerGroupTrackChatBinding;
import com.lanbeza.active.repo.course.GroupRideRepository;
import com.lanbeza.active.service.BleService;
import com.lanbeza.active.service.GroupRideTask;
import com.lanbeza.active.ui.course.CourseGroupTrackDetailActivity;
import com.lanbeza.active.ui.course.CourseGroupTrackQuickReplyActivity;
import com.lanbeza.active.utils.i18N;
import com.lanbeza.active.views.adapter.FreeRecyclerViewAdapter;
import com.lanbeza.active.views.layoutmanager.AdvancedLinearLayoutManager;
import com.lanbeza.active.vm.base.GroupTrackMemberInfo;
import com.lanbeza.active.vm.base.Message;
import com.lanbeza.active.vm.base.QuickReply;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * The group ride's chat: the messages read so far (GroupRideRepository.messages; the rider's own on
 * the right), a text box with a send button, and the quick replies, which send a canned message
 * with one tap (the last row opens the quick reply screen to edit them). What is sent waits in
 * BleService.aryMessagesToSend until the detail screen's ViewModel reports it.
 */
public class GroupTrackChatPager extends RelativeLayout {
    private final Activity activity;
    public final PagerGroupTrackChatBinding binding;
    private final MessageAdapter adapter;

    public GroupTrackChatPager(Activity activity) {
        super(activity);
        this.activity = activity;
        binding = PagerGroupTrackChatBinding.inflate(LayoutInflater.from(activity));
        addView(binding.getRoot(), new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        binding.inputEdit.setHint(i18N.get("GRMessageHint"));

        // The adapter starts on the repository's own message list. Later updates swap that same
        // list in again.
        adapter = new MessageAdapter(activity, GroupRideRepository.getInstance().messages);
        binding.list.setLayoutManager(new AdvancedLinearLayoutManager(activity));
        binding.list.setAdapter(adapter);

        binding.sendIcon.setOnClickListener(v -> {
            // The text is trimmed, so a message of only spaces is ignored. The box is cleared only
            // after a send.
            String text = binding.inputEdit.getText().toString().trim();
            if (!text.isEmpty()) {
                send(text);
                binding.inputEdit.setText("");
            }
        });
        // The bar and its icon both toggle the same list.
        binding.quickReplyLayout.setOnClickListener(v -> toggleQuickReplies());
        binding.quickReplyIcon.setOnClickListener(v -> toggleQuickReplies());
        setQuickReplies();
    }

    private void toggleQuickReplies() {
        // The list is rebuilt just before it is shown, so replies edited on the quick reply screen
        // appear the next time it opens.
        boolean show = binding.quickReplyListLayout.getVisibility() != View.VISIBLE;
        if (show) {
            setQuickReplies();
        }
        binding.quickReplyListLayout.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /** Fills the quick reply list from App.quickReplies, then a row to edit them. */
    public void setQuickReplies() {
        binding.quickReplyListLayout.removeAllViews();
        ArrayList<QuickReply> replies = App.quickReplies;
        // When no quick replies are loaded, only the edit row is added.
        if (replies != null) {
            for (QuickReply reply : replies) {
                TextView row = row(reply.message, Color.WHITE);
                row.setOnClickListener(v -> {
                    send(reply.message);
                    // One tap sends the reply and folds the list away.
                    binding.quickReplyListLayout.setVisibility(View.GONE);
                });
                binding.quickReplyListLayout.addView(row);
            }
        }
        TextView edit = row(i18N.get("EditQR"), 0xFF2BB673);
        edit.setOnClickListener(v -> {
            // The list is hidden before the edit screen opens, so it stays closed on return until
            // toggled again.
            binding.quickReplyListLayout.setVisibility(View.GONE);
            activity.startActivity(CourseGroupTrackQuickReplyActivity.createIntent(activity));
        });
        binding.quickReplyListLayout.addView(edit);
    }

    private TextView row(String text, int color) {
        TextView row = new TextView(activity);
        row.setText(text);
        row.setTextColor(color);
        row.setTextSize(16);
        int pad = dp(12);
        // The left padding is twice the rest: 24 dp against 12.
        row.setPadding(pad * 2, pad, pad, pad);
        row.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return row;
    }

    /**
     * Sends a message of the rider: it waits with the others and goes out at once when the detail
     * screen is there to send it.
     */
    public void send(String text) {
        GroupRideTask.queueMessage(text);
        // Outside the detail screen, the text is only queued.
        if (activity instanceof CourseGroupTrackDetailActivity) {
            ((CourseGroupTrackDetailActivity) activity).viewModel.sendMessagesToServer();
        }
    }

    /**
     * New messages were read ("previous@received@total@new" of GroupRideRepository): shows the list
     * again and scrolls to the newest when some are new.
     */
    public void onGetGroupTrackLatLngHistoryLiveData(int previous, int received, int total, int added) {
        adapter.swapItems(GroupRideRepository.getInstance().messages);
        // Scrolls only when something was added. The count check keeps it from asking for position
        // -1 on an empty list.
        if (added > 0 && adapter.getItemCount() > 0) {
            binding.list.scrollToPosition(adapter.getItemCount() - 1);
        }
    }

    public void onDestroy() {
        // Detaching the adapter lets the list release its rows when the pager goes away.
        binding.list.setAdapter(null);
    }

    private int dp(int value) {
        // Multiplies by the screen density and rounds. At density 2.75, 12 dp is 33 px.
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    private class MessageAdapter extends FreeRecyclerViewAdapter<Message> {
        MessageAdapter(Activity activity, ArrayList<Message> items) {
            super(activity, items);
        }

        @Override
        public View initView(int viewType) {
            return new MessageRow(activity, viewType == 1);
        }

        @Override
        public int getViewType(int position) {
            // Own and others' messages use separate view types. A recycled row therefore always
            // has the right side and name visibility, which MessageRow sets only in its
            // constructor.
            return getItem(position).isSelf ? 1 : 0;
        }

        @Override
        public void setView(int position, int viewType, View view) {
            ((MessageRow) view).bind(getItem(position));
        }
    }

    /** One message: the sender's name (others only), the text in a bubble and the time. */
    static class MessageRow extends LinearLayout {
        /**
         * Fixed at construction. It decides the side, whether the name is hidden and the bubble
         * colour.
         */
        final boolean self;
        final TextView nameText;
        final TextView messageText;
        final TextView timeText;

        MessageRow(Activity activity, boolean self) {
            super(activity);
            this.self = self;
            setOrientation(VERTICAL);
            setGravity(self ? Gravity.END : Gravity.START);
            // This is 8 dp in pixels. The row gets twice that at the sides, and the bubble gets
            // the same inner padding.
            int pad = Math.round(8 * activity.getResources().getDisplayMetrics().density);
            setPadding(pad * 2, pad, pad * 2, pad);
            nameText = new TextView(activity);
            nameText.setTextColor(0xFFB0B8C4);
            nameText.setVisibility(self ? GONE : VISIBLE);
            messageText = new TextView(activity);
            messageText.setTextColor(Color.WHITE);
            messageText.setTextSize(16);
            messageText.setPadding(pad * 2, pad, pad * 2, pad);
            timeText = new TextView(activity);
            timeText.setTextColor(0xFFB0B8C4);
            timeText.setTextSize(12);
            addView(nameText);
            addView(messageText);
            addView(timeText);
        }

        void bind(Message message) {
            // The member attached to the message wins. Otherwise the member is looked up by user
            // id among the group's members, and the result may still be null.
            GroupTrackMemberInfo member = message.oGroupTrackMemberInfo != null
                    ? message.oGroupTrackMemberInfo : BleService.aryGroupTrackMember.get(message.userid);
            String name = message.name;
            // A missing or empty name in the message falls back to the member's nickname.
            if ((name == null || name.isEmpty()) && member != null) {
                name = member.nickname;
            }
            nameText.setText(name);
            messageText.setText(message.message);
            GradientDrawable bubble = new GradientDrawable();
            // This 24 is in pixels, not dp.
            bubble.setCornerRadius(24);
            // Own bubbles are green, and others take their member's colour. A sender with no known
            // member gets a grey bubble.
            bubble.setColor(self ? 0xFF2BB673 : member != null ? GroupTrackMembersPager.memberColor(member.colorid) : 0xFF3B475D);
            messageText.setBackground(bubble);
            // The timestamp is in seconds, so it is multiplied by 1000 for Date. Zero or less
            // shows no time.
            timeText.setText(message.timestamp <= 0 ? ""
                    : new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(message.timestamp * 1000)));
        }
    }
}
