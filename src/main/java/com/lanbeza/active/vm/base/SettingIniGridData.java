package com.lanbeza.active.vm.base;

import com.lanbeza.active.repo.BleRepository;
import com.lanbeza.active.utils.IniFileUtil;
import com.lanbeza.active.utils.i18N;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The data pages kept in the device's settings file (grid mode 1), an INI text the app reads with
 * a data request (type 0) and sends back whole (content type 0):
 *
 * <pre>
 * [DataPage]
 * PageCount=3
 * [Page1]
 * Enable=1
 * Number=4        ; cells
 * Row=2           ; rows
 * Grid1=1         ; field id of each cell
 * ...
 * [HRZone]
 * MHR_BaseValue=190
 * LTHR_BaseValue=170
 * [System]
 * SmartPause_Bike=1
 * SecondMode=0
 * Bike1Trip1_km=0 ...
 * </pre>
 *
 * Page 1 is always shown (its switch cannot be turned off). Edits change the file here; nothing
 * reaches the device until saveIniData's bytes are sent.
 */
public class SettingIniGridData extends SettingGridData {
    public static final int REQUEST_TYPE_INI = 0;
    static final String SECTION_DATA_PAGE = "DataPage";
    static final String PAGE_PREFIX = "Page";

    private IniFileUtil ini;
    private int pageIdx = 0;

    public SettingIniGridData() {
        minGrid = 1;
        maxGrid = 4;
    }

    /** The file the device starts with before the rider changed anything. */
    static IniFileUtil defaultIni() {
        IniFileUtil ini = new IniFileUtil();
        ini.set(SECTION_DATA_PAGE, "PageCount", "3");
        setPage(ini, 1, 1, 2, new int[]{1, 10, 20, 30});
        setPage(ini, 2, 1, 3, new int[]{1, 2, 3, 40, 50, 60});
        setPage(ini, 3, 0, 1, new int[]{60});
        ini.set("HRZone", "MHR_BaseValue", "190");
        ini.set("HRZone", "LTHR_BaseValue", "170");
        ini.set("System", "SmartPause_Bike", "1");
        ini.set("System", "SecondMode", "0");
        for (String bike : new String[]{"Bike1", "Bike2"}) {
            for (String trip : new String[]{"Trip1", "Trip2"}) {
                ini.set("System", bike + trip + "_km", "0");
                ini.set("System", bike + trip + "_mi", "0");
            }
        }
        return ini;
    }

    private static void setPage(IniFileUtil ini, int page, int enable, int row, int[] fields) {
        String section = PAGE_PREFIX + page;
        ini.set(section, "Enable", String.valueOf(enable));
        ini.set(section, "Number", String.valueOf(fields.length));
        ini.set(section, "Row", String.valueOf(row));
        for (int i = 0; i < fields.length; i++) {
            ini.set(section, "Grid" + (i + 1), String.valueOf(fields[i]));
        }
    }

    /** Reads the settings file the device sent; an empty answer gives the default file. */
    @Override
    public void updateGridContent(byte[] pack) {
        IniFileUtil parsed = IniFileUtil.parse(pack);
        ini = parsed.getSection(SECTION_DATA_PAGE) == null ? defaultIni() : parsed;
        detailLoaded = true;
        setPageIdx(Math.min(pageIdx, Math.max(0, getPageCount() - 1)));
    }

    public boolean isLoaded() {
        return ini != null;
    }

    /** True when the file is here already; otherwise it is asked for and false is returned. */
    @Override
    public boolean getDeviceDetail(BleRepository bleRepository) {
        if (ini != null) {
            return true;
        }
        bleRepository.requestData(REQUEST_TYPE_INI);
        return false;
    }

    private int getPageCount() {
        if (ini == null) {
            return 0;
        }
        IniFileUtil.Section s = ini.getSection(SECTION_DATA_PAGE);
        return s == null ? 0 : s.getInt("PageCount", 0);
    }

    /** The pages plus one slot for the other settings of the file. */
    public Integer getPageSectionCount() {
        return getPageCount() + 1;
    }

    private IniFileUtil.Section currentPage() {
        return ini == null ? null : ini.addSection(PAGE_PREFIX + (pageIdx + 1));
    }

    /** Makes page sectionIdx (0-based) the one edited. */
    public void setPageIdx(Integer sectionIdx) {
        pageIdx = sectionIdx == null || sectionIdx < 0 ? 0 : sectionIdx;
        grid = pageIdx + 1;
        IniFileUtil.Section page = currentPage();
        ArrayList<Integer> list = new ArrayList<>();
        rows = 0;
        if (page != null) {
            int number = page.getInt("Number", 0);
            for (int i = 1; i <= number; i++) {
                list.add(page.getInt("Grid" + i, DEFAULT_FIELDS[0]));
            }
            rows = page.getInt("Row", 0);
        }
        gridIdList = list;
    }

    /** 2: the page cannot be turned off (page 1); else 1 on, 0 off. */
    public Integer getActionSwitchEnable() {
        if (pageIdx == 0) {
            return 2;
        }
        IniFileUtil.Section page = currentPage();
        return page != null && page.getInt("Enable", 0) == 1 ? 1 : 0;
    }

    public void setActionSwitch(Boolean isChecked) {
        IniFileUtil.Section page = currentPage();
        if (page != null && pageIdx != 0) {
            page.set("Enable", Boolean.TRUE.equals(isChecked) ? "1" : "0");
        }
    }

    @Override
    public String getPageName(JSONArray gridPageList) {
        return i18N.get("Page") + " " + (pageIdx + 1);
    }

    /** Gives the edited page the layout; done here, so true. */
    @Override
    public boolean setDevicePageData(BleRepository bleRepository, JSONObject pageData) throws JSONException {
        if (ini == null) {
            return false;
        }
        applyLayout(pageData);
        return true;
    }

    /** Writes the edited page's layout and fields into its section. */
    @Override
    public void setIniSectionFieldType() {
        IniFileUtil.Section page = currentPage();
        if (page == null) {
            return;
        }
        int old = page.getInt("Number", 0);
        for (int i = gridIdList.size() + 1; i <= old; i++) {
            page.remove("Grid" + i);
        }
        page.set("Number", String.valueOf(gridIdList.size()));
        if (rows > 0) {
            page.set("Row", String.valueOf(rows));
        }
        for (int i = 0; i < gridIdList.size(); i++) {
            page.set("Grid" + (i + 1), String.valueOf(gridIdList.get(i)));
        }
    }

    @Override
    public void setGridFielId(BleRepository bleRepository, Integer idx, Integer fieldId) {
        if (idx == null || fieldId == null || idx < 0 || idx >= gridIdList.size()) {
            return;
        }
        gridIdList.set(idx, fieldId);
        IniFileUtil.Section page = currentPage();
        if (page != null) {
            page.set("Grid" + (idx + 1), String.valueOf(fieldId));
        }
    }

    /** The file to send to the device. */
    public byte[] saveIniData() {
        return (ini == null ? defaultIni() : ini).toBytes();
    }

    public IniFileUtil.Section getSection(String sectionName) {
        return ini == null ? null : ini.getSection(sectionName);
    }

    public void setINIData(String section, String key, String value) {
        if (ini != null) {
            ini.set(section, key, value);
        }
    }
}
