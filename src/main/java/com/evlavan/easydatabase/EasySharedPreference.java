package com.evlavan.easydatabase;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A named private SharedPreferences file. Reads go straight to the file; writes go through
 * getEditor(), and the caller commits or applies them.
 */
public class EasySharedPreference {

    private final SharedPreferences preferences;

    public EasySharedPreference(Context context, String name) {
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public SharedPreferences.Editor getEditor() {
        return preferences.edit();
    }
}
