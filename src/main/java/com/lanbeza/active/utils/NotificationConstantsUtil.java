package com.lanbeza.active.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Notification categories and lifetimes, and the announcement and new-version dialogs.
 * A category is the row's status as the notification list shows it ("0" announcement,
 * "1" corrupted ride file, "2" server maintenance, "3" new firmware, "4" ride not uploaded,
 * "5" ride uploaded, "6" new app version).
 */
public class NotificationConstantsUtil {
    public static final String CATEGORY_ANNOUNCEMENT = "0";
    public static final String CATEGORY_UPLOAD_FIT_BAD_TRACK = "1";
    public static final String CATEGORY_MAINTENANCE = "2";
    public static final String CATEGORY_FIRMWARE = "3";
    public static final String CATEGORY_UPLOAD_FIT_NOT_UPLOAD_TO_SERVER = "4";
    public static final String CATEGORY_UPLOAD_FIT_SUCCESS = "5";
    public static final String CATEGORY_NEW_APP_VERSION = "6";

    /** Ride upload notifications last 7 days. */
    public static final long NOTIFICATION_EXPIRE_FIT = 7L * 24 * 60 * 60 * 1000;
    /** Firmware notifications last 30 days. */
    public static final long NOTIFICATION_EXPIRE_FIRMWARE = 30L * 24 * 60 * 60 * 1000;

    /** The announcement keys the rider chose not to see again, a JSON array in ProfileUtil. */
    private static final String PREF_NOT_HINT_KEYS = "announcement_key_has_not_hint";

    /**
     * Shows an announcement: its "title" and "content" (each a text, or texts by language with an
     * "en" fallback), and its "url" as a link button when there is one. "Never" (show it again) adds
     * the announcement's "key" to the keys BaseActivity skips.
     */
    public static void showAnnouncementPopup(Activity activity, JSONObject announcement) {
        if (activity == null || activity.isFinishing() || announcement == null) {
            return;
        }
        String title = localized(announcement, "title");
        if (title.isEmpty()) {
            title = i18N.get("T_ImportantAnnouncement");
        }
        String content = localized(announcement, "content");
        if (content.isEmpty()) {
            content = localized(announcement, "message");
        }
        String url = announcement.optString("url", "");
        String key = announcement.optString("key", "");

        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(content)
                .setPositiveButton(i18N.get("B_OK"), (dialog, which) -> dialog.dismiss());
        if (!key.isEmpty()) {
            builder.setNegativeButton(i18N.get("B_Never"), (dialog, which) -> {
                addNotHintKey(key);
                dialog.dismiss();
            });
        }
        if (!url.isEmpty()) {
            builder.setNeutralButton(i18N.get("LearnMore"), (dialog, which) -> openUrl(activity, url));
        }
        builder.show();
    }

    /**
     * Shows the new-version hint with the version's "ver" and "note". An important update (force)
     * has no "later" button and cannot be dismissed.
     */
    public static void showNewAppVersionHintWithNote(Activity activity, boolean force, JSONObject versionInfo) {
        if (activity == null || activity.isFinishing() || versionInfo == null) {
            return;
        }
        String ver = versionInfo.optString("ver", "");
        String note = versionInfo.optString("note", "");
        String message = ver.isEmpty() ? note : (note.isEmpty() ? ver : ver + "\n\n" + note);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(i18N.get("M_AppVersionUpdate"))
                .setMessage(message)
                .setCancelable(!force)
                .setPositiveButton(i18N.get("B_Update"), (dialog, which) ->
                        openUrl(activity, "market://details?id=" + activity.getPackageName()));
        if (!force) {
            builder.setNegativeButton(i18N.get("B_Later"), (dialog, which) -> dialog.dismiss());
        }
        AlertDialog shown = builder.show();
        if (force) {
            shown.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v ->
                    openUrl(activity, "market://details?id=" + activity.getPackageName()));
        }
    }

    private static String localized(JSONObject obj, String name) {
        Object value = obj.opt(name);
        if (value instanceof JSONObject) {
            JSONObject texts = (JSONObject) value;
            String lang = i18N.getLanguage();
            if (!lang.isEmpty() && texts.has(lang)) {
                return texts.optString(lang, "");
            }
            String shortLang = lang.contains("-") ? lang.substring(0, lang.indexOf('-')) : lang;
            if (!shortLang.isEmpty() && texts.has(shortLang)) {
                return texts.optString(shortLang, "");
            }
            return texts.optString("en", "");
        }
        return value == null ? "" : String.valueOf(value);
    }

    private static void addNotHintKey(String key) {
        String stored = (String) ProfileUtil.getInstance().get(PREF_NOT_HINT_KEYS);
        JSONArray keys;
        try {
            keys = (stored == null || stored.isEmpty()) ? new JSONArray() : new JSONArray(stored);
        } catch (JSONException e) {
            keys = new JSONArray();
        }
        for (int i = 0; i < keys.length(); i++) {
            if (key.equals(keys.optString(i))) {
                return;
            }
        }
        keys.put(key);
        ProfileUtil.getInstance().set(PREF_NOT_HINT_KEYS, keys.toString());
    }

    private static void openUrl(Activity activity, String url) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
