// Stand-in for Play services basement (com.google.android.gms:play-services-basement, served
// only by Google's Maven): its string helpers.
package com.google.android.gms.common.util;

public class Strings {
    private Strings() {
    }

    public static boolean isEmptyOrWhitespace(String string) {
        return string == null || string.trim().isEmpty();
    }
}
