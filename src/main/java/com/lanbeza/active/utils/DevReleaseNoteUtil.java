package com.lanbeza.active.utils;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * Release notes of device firmware, as the server's announcement carries them under
 * "deviceReleaseNote": an object keyed by device uuid (or model name), whose value is the note
 * text, or an object of notes by language tag ("en", "zh-TW", ...). They are kept in the profile
 * key "device_release_note_from_announcement".
 */
public class DevReleaseNoteUtil {
    static final String TAG = "DevReleaseNoteUtil";
    public static final String PROFILE_KEY = "device_release_note_from_announcement";

    /**
     * Stores the notes of an announcement answer; an answer without notes, or one that does not
     * parse, stores an empty object in place of the older notes.
     */
    public static void checkDeviceReleaseNote(String response) {
        JSONObject notes = new JSONObject();
        try {
            JSONObject obj = new JSONObject(response);
            if (obj.has("deviceReleaseNote")) {
                notes = obj.getJSONObject("deviceReleaseNote");
            }
        } catch (JSONException e) {
            Log.d(TAG, "checkDeviceReleaseNote: " + e.getMessage());
        }
        ProfileUtil.getInstance().set(PROFILE_KEY, notes);
    }

    /**
     * The note for a device, in the app language when there is one in it, else English, else the
     * first given; "" when there is none.
     */
    public static String getReleaseNoteByUuid(String uuid) {
        if (uuid == null || uuid.isEmpty()) {
            return "";
        }
        String stored = ProfileUtil.getInstance().getPrefString(PROFILE_KEY);
        if (stored.isEmpty()) {
            return "";
        }
        try {
            JSONObject notes = new JSONObject(stored);
            Object note = notes.opt(uuid);
            if (note instanceof String) {
                return (String) note;
            }
            if (note instanceof JSONObject) {
                JSONObject byLang = (JSONObject) note;
                String lang = i18N.getLanguage();
                if (lang != null && !lang.isEmpty() && byLang.has(lang)) {
                    return byLang.optString(lang);
                }
                if (byLang.has("en")) {
                    return byLang.optString("en");
                }
                Iterator<String> keys = byLang.keys();
                return keys.hasNext() ? byLang.optString(keys.next()) : "";
            }
        } catch (JSONException e) {
            Log.d(TAG, "getReleaseNoteByUuid: " + e.getMessage());
        }
        return "";
    }
}
