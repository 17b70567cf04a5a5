package com.lanbeza.active.utils;

import java.util.ArrayList;

/**
 * The GPS system menu: device values (setting command 40) and their display text, in the pattern
 * of BackLightMenuUtil. The static helpers convert between MENU_* ids and labels.
 */
public class GpsMenuUtil {
    public final static int MENU_GPS_GLONASS = 0;
    public final static int MENU_GPS_BEIDOU = 1;
    public final static int MENU_GPS_GALILEO_QZSS = 2;
    public final static int MENU_POWER_SAVING = 3;
    public final static int MENU_OFF = 4;

    public final static String MENU_DESC_GPS_GLONASS = "GPS+Glonass";
    public final static String MENU_DESC_GPS_BEIDOU = "GPS+Beidou";
    public final static String MENU_DESC_GPS_GALILEO_QZSS = "GPS+Gal+QZ";
    public final static String MENU_DESC_POWER_SAVING = "Power Saving";
    public final static String MENU_DESC_OFF = "Off";

    public int id;
    public String desc;

    public GpsMenuUtil(int id, String desc) {
        this.id = id;
        this.desc = desc;
    }

    public static ArrayList<String> loadGpsMenuByVersion(int version) {
        return loadGpsMenuByVersion(version, false);
    }

    /**
     * Every command version so far offers the same systems. With bFilterOff the "Off" entry is
     * left out (a bike profile cannot turn GPS off). Positions are not ids; convert through
     * itemDesc2Id.
     */
    public static ArrayList<String> loadGpsMenuByVersion(int version, boolean bFilterOff) {
        ArrayList<String> menus = new ArrayList<>();
        menus.add(itemId2Desc(MENU_GPS_GLONASS));
        menus.add(itemId2Desc(MENU_GPS_BEIDOU));
        menus.add(itemId2Desc(MENU_GPS_GALILEO_QZSS));
        menus.add(itemId2Desc(MENU_POWER_SAVING));
        if (!bFilterOff) {
            menus.add(itemId2Desc(MENU_OFF));
        }
        return menus;
    }

    /**
     * The device value that turns GPS off.
     */
    public static int getGPSOffCmdID() {
        return MENU_OFF;
    }

    /**
     * -1 when the text is no menu entry. selectedItem must not be null.
     */
    public static int itemDesc2Id(String selectedItem) {
        for (int id = MENU_GPS_GLONASS; id <= MENU_OFF; id++) {
            if (selectedItem.equals(itemId2Desc(id))) {
                return id;
            }
        }
        return -1;
    }

    /**
     * The label of a device value; "" for a value outside the menu.
     */
    public static String itemId2Desc(int selectedItemId) {
        switch (selectedItemId) {
            case MENU_GPS_GLONASS:
                return MENU_DESC_GPS_GLONASS;
            case MENU_GPS_BEIDOU:
                return MENU_DESC_GPS_BEIDOU;
            case MENU_GPS_GALILEO_QZSS:
                return MENU_DESC_GPS_GALILEO_QZSS;
            case MENU_POWER_SAVING:
                return MENU_DESC_POWER_SAVING;
            case MENU_OFF:
                return MENU_DESC_OFF;
        }
        return "";
    }
}
