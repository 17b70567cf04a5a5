/*
 * Checks that ChartUtils reports the highest and lowest altitude of a profile, and 0 for an empty
 * one.
 */
package com.lanbeza.active.utils;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.lanbeza.active.vm.base.analysis.Altitude;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

/** The altitude range of a profile. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChartUtilsTest {

    @Test
    public void altitudeRangeOfAProfile() {
        // The first Altitude argument is the value compared: the expected 240 and -3.5 come from
        // it, not from the second.
        ArrayList<Altitude> profile = new ArrayList<>(Arrays.asList(
                new Altitude(12f, 0f), new Altitude(-3.5f, 100f), new Altitude(240f, 200f), new Altitude(80f, 300f)));

        // Delta 0: the stored floats come back exactly.
        assertEquals(240f, ChartUtils.getMaxAltitude(profile), 0f);
        assertEquals(-3.5f, ChartUtils.getMinAltitude(profile), 0f);
        assertEquals(0f, ChartUtils.getMaxAltitude(new ArrayList<>()), 0f);
        assertEquals(0f, ChartUtils.getMinAltitude(new ArrayList<>()), 0f);
    }
}
