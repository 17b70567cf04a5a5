package com.lanbeza.active.utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The settings menus of the devices whose menus are configured (SettingMenuWithConfig), keyed by
 * the first four characters of the device uuid: the general settings (FeatureType.General) and
 * the ride configuration of a bike (FeatureType.Page). A device with no menu of its own gets the
 * default one.
 */
public class SettingConfigUtil {
    public enum FeatureType {
        General,
        Page
    }

    public enum ActionType {
        NextPage,
        PopUp,
        Switch,
        Edit
    }

    public enum Feature {
        DeviceLang,
        BackLight,
        KeyTone,
        Sound,
        BikeODO,
        DataPage,
        AutoFeature
    }

    private static final String DEFAULT_KEY = "default";
    private static SettingConfigUtil instance;

    private final Map<String, Map<FeatureType, List<SettingConfig>>> configs = new HashMap<>();

    public static synchronized SettingConfigUtil getInstance() {
        if (instance == null) {
            instance = new SettingConfigUtil();
        }
        return instance;
    }

    private SettingConfigUtil() {
        Map<FeatureType, List<SettingConfig>> menus = new HashMap<>();
        menus.put(FeatureType.General, Arrays.asList(
                new SettingConfig(Feature.DeviceLang, ActionType.NextPage, "Device Language"),
                new SettingConfig(Feature.BackLight, ActionType.PopUp, "Backlight Off"),
                new SettingConfig(Feature.KeyTone, ActionType.Switch, "Key Tone"),
                new SettingConfig(Feature.Sound, ActionType.Switch, "Sound"),
                new SettingConfig(Feature.BikeODO, ActionType.Edit, "ODO")));
        menus.put(FeatureType.Page, Arrays.asList(
                new SettingConfig(Feature.DataPage, ActionType.NextPage, "Data Page"),
                new SettingConfig(Feature.AutoFeature, ActionType.NextPage, "Auto Feature")));
        configs.put(DEFAULT_KEY, menus);
        // Rider 460: the configured menu the settings tab names
        configs.put("2205", menus);
    }

    /**
     * The rows of one menu of the device with this uuid prefix, in display order; a new list
     * each call. A null type gives an empty list.
     */
    public List<SettingConfig> getFeatureObj(FeatureType type, String uuid) {
        Map<FeatureType, List<SettingConfig>> menus = uuid == null ? null : configs.get(uuid.toUpperCase());
        if (menus == null) {
            menus = configs.get(DEFAULT_KEY);
        }
        List<SettingConfig> items = type == null ? null : menus.get(type);
        return items == null ? new ArrayList<>() : new ArrayList<>(items);
    }
}
