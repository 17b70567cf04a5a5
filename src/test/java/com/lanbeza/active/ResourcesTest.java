/*
 * Checks that string keys the app looks up by name exist and format as their callers use them. It
 * also parses the raw JSON tables the way their readers do and checks that each turn code maps to
 * a distinct drawable icon. Each test reads resources through the application's Resources; two
 * helpers read a raw file as text and resolve a string key, failing on a missing one.
 */
package com.lanbeza.active;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.res.Resources;

import com.lanbeza.active.utils.ManeuverUtil;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Scanner;
import java.util.Set;

/** Strings the code looks up by key, and the raw tables in the formats their readers parse. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResourcesTest {

    private Resources res;

    @Before
    public void setUp() {
        res = RuntimeEnvironment.getApplication().getResources();
    }

    /**
     * The "\\A" delimiter makes the Scanner return the whole stream as one token; an empty
     * resource has no token and yields "".
     */
    private String raw(int id) {
        try (InputStream in = res.openRawResource(id);
             Scanner s = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A")) {
            return s.hasNext() ? s.next() : "";
        } catch (java.io.IOException e) {
            // Wrapping the IOException lets the tests call this without declaring it and still
            // fail on a read error.
            throw new AssertionError(e);
        }
    }

    private String string(String key) {
        // getIdentifier returns 0 for an unknown key, so the assertion below names the key instead
        // of letting getString throw Resources.NotFoundException.
        int id = res.getIdentifier(key, "string", "com.lanbeza.active");
        assertNotEquals("no string " + key, 0, id);
        return res.getString(id);
    }

    @Test
    public void formattedKeysTakeTheirArgument() {
        // Each string must hold a placeholder String.format fills with the argument; without one
        // the argument is dropped and the equality fails.
        assertEquals("Zone 5a", String.format(string("Zone"), "5a"));
        assertEquals("Trip 2", String.format(string("F_Trip"), 2));
        assertTrue(String.format(string("M_SwitchDev"), "rider@example.com").contains("rider@example.com"));
    }

    @Test
    public void deviceLanguageListsParseAsTheirReaderExpects() throws Exception {
        JSONObject byModel = new JSONObject(raw(R.raw.device_lang_list));
        // SyncBLEViewModel maps rider460 onto riders500 and reads key/devLang pairs.
        JSONArray s500 = byModel.getJSONArray("riders500");
        // The first entry in the riders500 list must be the English entry with language code "en".
        assertEquals("English", s500.getJSONObject(0).getString("key"));
        assertEquals("en", s500.getJSONObject(0).getString("devLang"));

        // Unlike the model-keyed object above, this table is a bare JSON array whose entries carry
        // serverStr.
        JSONArray for320 = new JSONArray(raw(R.raw.device_lang_list_for320));
        assertTrue(for320.length() > 1);
        assertTrue(for320.getJSONObject(0).has("serverStr"));
    }

    @Test
    public void gridTablePagesHaveACellSizeForEveryCell() throws Exception {
        JSONArray pages = new JSONObject(raw(R.raw.grid_table)).getJSONArray("Pages");
        for (int p = 0; p < pages.length(); p++) {
            JSONObject page = pages.getJSONObject(p);
            // A page's "number" gives its cell count; cells are keyed "1" to number, each an array
            // whose first element is the width.
            int cells = page.getInt("number");
            int widthSum = 0;
            for (int i = 1; i <= cells; i++) {
                // E.g. a two-row page with cells of width 100, 50 and 50 sums to 200, matching row
                // × 100.
                widthSum += page.getJSONArray(String.valueOf(i)).getInt(0);
            }
            // Each row is 100 wide: one 100 cell or two 50 cells.
            assertEquals("page " + p, page.getInt("row") * 100, widthSum);
        }
    }

    @Test
    public void settingAndNotificationTextsHaveEntries() {
        // keys the voice, calibration, notification and month-picker screens pass to i18N
        for (String key : new String[]{"RoutePlanningMode", "Fastest", "Shortest", "AvoidFerry", "AcquireGpsInBackground",
                "Position", "Month", "M_AppVersionUpdate", "no_notification_title", "no_notification_content"}) {
            assertTrue(key, string(key).length() > 0);
        }
    }

    @Test
    public void eachTurnKindHasItsOwnIcon() {
        Set<Integer> icons = new HashSet<>();
        // The plain turn codes whose icons must all differ.
        for (int code : new int[]{-8, -7, -6, -3, -2, -1, 0, 1, 2, 3, 4, 5, 6, 7}) {
            int icon = ManeuverUtil.getManeuverIcon(code);
            // HashSet.add returns false for an icon already seen, so a shared icon fails and names
            // the code that repeated it.
            assertTrue("code " + code, icons.add(icon));
            assertTrue(res.getDrawable(icon, null) != null);
        }
        // Codes outside the plain set map onto plain ones: -98 shares -8's icon and 203 shares
        // 6's, while 100 has no icon and gets -1.
        assertEquals(ManeuverUtil.getManeuverIcon(-8), ManeuverUtil.getManeuverIcon(-98));
        assertEquals(ManeuverUtil.getManeuverIcon(6), ManeuverUtil.getManeuverIcon(203));
        assertEquals(-1, ManeuverUtil.getManeuverIcon(100));
    }
}
