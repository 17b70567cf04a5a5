/*
 * Stores paired devices keyed by MAC address and keeps the choices flag on at most one of them
 * through insert() and choose(). Each of these clears every flag and then sets one, inside a
 * transaction, so the clear and the set commit together.
 */
package com.lanbeza.active.db.setting.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Transaction;
import androidx.room.Update;

import com.lanbeza.active.db.setting.entity.DeviceManagerEntity;

import java.util.List;

/**
 * The paired devices. At most one is the chosen device.
 */
@Dao
public abstract class DeviceManagerDao {

    /**
     * Returns null when no device is chosen. LIMIT 1 returns a single row even if more than one
     * were flagged.
     */
    @Query("SELECT * FROM device_manager WHERE choices = 1 LIMIT 1")
    public abstract DeviceManagerEntity loadDeviceIsChoice();

    @Query("SELECT * FROM device_manager")
    public abstract List<DeviceManagerEntity> loadDeviceManagerList();

    @Query("SELECT * FROM device_manager")
    public abstract LiveData<List<DeviceManagerEntity>> loadDeviceManagerListLive();

    /**
     * Stores the device, replacing the one with the same address. A chosen device becomes the
     * only chosen one.
     */
    @Transaction
    public void insert(DeviceManagerEntity entity) {
        // An unchosen insert leaves the other flags alone. Replacing a chosen device with a copy
        // whose choices is false leaves no device chosen.
        if (entity.isChoices()) {
            clearChoices();
        }
        insertRow(entity);
    }

    /**
     * Writes the row as given without touching other rows, so use choose() to change which device
     * is chosen.
     */
    @Update
    public abstract void update(DeviceManagerEntity entity);

    /** Makes the device with this address the only chosen one. */
    @Transaction
    public void choose(String macAddress) {
        // If no device has this address, the clear still runs and no device is left chosen.
        clearChoices();
        setChoice(macAddress);
    }

    /**
     * Does nothing when no row has this address.
     */
    @Query("UPDATE device_manager SET connected = :connected WHERE macAddress = :macAddress")
    public abstract void updateConnected(String macAddress, boolean connected);

    @Query("DELETE FROM device_manager WHERE macAddress = :macAddress")
    public abstract void delete(String macAddress);

    @Query("DELETE FROM device_manager")
    public abstract void deleteAll();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract void insertRow(DeviceManagerEntity entity);

    @Query("UPDATE device_manager SET choices = 0")
    abstract void clearChoices();

    @Query("UPDATE device_manager SET choices = 1 WHERE macAddress = :macAddress")
    abstract void setChoice(String macAddress);
}
