package com.lanbeza.active.vm.notification;

import com.lanbeza.active.base.BaseViewModel;
import com.lanbeza.active.utils.i18N;

import org.json.JSONException;
import org.json.JSONObject;

import javax.inject.Inject;

import dagger.hilt.android.lifecycle.HiltViewModel;

/**
 * One opened notification. An announcement's content is the announcement itself as JSON (title,
 * content or message, url; each text may be given per language); other notifications hold plain
 * text.
 */
@HiltViewModel
public class NotificationInfoViewModel extends BaseViewModel {
    public String title = "";
    public String content = "";

    @Inject
    public NotificationInfoViewModel() {
    }

    /** Keeps the notification's title and the text to show for its content. */
    public void setNotification(String title, String content) {
        this.title = title == null ? "" : title;
        this.content = getDisplayContent(content);
    }

    /**
     * The text a notification's content shows: an announcement's text (in the app's language,
     * else English) followed by its link, or the content as it is.
     */
    public static String getDisplayContent(String content) {
        if (content == null) {
            return "";
        }
        String trimmed = content.trim();
        if (!trimmed.startsWith("{")) {
            return content;
        }
        try {
            JSONObject announcement = new JSONObject(trimmed);
            String text = localized(announcement, "content");
            if (text.isEmpty()) {
                text = localized(announcement, "message");
            }
            String url = announcement.optString("url", "");
            if (!url.isEmpty()) {
                text = text.isEmpty() ? url : text + "\n\n" + url;
            }
            return text;
        } catch (JSONException e) {
            return content;
        }
    }

    /** The announcement's title, or "" when the content is not an announcement. */
    public static String getDisplayTitle(String content) {
        if (content == null || !content.trim().startsWith("{")) {
            return "";
        }
        try {
            return localized(new JSONObject(content.trim()), "title");
        } catch (JSONException e) {
            return "";
        }
    }

    private static String localized(JSONObject obj, String name) {
        Object value = obj.opt(name);
        if (value instanceof JSONObject) {
            JSONObject texts = (JSONObject) value;
            String lang = i18N.getLanguage();
            if (lang != null && !lang.isEmpty()) {
                if (texts.has(lang)) {
                    return texts.optString(lang, "");
                }
                String shortLang = lang.contains("-") ? lang.substring(0, lang.indexOf('-')) : lang;
                if (texts.has(shortLang)) {
                    return texts.optString(shortLang, "");
                }
            }
            return texts.optString("en", "");
        }
        return value == null || value == JSONObject.NULL ? "" : String.valueOf(value);
    }
}
