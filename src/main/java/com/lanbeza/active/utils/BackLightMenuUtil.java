/*
 * Maps backlight timeout menu choices between integer ids and localized labels, where every label
 * comes from i18N.get with a fixed key. loadBackLightMenuByVersion picks one of two label lists by
 * device version. itemDesc2Id turns a chosen label back into an id, and itemId2Desc does the
 * reverse. The two methods pair the same key with each id, so a label round-trips for ids 0 to 8.
 */
package com.lanbeza.active.utils;

import java.util.ArrayList;

public class BackLightMenuUtil {
    /**
     * Ids 0 to 6 equal the positions in the default menu, where 5 sec is at index 0 and Auto at
     * index 6. In the version 2 menu Smart sits at index 0, so positions do not match ids there;
     * convert by label with itemDesc2Id instead.
     */
    public final static int MENU_5_SEC = 0;
    public final static int MENU_15_SEC = 1;
    public final static int MENU_30_SEC = 2;
    public final static int MENU_1_MIN = 3;
    public final static int MENU_2_MIN = 4;
    public final static int MENU_NEVER = 5;
    public final static int MENU_AUTO = 6;
    public final static int MENU_SMART = 7;
    public final static int MENU_OFF = 8;
    //translate
    public final static String MENU_DESC_5_SEC = i18N.get("_5sec");
    public final static String MENU_DESC_15_SEC = i18N.get("_15sec");
    public final static String MENU_DESC_30_SEC = i18N.get("_30sec");
    public final static String MENU_DESC_1_MIN = i18N.get("_1Min");
    public final static String MENU_DESC_2_MIN = i18N.get("_2Min");
    public final static String MENU_DESC_NEVER = i18N.get("B_Never");
    public final static String MENU_DESC_AUTO = i18N.get("B_Auto");
    public final static String MENU_DESC_SMART = i18N.get("B_smart");
    public final static String MENU_DESC_OFF = i18N.get("B_Off");

    /**
     * Instance pair of an id and its label, set by the constructor or the setters; the static
     * helpers do not use it.
     */
    public int id;
    public String desc;

    public BackLightMenuUtil(int id, String desc) {
        this.id = id;
        this.desc = desc;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * Only version 2 gets the new-device list; any other value, including 0 or a negative number,
     * falls to the default list. The empty list created first is always replaced.
     */
    public static ArrayList<String> loadBackLightMenuByVersion(int version) {
        ArrayList<String> backLightMenus = new ArrayList<>();
        switch (version) {
            default:
                backLightMenus = loadDefaultBackLightMenu();
                break;
            case 2:
                backLightMenus = loadNewDeviceBackLightMenu();
                break;
        }

        return backLightMenus;
    }

    /**
     * Seven labels in the same order as MENU_5_SEC through MENU_AUTO, so the index of an entry
     * here is its id.
     */
    public static ArrayList<String> loadDefaultBackLightMenu() {
        ArrayList<String> backLightMenus = new ArrayList<>();
        backLightMenus.add(i18N.get("_5sec"));
        backLightMenus.add(i18N.get("_15sec"));
        backLightMenus.add(i18N.get("_30sec"));
        backLightMenus.add(i18N.get("_1Min"));
        backLightMenus.add(i18N.get("_2Min"));
        backLightMenus.add(i18N.get("B_Never"));
        backLightMenus.add(i18N.get("B_Auto"));

        return backLightMenus;
    }

    /**
     * Starts with Smart, then the five timeouts, and ends with the "B_StaysOn" label, which
     * itemDesc2Id maps to MENU_OFF; it has no Never or Auto entry.
     */
    public static ArrayList<String> loadNewDeviceBackLightMenu() {
        ArrayList<String> backLightMenus = new ArrayList<>();
        backLightMenus.add(i18N.get("B_smart"));
        backLightMenus.add(i18N.get("_5sec"));
        backLightMenus.add(i18N.get("_15sec"));
        backLightMenus.add(i18N.get("_30sec"));
        backLightMenus.add(i18N.get("_1Min"));
        backLightMenus.add(i18N.get("_2Min"));
        backLightMenus.add(i18N.get("B_StaysOn"));

        return backLightMenus;
    }

    /**
     * Compares against labels in the current language and returns the id of the first match, or -1
     * if nothing matches; a null selectedItem throws NullPointerException. For example, the text
     * for "B_smart" gives 7 and the text for "B_StaysOn" gives 8.
     */
    public static int itemDesc2Id(String selectedItem) {
        if (selectedItem.equals(i18N.get("_5sec"))) {
            return BackLightMenuUtil.MENU_5_SEC;
        } else if (selectedItem.equals(i18N.get("_15sec"))) {
            return BackLightMenuUtil.MENU_15_SEC;
        } else if (selectedItem.equals(i18N.get("_30sec"))) {
            return BackLightMenuUtil.MENU_30_SEC;
        } else if (selectedItem.equals(i18N.get("_1Min"))) {
            return BackLightMenuUtil.MENU_1_MIN;
        } else if (selectedItem.equals(i18N.get("_2Min"))) {
            return BackLightMenuUtil.MENU_2_MIN;
        } else if (selectedItem.equals(i18N.get("B_Never"))) {
            return BackLightMenuUtil.MENU_NEVER;
        } else if (selectedItem.equals(i18N.get("B_Auto"))) {
            return BackLightMenuUtil.MENU_AUTO;
        } else if (selectedItem.equals(i18N.get("B_smart"))) {
            return BackLightMenuUtil.MENU_SMART;
        } else if (selectedItem.equals(i18N.get("B_StaysOn"))) {
            return BackLightMenuUtil.MENU_OFF;
        }

        return -1;
    }

    /**
     * An id outside 0 to 8, such as -1 from itemDesc2Id, matches no case and returns the empty
     * string. MENU_OFF resolves through the "B_StaysOn" key, the same key itemDesc2Id maps back to
     * MENU_OFF.
     */
    public static String itemId2Desc(int selectedItemId) {
        String selectedItemStr = "";
        switch (selectedItemId) {
            case BackLightMenuUtil.MENU_5_SEC:
                selectedItemStr = i18N.get("_5sec");
                break;
            case BackLightMenuUtil.MENU_15_SEC:
                selectedItemStr = i18N.get("_15sec");
                break;
            case BackLightMenuUtil.MENU_30_SEC:
                selectedItemStr = i18N.get("_30sec");
                break;
            case BackLightMenuUtil.MENU_1_MIN:
                selectedItemStr = i18N.get("_1Min");
                break;
            case BackLightMenuUtil.MENU_2_MIN:
                selectedItemStr = i18N.get("_2Min");
                break;
            case BackLightMenuUtil.MENU_NEVER:
                selectedItemStr = i18N.get("B_Never");
                break;
            case BackLightMenuUtil.MENU_AUTO:
                selectedItemStr = i18N.get("B_Auto");
                break;
            case BackLightMenuUtil.MENU_SMART:
                selectedItemStr = i18N.get("B_smart");
                break;
            case BackLightMenuUtil.MENU_OFF:
                selectedItemStr = i18N.get("B_StaysOn");
                break;
        }

        return selectedItemStr;
    }
}
