package com.lanbeza.active;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.res.Resources;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The resource APK that aapt builds keeps the ids of the given R pieces, and Robolectric reads it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResourcePipelineTest {

    @Test
    public void givenIdsKeepTheirValuesAtRunTime() {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        assertEquals("device_name_text", res.getResourceEntryName(0x7f080164));
        assertEquals("Theme.Active.2022", res.getResourceEntryName(0x7f1101da));
        assertEquals("dialog", res.getResourceEntryName(com.evlavan.easyclass.R.style.dialog));
        assertEquals(0x7f0d0001, R.mipmap.app_icon_new_round);
        assertEquals("layout", res.getResourceTypeName(R.layout.activity_base));
    }
}
