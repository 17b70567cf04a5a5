package com.lanbeza.active.utils;

import java.util.ArrayList;

/**
 * The functions the device's hardware (left) key can be given: device values (setting command 84)
 * and their display text, in the pattern of BackLightMenuUtil. The static helpers convert between
 * MENU_* ids and labels, and give the sentence that explains each function.
 */
public class HwButtonConfigUtil {
    public final static int MENU_MARK_LAP = 0;
    public final static int MENU_SCROLL_PAGE = 1;

    public int id;
    public String desc;

    public HwButtonConfigUtil(int id, String desc) {
        this.id = id;
        this.desc = desc;
    }

    /**
     * Every command version so far offers the same two functions. Positions are not ids; convert
     * through itemDesc2Id.
     */
    public static ArrayList<String> loadHwButtonKeyMenuByVersion(int version) {
        ArrayList<String> menus = new ArrayList<>();
        menus.add(itemId2Desc(MENU_MARK_LAP));
        menus.add(itemId2Desc(MENU_SCROLL_PAGE));
        return menus;
    }

    /**
     * -1 when the text is no menu entry (or null).
     */
    public static int itemDesc2Id(String selectedItem) {
        if (selectedItem == null) {
            return -1;
        }
        if (selectedItem.equals(i18N.get("I_MarkLap"))) {
            return MENU_MARK_LAP;
        } else if (selectedItem.equals(i18N.get("I_ScrollPage"))) {
            return MENU_SCROLL_PAGE;
        }
        return -1;
    }

    /**
     * The label of a device value; "" for a value outside the menu.
     */
    public static String itemId2Desc(int selectedItemId) {
        switch (selectedItemId) {
            case MENU_MARK_LAP:
                return i18N.get("I_MarkLap");
            case MENU_SCROLL_PAGE:
                return i18N.get("I_ScrollPage");
        }
        return "";
    }

    /**
     * The sentence shown under the key row for a device value; the general heading when the
     * value is unknown.
     */
    public static String getFunctionDescByOpt(int opt) {
        switch (opt) {
            case MENU_MARK_LAP:
                return i18N.get("M_LeftKeyMarkLap");
            case MENU_SCROLL_PAGE:
                return i18N.get("M_LeftKeyScrollPage");
        }
        return i18N.get("M_LeftKeyFunction");
    }
}
