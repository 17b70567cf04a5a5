/*
 * Lists the device's Wi-Fi networks and passes the user's choices to the view model. Two LiveData
 * strings, the saved list and the list in range, are parsed into WifiAp entries kept in savedWifi
 * and spots. After either one changes, showLists rebuilds the whole adapter list from both. Taps
 * come back from the adapter through OnActionClickListener and become connectWifi, addWifi or
 * deleteWifi calls. loadWifi is called on each onStart.
 */
package com.lanbeza.active.ui.setting;

import com.lanbeza.active.base.SyncBLEActivity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.lanbeza.active.R;
import com.lanbeza.active.databinding.ActivitySettingWifiBinding;
import com.lanbeza.active.ui.setting.adapter.SettingWifiAdapter;
import com.lanbeza.active.utils.i18N;
import com.lanbeza.active.views.dialog.ConfirmDialog;
import com.lanbeza.active.views.dialog.InputDialog;
import com.lanbeza.active.views.layoutmanager.AdvancedLinearLayoutManager;
import com.lanbeza.active.vm.setting.SettingWifiViewModel;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import dagger.hilt.android.AndroidEntryPoint;

/**
 * The device's Wi-Fi: its saved networks ("my networks", the one in use checked) and the
 * networks it sees ("other networks"). A tap on a saved network connects to it, its info mark
 * offers to forget it; a tap on another network saves it on the device, asking for the password
 * of a secured one.
 */
@AndroidEntryPoint(SyncBLEActivity.class)
public class SettingWifiActivity extends Hilt_SettingWifiActivity<ActivitySettingWifiBinding, SettingWifiViewModel> {
    static final String TAG = "SettingWifiActivity";

    private SettingWifiAdapter adapter;
    /**
     * Rebuilt from scratch on each saved-list update; spots follows the same rule for the in-range
     * list.
     */
    private final List<SettingWifiAdapter.WifiAp> savedWifi = new ArrayList<>();
    private final List<SettingWifiAdapter.WifiAp> spots = new ArrayList<>();

    @Override
    protected SettingWifiViewModel createViewModel() {
        SettingWifiViewModel vm = new ViewModelProvider(this).get(SettingWifiViewModel.class);
        String model = getIntent().getStringExtra("modelName");
        // A missing "modelName" extra is stored as an empty string.
        vm.modelName = model == null ? "" : model;
        return vm;
    }

    @Override
    protected ActivitySettingWifiBinding createViewBinding(LayoutInflater inflater) {
        return ActivitySettingWifiBinding.inflate(inflater);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        binding.wifiList.setLayoutManager(new AdvancedLinearLayoutManager(this));
        adapter = new SettingWifiAdapter(this, new ArrayList<>());
        binding.wifiList.setAdapter(adapter);
        // Shows the two section headers at once, before either list has arrived.
        showLists();

        viewModel.mWifiList.observe(this, s -> {
            savedWifi.clear();
            // A saved network is marked connected when its id equals the connected id held at the
            // moment the list arrives. A null id marks none.
            Integer selected = viewModel.mWifiAPConnected.getValue();
            for (JSONObject o : parse(s)) {
                int id = o.optInt("id");
                savedWifi.add(new SettingWifiAdapter.WifiAp(id, o.optString("ssid"), o.optInt("secured"),
                        o.optInt("rssi"), true, selected != null && selected == id));
            }
            showLists();
        });
        viewModel.mWifiSpotList.observe(this, s -> {
            spots.clear();
            // Networks in range are never marked saved or connected here. Whether one is already
            // saved is settled by name in showLists.
            for (JSONObject o : parse(s)) {
                spots.add(new SettingWifiAdapter.WifiAp(o.optInt("id"), o.optString("ssid"), o.optInt("secured"),
                        o.optInt("rssi"), false, false));
            }
            showLists();
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every onStart, so both lists are asked for again each time the screen comes back
        // into view.
        viewModel.loadWifi();
    }

    /**
     * Turns a JSON array string into its object entries. Null gives an empty list, entries that
     * are not objects are skipped, and text that does not parse as an array is logged and gives an
     * empty list.
     */
    private static List<JSONObject> parse(String s) {
        List<JSONObject> list = new ArrayList<>();
        if (s == null) {
            return list;
        }
        try {
            JSONArray array = new JSONArray(s);
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.optJSONObject(i);
                if (o != null) {
                    list.add(o);
                }
            }
        } catch (JSONException e) {
            Log.e(TAG, "wifi list: " + e.getMessage());
        }
        return list;
    }

    /** Saved networks first; a network in range that is saved is listed once, as saved. */
    private void showLists() {
        List<Object> items = new ArrayList<>();
        items.add(i18N.get("T_MyNetworks"));
        Set<String> savedSsids = new HashSet<>();
        for (SettingWifiAdapter.WifiAp wifi : savedWifi) {
            items.add(wifi);
            savedSsids.add(wifi.ssid);
        }
        items.add(i18N.get("T_OtherNetworks"));
        for (SettingWifiAdapter.WifiAp wifi : spots) {
            // Matching is by SSID, not id. With saved Home and in range Home and Cafe, the list
            // is: header, Home, header, Cafe.
            if (!savedSsids.contains(wifi.ssid)) {
                items.add(wifi);
            }
        }
        // The list mixes String headers and WifiAp rows, and the adapter gets the whole list each
        // time.
        adapter.swapItems(items);
    }

    @Override
    protected void initText() {
        setTitle("Wi-Fi");
    }

    @Override
    protected void initColor() {
        binding.getRoot().setBackgroundResource(R.color.bg_dark_primary);
    }

    @Override
    protected void initFont() {
    }

    @Override
    protected void setListeners() {
        adapter.setOnActionClickListener(new SettingWifiAdapter.OnActionClickListener() {
            @Override
            public void onWifiClick(SettingWifiAdapter.WifiAp wifi) {
                // A tap on the saved network already in use does nothing; any other saved one is
                // connected by id.
                if (wifi.saved) {
                    if (!wifi.connected) {
                        viewModel.connectWifi(wifi.id);
                    }
                } else if (wifi.secured != 0) {
                    new InputDialog(activity)
                            .setTitle(wifi.ssid)
                            .setHint(i18N.get("Password"))
                            .setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)
                            .setClickListenerNotNull(activity)
                            .setOnInputConfirmListener(password -> viewModel.addWifi(wifi.id, wifi.ssid, password, wifi.secured))
                            .show();
                } else {
                    viewModel.addWifi(wifi.id, wifi.ssid, "", wifi.secured);
                }
            }

            @Override
            public void onWifiInfoClick(SettingWifiAdapter.WifiAp wifi) {
                // Only the positive button forgets the network; any other button leaves it saved.
                ConfirmDialog.showSelf(activity, wifi.ssid, i18N.get("WifiForget"), (dialog, which) -> {
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        viewModel.deleteWifi(wifi.id);
                    }
                });
            }
        });
    }

    public static Intent createIntent(Context context, String modelName) {
        return new Intent(context, SettingWifiActivity.class).putExtra("modelName", modelName);
    }
}
