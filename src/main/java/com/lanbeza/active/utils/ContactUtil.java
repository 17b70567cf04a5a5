package com.lanbeza.active.utils;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * Contact support: the regions where the app offers the contact-support page on its own (the
 * server can also switch it on with the profile flag "show_contact_support_menu"), and the address
 * reports go to. The app region is the phone's country.
 */
public class ContactUtil {
    public static final String SUPPORT_EMAIL = "support@sportdevice.example";

    /** ISO 3166 country codes of the regions with in-app support. */
    private static final Set<String> SUPPORT_REGIONS = new HashSet<>(Arrays.asList(
            "TW", "HK", "JP", "KR", "US", "GB", "DE", "FR", "IT", "ES", "NL"));

    public static String getAppRegion() {
        return Locale.getDefault().getCountry().toUpperCase(Locale.ROOT);
    }

    public static boolean isAppRegionShowContactMenu() {
        return SUPPORT_REGIONS.contains(getAppRegion());
    }
}
