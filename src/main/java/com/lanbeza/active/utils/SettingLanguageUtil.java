package com.lanbeza.active.utils;

import android.content.Context;

import com.lanbeza.active.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The language tables of the app, the device and the voice guidance, read from the raw lists:
 * app_lang_list ([{key: display name, lang: app language tag}]), mapping_default_lang
 * ({app language tag: {text: default voice language, code, search: search API language}}) and
 * device_lang_list_for320 ([{key, serverStr}]). The device language list of the connected model
 * is kept in deviceLangMap by SyncBLEViewModel.
 */
public class SettingLanguageUtil {
    /** The app language used when the phone's language is not one the app offers. */
    public static final String DEFAULT_APP_LANG = "en";

    /** The device languages of one model: display name to the value the device takes. */
    public static final DeviceLangMap deviceLangMap = new DeviceLangMap();

    /** The app languages: display name to app language tag, in the order of app_lang_list. */
    public static final AppLangMap appLangMap = new AppLangMap();

    private static JSONObject mappingDefaultLang;
    private static JSONArray rider320LangList;
    private static String gridJSLang = "";

    public static class DeviceLangMap {
        private String modelName = "";
        private Map<String, String> map = new LinkedHashMap<>();
        private ArrayList<String> orderedKeys = new ArrayList<>();

        /** The model whose list is held; "" before any list was read. */
        public synchronized String getModelName() {
            return modelName;
        }

        /** Display name to device value. */
        public synchronized Map<String, String> getMap() {
            return map;
        }

        /** The display names in the order of the map's entries. */
        public synchronized ArrayList<String> getKeys() {
            return new ArrayList<>(map.keySet());
        }

        /** The display names in the order of the model's list. */
        public synchronized ArrayList<String> getOrderedKeys() {
            return new ArrayList<>(orderedKeys);
        }

        public synchronized void setMap(String modelName, Map<String, String> map, ArrayList<String> orderedKeys) {
            this.modelName = modelName == null ? "" : modelName;
            // kept in list order, so getKeys gives the same order as the list
            LinkedHashMap<String, String> ordered = new LinkedHashMap<>();
            for (String key : orderedKeys) {
                if (map.containsKey(key)) {
                    ordered.put(key, map.get(key));
                }
            }
            for (Map.Entry<String, String> e : map.entrySet()) {
                if (!ordered.containsKey(e.getKey())) {
                    ordered.put(e.getKey(), e.getValue());
                }
            }
            this.map = ordered;
            this.orderedKeys = new ArrayList<>(orderedKeys);
        }
    }

    /** app_lang_list, read on first use. */
    public static class AppLangMap {
        private LinkedHashMap<String, String> map;

