package com.lanbeza.active.ui.setting;

import android.app.Activity;

import com.lanbeza.active.utils.RhinoJsUtil;
import com.lanbeza.active.utils.i18N;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * One cell of the data page being edited: the name of its field, its size in the page (width 100
 * or 50, height in hundredths of the page), its label ("page-cell"), its index among the page's
 * cells and the group its field belongs to, plus its place in the grid (row, column, row weight)
 * and the options its picker offers: the groups of the grid table and each group's fields, less
 * the fields other cells of the page show.
 *
 * The grid table's "Filter" may also name, for a field, cells it sets with it ("affect":
 * {fieldId: {"fields": [cell, ...], "options": [[value per option], ...]}}), and for a group, the
 * values other groups' cells take with each option of it ("target": {groupId: {groupId: [value
 * per option]}}); its "exclusive" rules make this cell a filter target.
 */
public class GridItemVo {
    private final String field;
    private final int width;
    private final int height;
    private final String num;
    private final Integer itemIndex;
    private final Integer currentGroup;

    private int rowId;
    private int colId;
    private float rowWeight;

    private final List<GridGroupVo> gridGroupVoList = new ArrayList<>();
    private final List<List<GridGroupSubVo>> twoGridGroupList = new ArrayList<>();
    private boolean filterTarget = false;
    private final Map<Integer, JSONArray> filterItemsMap = new HashMap<>();
    private ArrayList<Integer> affectFields = null;
    private JSONArray affectOptions = null;

    public GridItemVo(String field, int w, int h, String num, Integer itemIndex, Integer groupId) {
        this.field = field;
        this.width = w;
        this.height = h;
        this.num = num;
        this.itemIndex = itemIndex;
        this.currentGroup = groupId;
    }

    /** The name of a field in the model's field names; the id itself when it has none. */
    public static String getFieldLangName(Integer fieldId, JSONObject fieldLang) {
        if (fieldId == null) {
            return "";
        }
        String key = String.valueOf(fieldId);
        if (fieldLang != null && fieldLang.has(key)) {
            return fieldLang.optString(key, key);
        }
        return key;
    }

    public String getField() {
        return field;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String getNum() {
        return num;
    }

    public Integer getItemIndex() {
        return itemIndex;
    }

    public Integer getCurrentGroup() {
        return currentGroup;
    }

    public int getRowId() {
        return rowId;
    }

    public void setRowId(int rowId) {
        this.rowId = rowId;
    }

    public int getColId() {
        return colId;
    }

    public void setColId(int colId) {
        this.colId = colId;
    }

    public float getRowWeight() {
        return rowWeight;
    }

    public void setRowWeight(float rowWeight) {
        this.rowWeight = rowWeight;
    }

    public List<GridGroupVo> getGridGroupVoList() {
        return gridGroupVoList;
    }

    public List<List<GridGroupSubVo>> getTwoGridGroupList() {
        return twoGridGroupList;
    }

    public boolean isFilterTarget() {
        return filterTarget;
    }

    public Map<Integer, JSONArray> getFilterItemsMap() {
        return filterItemsMap;
    }

    /** The cells this cell's field sets too; null when it sets none. */
    public ArrayList<Integer> getAffectFields() {
        return affectFields;
    }

    public JSONArray getAffectOptions() {
        return affectOptions;
    }

    /**
     * (Re)builds the picker options for the page whose cells show the fields in grid: every group
     * of the model's grid table with its fields, leaving out the fields the other cells show and
     * groups left with none.
     */
    public void loadPickerOptions(Activity activity, String model, JSONObject fieldLang, ArrayList<Integer> grid) {
        gridGroupVoList.clear();
        twoGridGroupList.clear();
        filterItemsMap.clear();
        affectFields = null;
        affectOptions = null;
        filterTarget = false;

        Integer ownField = grid != null && itemIndex != null && itemIndex >= 0 && itemIndex < grid.size() ? grid.get(itemIndex) : null;
        ArrayList<Integer> usedByOthers = new ArrayList<>();
        if (grid != null) {
            for (int i = 0; i < grid.size(); i++) {
                if (itemIndex == null || i != itemIndex) {
                    usedByOthers.add(grid.get(i));
                }
            }
        }

        JSONObject table = RhinoJsUtil.getGridTableJsonObj(activity, model);
        JSONObject groups = table.optJSONObject("Groups");
        JSONArray subList = RhinoJsUtil.getGridGroupSubList(activity, model);
        try {
            for (int i = 0; i < subList.length(); i++) {
                JSONObject entry = subList.getJSONObject(i);
                Iterator<String> keys = entry.keys();
                if (!keys.hasNext()) {
                    continue;
                }
                String key = keys.next();
                JSONArray lists = entry.getJSONArray(key);
                List<GridGroupSubVo> subs = new ArrayList<>();
                for (int j = 0; j < lists.length(); j++) {
                    JSONArray fieldIds = lists.getJSONArray(j);
                    for (int k = 0; k < fieldIds.length(); k++) {
                        int fieldId = fieldIds.getInt(k);
                        if (usedByOthers.contains(fieldId)) {
                            continue;
                        }
                        subs.add(new GridGroupSubVo(fieldId, getFieldLangName(fieldId, fieldLang)));
                    }
                }
                if (subs.isEmpty()) {
                    continue;
                }
                String name = groups != null ? groups.optString(key, key) : key;
                gridGroupVoList.add(new GridGroupVo(Integer.valueOf(key), i18N.get(name)));
                twoGridGroupList.add(subs);
            }
        } catch (JSONException | NumberFormatException e) {
            e.printStackTrace();
        }

        JSONObject filter = table.optJSONObject("Filter");
        if (filter == null) {
            return;
        }
        JSONObject exclusive = filter.optJSONObject("exclusive");
        filterTarget = exclusive != null && exclusive.length() > 0;
        JSONObject target = filter.optJSONObject("target");
        JSONObject own = target == null || currentGroup == null ? null : target.optJSONObject(String.valueOf(currentGroup));
        if (own != null) {
            filterTarget = true;
            Iterator<String> keys = own.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                JSONArray values = own.optJSONArray(key);
                if (values != null) {
                    try {
                        filterItemsMap.put(Integer.valueOf(key), values);
                    } catch (NumberFormatException ignore) {
                    }
                }
            }
        }
        JSONObject affect = filter.optJSONObject("affect");
        JSONObject mine = affect == null || ownField == null ? null : affect.optJSONObject(String.valueOf(ownField));
        if (mine != null && mine.optJSONArray("fields") != null) {
            JSONArray fields = mine.optJSONArray("fields");
            affectFields = new ArrayList<>();
            for (int i = 0; i < fields.length(); i++) {
                affectFields.add(fields.optInt(i));
            }
            affectOptions = mine.optJSONArray("options");
            if (affectOptions == null) {
                affectOptions = new JSONArray();
            }
        }
    }
}
