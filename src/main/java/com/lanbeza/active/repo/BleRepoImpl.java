/*
 * Bridges app code and the background BleService in both directions. The command methods each
 * build an explicit Intent with an action string and extras, and hand it to startBleService, which
 * starts the service the way the API level needs. Results come back as broadcasts caught by the
 * receiver fields, which update the LiveData fields that observers get through the getters. Scan
 * records are deduplicated by address into the peripherals map, and device-info replies are parsed
 * into a Device plus static capability flags on DeviceInfo. Each register method must be paired
 * with its unregister method, since a receiver only delivers while registered and unregistering
 * one that is not registered throws.
 */
package com.lanbeza.active.repo;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.lanbeza.active.base.App;
import com.lanbeza.active.bleplugin.DataUtil;
import com.lanbeza.active.bleplugin.DeviceInfo;
import com.lanbeza.active.db.setting.entity.DeviceManagerEntity;
import com.lanbeza.active.fwupdate.FwPackageInfo;
import com.lanbeza.active.service.BleService;
import com.lanbeza.active.ui.DeviceVo;
import com.lanbeza.active.utils.BleUtil;
import com.lanbeza.active.vm.base.Device;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BleRepoImpl implements BleRepository {
  static final String TAG = "BleRepoImpl";

  //the related data
  private Map<String, DeviceVo> peripherals = new LinkedHashMap<>();
  private final MutableLiveData<Map<String, DeviceVo>> peripheralsMapLiveData = new MutableLiveData<>();
  /**
   * Receivers run off the observers' thread, so these values are always set with postValue. The
   * two Boolean streams are event flags: this class only ever posts true to them.
   */
  private final MutableLiveData<Device> readDeviceInfoResultLiveData = new MutableLiveData<>();
  private final MutableLiveData<Boolean> peripheralDisconnectedLiveData = new MutableLiveData<>();
  private final MutableLiveData<Boolean> connectionFailedLiveData = new MutableLiveData<>();

  /**
   * Receives scan records that BleService broadcasts. Each intent carries one DeviceVo as a
   * Serializable extra, which is passed on to processScanResult for deduplication.
   */
  private final BroadcastReceiver mScanReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      final String action = intent.getAction();

      if ("com.lanbeza.active.ACTION_SCAN_RECORD".equals(action)) {
        final DeviceVo device =
            (DeviceVo) intent.getSerializableExtra("com.lanbeza.active.ACTION_SCAN_RECORD_EXTRA_DATA");
        Log.d(TAG, "ACTION_SCAN_RECORD: " + device.getAddress() + ", " + device.getName());
        processScanResult(device);
      }
    }
  };

  /**
   * Listens to the system bond-state broadcast and only logs the transitions. Bond state has no
   * effect on any LiveData here.
   */
  private final BroadcastReceiver mBondStateReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
      // A missing extra defaults to -1, which printBondState shows as "-1" because no bond
      // constant matches it.
      int state = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, -1);
      int prevState = intent.getIntExtra(BluetoothDevice.EXTRA_PREVIOUS_BOND_STATE, -1);
      Log.w("Bond state receiver", "Bond state change: state " + printBondState(state)
          + ", previous state " + printBondState(prevState));
      if (BluetoothDevice.BOND_BONDED == state) {
        Log.d(TAG, "綁定處理: 綁定成功");
      } else if (BluetoothDevice.BOND_BONDING == state) {
        Log.d(TAG, "綁定處理: 綁定中，請燒等");
      } else if (BluetoothDevice.BOND_NONE == state) {
        // BOND_NONE reached straight from BOND_BONDING means a bonding attempt ended without a
        // bond. A BOND_NONE that follows BOND_BONDED (an unbond) is not logged.
        if (prevState == BluetoothDevice.BOND_BONDING) {
          Log.d(TAG, "綁定處理: 綁定失敗，再綁一次");
        }
      }
    }

    // Turns the three bond constants into readable names for logging. Any other value, including
    // the -1 default, falls through to its plain number.
    private String printBondState(int state) {
      String bondState = "";
      switch (state) {
        case BluetoothDevice.BOND_BONDED:
          bondState = "BOND_BONDED";
          break;
        case BluetoothDevice.BOND_BONDING:
          bondState = "BOND_BONDING";
          break;
        case BluetoothDevice.BOND_NONE:
          bondState = "BOND_NONE";
          break;
        default:
          bondState = String.valueOf(state);
      }
      return bondState;
    }
  };

  private final BroadcastReceiver stateReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
  };

  /**
   * {@link Intent}回報狀態
   */
  private final BroadcastReceiver mGattUpdateReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      final String action = intent.getAction();
      Log.d(TAG, "mGattUpdateReceiver onReceive action: " + action);
      // Only the disconnect, connection-failure and device-info cases change state. The other
      // cases just log, and actions that are in the filter but have no case here (file transfer,
      // CRC error, setting-command return and so on) go to default and are ignored.
      switch (action) {
        case "com.lanbeza.active.ACTION_CONNECTED_PERIPHERAL":
          Log.d(TAG, "裝置連線 CONNECTED_PERIPHERAL: ");
          break;
        case "com.lanbeza.active.ACTION_DISCONNECTED_PERIPHERAL":
          Log.d(TAG, "裝置斷線: ");
          peripheralDisconnectedLiveData.postValue(true);
          break;

        case "com.lanbeza.active.ACTION_CONNECTION_FAILED":
          Log.d(TAG, "裝置連線失敗: ");
          connectionFailedLiveData.postValue(true);
          break;

        case "com.lanbeza.active.ACTION_BONDING_STARTED":
          Log.d(TAG, "開始綁定裝置: ");
          break;

        case "com.lanbeza.active.ACTION_BONDING_SUCCEEDED":
          Log.d(TAG, "裝置綁定成功: ");
          break;

        case "com.lanbeza.active.ACTION_BONDING_FAILED":
          Log.d(TAG, "裝置綁定失敗: ");
          break;

        case "com.lanbeza.active.ACTION_BONDING_LOST":
          Log.d(TAG, "裝置移除綁定成功: ");
          break;

        case "com.lanbeza.active.ACTION_SERVICES_DISCOVERED":
          Log.d(TAG, "裝置連線成功: ");
          break;

        // The raw reply bytes are turned into JSON by DataUtil. The MAC address extra ties the
        // parsed Device to the peripheral that answered.
        case "com.example.bluetooth.le.ACTION_READ_DEVICE_INFO": {
          byte[] dataInfo;
          String devMac;
          dataInfo = intent.getByteArrayExtra("com.example.bluetooth.le.EXTRA_DATA");
          devMac = intent.getStringExtra("com.example.bluetooth.le.EXTRA_DATA_MAC_ADDRESS");
          JSONObject resultJsonObj = DataUtil.readDeviceInfoFormat(dataInfo);
          Log.d(TAG, "讀取裝置資訊: " + resultJsonObj.toString());
          processDeviceInfo(devMac, resultJsonObj);
          break;
        }

        default:
          break;
      }
    }
  };


  /**
   * The no-argument injectable constructor means the DI graph supplies nothing. All collaborators
   * are reached through App.getInstance() and BleUtil.getInstance().
   */
  @Inject
  public BleRepoImpl() {
  }

  /**
   * The getters hand out the mutable instances themselves, so callers can also set values on them
   * directly.
   */
  @Override
  public MutableLiveData<Map<String, DeviceVo>> getPeripheralsMapLiveData() {
    return peripheralsMapLiveData;
  }

  @Override
  public MutableLiveData<Device> getReadDeviceInfoResultLiveData() {
    return readDeviceInfoResultLiveData;
  }

  @Override
  public MutableLiveData<Boolean> getPeripheralDisconnectedLiveData() {
    return peripheralDisconnectedLiveData;
  }

  @Override
  public MutableLiveData<Boolean> getConnectionFailedLiveData() {
    return connectionFailedLiveData;
  }

  //--------------------------------------------------------------------------------------------
  //-------------------------------------------scan----------------------------------------------
  //--------------------------------------------------------------------------------------------
  @Override
  public void startScan() {
    Log.d(TAG, "startScan: ");
    // The scan actions are plain strings; BleService has to match them character for character for
    // the command to run.
    Intent intent = new Intent(App.getInstance(), BleService.class);
    intent.setAction("com.lanbeza.activestartscan");
    startBleService(intent);
  }

  @Override
  public void stopScan() {
    Log.d(TAG, "stopScan: ");
    Intent intent = new Intent(App.getInstance(), BleService.class);
    intent.setAction("com.lanbeza.activestopscan");
    startBleService(intent);
  }

  /**
   * From API 26 (O), a background app has to use startForegroundService, and the service must then
   * promote itself to foreground soon after, or the system stops it. Older versions use the plain
   * startService call.
   */
  private void startBleService(Intent intent) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      App.getInstance().startForegroundService(intent);
    } else {
      App.getInstance().startService(intent);
    }
  }

  /**
   * Register BleService scan receiver.
   */
  @Override
  public void registerScanReceiver() {
    registerAppReceiver(mScanReceiver, makeScanReceiverIntentFilter());
  }

  /**
   * From API 33 (TIRAMISU), the RECEIVER_NOT_EXPORTED flag keeps broadcasts from other apps out of
   * the receiver. Earlier releases have no such flag, so they use the two-argument call.
   */
  private static void registerAppReceiver(BroadcastReceiver receiver, IntentFilter filter) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
      App.getInstance().registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
    } else {
      App.getInstance().registerReceiver(receiver, filter);
    }
  }

  @Override
  public void unregisterScanReceiver() {
    App.getInstance().unregisterReceiver(mScanReceiver);
  }

  private static IntentFilter makeScanReceiverIntentFilter() {
    final IntentFilter intentFilter = new IntentFilter();
    intentFilter.addAction("com.lanbeza.active.ACTION_SCAN_RECORD");
    return intentFilter;
  }

  /**
   * Deduplicates by a linear search on address, then stores the record keyed by that address. For
   * example, if device A is first seen with a null name it is skipped. When A is later seen named
   * "X", it is added and the map is posted. Any further record for A is ignored, even if its name
   * has changed.
   */
  private void processScanResult(DeviceVo bluetoothDevice) {
    boolean devicesHaveShown = false;
    for (Map.Entry<String, DeviceVo> entry : peripherals.entrySet()) {
      if (entry.getValue().getAddress().equals(bluetoothDevice.getAddress())) {
        devicesHaveShown = true;
        break;
      }
    }
    if (!devicesHaveShown && bluetoothDevice.getName() != null) {
      if (!bluetoothDevice.getName().isEmpty()) {
        peripherals.put(bluetoothDevice.getAddress(), bluetoothDevice);
        peripheralsMapLiveData.postValue(peripherals);
      }
    }
  }

  /**
   * 將mBondStateReceiver登記到App上
   */
  @Override
  public void registerBondStateReceiver() {
    // Bond-state changes are a system broadcast, so this uses the plain registerReceiver overload
    // on every API level.
    App.getInstance().registerReceiver(mBondStateReceiver,
        new IntentFilter(BluetoothDevice.ACTION_BOND_STATE_CHANGED));
  }

  @Override
  public void unregisterBondStateReceiver() {
    App.getInstance().unregisterReceiver(mBondStateReceiver);
  }


  /**
   * 將stateReceiver注冊到App上
   */
  @Override
  public void registerBluetoothStateReceiver() {
    // Registered for adapter on/off changes, but stateReceiver's onReceive is empty.
    App.getInstance()
        .registerReceiver(stateReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
  }

  @Override
  public void unregisterBluetoothStateReceiver() {
    App.getInstance().unregisterReceiver(stateReceiver);
  }

  @Override
  public void registerGattReceiver() {
    Log.d(TAG, "registerGattReceiver: ");
    registerAppReceiver(mGattUpdateReceiver, makeGattUpdateIntentFilter());
  }

  @Override
  public void unregisterGattReceiver() {
    Log.d(TAG, "unregisterGattReceiver: ");
    App.getInstance().unregisterReceiver(mGattUpdateReceiver);
  }

  /**
   * Many actions here have no case in mGattUpdateReceiver's switch, so they are received and then
   * ignored. New actions need both a filter entry and a case to have any effect.
   */
  private static IntentFilter makeGattUpdateIntentFilter() {
    final IntentFilter intentFilter = new IntentFilter();
    intentFilter.addAction("com.lanbeza.active.ACTION_BLUETOOTH_STATE_CHANGE");
    intentFilter.addAction("com.lanbeza.active.ACTION_CONNECTED_PERIPHERAL");
    intentFilter.addAction("com.lanbeza.active.ACTION_CONNECTION_FAILED");
    intentFilter.addAction("com.lanbeza.active.ACTION_DISCONNECTED_PERIPHERAL");
    intentFilter.addAction("com.lanbeza.active.ACTION_NOTIFICATION_STATE_SETTING_CHANNEL");
    intentFilter.addAction("com.lanbeza.active.ACTION_BONDING_STARTED");
    intentFilter.addAction("com.lanbeza.active.ACTION_BONDING_SUCCEEDED");
    intentFilter.addAction("com.lanbeza.active.ACTION_BONDING_FAILED");
    intentFilter.addAction("com.lanbeza.active.ACTION_BONDING_LOST");
    intentFilter.addAction("com.lanbeza.active.ACTION_SERVICES_DISCOVERED");
    intentFilter.addAction("com.example.bluetooth.le.ACTION_READ_DEVICE_INFO");
    intentFilter.addAction("com.example.bluetooth.le.ACTION_GET_FILE_LIST");
    intentFilter.addAction("com.example.bluetooth.le.ACTION_GET_FILE");
    intentFilter.addAction("com.example.bluetooth.le.ACTION_GET_FILE_RANGE");
    intentFilter.addAction("com.example.bluetooth.le.ACTION_GET_FILE_RANGE_PART_TWO");
    intentFilter.addAction("com.example.bluetooth.le.ACTION_POST_DATA");
    intentFilter.addAction("com.example.bluetooth.le.ACTION_CRC_ERROR");
    intentFilter.addAction("com.example.bluetooth.le.ACTION_SETTING_COMMAND_RETURN");
    intentFilter.addAction("com.example.bluetooth.le.ACTION_GET_FILE_RANGE_START_TIME");
    intentFilter.addAction("com.example.bluetooth.le.ACTION_GET_FILE_RANGE_DATA_SIZE");
    return intentFilter;
  }

  @Override
  public void disConnectDevice(String address) {
    Intent intent = new Intent(App.getInstance(), BleService.class);
    intent.setAction("com.example.bluetooth.le.ACTION_DISCONNECT_DEVICE");
    intent.putExtra("disConnectDev", address);
    startBleService(intent);
  }

  @Override
  public void checkHasDeviceConnect(DeviceManagerEntity deviceManager) {
    // Defaults to the ordinary mode, with the scan-connect flag set to false.
    checkHasDeviceConnect(deviceManager, false);
  }

  @Override
  public void checkHasDeviceConnect(DeviceManagerEntity deviceManager,
      boolean isScanConnectMode) {
    // The service gets everything it needs to bond or connect from the stored entity: MAC address,
    // name, UUID and version.
    Intent intent = new Intent(App.getInstance(), BleService.class);
    intent.setAction("com.example.bluetooth.le.ACTION_CREATE_BOND_OR_CONNECT");
    intent.putExtra("deviceMac", deviceManager.getMacAddress());
    intent.putExtra("deviceName", deviceManager.getDevName());
    intent.putExtra("deviceUuid", deviceManager.getDevUuid());
    intent.putExtra("deviceVer", deviceManager.getDevVersion());
    intent.putExtra("com.lanbeza.active.SERVICE_SCAN_CONNECT_MODE", isScanConnectMode);
    startBleService(intent);
  }

  @Override
  public void unBondDevice(String address) {
    Intent intent = new Intent(App.getInstance(), BleService.class);
    intent.setAction("com.example.bluetooth.le.ACTION_UNBOND_DEVICE");
    intent.putExtra("disConnectDev", address);
    startBleService(intent);
  }

  @Override
  public void readDeviceInfo() {
    Intent intent = new Intent(App.getInstance(), BleService.class);
    intent.setAction("com.lanbeza.active.ACTION_READ_DEVICE_INFO");
    startBleService(intent);
  }

  @Override
  public void getFileList() {
    Intent intent = new Intent(App.getInstance(), BleService.class);
    intent.setAction("com.lanbeza.active.ACTION_FILE_LIST");
    startBleService(intent);
  }

  @Override
  public void getFile(int fileId, byte fileType) {
    Intent intent = new Intent(App.getInstance(), BleService.class);
    intent.setAction("com.lanbeza.active.ACTION_GET_FILE");
    intent.putExtra("idOfGetFile", fileId);
    intent.putExtra("typeOfGetFile", fileType);
    startBleService(intent);
  }

  @Override
  public void getFileRange(int fileId, byte fileType, int offset, int chunkSize) {
    Intent intent = new Intent(App.getInstance(), BleService.class);
    intent.setAction("com.lanbeza.active.ACTION_GET_FILE_RANGE");
    intent.putExtra("idOfGetFileRange", fileId);
    intent.putExtra("typeOfGetFileRange", fileType);
    intent.putExtra("offset", offset);
    intent.putExtra("chunkSize", chunkSize);
    startBleService(intent);
  }

  @Override
  public void requestData(int requestType) {
    Intent intent = new Intent(App.getInstance(), BleService.class);
    intent.setAction("com.lanbeza.active.ACTION_REQUEST_DATA");
    intent.putExtra("com.lanbeza.active.REQUEST_DATA_REQUEST_TYPE", requestType);
    startBleService(intent);
  }

  @Override
  public void postData(int contentType, byte[] postDataByteArray) {
    Intent intent = new Intent(App.getInstance(), BleService.class);
    intent.setAction("com.lanbeza.active.ACTION_POST_DATA");
    intent.putExtra("com.lanbeza.active.POST_DATA_CONTENT_TYPE", contentType);
    intent.putExtra("com.lanbeza.active.POST_DATA_CONTENT_BYTE_ARRAY", postDataByteArray);
    startBleService(intent);
  }

  @Override
  public void postFwUpdateData(int contentType, FwPackageInfo fwPackageInfo) {
    Intent intent = new Intent(App.getInstance(), BleService.class);
    intent.setAction("com.lanbeza.active.ACTION_POST_FW_UPDATE_DATA");
    intent.putExtra("com.lanbeza.active.POST_DATA_CONTENT_TYPE", contentType);
    intent.putExtra("com.lanbeza.active.POST_DATA_FW_PACKAGE_INFO", fwPackageInfo);
    startBleService(intent);
  }

  @Override
  public void cancelRxProgress() {
    Intent intent = new Intent(App.getInstance(), BleService.class);
    intent.setAction("com.lanbeza.active.ACTION_CANCEL_RX_PROGRESS");
    startBleService(intent);
  }

  @Override
  public void getRxProgress() {
    Intent intent = new Intent(App.getInstance(), BleService.class);
    intent.setAction("com.lanbeza.active.ACTION_GET_RX_PROGRESS");
    startBleService(intent);
  }

  @Override
  public void notifyIncomingText() {
    Intent intent = new Intent(App.getInstance(), BleService.class);
    intent.setAction("com.lanbeza.active.ACTION_NOTIFY_INCOMING_TEXT");
    startBleService(intent);
  }

  @Override
  public void notifyIncomingEmail() {
    Intent intent = new Intent(App.getInstance(), BleService.class);
    intent.setAction("com.lanbeza.active.ACTION_NOTIFY_INCOMING_EMAIL");
    startBleService(intent);
  }

  @Override
  public void notifyIncomingCall(String name, String number) {
    Intent intent = new Intent(App.getInstance(), BleService.class);
    intent.setAction("com.lanbeza.active.ACTION_NOTIFY_INCOMING_CALL");
    intent.putExtra("com.lanbeza.active.NOTIFY_CALL_NAME", name);
    intent.putExtra("com.lanbeza.active.NOTIFY_CALL_NUMBER", number);
    startBleService(intent);
  }

  @Override
  public void notifyIncomingCallCancel() {
    Intent intent = new Intent(App.getInstance(), BleService.class);
    intent.setAction("com.lanbeza.active.ACTION_NOTIFY_INCOMING_CALL_CANCEL");
    startBleService(intent);
  }

  @Override
  public void notifyApplication(String appName, String from, String subject) {
    Intent intent = new Intent(App.getInstance(), BleService.class);
    intent.setAction("com.lanbeza.active.ACTION_NOTIFY_APPLICATION");
    intent.putExtra("com.lanbeza.active.NOTIFY_APPLICATION_NAME", appName);
    intent.putExtra("com.lanbeza.active.NOTIFY_APPLICATION_TITLE", from);
    intent.putExtra("com.lanbeza.active.NOTIFY_APPLICATION_CONTENT", subject);
    startBleService(intent);
  }

  @Override
  public void notifyAppCombine(String appName, String title, String content) {
    Intent intent = new Intent(App.getInstance(), BleService.class);
    // Chooses the notification path from the service's support JSON. If that JSON is null, lacks
    // "android_notification", or holds a non-boolean there (a JSONException), the legacy
    // ACTION_NOTIFY_APPLICATION path with three separate extras is used.
    JSONObject osObj = BleUtil.getInstance().getNewAppSupportForService("all");
    boolean devSptNotification = false;
    if (osObj != null) {
      try {
        devSptNotification = osObj.getBoolean("android_notification");
        Log.d(TAG, "notifyAppCombine: devSptNotification = " + devSptNotification);
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }
    if (devSptNotification) {
      // The supported path packs the notification as a setting command, the same action
      // passSettingCommand uses. For example, appName "Mail", title "Ann" and content "Hi" become
      // the extra ["set.notification","Mail","Ann","Hi"].
      JSONArray array = new JSONArray();
      array.put("set.notification");
      array.put(appName);
      array.put(title);
      array.put(content);
      intent.setAction("com.example.bluetooth.le.ACTION_SETTING_COMMAND");
      intent.putExtra("com.lanbeza.active.SERVICE_SETTING_COMMAND_PARAM_ARRAY", array.toString());
    } else {
      intent.setAction("com.lanbeza.active.ACTION_NOTIFY_APPLICATION");
      intent.putExtra("com.lanbeza.active.NOTIFY_APPLICATION_NAME", appName);
      intent.putExtra("com.lanbeza.active.NOTIFY_APPLICATION_TITLE", title);
      intent.putExtra("com.lanbeza.active.NOTIFY_APPLICATION_CONTENT", content);
    }
    startBleService(intent);
  }

  @Override
  public void passSettingCommand(JSONArray paramArray) {
    Intent intent = new Intent(App.getInstance(), BleService.class);
    intent.setAction("com.example.bluetooth.le.ACTION_SETTING_COMMAND");
    // The array is flattened to its JSON text, because Intent extras cannot hold a JSONArray
    // directly.
    intent.putExtra("com.lanbeza.active.SERVICE_SETTING_COMMAND_PARAM_ARRAY", paramArray.toString());
    startBleService(intent);
  }

  public void resetDeviceInfo() {
    DeviceInfo.ftp = false;
    DeviceInfo.workout = false;
    DeviceInfo.plantrip = false;
    DeviceInfo.setting = false;
    DeviceInfo.fwUpt = false;
    DeviceInfo.alt = false;
    DeviceInfo.wifi = false;
    DeviceInfo.fastBt = false;
    DeviceInfo.grid = false;
    DeviceInfo.cap = false;
    DeviceInfo.chgRxTx = false;
    DeviceInfo.cmd = new HashMap<>();
  }

  @Override
  public void processDeviceInfo(String devMac, JSONObject resultJsonObj) {
    // A null reply is dropped quietly, and no Device is posted.
    if (resultJsonObj == null) {
      return;
    }

    try {
      Device device = new Device();
      // Expects {"result":[[id, value], ...]}. Unknown ids are skipped, and ids that never appear
      // leave the matching Device fields at their defaults.
      JSONArray result = resultJsonObj.getJSONArray("result");
      for (int i = 0; i < result.length(); i++) {
        JSONArray jsonArray = result.getJSONArray(i);
        String rtnId = jsonArray.getString(0);
        if (rtnId.equals("CP")) {
          // Only the text before the first comma is read, as hex. For example, "A05,..." gives
          // 0xA05, which has bits 0x800, 0x200, 0x004 and 0x001 set, so ftp, plantrip and cap
          // become true and the rest false. A value such as "205" lacks 0x800, so every flag
          // becomes false.
          String cpIdSplit = jsonArray.getString(1).split(",")[0];
          int intValCp = Integer.parseInt(cpIdSplit, 16);
          // capability bits only count when the extend bit is set
          boolean extend = (intValCp & 0x800) > 0;
          DeviceInfo.ftp = extend && (intValCp & 0x01) > 0;
          DeviceInfo.workout = extend && (intValCp & 0x02) > 0;
          DeviceInfo.plantrip = extend && (intValCp & 0x04) > 0;
          DeviceInfo.setting = extend && (intValCp & 0x08) > 0;
          DeviceInfo.fwUpt = extend && (intValCp & 0x010) > 0;
          DeviceInfo.alt = extend && (intValCp & 0x020) > 0;
          DeviceInfo.wifi = extend && (intValCp & 0x040) > 0;
          DeviceInfo.fastBt = extend && (intValCp & 0x080) > 0;
          DeviceInfo.grid = extend && (intValCp & 0x100) > 0;
          DeviceInfo.cap = extend && (intValCp & 0x200) > 0;

          // Each CP entry also clears chgRxTx and starts a new empty cmd map, dropping whatever
          // was stored before.
          DeviceInfo.chgRxTx = false;
          DeviceInfo.cmd = new HashMap<>();
        } else if (rtnId.equals("UD")) {
          device.uuid = jsonArray.getString(1);
        } else if (rtnId.equals("IV")) {
          device.firmware = jsonArray.getString(1);
        } else if (rtnId.equals("MN")) {
          device.deviceName = jsonArray.getString(1);
        }
      }
      // The MAC address is set only after the loop. A JSONException partway through skips the
      // post, so no partial Device reaches observers, but any DeviceInfo flags already set by a CP
      // entry stay set.
      device.macAddress = devMac;
      readDeviceInfoResultLiveData.postValue(device);
    } catch (JSONException e) {
      Log.d(TAG, e.toString());
    }
  }

  @Override
  public boolean isDeviceSptGroupRide() {
    // Uses the same support-JSON lookup as notifyAppCombine. It returns false when the JSON is
    // null or "group_ride" is missing or not a boolean.
    JSONObject osObj = BleUtil.getInstance().getNewAppSupportForService("all");
    boolean devSptGroupRide = false;
    if (osObj != null) {
      try {
        devSptGroupRide = osObj.getBoolean("group_ride");
        Log.d("TAG", "isDeviceSptGroupRide: devSptGroupRide = " + devSptGroupRide);
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }
    return devSptGroupRide;
  }

  @Override
  public void openAutoAltitude() {
    Intent intent = new Intent(App.getInstance(), BleService.class);
    intent.setAction("com.lanbeza.active.ACTION_START_AUTO_ALTITUDE");
    startBleService(intent);
  }

  @Override
  public void getFitFileFromDeviceBySptFtp(int fileId, byte fileType) {
    // Uses the same extra keys as getFile but a different action, so BleService picks the transfer
    // method from the action alone.
    Intent intent = new Intent(App.getInstance(), BleService.class);
    intent.setAction("com.lanbeza.active.ACTION_GET_FIT_FILE_FROM_DEVICE_BY_SPT_FTP");
    intent.putExtra("idOfGetFile", fileId);
    intent.putExtra("typeOfGetFile", fileType);
    startBleService(intent);
  }

  @Override
  public void cancelSendFileToDevice() {
    Intent intent = new Intent(App.getInstance(), BleService.class);
    intent.setAction("com.lanbeza.active.ACTION_CANCEL_SEND_FILE_TO_DEVICE");
    startBleService(intent);
  }

  @Override
  public void runConnectTask() {
    Intent intent = new Intent(App.getInstance(), BleService.class);
    // The action string has no separator before runConnectTask, and BleService must match it
    // exactly as written.
    intent.setAction("com.lanbeza.activerunConnectTask");
    startBleService(intent);
  }
}
