/*
 * Manages one BLE central that scans for peripherals advertising FILTER_SERVICE_UUID, bonds with
 * or connects to a chosen address, and reports scan results, connection, bonding and adapter
 * events to the rest of the app as broadcast Intents. When a peripheral's services are discovered,
 * it builds the command queues and the two protocol helpers for that peripheral, sets the data
 * channel write type, enables notifications and requests a larger MTU. The MTU reply then triggers
 * a device info read. Most public methods after that build a JSON array command or forward to
 * bbcpUtil or newSettingUtil, and they do nothing while those are null. The shared instance comes
 * from getInstance, and resetBleUtil tears it down so the next getInstance call starts over.
 */
package com.lanbeza.active.utils;

import android.Manifest;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelUuid;
import android.util.Log;

import com.lanbeza.active.base.App;
import com.lanbeza.active.bleplugin.BbcpUtil;
import com.lanbeza.active.bleplugin.CommandBbcpQueueUtil;
import com.lanbeza.active.bleplugin.CommandQueueUtil;
import com.lanbeza.active.bleplugin.NewSettingUtil;
import com.lanbeza.active.bleplugin.SampleGattAttributes;
import com.lanbeza.active.db.setting.entity.DeviceManagerEntity;
import com.lanbeza.active.ui.DeviceVo;
import com.mapbox.mapboxsdk.Mapbox;
import com.welie.blessed.BluetoothCentralManager;
import com.welie.blessed.BluetoothCentralManagerCallback;
import com.welie.blessed.BluetoothPeripheral;
import com.welie.blessed.BluetoothPeripheralCallback;
import com.welie.blessed.BondState;
import com.welie.blessed.GattStatus;
import com.welie.blessed.HciStatus;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

public class BleUtil {

    /**
     * Broadcast action names sent through App.getInstance().sendBroadcast. Each *_EXTRA_DATA
     * constant is used as an extra key, not as an action. The key is chosen by which
     * broadcastUpdate overload is called, not by the action.
     */
    public static final String ACTION_BLUETOOTH_STATE_CHANGE = "com.lanbeza.active.ACTION_BLUETOOTH_STATE_CHANGE";
    public static final String ACTION_BLUETOOTH_STATE_CHANGE_EXTRA_DATA = "com.lanbeza.active.ACTION_BLUETOOTH_STATE_CHANGE_EXTRA_DATA";
    public static final String ACTION_SCAN_RECORD = "com.lanbeza.active.ACTION_SCAN_RECORD";
    public static final String ACTION_SCAN_RECORD_EXTRA_DATA = "com.lanbeza.active.ACTION_SCAN_RECORD_EXTRA_DATA";
    public static final String ACTION_CONNECTED_PERIPHERAL = "com.lanbeza.active.ACTION_CONNECTED_PERIPHERAL";
    public static final String ACTION_DISCONNECTED_PERIPHERAL = "com.lanbeza.active.ACTION_DISCONNECTED_PERIPHERAL";
    public static final String ACTION_DISCONNECTED_PERIPHERAL_EXTRA_DATA = "com.lanbeza.active.ACTION_DISCONNECTED_PERIPHERAL_EXTRA_DATA";
    public static final String ACTION_CONNECTION_FAILED = "com.lanbeza.active.ACTION_CONNECTION_FAILED";
    public static final String ACTION_SERVICES_DISCOVERED = "com.lanbeza.active.ACTION_SERVICES_DISCOVERED";
    public static final String ACTION_NOTIFICATION_STATE_SETTING_CHANNEL = "com.lanbeza.active.ACTION_NOTIFICATION_STATE_SETTING_CHANNEL";
    public static final String ACTION_BONDING_STARTED = "com.lanbeza.active.ACTION_BONDING_STARTED";
    public static final String ACTION_BONDING_SUCCEEDED = "com.lanbeza.active.ACTION_BONDING_SUCCEEDED";
    public static final String ACTION_BONDING_FAILED = "com.lanbeza.active.ACTION_BONDING_FAILED";
    public static final String ACTION_BONDING_LOST = "com.lanbeza.active.ACTION_BONDING_LOST";
    /**
     * Written only by createBondOrConnect: true once the permission check passes, false when it
     * fails. The connect attempt is abandoned in the false case.
     */
    public boolean hasBlePermission = false;

    /**
     * The only scan filter startScan installs, so peripherals that don't advertise this service
     * UUID never reach onDiscoveredPeripheral.
     */
    public static final String FILTER_SERVICE_UUID = "00002014-0000-1000-8000-00805f9b34fb";
    private static final String TAG = BleUtil.class.getSimpleName();

    /**
     * Cleared by resetBleUtil, which makes the next getInstance call build a new central and map.
     */
    private static BleUtil sInstance;

    /**
     * Requested in onServicesDiscovered. The value actually agreed arrives in onMtuChanged and may
     * differ.
     */
    int needMtuVal = 153;

    // 每次搜尋的 Timeout, 時間到會主動停止搜尋
    int defaultScanTimeout = 10 * 1000; // sec * 1000
    /**
     * Kept between calls so that a new startScan can cancel the stop that an earlier call still
     * has pending.
     */
    private Handler scanStopHandler;
    private Runnable scanStopRunnable;

