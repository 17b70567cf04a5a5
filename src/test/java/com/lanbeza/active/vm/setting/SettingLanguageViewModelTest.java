/*
 * Checks that asking SettingLanguageViewModel for a second model's language list does not replace
 * the list already returned for the first. After asking for rider420 and then rider320,
 * SettingLanguageUtil.deviceLangMap names rider320 as its model, and rider420 still gives an equal
 * list.
 */
package com.lanbeza.active.vm.setting;

import static org.junit.Assert.assertEquals;

import com.lanbeza.active.base.App;
import com.lanbeza.active.utils.SettingLanguageUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class SettingLanguageViewModelTest {

    @After
    public void tearDown() {
        // deviceLangMap is static, so it is reset to an empty model name, map and list after each
        // test to keep a model from carrying into later tests in the run.
        SettingLanguageUtil.deviceLangMap.setMap("", new HashMap<>(), new ArrayList<>());
    }

    @Test
    public void aRider320ListIsKeptUnderItsOwnModel() {
        SettingLanguageViewModel vm = new SettingLanguageViewModel();
        ArrayList<String> rider420 = vm.getDeviceLangListByModelName("rider420");
        vm.getDeviceLangListByModelName("rider320");
        assertEquals("rider320", SettingLanguageUtil.deviceLangMap.getModelName());
        assertEquals(rider420, vm.getDeviceLangListByModelName("rider420"));
    }
}
