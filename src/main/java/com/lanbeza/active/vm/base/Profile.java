package com.lanbeza.active.vm.base;

import android.graphics.Bitmap;
import android.net.Uri;

import com.lanbeza.active.api.account.vo.AccountUserProfile;
import com.lanbeza.active.utils.AppUnitUtil;
import com.lanbeza.active.utils.Utils;

import java.util.Locale;

/**
 * The rider as the profile screens show it: texts in the app's units (height "175.0" or 5'9",
 * weight "70.0" in kg or lb), the headshot, and the unit settings.
 */
public class Profile {
    public String id = "";
    public String name = "";
    public String device = "";
    public String gender = "";
    public String height = "";
    public String weight = "";
    public String dateOfBirth = "";
    public Uri headshotUri;
    public Bitmap headshotBitmap;
    public String headshotBase64;
    public TimeUnit timeUnit = new TimeUnit();

    /**
     * Fills the profile with the defaults of a new account (AccountUserProfile.DEFAULT_*), in the
     * app's unit, until the stored profile is read.
     */
    public void loadMockData() {
        name = AccountUserProfile.DEFAULT_NICK_NAME;
        dateOfBirth = AccountUserProfile.DEFAULT_BIRTHDAY;
        gender = AccountUserProfile.DEFAULT_GENDER == 1 ? "Male" : "Female";
        timeUnit = new TimeUnit();
        timeUnit.unit = AppUnitUtil.getUnitStringById(AppUnitUtil.isAppUnitMetric() ? 0 : 1);
        if (timeUnit.isMetricUnit()) {
            height = String.valueOf(AccountUserProfile.DEFAULT_HEIGHT);
            weight = String.format(Locale.US, "%.1f", AccountUserProfile.DEFAULT_WEIGHT);
        } else {
            height = AppUnitUtil.inchToFeetAndInch(AccountUserProfile.DEFAULT_HEIGHT_I);
            weight = String.format(Locale.US, "%.1f", AccountUserProfile.DEFAULT_WEIGHT_I);
        }
    }

    /**
     * The weight in kilograms, read from the weight text in the app's unit; 0 when it is not a
     * number.
     */
    public float getWeightValue() {
        float value = (float) Utils.parseDouble(weight, Locale.US);
        return timeUnit.isMetricUnit() ? value : AppUnitUtil.lbToKilogram(value);
    }
}
