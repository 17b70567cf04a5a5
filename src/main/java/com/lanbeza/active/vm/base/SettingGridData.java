package com.lanbeza.active.vm.base;

import android.graphics.Rect;

import com.lanbeza.active.repo.BleRepository;
import com.lanbeza.active.utils.i18N;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One data page of the device as the data page screen edits it: its layout (how many cells in how
 * many rows, matched against the pages of the model's grid table) and the field shown in each
 * cell. This class talks to the device with the grid setting commands: get.grid.setting (22)
 * reads a page ({type, pageNum, grid: cells, min, max: rows allowed, list: field ids}),
 * set.grid.setting writes it and set.grid.one.page turns a page on or off. SettingIniGridData
 * keeps the pages in the device's settings file instead.
 */
public class SettingGridData implements Serializable {
    /** Field ids given to cells a bigger layout adds, in turn. */
    static final int[] DEFAULT_FIELDS = {1, 10, 20, 30, 40, 50, 60, 70};

    /** The model key ("rider420") the grid table and frame are chosen by. */
    public String modelName = "";
    /** The page number shown (1-based). */
    public Integer grid = 1;

    /** Page kind and number of the page on the device (command-based pages). */
    public int pageType;
    public int pageNum;
    /** The page's mode and on/off value as the device's page list gives them. */
    public int pageMode;
    public int pageValue;
    /** The bike whose pages these are (-1: the device's only page set). */
    public int bikeNo = -1;

    protected ArrayList<Integer> gridIdList = new ArrayList<>();
    protected int rows = 0;
    protected int minGrid = 1;
    protected int maxGrid = 4;
    private int currentGridPageIndex = 0;
    protected boolean detailLoaded = false;

    public SettingGridData() {
    }

    /** A page of the device's page list (get.grid.page: type, grid, mode, value). */
    public SettingGridData(int pageType, int pageNum, int pageMode, int pageValue, int bikeNo) {
        this.pageType = pageType;
        this.pageNum = pageNum;
        this.pageMode = pageMode;
        this.pageValue = pageValue;
        this.bikeNo = bikeNo;
        this.grid = pageNum;
    }

    /** The drawable of the model's device frame: img_device_&lt;model&gt;. */
    public String resourceFrameName() {
        return modelName == null || modelName.isEmpty() ? "" : "img_device_" + modelName;
    }

    /**
     * Where the screen sits in the frame picture, in the picture's units: left, top, and (as
     * right and bottom) the screen's width and height.
     */
    public Rect getFrameRect() {
        return new Rect(16, 44, 168, 196);
    }

    /** The field id of each cell, in cell order. */
    public ArrayList<Integer> getGridIdList() {
        return gridIdList;
    }

    public int getCurrentGridPageIndex() {
        return currentGridPageIndex;
    }

    public void setCurrentGridPageIndex(int index) {
        currentGridPageIndex = index;
    }

    /** Fewest rows a layout of this device may have. */
    public int getMinGrid() {
        return minGrid;
    }

    /** Most rows a layout of this device may have. */
    public int getMaxGrid() {
        return maxGrid;
    }

    /** The bytes of a data request the device answered; pages read by command ignore them. */
    public void updateGridContent(byte[] pack) {
    }

    /** Takes in the device's answer to get.grid.setting. */
    public void updateGridData(JSONObject data) throws JSONException {
        if (data.has("type")) {
            pageType = data.getInt("type");
        }
        if (data.has("pageNum")) {
            pageNum = data.getInt("pageNum");
            grid = pageNum;
        }
        if (data.has("min") && data.getInt("min") > 0) {
            minGrid = data.getInt("min");
        }
        if (data.has("max") && data.getInt("max") > 0) {
            maxGrid = data.getInt("max");
        }
        ArrayList<Integer> list = new ArrayList<>();
        JSONArray fields = data.optJSONArray("list");
        if (fields != null) {
            for (int i = 0; i < fields.length(); i++) {
                list.add(fields.getInt(i) & 0xFF);
            }
        }
        int cells = data.optInt("grid", list.size());
        while (list.size() > cells && cells > 0) {
            list.remove(list.size() - 1);
        }
        gridIdList = list;
        rows = 0;
        detailLoaded = true;
    }

    /** Whether a page of the grid table has the layout this page has. */
    public boolean checkIsEqualPageData(JSONObject pageData) {
        try {
            if (pageData.getInt("number") != gridIdList.size()) {
                return false;
            }
            return rows <= 0 || pageData.getInt("row") == rows;
        } catch (JSONException e) {
            return false;
        }
    }

    /** The title of the page shown: "Page N". */
    public String getPageName(JSONArray gridPageList) {
        return i18N.get("Page") + " " + grid;
    }

    /**
     * Asks the device for the page. True when the page is already known (nothing asked), false
     * when the answer comes later (command 22).
     */
    public boolean getDeviceDetail(BleRepository bleRepository) {
        JSONArray params = new JSONArray();
        params.put("get.grid.setting");
        params.put(Math.max(bikeNo, 0));
        params.put(pageType);
        params.put(pageNum);
        params.put(gridIdList.size());
        bleRepository.passSettingCommand(params);
        return false;
    }

    /**
     * Gives the page the layout of a grid table page, keeping the fields of the cells that stay
     * and giving new cells default fields. True when done here, false when the device has to
     * confirm first (the command path: the acknowledgement reads the page again).
     */
    public boolean setDevicePageData(BleRepository bleRepository, JSONObject pageData) throws JSONException {
        applyLayout(pageData);
        sendPage(bleRepository);
        return false;
    }

    protected void applyLayout(JSONObject pageData) throws JSONException {
        int cells = pageData.getInt("number");
        ArrayList<Integer> list = new ArrayList<>(gridIdList);
        while (list.size() > cells) {
            list.remove(list.size() - 1);
        }
        for (int i = list.size(); i < cells; i++) {
            list.add(nextDefaultField(list));
        }
        gridIdList = list;
        rows = pageData.getInt("row");
    }

    private static int nextDefaultField(ArrayList<Integer> used) {
        for (int f : DEFAULT_FIELDS) {
            if (!used.contains(f)) {
                return f;
            }
        }
        return DEFAULT_FIELDS[0];
    }

    /** Nothing to do for pages read by command; the INI pages write their section. */
    public void setIniSectionFieldType() {
    }

    /** Shows field fieldId in cell idx. */
    public void setGridFielId(BleRepository bleRepository, Integer idx, Integer fieldId) {
        if (idx == null || fieldId == null || idx < 0 || idx >= gridIdList.size()) {
            return;
        }
        gridIdList.set(idx, fieldId);
        sendPage(bleRepository);
    }

    protected void sendPage(BleRepository bleRepository) {
        JSONArray data = new JSONArray();
        data.put(pageType);
        data.put(pageNum);
        data.put(gridIdList.size());
        for (Integer id : gridIdList) {
            data.put(id);
        }
        JSONArray params = new JSONArray();
        params.put("set.grid.setting");
        params.put(data);
        // the head of the transfer: bike, kind, number, cells, (unused,) mode
        params.put(new JSONArray().put(Math.max(bikeNo, 0)).put(pageType).put(pageNum).put(gridIdList.size()).put(0).put(pageMode));
        params.put(Math.max(bikeNo, 0));
        params.put(minGrid);
        params.put(maxGrid);
        bleRepository.passSettingCommand(params);
    }

    /**
     * Turns this page on (1) or off (0) on the device: [type, number, mode, value], which version 0
     * sends, then the bike and a reserved 0, which version 1 sends before and after them.
     */
    public void setDevicePageSwitch(BleRepository bleRepository, Integer which) {
        pageValue = which == null ? 0 : which;
        JSONArray data = new JSONArray();
        data.put(pageType);
        data.put(pageNum);
        data.put(pageMode);
        data.put(pageValue);
        data.put(Math.max(bikeNo, 0));
        data.put(0);
        JSONArray params = new JSONArray();
        params.put("set.grid.one.page");
        params.put(data);
        bleRepository.passSettingCommand(params);
    }
}
