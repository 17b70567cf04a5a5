package com.lanbeza.active.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.XAxis;
import com.lanbeza.active.vm.base.analysis.Altitude;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

/** The altitude range of a profile, and the course chart look. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChartUtilsTest {

    @Test
    public void altitudeRangeOfAProfile() {
        ArrayList<Altitude> profile = new ArrayList<>(Arrays.asList(
                new Altitude(12f, 0f), new Altitude(-3.5f, 100f), new Altitude(240f, 200f), new Altitude(80f, 300f)));

        assertEquals(240f, ChartUtils.getMaxAltitude(profile), 0f);
        assertEquals(-3.5f, ChartUtils.getMinAltitude(profile), 0f);
        assertEquals(0f, ChartUtils.getMaxAltitude(new ArrayList<>()), 0f);
        assertEquals(0f, ChartUtils.getMinAltitude(new ArrayList<>()), 0f);
    }

    @Test
    public void styleLeavesTouchAsTheCallerSetIt() {
        CombinedChart chart = new CombinedChart(RuntimeEnvironment.getApplication());
        chart.setTouchEnabled(false);

        ChartUtils.setDefaultChartStyle(chart);

        assertFalse(chart.isTouchEnabled());
        assertFalse(chart.getAxisRight().isEnabled());
        assertTrue(chart.getAxisLeft().isEnabled());
        assertEquals(XAxis.XAxisPosition.BOTTOM, chart.getXAxis().getPosition());
        assertFalse(chart.isScaleXEnabled());
    }
}
