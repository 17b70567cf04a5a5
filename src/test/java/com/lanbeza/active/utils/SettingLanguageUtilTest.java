/*
 * Checks SettingLanguageUtil in three parts. The app language comes from the stored choice, or
 * from the phone's tag matched to the offered languages. Names map to tags and default voices. A
 * device model's language map turns values back into names. deviceLangMap is static, so tearDown
 * resets it after each test.
 */
package com.lanbeza.active.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SettingLanguageUtilTest {

    @After
    public void tearDown() {
        // the model's list is a static cache: a made-up list left here would be a later test's rider420 list
        SettingLanguageUtil.deviceLangMap.setMap("", new HashMap<>(), new ArrayList<>());
    }

    @Test
    public void appLanguageFollowsTheChoiceElseThePhoneMatchedToTheOfferedLanguages() {
        // Stored under setting_app_lang; both getters below return it.
        ProfileUtil.getInstance().set("setting_app_lang", "de");
        assertEquals("de", SettingLanguageUtil.getAppLanguageId());
        assertEquals("de", SettingLanguageUtil.getGoogleSearchApiLangCode());

        // de-AT matches the offered de; zh-HK matches nothing here and gives en.
        assertEquals("de", SettingLanguageUtil.matchAppLanguage("de-AT"));
        assertEquals("en", SettingLanguageUtil.matchAppLanguage("zh-HK"));
    }

    @Test
    public void appLanguageNamesMapToTagsAndDefaultVoices() {
        assertEquals("de", SettingLanguageUtil.appLangMap.get("Deutsch"));
        // An unknown name gives null, not a default.
        assertNull(SettingLanguageUtil.appLangMap.get("Klingon"));
        assertEquals("Deutsch", SettingLanguageUtil.getAppMappingDefaultVoiceLang("de", "text"));
        // an unknown app language reads the English entry
        assertEquals("English (US)", SettingLanguageUtil.getAppMappingDefaultVoiceLang("xx", "text"));
    }

    @Test
    public void deviceValuesMapBackToTheirNames() {
        Map<String, String> map = new HashMap<>();
        map.put("English", "en");
        map.put("Deutsch", "de");
        // setMap takes the model, the name-to-value pairs and the key order; getKeys returns that
        // order.
        SettingLanguageUtil.deviceLangMap.setMap("rider420", map, new ArrayList<>(Arrays.asList("English", "Deutsch")));
        assertEquals(Arrays.asList("English", "Deutsch"), SettingLanguageUtil.deviceLangMap.getKeys());
        assertEquals("Deutsch", SettingLanguageUtil.getDeviceLangMapKeyByValue("de"));
        // A value that no name maps to gives null.
        assertNull(SettingLanguageUtil.getDeviceLangMapKeyByValue("fr"));

        // Server string zh_tw maps to its display name, while pt comes back unchanged.
        assertEquals("繁體中文", SettingLanguageUtil.getRider320LangKeyByServerStr("zh_tw"));
        assertEquals("pt", SettingLanguageUtil.getRider320LangKeyByServerStr("pt"));
    }
}
