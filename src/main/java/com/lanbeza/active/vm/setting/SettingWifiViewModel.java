package com.lanbeza.active.vm.setting;

import dagger.hilt.android.lifecycle.HiltViewModel;

import com.lanbeza.active.base.SyncBLEViewModel;

import org.json.JSONArray;

import javax.inject.Inject;

/**
 * The device's Wi-Fi (setting command 23): its saved networks with the one it uses
 * (get.wifi.list), the networks it sees (get.wifi.hotspot.list), and connecting, adding and
 * deleting networks. Answers arrive in mWifiAPConnected, mWifiList and mWifiSpotList.
 */
@HiltViewModel
public class SettingWifiViewModel extends SyncBLEViewModel {
    public String modelName = "";

    @Inject
    public SettingWifiViewModel() {
    }

    /** Queues reading the saved networks and the networks in range, and starts the sync. */
    public void loadWifi() {
        queue(getBaseCmdJsonArray(23, SYNC_CMD_TYPE_GET, WIFI_LIST));
        queue(getBaseCmdJsonArray(23, SYNC_CMD_TYPE_GET, WIFI_HOTSPOT_LIST));
        startSyncSettings();
    }

    /** Connects to a saved network, then reads the lists again. */
    public void connectWifi(int wifiId) {
        JSONArray req = getBaseCmdJsonArray(23, SYNC_CMD_TYPE_SET, WIFI_CONNECT);
        if (req != null) {
            req.put(wifiId);
        }
        queue(req);
        loadWifi();
    }

    /** Forgets a saved network, then reads the lists again. */
    public void deleteWifi(int wifiId) {
        JSONArray req = getBaseCmdJsonArray(23, SYNC_CMD_TYPE_SET, WIFI_DELETE);
        if (req != null) {
            req.put(wifiId);
        }
        queue(req);
        loadWifi();
    }

    /**
     * Saves a network on the device under wifiId, with its encryption as the device reported it
     * for the network in range ("secured"), and reads the lists again. An open network takes an
     * empty password.
     */
    public void addWifi(int wifiId, String ssid, String password, int encryptMode) {
        JSONArray req = getBaseCmdJsonArray(23, SYNC_CMD_TYPE_SET, WIFI_ADD);
        if (req != null) {
            req.put(wifiId);
            req.put(ssid == null ? "" : ssid);
            req.put(password == null ? "" : password);
            req.put(encryptMode);
        }
        queue(req);
        loadWifi();
    }

    private void queue(JSONArray req) {
        if (req != null) {
            addReq(req);
        }
    }
}
