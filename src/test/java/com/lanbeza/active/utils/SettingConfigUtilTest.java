/*
 * Asks the SettingConfigUtil singleton for setting menus by feature type and device id, and checks
 * that clearing one result does not empty a later call.
 */
package com.lanbeza.active.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.List;

public class SettingConfigUtilTest {

    @Test
    public void everyDeviceGetsAMenuAndEachCallAFreshList() {
        SettingConfigUtil util = SettingConfigUtil.getInstance();
        List<SettingConfig> general = util.getFeatureObj(SettingConfigUtil.FeatureType.General, "4E2D");
        assertEquals(SettingConfigUtil.Feature.DeviceLang, general.get(0).getFeature());
        assertEquals(SettingConfigUtil.ActionType.Edit, general.get(general.size() - 1).getActionType());
        // Clearing the returned list must leave the next result whole.
        general.clear();
        assertEquals(5, util.getFeatureObj(SettingConfigUtil.FeatureType.General, "2205").size());
        // A null device id still yields the Page menu.
        assertEquals(SettingConfigUtil.Feature.DataPage, util.getFeatureObj(SettingConfigUtil.FeatureType.Page, null).get(0).getFeature());
    }
}
