package com.lanbeza.active.ui.setting.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import com.lanbeza.active.R;
import com.lanbeza.active.databinding.ItemSettingWifiBinding;

import java.util.List;

/**
 * The device's Wi-Fi networks: String items are subtitles, WifiAp items networks, saved ones
 * (with an info mark that offers to forget them) and ones in range.
 */
public class SettingWifiAdapter extends SettingSubtitledAdapter {
    /** A network as the device lists it (setting command 23). */
    public static class WifiAp {
        public int id;
        public String ssid;
        /** The device's encryption value; 0 is an open network. */
        public int secured;
        public int rssi;
        /** Saved on the device (else only in range). */
        public boolean saved;
        /** The network the device uses now. */
        public boolean connected;

        public WifiAp(int id, String ssid, int secured, int rssi, boolean saved, boolean connected) {
            this.id = id;
            this.ssid = ssid;
            this.secured = secured;
            this.rssi = rssi;
            this.saved = saved;
            this.connected = connected;
        }

        /**
         * Signal bars 1 to 4: rssi in dBm when negative, else a percentage.
         */
        public int bars() {
            if (rssi < 0) {
                return rssi >= -55 ? 4 : rssi >= -67 ? 3 : rssi >= -78 ? 2 : 1;
            }
            return Math.max(1, Math.min(4, (rssi + 24) / 25));
        }
    }

    public interface OnActionClickListener {
        void onWifiClick(WifiAp wifi);

        void onWifiInfoClick(WifiAp wifi);
    }

    private OnActionClickListener onActionClickListener;

    public SettingWifiAdapter(Activity activity, List<Object> items) {
        super(activity, items);
    }

    public void setOnActionClickListener(OnActionClickListener onActionClickListener) {
        this.onActionClickListener = onActionClickListener;
    }

    @Override
    protected View initRow(LayoutInflater inflater) {
        return ItemSettingWifiBinding.inflate(inflater).getRoot();
    }

    @Override
    protected void setRow(View view, Object item) {
        WifiAp wifi = (WifiAp) item;
        ItemSettingWifiBinding binding = ItemSettingWifiBinding.bind(view);
        binding.nameText.setText(wifi.ssid);
        binding.checkIcon.setVisibility(wifi.connected ? View.VISIBLE : View.INVISIBLE);
        binding.lockIcon.setVisibility(wifi.secured != 0 ? View.VISIBLE : View.GONE);
        binding.infoIcon.setVisibility(wifi.saved ? View.VISIBLE : View.GONE);
        binding.progress.setVisibility(View.GONE);
        switch (wifi.bars()) {
            case 4:
                binding.signalIcon.setImageResource(R.drawable.icon_sensor_signal_strength_l_4);
                break;
            case 3:
                binding.signalIcon.setImageResource(R.drawable.icon_sensor_signal_strength_l_3);
                break;
            case 2:
                binding.signalIcon.setImageResource(R.drawable.icon_sensor_signal_strength_l_2);
                break;
            default:
                binding.signalIcon.setImageResource(R.drawable.icon_sensor_signal_strength_l_1);
                break;
        }
        binding.baseLayout.setOnClickListener(v -> {
            if (onActionClickListener != null) {
                onActionClickListener.onWifiClick(wifi);
            }
        });
        binding.infoIcon.setOnClickListener(v -> {
            if (onActionClickListener != null) {
                onActionClickListener.onWifiInfoClick(wifi);
            }
        });
    }
}
