/*
 * Loads device INI bytes into `SettingIniGridData`, selects a page, edits its switch, layout and
 * grid cells, and saves. The saved bytes are parsed back with `IniFileUtil` to check each key. A
 * second test starts from empty bytes, which yield a default file, then shrinks a page to one
 * cell.
 */
package com.lanbeza.active.vm.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lanbeza.active.utils.IniFileUtil;

import org.json.JSONObject;
import org.junit.Test;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public class SettingIniGridDataTest {

    /**
     * Two pages, the second disabled, with CRLF line ends. The `HRZone` section is there to show
     * that sections not being edited survive the save.
     */
    private static final String DEVICE_INI = "[DataPage]\r\nPageCount=2\r\n"
            + "[Page1]\r\nEnable=1\r\nNumber=2\r\nRow=2\r\nGrid1=1\r\nGrid2=10\r\n"
            + "[Page2]\r\nEnable=0\r\nNumber=1\r\nRow=1\r\nGrid1=60\r\n"
            + "[HRZone]\r\nMHR_BaseValue=185\r\n";

    @Test
    public void pagesOfTheFileAreEditedAndWrittenBack() throws Exception {
        SettingIniGridData data = new SettingIniGridData();
        data.updateGridContent(DEVICE_INI.getBytes(StandardCharsets.UTF_8));
        assertEquals(Integer.valueOf(3), data.getPageSectionCount());
        // The field ids of the selected page, which is index 0 by default, in `Grid1`, `Grid2`
        // order.
        assertEquals(Arrays.asList(1, 10), data.getGridIdList());
        // the first page is always shown
        assertEquals(Integer.valueOf(2), data.getActionSwitchEnable());

        // The page index is zero-based, so 1 is `Page2`.
        data.setPageIdx(1);
        // `Page2` has `Enable=0`.
        assertEquals(Integer.valueOf(0), data.getActionSwitchEnable());
        data.setActionSwitch(true);
        // a four-cell layout keeps the field there and adds defaults not on the page yet
        assertTrue(data.setDevicePageData(null, new JSONObject("{\"number\":4,\"row\":2}")));
        data.setIniSectionFieldType();
        // Cell index 3 is zero-based, so it is saved as `Grid4`.
        data.setGridFielId(null, 3, 71);
        assertTrue(data.checkIsEqualPageData(new JSONObject("{\"number\":4,\"row\":2}")));
        // The same cell count in a different row count is not the same layout.
        assertFalse(data.checkIsEqualPageData(new JSONObject("{\"number\":4,\"row\":4}")));

        IniFileUtil saved = IniFileUtil.parse(data.saveIniData());
        IniFileUtil.Section page2 = saved.getSection("Page2");
        // `setActionSwitch(true)` is saved as `Enable=1`.
        assertEquals("1", page2.get("Enable"));
        assertEquals("4", page2.get("Number"));
        assertEquals("60", page2.get("Grid1"));
        // The default that was added for the new cell.
        assertEquals("1", page2.get("Grid2"));
        assertEquals("71", page2.get("Grid4"));
        assertEquals("185", saved.get("HRZone", "MHR_BaseValue"));
    }

    @Test
    public void anEmptyAnswerGivesTheDefaultFileAndShrinkingDropsCells() throws Exception {
        SettingIniGridData data = new SettingIniGridData();
        // Empty bytes give the default file, with four page sections and a `System` section.
        data.updateGridContent(new byte[0]);
        assertEquals(Integer.valueOf(4), data.getPageSectionCount());
        assertTrue(data.getSection("System").hasKey("SecondMode"));

        data.setDevicePageData(null, new JSONObject("{\"number\":1,\"row\":1}"));
        data.setIniSectionFieldType();
        IniFileUtil.Section page1 = IniFileUtil.parse(data.saveIniData()).getSection("Page1");
        assertEquals("1", page1.get("Number"));
        // Shrinking to one cell drops the keys of the cells that no longer exist.
        assertFalse(page1.hasKey("Grid2"));
    }
}
