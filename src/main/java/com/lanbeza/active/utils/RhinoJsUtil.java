package com.lanbeza.active.utils;

import android.content.Context;

import com.lanbeza.active.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.Scriptable;

import java.io.InputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The data page tables of a model, computed by the functions of grid_table_js run in Rhino on the
 * grid_table JSON (grid_table_min for the small-screen models) and on the model's field names
 * (lang_&lt;model&gt;, lang_&lt;model&gt;_min for the small-screen models). The model key is the
 * lower-case model name without spaces or underscores ("rider420"). Results are kept per model.
 */
public class RhinoJsUtil {
    /** Models with the small screen: fewer cells per page and the short field names. */
    private static final Set<String> SMALL_SCREEN_MODELS = new HashSet<>(Arrays.asList("rider10", "rider15", "r10"));
    /** The field names used for a model that has no table of its own. */
    private static final String FALLBACK_LANG = "lang_rider420";

    private static final Map<String, String> resultCache = new HashMap<>();
    private static final Map<String, JSONObject> fieldLangCache = new HashMap<>();

    public static boolean isSmallScreenModel(String model) {
        return model != null && SMALL_SCREEN_MODELS.contains(model);
    }

    /** Pages: [{"number": cells, "row": rows, "1": [width, height], ...}, ...]. */
    public static JSONArray getGridTable(Context ctx, String model) {
        return toArray(runTableFunction(ctx, "getGridTable", model));
    }

    /** {"Filter": {"exclusive": {...}}, "Groups": {groupId: name}}. */
    public static JSONObject getGridTableJsonObj(Context ctx, String model) {
        return toObject(runTableFunction(ctx, "getGridTableJsonObj", model));
    }

    /** [{"groupId": [[fieldId, ...], ...]}, ...]. */
    public static JSONArray getGridGroupSubList(Context ctx, String model) {
        return toArray(runTableFunction(ctx, "getGridGroupSubList", model));
    }

    /** Field id to field name: {"1": "Speed", ...}. */
    public static JSONObject getFieldLang(Context ctx, String model) {
        String key = model == null ? "" : model;
        synchronized (fieldLangCache) {
            JSONObject cached = fieldLangCache.get(key);
            if (cached != null) {
                return cached;
            }
        }
        String langJson = readRaw(ctx, fieldLangResource(ctx, key));
        JSONObject result = toObject(run(ctx, "getFieldLang", langJson, key));
        synchronized (fieldLangCache) {
            fieldLangCache.put(key, result);
        }
        return result;
    }

    /** Drops the field names read so far (the app language changed). */
    public static void clearFieldLangCache() {
        synchronized (fieldLangCache) {
            fieldLangCache.clear();
        }
    }

    private static int fieldLangResource(Context ctx, String model) {
        // "r420" and "rider420" name the same device
        String digits = model.replaceAll("\\D", "");
        java.util.List<String> names = new java.util.ArrayList<>();
        if (isSmallScreenModel(model)) {
            names.add("lang_" + model + "_min");
            if (!digits.isEmpty()) {
                names.add("lang_rider" + digits + "_min");
                names.add("lang_r" + digits + "_min");
            }
        }
        names.add("lang_" + model);
        if (!digits.isEmpty()) {
            names.add("lang_rider" + digits);
            names.add("lang_r" + digits);
        }
        names.add(FALLBACK_LANG);
        for (String name : names) {
            int id = rawId(ctx, name);
            if (id != 0) {
                return id;
            }
        }
        return 0;
    }

    private static int rawId(Context ctx, String name) {
        return ctx.getResources().getIdentifier(name, "raw", ctx.getPackageName());
    }

    private static String runTableFunction(Context ctx, String function, String model) {
        String key = function + "/" + model;
        synchronized (resultCache) {
            String cached = resultCache.get(key);
            if (cached != null) {
                return cached;
            }
        }
        int table = isSmallScreenModel(model) ? R.raw.grid_table_min : R.raw.grid_table;
        String result = run(ctx, function, readRaw(ctx, table), model);
        synchronized (resultCache) {
            resultCache.put(key, result);
        }
        return result;
    }

    /**
     * Calls function(parsed json, model) of grid_table_js and returns the JSON text it gives; ""
     * when the script fails.
     */
    static String run(Context ctx, String function, String json, String model) {
        org.mozilla.javascript.Context cx = org.mozilla.javascript.Context.enter();
        try {
            // interpreted: no class generation on Android
            cx.setOptimizationLevel(-1);
            Scriptable scope = cx.initStandardObjects();
            cx.evaluateString(scope, readRaw(ctx, R.raw.grid_table_js), "grid_table_js", 1, null);
            Object arg = cx.evaluateString(scope, "(" + (json.trim().isEmpty() ? "{}" : json) + ")", "table", 1, null);
            Object fn = scope.get(function, scope);
            if (!(fn instanceof Function)) {
                return "";
            }
            Object result = ((Function) fn).call(cx, scope, scope, new Object[]{arg, model == null ? "" : model});
            return org.mozilla.javascript.Context.toString(result);
        } catch (RuntimeException e) {
            e.printStackTrace();
            return "";
        } finally {
            org.mozilla.javascript.Context.exit();
        }
    }

    private static String readRaw(Context ctx, int id) {
        if (id == 0) {
            return "";
        }
        try (InputStream in = ctx.getResources().openRawResource(id)) {
            String text = FileUtil.convertStreamToString(in);
            return text == null ? "" : text;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    private static JSONArray toArray(String text) {
        try {
            return new JSONArray(text);
        } catch (JSONException e) {
            return new JSONArray();
        }
    }

    private static JSONObject toObject(String text) {
        try {
            return new JSONObject(text);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }
}