    public BluetoothCentralManager central;
    /**
     * Filled only by createBondOrConnect. disConnect and unBondDevice only find peripherals that
     * passed through it.
     */
    private Map<String, BluetoothPeripheral> peripheralsMap;

    /**
     * Addresses in this list are hidden from scan results. Bonded devices that are not in it get
     * unbonded as they are seen. setDevicesInDb replaces the reference, so later changes made to
     * the caller's list show here too.
     */
    private List<DeviceManagerEntity> devicesInDb = new ArrayList<>();
    // ble libs
    CommandQueueUtil commandQueueUtil;
    /**
     * These four are rebuilt together for each peripheral whose services are discovered, so they
     * always belong to the most recently discovered one. They are null before the first discovery
     * and after resetBleUtil.
     */
    BbcpUtil bbcpUtil;
    NewSettingUtil newSettingUtil;
    CommandBbcpQueueUtil commandBbcpQueueUtil;

    public BleUtil() {
        Log.d(TAG, "BleUtil: 重新 new BleUtil()");
        if (central == null) {
            // Blessed central whose callbacks are posted to the main looper, so every callback
            // below runs on the main thread.
            central = new BluetoothCentralManager(App.getInstance(), bluetoothCentralManagerCallback, new Handler(Looper.getMainLooper()));
        }
        if (peripheralsMap == null) {
            peripheralsMap = new HashMap<>();
        }
    }

    /**
     * Synchronized so that two threads calling at once can't build two centrals. After
     * resetBleUtil, the next call builds a fresh instance, while callers still holding the old one
     * see its null fields.
     */
    public static synchronized BleUtil getInstance()  {
        if (sInstance == null) {
            Log.d(TAG, "getInstance: BleUtil null 重新 new");
            sInstance = new BleUtil();
        }

        return sInstance;
    }

    public void startScan() {
        // new Handler() binds to the calling thread's Looper, so the caller needs one. Each call
        // cancels the previous pending stop and posts its own, which fires defaultScanTimeout ms
        // after that call.
        if (scanStopHandler != null) {
            scanStopHandler.removeCallbacks(scanStopRunnable);
        }
        scanStopHandler = new Handler();
        scanStopRunnable = new Runnable() {
            @Override
            public void run() {
                if (central != null) {
                    central.stopScan();
                }
                Log.d(TAG, "mHandler stopScan");
            }
        };
        scanStopHandler.postDelayed(scanStopRunnable, defaultScanTimeout);

        // Scan for peripherals with a certain service UUIDs
        // 設定過濾條件
        // Set up filters
        List<ScanFilter> filters = new ArrayList<>();
        // A single service UUID filter. ParcelUuid.fromString needs the full 128-bit form that
        // FILTER_SERVICE_UUID holds.
        ScanFilter serviceUuidFilter = new ScanFilter.Builder().setServiceUuid(ParcelUuid.fromString(FILTER_SERVICE_UUID)).build();
        filters.add(serviceUuidFilter);

        central.scanForPeripheralsUsingFilters(filters);

    }

    /**
     * Searches only the central's currently connected peripherals and compares the exact address
     * string, so a different letter case does not match. Returns false when central is null, as it
     * is after resetBleUtil.
     */
    public boolean isDeviceAlreadyConnected(String macAddress) {
        boolean alreadyConnected = false;
        if (central != null) {
            for (BluetoothPeripheral bluetoothPeripheral : central.getConnectedPeripherals())
                if (bluetoothPeripheral.getAddress().equals(macAddress)) {
                    alreadyConnected = true;
                    break;
                }
        }
        return alreadyConnected;
    }

    /**
     * Chooses between bonding and a plain auto-connect. isSptBinding with a peripheral not yet
     * BONDED goes to createBond; every other case goes to autoConnectPeripheral. The results
     * arrive through bluetoothPeripheralCallback and the central callback as broadcasts. When a
     * permission is missing, the method returns quietly with hasBlePermission false, and no
     * broadcast is sent.
     */
    public void createBondOrConnect(String macAddress, boolean isSptBinding) {
        // Locks on this instance, which resetBleUtil also locks. So a reset and a
        // bond/connect on the same instance run one after the other.
        synchronized (this) {
            Log.d("susan", "createBondOrConnect");
            Log.d("susan", "central = "+central);
            if (central == null) {
                Log.e(TAG, "createBondOrConnect got a null central");
                return;
            }

            // Caches the central's peripheral object the first time an address is used. Later
            // calls for the same address reuse the cached object rather than asking the central
            // again.
            if (!peripheralsMap.containsKey(macAddress) && central.getPeripheral(macAddress) != null) {
                peripheralsMap.put(macAddress, central.getPeripheral(macAddress));
            }

            BluetoothPeripheral peripheral = peripheralsMap.get(macAddress);
            if (peripheral == null) {
                Log.e(TAG, "createBondOrConnect got a null peripheral");
                return;
            }

            BondState bondState = BondState.NONE;

            Log.d("susan", "LocationUtils.isSorAbove()");
            String[] perms;
            // When LocationUtils.isSorAbove() is true, the check covers the scan and connect
            // permissions; otherwise it covers the two location permissions. All of the chosen set
            // must be granted.
            if (LocationUtils.isSorAbove()) {
                perms = new String[]{
                        Manifest.permission.BLUETOOTH_SCAN,
                        Manifest.permission.BLUETOOTH_CONNECT,
                };
            } else {
                perms = new String[]{
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                };
            }

            if (EasyPermissions.hasPermissions(Mapbox.getApplicationContext(), perms)) {
                // The bond state is read only after the permission check passes.
                bondState = peripheral.getBondState();
                hasBlePermission = true;
            } else {
                hasBlePermission = false;
                return;
            }
            if (central != null) {
                // The scan is stopped before bonding or connecting. The pending timeout stop from
                // startScan still fires later and stops an already stopped scan.
                central.stopScan();
            }

            if (isSptBinding && !bondState.equals(BondState.BONDED)) {
                central.createBond(peripheral, bluetoothPeripheralCallback);
            } else {
                central.autoConnectPeripheral(peripheral, bluetoothPeripheralCallback);
            }
            Log.d("susan", "createBondOrConnect()結束");
            Log.d("susan", "Build.VERSION.SDK_INT = "+Build.VERSION.SDK_INT);
        }
    }