        private synchronized LinkedHashMap<String, String> load() {
            if (map == null) {
                LinkedHashMap<String, String> m = new LinkedHashMap<>();
                try {
                    JSONArray list = new JSONArray(JsonUtil.readJsonFile(R.raw.app_lang_list));
                    for (int i = 0; i < list.length(); i++) {
                        JSONObject obj = list.getJSONObject(i);
                        m.put(obj.getString("key"), obj.getString("lang"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                map = m;
            }
            return map;
        }

        /** The app language tag of a display name; null when the list has no such name. */
        public String get(String key) {
            return load().get(key);
        }

        /** The display names in list order. */
        public ArrayList<String> keys() {
            return new ArrayList<>(load().keySet());
        }

        /** The display name of an app language tag; null when the app has no such language. */
        public String getKeyByLang(String lang) {
            for (Map.Entry<String, String> e : load().entrySet()) {
                if (e.getValue().equals(lang)) {
                    return e.getKey();
                }
            }
            return null;
        }

        public boolean containsLang(String lang) {
            return load().containsValue(lang);
        }
    }

    /**
     * The app language tag in use: the one chosen in the settings ("setting_app_lang"), otherwise
     * the phone's language, matched to the languages the app offers (same tag, else same language
     * part, else English).
     */
    public static String getAppLanguageId() {
        String lang = "";
        try {
            Object set = ProfileUtil.getInstance().get("setting_app_lang");
            lang = set == null ? "" : (String) set;
        } catch (RuntimeException e) {
            // no application yet: the phone's language
        }
        if (lang.isEmpty()) {
            lang = i18N.getCurrentLanguage();
        }
        return matchAppLanguage(lang);
    }

    static String matchAppLanguage(String lang) {
        if (lang == null || lang.isEmpty()) {
            return DEFAULT_APP_LANG;
        }
        if (appLangMap.containsLang(lang)) {
            return lang;
        }
        String language = lang.split("[-_]")[0];
        if (appLangMap.containsLang(language)) {
            return language;
        }
        return DEFAULT_APP_LANG;
    }

    private static synchronized JSONObject mappingDefaultLang() {
        if (mappingDefaultLang == null) {
            try {
                mappingDefaultLang = new JSONObject(JsonUtil.readJsonFile(R.raw.mapping_default_lang));
            } catch (JSONException e) {
                e.printStackTrace();
                return new JSONObject();
            }
        }
        return mappingDefaultLang;
    }

    /**
     * One field ("text": the default voice language, "code", "search") of the entry of an app
     * language in mapping_default_lang. An unknown or null language reads the English entry; an
     * unknown field gives "".
     */
    public static String getAppMappingDefaultVoiceLang(String appLang, String field) {
        JSONObject all = mappingDefaultLang();
        JSONObject entry = appLang == null ? null : all.optJSONObject(appLang);
        if (entry == null) {
            entry = all.optJSONObject(DEFAULT_APP_LANG);
        }
        return entry == null ? "" : entry.optString(field, "");
    }

    /** The language the place search asks the search API for: the app language's "search". */
    public static String getGoogleSearchApiLangCode() {
        String code = getAppMappingDefaultVoiceLang(getAppLanguageId(), "search");
        return code.isEmpty() ? DEFAULT_APP_LANG : code;
    }

    /**
     * The display name of a device language value in the list of the current model; null when
     * the value is not in it.
     */
    public static String getDeviceLangMapKeyByValue(String value) {
        if (value == null) {
            return null;
        }
        for (Map.Entry<String, String> e : deviceLangMap.getMap().entrySet()) {
            if (value.equals(e.getValue())) {
                return e.getKey();
            }
        }
        return null;
    }

    private static synchronized JSONArray rider320LangList() {
        if (rider320LangList == null) {
            try {
                rider320LangList = new JSONArray(JsonUtil.readJsonFile(R.raw.device_lang_list_for320));
            } catch (JSONException e) {
                e.printStackTrace();
                return new JSONArray();
            }
        }
        return rider320LangList;
    }

    /**
     * The Rider320 display name of a server language string (the language packs on the server
     * are named by it): "default" is the device's default language; a string that is not in the
     * list is shown as it is.
     */
    public static String getRider320LangKeyByServerStr(String serverStr) {
        if (serverStr == null) {
            return null;
        }
        String s = serverStr.trim();
        if (s.equalsIgnoreCase("default")) {
            return i18N.get("Default");
        }
        JSONArray list = rider320LangList();
        for (int i = 0; i < list.length(); i++) {
            JSONObject obj = list.optJSONObject(i);
            if (obj != null && s.equalsIgnoreCase(obj.optString("serverStr"))) {
                return obj.optString("key");
            }
        }
        return s;
    }

    /**
     * Makes the data page screen's field names follow the app language: when the app language
     * changed since the last load, the field name tables read by RhinoJsUtil are read again.
     */
    public static synchronized void loadGridJSLang(Context ctx) {
        String lang = getAppLanguageId();
        if (!lang.equals(gridJSLang)) {
            RhinoJsUtil.clearFieldLangCache();
            gridJSLang = lang;
        }
    }
}
