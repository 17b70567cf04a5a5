package com.lanbeza.active.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * UI text by key. A key is the name of a string resource; the text comes from the resources of
 * the app language set with setLanguage (a language tag such as "en" or "zh-TW"). A key with no
 * string resource is returned as it is.
 */
public class i18N {
    private static Context appContext;
    private static Resources resources;
    private static String language = "";

    public static void init(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        resources = appContext.getResources();
    }

    /**
     * The phone's language, as a tag setLanguage takes.
     */
    public static String getCurrentLanguage() {
        Locale locale = Locale.getDefault();
        if (locale.getCountry().isEmpty()) {
            return locale.getLanguage();
        }
        return locale.getLanguage() + "-" + locale.getCountry();
    }

    public static String getLanguage() {
        return language;
    }

    /**
     * Later get() calls read the strings of this language.
     */
    public static void setLanguage(String lang) {
        language = lang == null ? "" : lang;
        if (appContext == null) {
            return;
        }
        Configuration config = new Configuration(appContext.getResources().getConfiguration());
        config.setLocale(language.isEmpty() ? Locale.getDefault() : Locale.forLanguageTag(language));
        resources = appContext.createConfigurationContext(config).getResources();
    }

    public static String get(String key) {
        if (key == null) {
            return "";
        }
        if (resources == null) {
            return key;
        }
        int id = resources.getIdentifier(key, "string", appContext.getPackageName());
        if (id == 0) {
            return key;
        }
        try {
            return resources.getString(id);
        } catch (Resources.NotFoundException e) {
            return key;
        }
    }
}