    /**
     * Asks the central to remove the bond by address. It then cancels the connection only if this
     * address is cached and that peripheral still reports BONDED at the time of the check.
     */
    public void unBondDevice(String macAddress) {
        // Bond state 取消
        if (central != null) {
            boolean result = central.removeBond(macAddress);
            Log.d(TAG, "unBondDevice ->" + macAddress + " result:" + result);
        }

        if (peripheralsMap == null) {
            return;
        }

        // 連線中的話要 cancel
        BluetoothPeripheral peripheral = peripheralsMap.get(macAddress);
        if (peripheral != null && peripheral.getBondState().equals(BondState.BONDED)) {
            central.cancelConnection(peripheral);
        }
    }

    /**
     * Acts only on addresses cached by createBondOrConnect; other addresses are ignored without a
     * log.
     */
    public void disConnect(String macAddress) {
        if (peripheralsMap.containsKey(macAddress)) {
            BluetoothPeripheral peripheral = peripheralsMap.get(macAddress);
            central.cancelConnection(peripheral);
        }
    }

    private final BluetoothCentralManagerCallback bluetoothCentralManagerCallback = new BluetoothCentralManagerCallback() {

        @Override
        public void onDiscoveredPeripheral(BluetoothPeripheral peripheral, ScanResult scanResult) {
            BluetoothDevice bleDevice = scanResult.getDevice();

            if (bleDevice != null) {
                boolean isConnected = false;
                final String scanDevMacAddr = bleDevice.getAddress();

                // The loop runs through the whole list with no break; one matching address is
                // enough to skip this result.
                for (DeviceManagerEntity dev: devicesInDb) {
                    if (dev.getMacAddress().equals(scanDevMacAddr)) {
                        isConnected = true;
                    }
                }

                if (!isConnected) {
                    // 如果裝置有已靜默配核好的, 要移除清單
                    if (bleDevice.getBondState() == BluetoothDevice.BOND_BONDED) {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                unBondDevice(scanDevMacAddr);
                            }
                        });
                    } else {
                        // Each advertisement from an unknown, unbonded device produces its own
                        // broadcast, so receivers see the same address repeatedly while the scan
                        // runs.
                        DeviceVo vo = new DeviceVo();
                        vo.setAddress(scanDevMacAddr);
                        vo.setName(bleDevice.getName());
                        broadcastUpdate(ACTION_SCAN_RECORD, vo);
                    }
                }
            }
        }

        @Override
        public void onBluetoothAdapterStateChanged(int state) {
            super.onBluetoothAdapterStateChanged(state);
            // The int overload puts the adapter state under
            // ACTION_BLUETOOTH_STATE_CHANGE_EXTRA_DATA.
            broadcastUpdate(ACTION_BLUETOOTH_STATE_CHANGE, state);
        }

        @Override
        public void onConnectedPeripheral(BluetoothPeripheral peripheral) {
            super.onConnectedPeripheral(peripheral);

            // The String overload stores the address under
            // ACTION_DISCONNECTED_PERIPHERAL_EXTRA_DATA, so connect receivers read it from that
            // key too.
            broadcastUpdate(ACTION_CONNECTED_PERIPHERAL, peripheral.getAddress());
        }

        @Override
        public void onConnectionFailed(BluetoothPeripheral peripheral, HciStatus status) {
            super.onConnectionFailed(peripheral, status);
            // Sent with no extras, so receivers can't tell which address failed.
            broadcastUpdate(ACTION_CONNECTION_FAILED);
        }

        @Override
        public void onDisconnectedPeripheral(BluetoothPeripheral peripheral, HciStatus status) {
            super.onDisconnectedPeripheral(peripheral, status);
            broadcastUpdate(ACTION_DISCONNECTED_PERIPHERAL, peripheral.getAddress());
        }

    };

    // callback for peripheral
    BluetoothPeripheralCallback bluetoothPeripheralCallback = new BluetoothPeripheralCallback() {

        // Order matters here. The helpers are built first, because checkDataChannelWriteType only
        // forwards the write type when bbcpUtil exists. Notifications are enabled on the command,
        // data and notify channels; the setting channel is enabled only through
        // setNotifyNewChannel. The MTU request comes last, and its reply leads to readDeviceInfo
        // in onMtuChanged.
        @Override
        public void onServicesDiscovered(BluetoothPeripheral peripheral) {
            super.onServicesDiscovered(peripheral);

            Log.d(TAG, "onServicesDiscovered: CurrentMtu -> " + peripheral.getCurrentMtu());
            broadcastUpdate(ACTION_SERVICES_DISCOVERED);

            // bbcp
            commandBbcpQueueUtil = new CommandBbcpQueueUtil(App.getInstance(), peripheral);
            bbcpUtil = new BbcpUtil(App.getInstance(), peripheral, commandBbcpQueueUtil);

            // new setting
            commandQueueUtil = new CommandQueueUtil(App.getInstance(), peripheral);
            newSettingUtil = new NewSettingUtil(App.getInstance(), peripheral, commandQueueUtil);

            // Set data channel write type
            checkDataChannelWriteType(peripheral);
            // Enable notify on old channel
            setNotifyOldChannel(peripheral);

            peripheral.requestMtu(needMtuVal);
        }

        @Override
        public void onCharacteristicUpdate(BluetoothPeripheral peripheral, byte[] value, BluetoothGattCharacteristic characteristic, GattStatus status) {
            super.onCharacteristicUpdate(peripheral, value, characteristic, status);
            // Null or empty values are dropped. The UUID is upper-cased before the comparison, so
            // it can match only if the SampleGattAttributes constants are in upper case as well.
            if (value != null && value.length > 0) {
                String receivedUuid = characteristic.getUuid().toString().toUpperCase();
                if(receivedUuid.equals(SampleGattAttributes.CHAR_COMMAND_CHANNEL)) {
                    // Command channel
                    Log.d(TAG, "onCharacteristicUpdate: Command channel");
                    if (bbcpUtil != null) {
                        bbcpUtil.onCharacteristicChangedCommandChannel(characteristic);
                    }
                } else if(receivedUuid.equals(SampleGattAttributes.CHAR_DATA_CHANNEL)) {
                    Log.d(TAG, "onCharacteristicUpdate: Data channel");
                    if (bbcpUtil != null) {
                        bbcpUtil.onCharacteristicChangedDataChannel(peripheral, characteristic);
                    }
                } else if(receivedUuid.equals(SampleGattAttributes.CHAR_SETTING_CHANNEL)) {
                    if (newSettingUtil != null) {
                        newSettingUtil.onCharacteristicChangedSettingChannel(characteristic);
                    }
                }
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothPeripheral peripheral, byte[] value, BluetoothGattCharacteristic characteristic, GattStatus status) {
            super.onCharacteristicWrite(peripheral, value, characteristic, status);
            // Write confirmations are routed by the same upper-cased UUID comparison. Unlike
            // updates, this path also covers the notify channel, and it calls the helpers without
            // null checks.
            if (value != null && value.length > 0) {
                String writtenUuid = characteristic.getUuid().toString().toUpperCase();
                if(writtenUuid.equals(SampleGattAttributes.CHAR_COMMAND_CHANNEL)) {
                    bbcpUtil.onCharacteristicWriteCommandChannel(characteristic);
                } else if(writtenUuid.equals(SampleGattAttributes.CHAR_DATA_CHANNEL)) {
                    bbcpUtil.onCharacteristicWriteDataChannel(characteristic);
                } else if(writtenUuid.equals(SampleGattAttributes.CHAR_NOTIFY_CHANNEL)) {
                    bbcpUtil.onCharacteristicWriteNotifyChannel(characteristic);
                } else if(writtenUuid.equals(SampleGattAttributes.CHAR_SETTING_CHANNEL)) {
                    newSettingUtil.onCharacteristicWriteSettingChannel(characteristic);
                }
            }
        }

        @Override
        public void onNotificationStateUpdate(BluetoothPeripheral peripheral, BluetoothGattCharacteristic characteristic, GattStatus status) {
            super.onNotificationStateUpdate(peripheral, characteristic, status);
            String notifyCharUuid = characteristic.getUuid().toString().toUpperCase();
            Log.d(TAG, "onNotificationStateUpdate: " + notifyCharUuid + ", status: " + status);

            // Only a successful subscription on the setting channel is announced. Failures and the
            // other channels are only logged.
            if (notifyCharUuid.equals(SampleGattAttributes.CHAR_SETTING_CHANNEL) && status.equals(GattStatus.SUCCESS)) {
                broadcastUpdate(ACTION_NOTIFICATION_STATE_SETTING_CHANNEL);
            }

        }

        @Override
        public void onBondingStarted(BluetoothPeripheral peripheral) {
            super.onBondingStarted(peripheral);

            Log.d(TAG, "00-onBondingStarted: ");
            broadcastUpdate(ACTION_BONDING_STARTED);
        }

        @Override
        public void onBondingSucceeded(BluetoothPeripheral peripheral) {
            super.onBondingSucceeded(peripheral);
            Log.d(TAG, "onBondingSucceeded: ");
            broadcastUpdate(ACTION_BONDING_SUCCEEDED);
        }

        @Override
        public void onBondingFailed(BluetoothPeripheral peripheral) {
            super.onBondingFailed(peripheral);
            Log.d(TAG, "onBondingFailed: ");
            // The only bonding broadcast that carries extras: the address and name under the plain
            // keys "macAddress" and "deviceName".
            broadcastUpdate(ACTION_BONDING_FAILED, peripheral.getAddress(), peripheral.getName());
        }

        @Override
        public void onBondLost(BluetoothPeripheral peripheral) {
            super.onBondLost(peripheral);
            Log.d(TAG, "onBondLost: ");
            broadcastUpdate(ACTION_BONDING_LOST);
        }

        @Override
        public void onMtuChanged(BluetoothPeripheral peripheral, int mtu, GattStatus status) {
            super.onMtuChanged(peripheral, mtu, status);
            Log.d(TAG, "onMtuChanged: mtu -> " + mtu + ", status -> " + status);

            // 取得裝置資訊
            readDeviceInfo();
        }
    };

    /**
     * Each method from here to notifyApplication forwards to bbcpUtil and does nothing before
     * services are discovered or after resetBleUtil.
     */
    public void readDeviceInfo() {
        if (bbcpUtil != null) {
            bbcpUtil.readDeviceInfo();
        }
    }

    public void getFileList() {
        if (bbcpUtil != null) {
            bbcpUtil.getFileList();
        }
    }

    public void getFile(int fileType, byte strorageNum) {
        if (bbcpUtil != null) {
            bbcpUtil.getFile(fileType, strorageNum);
        }
    }

    public void getFileRange(int fileType, byte strorageNum, int offset, int length) {
        if (bbcpUtil != null) {
            bbcpUtil.getFileRange(fileType, strorageNum, offset, length);
        }
    }

    public void requestData(int msgType) {
        if (bbcpUtil != null) {
            bbcpUtil.requestData(msgType);
        }
    }

    public void postData(int type, byte[] data) {
        if (bbcpUtil != null) {
            bbcpUtil.postData(type, data);
        }
    }

    /**
     * Any exception from the helper is logged and reported as 0, the same as having no helper.
     */
    public float getRxProgress() {
        if (bbcpUtil != null) {
            try {
                return bbcpUtil.getRxProgress();
            } catch (Exception e) {
                Log.d(TAG, "getRxProgress error: " + e.getMessage());
            }
        }
        return 0f;
    }

    /**
     * The share of the file being posted to the device; any exception counts as 0, as in getRxProgress.
     */
    public float getTxProgress() {
        if (bbcpUtil != null) {
            try {
                return bbcpUtil.getTxProgress();
            } catch (Exception e) {
                Log.d(TAG, "getTxProgress error: " + e.getMessage());
            }
        }
        return 0f;
    }

    public void notifyIncomingText() {
        if (bbcpUtil != null) {
            bbcpUtil.notifyIncomingText();
        }
    }

    public void notifyIncomingEmail() {
        if (bbcpUtil != null) {
            bbcpUtil.notifyIncomingEmail();
        }
    }

    public void notifyIncomingCall(String callerName, String callerNumber) {
        if (bbcpUtil != null) {
            bbcpUtil.notifyIncomingCall(callerName, callerNumber);
        }
    }

    public void notifyIncomingCallCancel() {
        if (bbcpUtil != null) {
            bbcpUtil.notifyIncomingCallCancel();
        }
    }

    public void notifyApplication(String name, String title, String message) {
        if (bbcpUtil != null) {
            bbcpUtil.notifyApplication(name, title, message);
        }
    }


    /**
     * ByteBuffer writes big-endian by default, so 300 becomes the bytes 00 00 01 2C before being
     * posted as content type 1.
     */
    public void postAltitudeValue(int altitudeValue) {

        byte[] altitudeByteValue = ByteBuffer.allocate(4).putInt(altitudeValue).array();

        if (bbcpUtil != null) {
            // content type 1: altitude
            bbcpUtil.postData(1, altitudeByteValue);
        }
    }

    /**
     * JSONArray.put(int, Object) declares JSONException, which is why this builder alone needs a
     * try block. Every builder sends an array whose first element is the command name, followed by
     * its arguments.
     */
    public void setNewApp() {
        JSONArray jsonArray = new JSONArray();
        try {
            jsonArray.put(0, "set.new.app");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        passSettingCommand(jsonArray);
    }

    public void setUnit(int id) {
        JSONArray jsonArray = new JSONArray();
        jsonArray.put("set.unit");
        jsonArray.put(id);
        passSettingCommand(jsonArray);
    }

    public void getLogState() {
        JSONArray jsonArray = new JSONArray();
        jsonArray.put("get.log.state");

        passSettingCommand(jsonArray);
    }

    public void setPhoneName(String name) {
        JSONArray jsonArray = new JSONArray();
        jsonArray.put("set.phone.name");
        jsonArray.put(name);

        passSettingCommand(jsonArray);
    }

    public void setDevVoiceLang(String voiceLang) {
        JSONArray jsonArray = new JSONArray();
        jsonArray.put("set.dev.voiceLang");
        jsonArray.put(voiceLang);

        passSettingCommand(jsonArray);
    }

    public void getServerEE() {
        JSONArray jsonArray = new JSONArray();
        jsonArray.put("get.serveree");

        passSettingCommand(jsonArray);
    }

    public void get320Lang() {
        JSONArray jsonArray = new JSONArray();
        jsonArray.put("get.user.lang");

        passSettingCommand(jsonArray);
    }

    public void setDevNotify(int typeId) {
        JSONArray jsonArray = new JSONArray();
        jsonArray.put("set.dev.notify");
        jsonArray.put(typeId);

        passSettingCommand(jsonArray);
    }

    public void setBtNotifyDev(int typeId) {
        JSONArray jsonArray = new JSONArray();
        jsonArray.put("set.btnotifydev");
        jsonArray.put(typeId);

        passSettingCommand(jsonArray);
    }

    public void setLatLon(int trackId, double latitude, double longitude) {
        JSONArray jsonArray = new JSONArray();
        jsonArray.put("set.latLon");
        jsonArray.put(trackId);

        JSONObject latLon = new JSONObject();

        try {
            latLon.put("latitude", latitude);
            latLon.put("longitude", longitude);
            jsonArray.put(latLon);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        passSettingCommand(jsonArray);
    }

    public void setVoiceResult(String voiceResult) {
        JSONArray jsonArray = new JSONArray();
        jsonArray.put("set.voice_result");
        jsonArray.put(voiceResult);

        passSettingCommand(jsonArray);
    }

    public void setSpeechToText(int trackId) {
        JSONArray jsonArray = new JSONArray();
        jsonArray.put("set.speechToText");
        jsonArray.put(trackId);

        passSettingCommand(jsonArray);
    }

    public void setPlantrip(int state) {
        JSONArray jsonArray = new JSONArray();
        jsonArray.put("set.plan_trip");
        jsonArray.put(state);

        passSettingCommand(jsonArray);
    }

    public void setPlantripName(String routeName) {
        JSONArray jsonArray = new JSONArray();
        jsonArray.put("set.plantrip.name");
        jsonArray.put(routeName);

        passSettingCommand(jsonArray);
    }

    public void setSurpriseMeDistance(int distance) {
        JSONArray jsonArray = new JSONArray();
        jsonArray.put("set.surpriseMe.distance");
        jsonArray.put(distance);

        passSettingCommand(jsonArray);
    }

    /**
     * Start form: ["set.liveTracking.switch", 1, interval]. The stop method below sends the
     * caller's enable value followed by 0 in the interval slot.
     */
    public void setLiveTrackingSwitch(int interval) {
        JSONArray jsonArray = new JSONArray();
        jsonArray.put("set.liveTracking.switch");
        jsonArray.put(1);
        jsonArray.put(interval);

        passSettingCommand(jsonArray);


    }

    public void setLiveTrackingSwitchStop(int enable) {
        JSONArray jsonArray = new JSONArray();
        jsonArray.put("set.liveTracking.switch");
        jsonArray.put(enable);
        jsonArray.put(0);

        passSettingCommand(jsonArray);
    }

    public void getUserBirthday() {
        JSONArray jsonArray = new JSONArray();
        jsonArray.put("get.user.bday");
        passSettingCommand(jsonArray);
    }

    /**
     * The caller's array is nested as a single element, giving ["set.user.bday", [..]].
     */
    public void setUserBirthday(JSONArray bday) {
        JSONArray jsonArray = new JSONArray();
        jsonArray.put("set.user.bday");
        jsonArray.put(bday);
        passSettingCommand(jsonArray);
    }

    public void getUserGender() {
        JSONArray jsonArray = new JSONArray();
        jsonArray.put("get.user.gender");
        passSettingCommand(jsonArray);
    }

    public void setUserGender(int genderIndex) {
        JSONArray jsonArray = new JSONArray();
        jsonArray.put("set.user.gender");
        jsonArray.put(genderIndex);
        passSettingCommand(jsonArray);
    }

    public void getUserHeight() {
        JSONArray jsonArray = new JSONArray();
        jsonArray.put("get.user.height");
        passSettingCommand(jsonArray);
    }

    /**
     * Both values are sent in the order given, for example ["set.user.height", 175.0, 5.74].
     */
    public void setUserHeight(float sCm, float sFeet) {
        JSONArray jsonArray = new JSONArray();
        jsonArray.put("set.user.height");
        try {
            jsonArray.put(sCm);
            jsonArray.put(sFeet);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        passSettingCommand(jsonArray);
    }

    public void getUserWeight() {
        JSONArray jsonArray = new JSONArray();
        jsonArray.put("get.user.weight");
        passSettingCommand(jsonArray);
    }

    public void setUserWeight(float sCm, float sFeet) {
        JSONArray jsonArray = new JSONArray();
        jsonArray.put("set.user.weight");
        try {
            jsonArray.put(sCm);
            jsonArray.put(sFeet);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        passSettingCommand(jsonArray);
    }

    /**
     * Types 33, 34 and 35 choose the command name. Any other type adds no name, so the array then
     * starts with the type number. Example: setZoneBase(34, 180) sends ["set.zone.mhr", 34, 0,
     * 180]. The 0 in the third slot marks a base value, where setZoneList puts 1.
     */
    public void setZoneBase(int type, int baseVal) {
        JSONArray jsonArray = new JSONArray();
        switch (type) {
            case 33:
                jsonArray.put("set.zone.ftp");
                break;
            case 34:
                jsonArray.put("set.zone.mhr");
                break;
            case 35:
                jsonArray.put("set.zone.lthr");
                break;
            default:
                break;
        }

        jsonArray.put(type);
        jsonArray.put(0);
        jsonArray.put(baseVal);

        passSettingCommand(jsonArray);
    }

    /**
     * Example: setZoneList(33, list) sends ["set.zone.ftp", 33, 1, list]. The switch and its
     * default case are the same as in setZoneBase.
     */
    public void setZoneList(int type, JSONArray zoneList) {
        JSONArray jsonArray = new JSONArray();
        switch (type) {
            case 33:
                jsonArray.put("set.zone.ftp");
                break;
            case 34:
                jsonArray.put("set.zone.mhr");
                break;
            case 35:
                jsonArray.put("set.zone.lthr");
                break;
            default:
                break;
        }

        jsonArray.put(type);
        jsonArray.put(1);
        jsonArray.put(zoneList);

        passSettingCommand(jsonArray);
    }

    public void getFtpZone(int page) {
        JSONArray jsonArray = new JSONArray();
        jsonArray.put("get.zone.ftp");
        jsonArray.put(page);
        passSettingCommand(jsonArray);
    }

    public void getMhrZone(int page) {
        JSONArray jsonArray = new JSONArray();
        jsonArray.put("get.zone.mhr");
        jsonArray.put(page);
        passSettingCommand(jsonArray);
    }

    public void getLthrZone(int page) {
        JSONArray jsonArray = new JSONArray();
        jsonArray.put("get.zone.lthr");
        jsonArray.put(page);
        passSettingCommand(jsonArray);
    }

    public void getProfileTime() {
        JSONArray jsonArray = new JSONArray();
        jsonArray.put("get.profile_time");
        passSettingCommand(jsonArray);
    }

    /**
     * All setting commands pass through here and are dropped without notice while newSettingUtil
     * is null, that is before services are discovered or after resetBleUtil.
     */
    public void passSettingCommand(JSONArray array) {
        if (newSettingUtil != null) {
            newSettingUtil.settingCommand(array);
        }
    }

    /**
     * Returns null when no setting helper exists, so callers can't tell an absent helper from an
     * absent key.
     */
    public JSONObject getNewAppSupportForService(String key) {
        if (newSettingUtil != null) {
            return newSettingUtil.getNewAppSupportForService(key);
        }
        return null;
    }

    /**
     * A fixed set of feature flags built fresh on each call. No field or device reply changes it.
     */
    public JSONObject getAppSupportFeature() {
        JSONObject appSupportJson = new JSONObject();
        try {
            appSupportJson.put("surprise_me", true);
            appSupportJson.put("log_compress", true);
            appSupportJson.put("group_ride", true);
            appSupportJson.put("live_tracking", true);
            appSupportJson.put("android_notification", true);
            appSupportJson.put("native_app", true);
            appSupportJson.put("elock_state", false);
            appSupportJson.put("map_on_demand", false);
            appSupportJson.put("get_gps_from_app", false);
            appSupportJson.put("get_profile_time", false);
            appSupportJson.put("app_con_set_time", false);
            appSupportJson.put("plantrip_junction", true);
            appSupportJson.put("hw_lap_button", true);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return appSupportJson;
    }

    /**
     * Packs the object's boolean values into one int, with the first key read as bit 0. A value
     * that isn't boolean throws inside getBoolean, is logged and adds no digit. A null object
     * sends nothing.
     */
    public void setAppSupportFun(JSONObject appSupportFun) {

        if (appSupportFun != null) {
            int appSupFeatureNum;
            String appSupFeature = "";
            Iterator<String> keys = appSupportFun.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                try {
                    // Each key adds one digit in iterator order. For {a:true, b:false, c:true} the
                    // digits are "101".
                    appSupFeature = appSupFeature + String.valueOf(appSupportFun.getBoolean(key) ? 1 : 0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Pads with ceil(length/4) zeros on the right. "101" has length 3, so one zero gives
            // "1010". After the reversal these zeros lead and leave the value unchanged.
            int fillFeatureLen = (int) Math.ceil(appSupFeature.length() / 4.0);
            for (int i = 0; i < fillFeatureLen; i++) {
                appSupFeature = appSupFeature + "0";
            }
            Log.d(TAG, "setAppSupportFun: appSupFeature = " + appSupFeature);

            StringBuilder stringBuilder = new StringBuilder(appSupFeature);
            // Reversing makes the first key the least significant bit: "1010" becomes "0101".
            String reverseStr = stringBuilder.reverse().toString();

            Log.d(TAG, "setAppSupportFun: reverseStr = " + reverseStr);
            // 轉為 10 進制數值
            appSupFeatureNum = Integer.parseInt(reverseStr , 2);

            Log.d(TAG, "setAppSupportFun: appSupFeatureNum = " + appSupFeatureNum);

            setAppFunSupportCmd(appSupFeatureNum);

        }
    }

    private void setAppFunSupportCmd(int state) {
        JSONArray jsonArray = new JSONArray();
        jsonArray.put("set.app.fun.support");
        jsonArray.put(state);

        passSettingCommand(jsonArray);
    }

    /**
     * Only payloadSize and handShakeSize come from the object; the two chunk sizes are fixed. If
     * either key is missing, getInt throws, the exception is logged and config is not called.
     */
    public void setBbcpRxTx(JSONObject bbcpConf) {
        if (bbcpConf != null) {
            try {
                int payloadSize = bbcpConf.getInt("payloadSize");
                int handShakeSize = bbcpConf.getInt("handShakeSize");
                int chunkSizeRx = 39600;
                int chunkSizeTx = 6930;

                config(payloadSize, handShakeSize, chunkSizeRx, chunkSizeTx);


            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public void setDevicesInDb(List<DeviceManagerEntity> devices) {
        this.devicesInDb = devices;
    }

    /**
     * Forwards to bbcpUtil only, so a call made before services are discovered is lost rather than
     * stored for later.
     */
    public void config(int payloadSize, int handShakeSize, int chunkSizeRx, int chunkSizeTx) {
        if (bbcpUtil != null) {
            bbcpUtil.setConfig(payloadSize, handShakeSize, chunkSizeRx, chunkSizeTx);
        }
    }

    private void broadcastUpdate(final String action, int state) {
        final Intent intent = new Intent(action);
        intent.putExtra(ACTION_BLUETOOTH_STATE_CHANGE_EXTRA_DATA, state);
        App.getInstance().sendBroadcast(intent);
    }

    private void broadcastUpdate(final String action) {
        final Intent intent = new Intent(action);
        App.getInstance().sendBroadcast(intent);
    }

    private void broadcastUpdate(final String action, DeviceVo data) {
        final Intent intent = new Intent(action);
        intent.putExtra(ACTION_SCAN_RECORD_EXTRA_DATA, data);
        App.getInstance().sendBroadcast(intent);
    }

    private void broadcastUpdate(final String action, String data) {
        final Intent intent = new Intent(action);
        intent.putExtra(ACTION_DISCONNECTED_PERIPHERAL_EXTRA_DATA, data);
        App.getInstance().sendBroadcast(intent);
    }

    private void broadcastUpdate(final String action, String macAddress, String deviceName) {
        final Intent intent = new Intent(action);
        intent.putExtra("macAddress", macAddress);
        intent.putExtra("deviceName", deviceName);
        App.getInstance().sendBroadcast(intent);
    }

    private void setNotifyOldChannel(BluetoothPeripheral mPeripheral) {
        // Enable notifications for data transfer
        mPeripheral.setNotify(SampleGattAttributes.COMMAND_AND_DATA_SERVICE_UUID, SampleGattAttributes.COMMAND_CHANNEL_UUID, true);
        mPeripheral.setNotify(SampleGattAttributes.COMMAND_AND_DATA_SERVICE_UUID, SampleGattAttributes.DATA_CHANNEL_UUID, true);
        mPeripheral.setNotify(SampleGattAttributes.NOTIFY_SERVICE_UUID, SampleGattAttributes.NOTIFY_CHANNEL_UUID, true);
    }

    /**
     * Not called from onServicesDiscovered, so the setting channel subscription has to be
     * requested from outside. Its success shows up as ACTION_NOTIFICATION_STATE_SETTING_CHANNEL.
     */
    public void setNotifyNewChannel(BluetoothPeripheral mPeripheral) {
        // Enable notifications for setting channel
        mPeripheral.setNotify(SampleGattAttributes.SETTING_SERVICE_UUID, SampleGattAttributes.SETTING_CHANNEL_UUID, true);
    }

    // 有的裝置傳輸資料只支援 WriteType No_Response, 這時候需要判斷一下 Band 所回應的 WriteType
    public void checkDataChannelWriteType(BluetoothPeripheral mPeripheral) {
        // If the data channel characteristic isn't found, bbcpUtil keeps whatever write type it
        // already had.
        BluetoothGattCharacteristic dataChannelChar = mPeripheral.getCharacteristic(SampleGattAttributes.COMMAND_AND_DATA_SERVICE_UUID, SampleGattAttributes.DATA_CHANNEL_UUID);
        if (dataChannelChar != null) {
            int writeType = isCharacteristicWriteNoResponse(dataChannelChar);
            if (bbcpUtil != null) {
                bbcpUtil.setDataChannelWriteType(writeType);
            }
        }
    }

    /**
     * Returns a write type constant, not a boolean. When the characteristic also allows normal
     * writes, the no-response type still wins.
     */
    public int isCharacteristicWriteNoResponse(final BluetoothGattCharacteristic characteristic) {
        if ((characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE) != 0) {
            return BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE;
        }
        return BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT;
    }

    // 清除全部
    public void resetBleUtil() {
        // Holds the same lock as createBondOrConnect, so a teardown can't interleave with a bond
        // or connect on this instance. It closes the central, clears every cached helper and the
        // singleton, and resets the shared SampleGattAttributes flag.
        synchronized (this) {
            Log.d(TAG, "resetBleUtil: 斷線清除 BleUtil 相關資料");
            if (central != null) {
                central.close();
            }
            central = null;
            peripheralsMap = null;
            sInstance = null;
            bbcpUtil = null;
            commandBbcpQueueUtil = null;
            newSettingUtil = null;
            commandQueueUtil = null;
            SampleGattAttributes.isGetFileRangePhase2 = true;
        }
    }
}
