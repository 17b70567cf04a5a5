package com.lanbeza.active.repo.setting;

import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.lanbeza.active.db.AppDatabase;
import com.lanbeza.active.db.setting.dao.DeviceManagerDao;
import com.lanbeza.active.db.setting.entity.DeviceManagerEntity;
import com.lanbeza.active.utils.AppContextUtil;
import com.lanbeza.active.utils.FeatureUtil;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The paired devices and the chosen one, and what the chosen device supports. Hilt injects the
 * same object that getInstance() returns (DeviceRepositoryModule).
 * The *Sync methods read the database on the calling thread, so they must not run on the main
 * thread. Writes asked for on the main thread run on a background thread.
 */
@Singleton
public class DeviceRepository {
    private static DeviceRepository instance;

    private final DeviceManagerDao deviceManagerDao;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final MutableLiveData<Integer> isDeviceFeatureSupportLive = new MutableLiveData<>();

    @Inject
    public DeviceRepository() {
        deviceManagerDao = AppDatabase.getInstance(AppContextUtil.get()).deviceManagerDao();
    }

    public static synchronized DeviceRepository getInstance() {
        if (instance == null) {
            instance = new DeviceRepository();
        }
        return instance;
    }

    /** The chosen device, or null. */
    public DeviceManagerEntity loadDeviceIsChoice() {
        return deviceManagerDao.loadDeviceIsChoice();
    }

    public List<DeviceManagerEntity> loadDeviceManagerList() {
        return deviceManagerDao.loadDeviceManagerList();
    }

    public LiveData<List<DeviceManagerEntity>> loadDeviceManagerListFromDb() {
        return deviceManagerDao.loadDeviceManagerListLive();
    }

    /** Stores a paired device; a chosen one replaces the chosen device. */
    public void insert(DeviceManagerEntity entity) {
        write(() -> deviceManagerDao.insert(entity));
    }

    public void update(DeviceManagerEntity entity) {
        write(() -> deviceManagerDao.update(entity));
    }

    /** Makes the device with this address the chosen one. */
    public void chooseDevice(String macAddress) {
        write(() -> deviceManagerDao.choose(macAddress));
    }

    public void updateConnectState(String macAddress, boolean connected) {
        write(() -> deviceManagerDao.updateConnected(macAddress, connected));
    }

    public void delete(String macAddress) {
        write(() -> deviceManagerDao.delete(macAddress));
    }

    /** Forgets every device (sign-out), on the calling thread. */
    public void deleteAllData() {
        deviceManagerDao.deleteAll();
    }

    /**
     * What the chosen device supports of the feature: 0 for not supported (and with no chosen
     * device), otherwise the level FeatureUtil gives. Only a connected device reports support.
     */
    public int deviceFeatureSupportSync(FeatureUtil.FeatureType featureType) {
        DeviceManagerEntity device = loadDeviceIsChoice();
        if (device == null) {
            return 0;
        }
        String uuid = device.getDevUuid() == null ? "" : device.getDevUuid();
        return FeatureUtil.isSupport(featureType, uuid, device.isConnected());
    }

    /**
     * The highest support of the feature among all paired devices, connected or not. Live
     * tracking and group rides are taken from what each device reported when it was paired; a
     * device that is not connected answers only what its model id tells (FeatureUtil).
     */
    public int deviceFeatureSupportSyncForAllDevices(FeatureUtil.FeatureType featureType) {
        int result = 0;
        for (DeviceManagerEntity device : loadDeviceManagerList()) {
            int support;
            String uuid = device.getDevUuid() == null ? "" : device.getDevUuid();
            if (featureType == FeatureUtil.FeatureType.LiveTrack) {
                support = device.isLiveTracking() ? 1 : 0;
            } else if (featureType == FeatureUtil.FeatureType.GroupRide) {
                support = device.isGroupRide() ? 1 : 0;
            } else if (device.isConnected()) {
                support = FeatureUtil.isSupport(featureType, uuid, true);
            } else {
                support = FeatureUtil.isSupportWithoutConnected(featureType, uuid);
            }
            result = Math.max(result, support);
        }
        return result;
    }

    /** deviceFeatureSupportSync on a background thread; the result goes to getIsDeviceFeatureSupportLive(). */
    public void deviceFeatureSupport(FeatureUtil.FeatureType featureType) {
        executor.execute(() -> isDeviceFeatureSupportLive.postValue(deviceFeatureSupportSync(featureType)));
    }

    public MutableLiveData<Integer> getIsDeviceFeatureSupportLive() {
        return isDeviceFeatureSupportLive;
    }

    /** Whether the chosen device is connected now. */
    public boolean isDeviceAlreadyConnectedSync() {
        DeviceManagerEntity device = loadDeviceIsChoice();
        return device != null && device.isConnected();
    }

    /** The name of the chosen device while it is connected, else "". */
    public String getConnectedDeviceName() {
        DeviceManagerEntity device = loadDeviceIsChoice();
        if (device == null || !device.isConnected() || device.getDevName() == null) {
            return "";
        }
        return device.getDevName();
    }

    private void write(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            executor.execute(runnable);
        } else {
            runnable.run();
        }
    }
}
