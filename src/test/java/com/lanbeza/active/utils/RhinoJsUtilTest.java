/*
 * Reads per-model tables through RhinoJsUtil: grid pages, field names, the full table object and
 * group sub-lists, keyed by model names such as rider420 and rider10.
 */
package com.lanbeza.active.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RhinoJsUtilTest {

    @Test
    public void theScriptGivesEachModelItsTables() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        JSONArray pages = RhinoJsUtil.getGridTable(ctx, "rider420");
        // rider420 has 9 pages; the page at index 4 has number 4.
        assertEquals(9, pages.length());
        assertEquals(4, pages.getJSONObject(4).getInt("number"));
        // small screens get the short table and the short names
        assertEquals(7, RhinoJsUtil.getGridTable(ctx, "rider10").length());
        assertEquals("Spd", RhinoJsUtil.getFieldLang(ctx, "rider10").getString("1"));

        JSONObject obj = RhinoJsUtil.getGridTableJsonObj(ctx, "rider420");
        // A nested default: Filter, then exclusive, then key "6", whose default is 1.
        assertEquals(1, obj.getJSONObject("Filter").getJSONObject("exclusive").getJSONObject("6").getInt("default"));
        assertTrue(RhinoJsUtil.getGridGroupSubList(ctx, "rider420").getJSONObject(0).has("1"));
    }

    @Test
    public void aModelWithoutNamesOfItsOwnBorrowsThemByNumberOrFallsBack() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        // r420x has no names of its own yet gets "Speed", the long name that rider10 shortens to
        // "Spd".
        assertEquals("Speed", RhinoJsUtil.getFieldLang(ctx, "r420x").getString("1"));
        // A model the script does not know still gets a name for field "2".
        assertEquals("Avg Speed", RhinoJsUtil.getFieldLang(ctx, "unknownmodel").getString("2"));
    }
}
