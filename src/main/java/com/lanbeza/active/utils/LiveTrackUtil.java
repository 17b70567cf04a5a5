package com.lanbeza.active.utils;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;

/**
 * Live tracking: how often the device reports its position, the queued screen actions, and the
 * text shared with the live track's link.
 */
public class LiveTrackUtil {
    /** Seconds between two position reports of the device while live tracking runs. */
    public static int liveTrackInterval = 60;

    /** Queued actions run when the device answers with its log state (cmd 41). */
    public static final int ACTION_DELETE_GROUP = 0;
    public static final int ACTION_START_LIVE_TRACK = 1;
    public static final int ACTION_MANUAL_END_LIVE_TRACK = 2;

    /** Whether the link is mailed by itself when a live track starts (a flag). */
    public static final String PREF_AUTO_SEND = "live_track_auto_send";
    /** Who gets it (a JSON list of addresses). */
    public static final String PREF_AUTO_SEND_EMAILS = "live_track_auto_send_emails";
    /** The rider's message that goes with it. */
    public static final String PREF_AUTO_SEND_MESSAGE = "live_track_auto_send_message";

    /** The page that shows a live track to the people it is shared with. */
    public static final String SHARE_LINK_FORMAT = "https://share.example/applinklt/#/?type=lt&id=%s";

    /** The link of the live track with this group id. */
    public static String getShareLink(String groupId) {
        return String.format(SHARE_LINK_FORMAT, groupId);
    }

    /** The text shared with the live track's link: the invitation, then the link. */
    public static String getShareContent(String groupId) {
        return i18N.get("LiveTrackShareContent") + " " + getShareLink(groupId);
    }

    public static boolean isAutoSend() {
        return Boolean.TRUE.equals(ProfileUtil.getInstance().get(PREF_AUTO_SEND));
    }

    /** The addresses the link is mailed to, in the order they were added. */
    public static ArrayList<String> getAutoSendEmails() {
        ArrayList<String> emails = new ArrayList<>();
        String stored = ProfileUtil.getInstance().getPrefString(PREF_AUTO_SEND_EMAILS);
        if (stored.isEmpty()) {
            return emails;
        }
        try {
            JSONArray list = new JSONArray(stored);
            for (int i = 0; i < list.length(); i++) {
                emails.add(list.getString(i));
            }
        } catch (JSONException e) {
            emails.clear();
        }
        return emails;
    }

    public static void setAutoSendEmails(ArrayList<String> emails) {
        ProfileUtil.getInstance().set(PREF_AUTO_SEND_EMAILS, new JSONArray(emails).toString());
    }
}
