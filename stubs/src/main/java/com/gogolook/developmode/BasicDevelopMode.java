// Stand-in for Gogolook's develop-mode helper (com.gogolook.developmode, not served by any
// registry): it keeps the application context and tells the user's country as a lowercase ISO
// code, from the mobile network, else the SIM, else the default locale.
package com.gogolook.developmode;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.Locale;

public class BasicDevelopMode {
    private static BasicDevelopMode instance;
    private Context context;

    public static synchronized BasicDevelopMode getInstance() {
        if (instance == null) instance = new BasicDevelopMode();
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public String getCountry() {
        String country = null;
        if (context != null) {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                try {
                    country = tm.getNetworkCountryIso();
                    if (TextUtils.isEmpty(country)) country = tm.getSimCountryIso();
                } catch (RuntimeException ignored) {
                }
            }
        }
        if (TextUtils.isEmpty(country)) country = Locale.getDefault().getCountry();
        return country == null ? "" : country.toLowerCase(Locale.US);
    }
}
