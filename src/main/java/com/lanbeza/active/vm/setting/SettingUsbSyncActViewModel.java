package com.lanbeza.active.vm.setting;

import dagger.hilt.android.lifecycle.HiltViewModel;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.core.content.ContextCompat;
import androidx.documentfile.provider.DocumentFile;

import com.lanbeza.active.base.BaseViewModel;
import com.lanbeza.active.service.BleService;
import com.lanbeza.active.utils.ActivityFileUtil;
import com.lanbeza.active.utils.AppContextUtil;
import com.lanbeza.active.utils.ProfileUtil;
import com.lanbeza.active.vm.base.Device;
import com.github.mjdev.libaums.fs.UsbFile;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

/**
 * Ride files copied from the device over a USB cable. The names of the files already copied are
 * kept per user, so a later sync copies only new rides.
 */
@HiltViewModel
public class SettingUsbSyncActViewModel extends BaseViewModel {
    static final String PREFS = "usb_sync_act";
    static final String KEY_RECEIVED = "received_fit:";

    public Device device;
    public int progress = 0;
    public int uploadCount = 0;
    public int uploadIndex = 0;

    @Inject
    public SettingUsbSyncActViewModel() {
    }

    public void resetUpdateProgress() {
        progress = 0;
        uploadCount = 0;
        uploadIndex = 0;
    }

    /** The device's files not copied before. */
    public List<UsbFile> filterAlreadyReceiveFit(List<UsbFile> files) {
        Set<String> received = receivedFileIds();
        List<UsbFile> result = new ArrayList<>();
        for (UsbFile file : files) {
            if (!received.contains(ActivityFileUtil.actFileNameToFileIdWithFit(file.getName()))) {
                result.add(file);
            }
        }
        return result;
    }

    /** The same through the storage access framework. */
    public List<DocumentFile> filterAlreadyReceiveFitBySaf(List<DocumentFile> files) {
        Set<String> received = receivedFileIds();
        List<DocumentFile> result = new ArrayList<>();
        for (DocumentFile file : files) {
            String name = file.getName();
            if (name != null && !received.contains(ActivityFileUtil.actFileNameToFileIdWithFit(name))) {
                result.add(file);
            }
        }
        return result;
    }

    /**
     * Records a copied file by its local name (ActivityFileUtil.actFileNameToFileIdWithFit) and has
     * BleService upload it as a ride, as it does a ride synced over Bluetooth.
     */
    public void addFileIdToDb(String fileName) {
        if (fileName == null || fileName.isEmpty()) {
            return;
        }
        String localName = ActivityFileUtil.actFileNameToFileIdWithFit(fileName);
        Set<String> received = receivedFileIds();
        received.add(localName);
        prefs().edit().putStringSet(KEY_RECEIVED + ProfileUtil.getInstance().getPrefString("userId"), received).apply();
        Context context = AppContextUtil.get();
        ContextCompat.startForegroundService(context, new Intent(context, BleService.class)
                .setAction(BleService.ACTION_UPLOAD_USB_RIDE).putExtra(BleService.EXTRA_USB_RIDE_NAME, localName));
    }

    private Set<String> receivedFileIds() {
        return new HashSet<>(prefs().getStringSet(KEY_RECEIVED + ProfileUtil.getInstance().getPrefString("userId"), new HashSet<>()));
    }

    private static SharedPreferences prefs() {
        return AppContextUtil.get().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
