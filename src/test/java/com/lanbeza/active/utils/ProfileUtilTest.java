/*
 * Writes a long, an int and a JSONArray through ProfileUtil and reads each back. It then removes a
 * key and checks what a read gives.
 */
package com.lanbeza.active.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Stored values keep their type; removing a key brings back the typed default its callers cast to. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ProfileUtilTest {

    @Test
    public void valuesKeepTheirTypeAndRemovingRestoresTheDefault() {
        ProfileUtil profile = ProfileUtil.getInstance();
        profile.set("loginTokenUpdateTime", 1700000000000L);
        profile.set("setting_bike_type", 2);
        profile.set("route-1", new JSONArray().put(190));
        assertEquals(1700000000000L, (long) profile.get("loginTokenUpdateTime"));
        // The int 2 reads back through getPrefString as "2".
        assertEquals("2", profile.getPrefString("setting_bike_type"));
        // A JSONArray comes back as its JSON text.
        assertEquals("[190]", (String) profile.get("route-1"));

        profile.putPrefString("userId", "u1");
        assertEquals("u1", profile.getPrefString("userId"));
        profile.removeKey("userId");
        // After removal, userId reads as an empty string, not null.
        assertEquals("", (String) profile.get("userId"));
        // With this profile the unit check reports metric.
        assertTrue(AppUnitUtil.isAppUnitMetric());
    }
}
