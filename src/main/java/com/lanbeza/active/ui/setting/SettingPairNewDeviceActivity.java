/*
 * Runs the screen that scans for BLE devices, lets the user pick one, and pairs it with the
 * account before connecting. onCreate builds the list from viewModel.devices, registers the scan
 * and GATT receivers, checks permissions (which may start the scan) and subscribes to the view
 * model's LiveData. Tapping a device stops the scan, sets addNewDevice and asks the view model to
 * connect. Device-info and command-return broadcasts then start a UUID check, against the locally
 * stored account first and then the server. Confirming a dialog overwrites the UUID on the server,
 * disconnects the current device, stores and connects the chosen one, and finishes with RESULT_OK.
 * The shared state is viewModel.choiceDevice, viewModel.deviceInfo and the addNewDevice flag.
 */
package com.lanbeza.active.ui.setting;

import com.lanbeza.active.base.BaseActivity;
import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.lanbeza.active.R;
import com.lanbeza.active.api.account.vo.AccountErrorVo;
import com.lanbeza.active.api.account.vo.AccountUserInfo;
import com.lanbeza.active.base.App;
import com.lanbeza.active.bleplugin.DeviceInfo;
import com.lanbeza.active.databinding.ActivitySettingPairNewDeviceBinding;
import com.lanbeza.active.service.BleService;
import com.lanbeza.active.ui.DeviceVo;
import com.lanbeza.active.ui.setting.adapter.SettingDeviceAdapter;
import com.lanbeza.active.utils.BleUtil;
import com.lanbeza.active.utils.FirebaseCustomUtil;
import com.lanbeza.active.utils.ProfileUtil;
import com.lanbeza.active.utils.i18N;
import com.lanbeza.active.views.dialog.ConfirmDialog;
import com.lanbeza.active.views.layoutmanager.AdvancedLinearLayoutManager;
import com.lanbeza.active.vm.base.Device;
import com.lanbeza.active.vm.setting.SettingParingNewDeviceViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import dagger.hilt.android.AndroidEntryPoint;
import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

@AndroidEntryPoint(BaseActivity.class)
public class SettingPairNewDeviceActivity extends Hilt_SettingPairNewDeviceActivity<ActivitySettingPairNewDeviceBinding, SettingParingNewDeviceViewModel> implements EasyPermissions.PermissionCallbacks {

    static final String TAG = SettingPairNewDeviceActivity.class.getSimpleName();

    private static final int RC_SCAN_AND_LOCATION = 40;
    /**
     * Created in onCreate over a copy of viewModel.devices; updateScanList later replaces its
     * items on each scan result.
     */
    private SettingDeviceAdapter settingDeviceAdapter;
    /**
     * Set to true only when the user taps a device. runCheckUuidAction does nothing while it is
     * false, so device-info or command replies that arrive at other times start no UUID check.
     * Both dialog cancel paths and the retry path reset it.
     */
    private boolean addNewDevice = false;

    public static Intent createIntent(Context context) {
        return new Intent(context, SettingPairNewDeviceActivity.class);
    }

    @Override
    protected SettingParingNewDeviceViewModel createViewModel() {
        // The ViewModelProvider is scoped to this activity, so the same view model instance
        // outlives configuration changes.
        return new ViewModelProvider(this).get(SettingParingNewDeviceViewModel.class); }

    @Override
    protected ActivitySettingPairNewDeviceBinding createViewBinding(LayoutInflater layoutInflater) {
        return ActivitySettingPairNewDeviceBinding.inflate(layoutInflater);
    }

    @Override
    protected void initFont() {

    }


    @Override
    protected void onCreate() {
        super.onCreate();

        // Copies the devices into a fresh list, so the adapter holds its own list; later refreshes
        // go through swapItems.
        List<Object> listItems = new ArrayList<>();
        listItems.addAll(viewModel.devices);
        binding.deviceList.setLayoutManager(new AdvancedLinearLayoutManager(this));
        settingDeviceAdapter = new SettingDeviceAdapter(this, listItems);
        binding.deviceList.setAdapter(settingDeviceAdapter);

        // Receivers are registered before the permission check, because that check may call
        // startScan at once.
        registerAllReceiver();
        methodRequiresTwoPermission();
        observeViewModel();

        // 沒有打開藍芽
        if (!BleUtil.getInstance().central.isBluetoothEnabled()) {
            showOpenDialog();
        } else {
            // Bluetooth is on, so the currently connected device is released without the true flag
            // that the overwrite-success path passes.
            viewModel.disconnectCurrentDevice(false);
        }
    }

    @Override
    protected void onDestroy() {
        // Mirrors onCreate: scanning stops and both receivers are removed. Unregistering a
        // receiver that was never registered makes the platform throw IllegalArgumentException.
        super.onDestroy();
        stopScan();
        unRegisterAllReceiver();
    }

    @Override
    protected void initText() {
        // These keys are stored so App.get can read the ensure-hint text back below.
        App.put("Pair new device", "Pair new device");
        App.put("Searching…", i18N.get("searching"));
        App.put("Please ensure your Bryton device is powered on and nearby.", i18N.get("M_NoConnectedDev"));
        App.put("If you can’t find your device in the list or fail to connect for other unknown reasons, please go to phone system setting to forget the Bryton device in the bluetooth list, and try again.", "If you can’t find your device in the list or fail to connect for other unknown reasons, please go to phone system setting to forget the Bryton device in the bluetooth list, and try again.");
        setTitle(i18N.get("BtPairing"));
        binding.searchingText.setText(i18N.get("searching"));
        binding.ensureHintText.setText(App.get("Please ensure your Bryton device is powered on and nearby."));
        binding.failHintText.setText(i18N.get("iOSDevcannotfind"));
    }

    @Override
    protected void initColor() {
        binding.getRoot().setBackgroundResource(R.color.bg_dark_primary);
    }

    @Override
    protected void setListeners() {
        // The loading dialog opened here stays up until a later step closes it: the server owner
        // check returns, a local UUID match is found, the network is missing or bonding fails.
        settingDeviceAdapter.setOnActionClickListener(new SettingDeviceAdapter.OnActionClickListener() {

            @Override
            public void onDeviceItemSelected(Device device) {
                viewModel.choiceDevice = device;
                openLoading();
                viewModel.stopScan();
                addNewDevice = true;
                viewModel.choiceDeviceToConnect(device);
            }

            @Override
            public void onDeviceAddClick() {

            }

            @Override
            public void onEditChange(boolean isEdit) {

            }
        });
    }



    /**
     * Returns false when there is no active network (null info); checked before the server UUID
     * lookup.
     */
    public boolean isNetworkConnect() {
        ConnectivityManager cm = (ConnectivityManager) this.getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        return (networkInfo != null && networkInfo.isConnectedOrConnecting());
    }

    /**
     * Chooses permissions by API level: 31 and above need BLUETOOTH_SCAN and BLUETOOTH_CONNECT,
     * and older levels need location permissions for BLE scanning. When both are held the scan
     * starts. Otherwise the explanation dialog is shown only if BleService reports a running
     * activity and the app is active; if not, nothing happens here. Positive asks the system for
     * the permissions, and negative finishes the screen after a 500 ms delay.
     */
    @AfterPermissionGranted(RC_SCAN_AND_LOCATION)
    private void methodRequiresTwoPermission() {
        // Check for permissions

        String[] perms;

        if(Build.VERSION.SDK_INT >= 31) {
            perms = new String[]{ Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT};
        } else perms = new String[]{ Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};

        if (EasyPermissions.hasPermissions(this, perms)) {

            // Already have permission
            startScan();

        } else if (BleService.isAnyActivityRunning(mContext) && App.getInstance().isActive()) {
            ConfirmDialog.showSelf(this, i18N.get("M_Permission_LocationforNearby"), (dialog, which) -> {
                if (which == DialogInterface.BUTTON_POSITIVE) { // Button1
                    dialog.dismiss();
                    // No permission yet, request it
                    EasyPermissions.requestPermissions(this, i18N.get("M_Permission_LocationforNearby"),
                            RC_SCAN_AND_LOCATION, perms);
                } else if (which == DialogInterface.BUTTON_NEGATIVE){
                    //這裡等 dialog 真正關閉後，才執行 finish()
                    runOnUiThreadDelay(this::finish, 500);
                }
            });
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied and, once all are granted, the @AfterPermissionGranted method that
        // starts the scan.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);

        String[] perms;
        if(Build.VERSION.SDK_INT >= 31) {
            perms = new String[]{ Manifest.permission.BLUETOOTH_SCAN,  Manifest.permission.BLUETOOTH_CONNECT};
        } else perms = new String[]{ Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};

        // Checks the same level-dependent set again, so the screen closes whenever any permission
        // is still missing, whichever callback ran.
        if (!EasyPermissions.hasPermissions(this, perms)) {
            finish();
        }
    }


    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // A denial closes the screen, because scanning cannot run without these permissions.
        finish();
    }

    private void openLoading(){
        showProgressDialog("");
    }

    private void closeLoading(){
        dismissProgressDialog();
    }

    private void registerAllReceiver() {
        viewModel.registerScanReceiver();
        registerGattReceiver();
    }

    private void unRegisterAllReceiver() {
        viewModel.unregisterScanReceiver();
        unregisterGattReceiver();
    }

    public void registerGattReceiver() {
        registerReceiver(mGattUpdateReceiver, makeGattUpdateIntentFilter());
    }

    public void unregisterGattReceiver() {
        unregisterReceiver(mGattUpdateReceiver);
    }

    private void startScan() {
        viewModel.startScan();
    }

    private void stopScan() {
        viewModel.stopScan();
    }

    private void changeToParingView() {
        binding.deviceList.setVisibility(View.GONE);
        binding.paringLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Switches to the list on the first scan result; the visibility check makes later results
     * change nothing.
     */
    private void changeToResultListView() {
        if (binding.deviceList.getVisibility() != View.VISIBLE) {
            binding.deviceList.setVisibility(View.VISIBLE);
            binding.paringLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Runs after processScanResultMap has updated viewModel.devices, and rebuilds the adapter's
     * list from it.
     */
    private void updateScanList() {
        List<Object> listItems = new ArrayList<>();
        listItems.addAll(viewModel.devices);
        settingDeviceAdapter.swapItems(listItems);
    }

    /**
     * Handles exactly the four actions registered in makeGattUpdateIntentFilter; any other action
     * falls through the switch untouched.
     */
    private final BroadcastReceiver mGattUpdateReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case "com.lanbeza.active.SERVICE_READ_DEVICE_INFO":
                    Device deviceInfo = (Device) intent.getSerializableExtra("com.lanbeza.active.SERVICE_READ_DEVICE_INFO_EXTRA_DATA");
                    // Copies uuid, firmware and capability into the chosen device, so that the
                    // later DB insert stores them. When DeviceInfo.setting is true the check waits
                    // for the command replies handled below instead.
                    viewModel.deviceInfo = deviceInfo;
                    viewModel.choiceDevice.uuid = deviceInfo.uuid;
                    viewModel.choiceDevice.firmware = deviceInfo.firmware;
                    viewModel.choiceDevice.capability = deviceInfo.capability;
                    Log.d(TAG, "讀取裝置資訊: choiceDevice.uuid = "+viewModel.choiceDevice.uuid+", choiceDevice.firmware = "+viewModel.choiceDevice.firmware +", DeviceInfo.setting = "+DeviceInfo.setting);

                    if(!DeviceInfo.setting)
                        runCheckUuidAction(viewModel.deviceInfo);
                    break;
                case "com.lanbeza.active.SERVICE_SETTING_COMMAND_RETURN":
                    String data = intent.getStringExtra("com.lanbeza.active.SERVICE_STRING_EXTRA_DATA");
                    // Parses the reply JSON. For cmd 47, a missing or false devSptFeature starts
                    // the check now, while true only logs and waits for cmd 71. For cmd 71, only
                    // ack 10 starts the check. Example: {"cmd":47,"devSptFeature":false} runs the
                    // check; {"cmd":71} with no ack does nothing. Malformed JSON is printed and
                    // ignored.
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        if(jsonObject.has("cmd")){
                            int cmd = jsonObject.getInt("cmd");

                            //返回 app 可以使用的功能
                            if( cmd == 47){
                                boolean devSptFeature = jsonObject.has("devSptFeature") && jsonObject.getBoolean("devSptFeature");   //devSptFeature = 表示 new app version is 2
                                if(devSptFeature) {
                                    Log.d(TAG, "表示 new app version is 2 ，要下 CMD 71 告訴機器 app 支援的 feature: ");
                                }else{
                                    Log.d(TAG, "表示 new app version 是 1 進行UUID檢查: ");
                                    runCheckUuidAction(viewModel.deviceInfo);
                                }
                            }
                            else if(cmd == 71){
                                if(jsonObject.has("ack")){
                                    if(jsonObject.getInt("ack") == 10){  //ack == 10 表示 app 支援的 feature 設定機器成功
                                        Log.d(TAG, "告訴 app 支援的 feature 給機器成功: ");
                                        runCheckUuidAction(viewModel.deviceInfo);
                                    }
                                }
                            }

                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case "com.lanbeza.active.ACTION_BLUETOOTH_STATE_CHANGE":
                    // A missing extra defaults to 0, which is not STATE_OFF, so it shows no
                    // prompt.
                    int state = intent.getIntExtra("com.lanbeza.active.ACTION_BLUETOOTH_STATE_CHANGE_EXTRA_DATA", 0);
                    Log.d(TAG, "ACTION_BLUETOOTH_STATE_CHANGE: state = "+state);
                    if(state == BluetoothAdapter.STATE_OFF){
                        showOpenDialog();
                    }
                    break;
                case "com.lanbeza.active.ACTION_BONDING_FAILED":
                    Log.d(TAG, "裝置綁定失敗: ");
                    // Closes the loading dialog and shows a retry hint; the chosen device and
                    // addNewDevice stay as they are.
                    openRetryBondingHint();
                    break;
            }
        }
    };

    /**
     * The owner ID is formatted into the switch message. Positive overwrites the UUID on the
     * server, which leads on to the overwrite-success observer. Negative clears addNewDevice and
     * makes the view model cancel the choice and unbond.
     */
    private void openTransferDialog(String ownerUserId){
        String content = String.format(i18N.get("M_SwitchDev"), ownerUserId);
        ConfirmDialog.showSelf(activity, i18N.get("B_Switch"), i18N.get("B_Cancel"),
                viewModel.selectDevUuid, content, ((dialog1, which) -> {
                    if(which == DialogInterface.BUTTON_POSITIVE) {  // Button1 - right
                        viewModel.overwriteUuidToServer();
                    }else if(which == DialogInterface.BUTTON_NEGATIVE){ //取消
                        addNewDevice = false;
                        viewModel.cancelChoiceAndUnBondDevice();
                    }
                }));
    }

    /**
     * Used when the owner is the current user or the server names no owner. Its buttons act as in
     * openTransferDialog, with only the message differing.
     */
    private void openConfirmDialog(){
        ConfirmDialog.showSelf(activity, i18N.get("B_OK"), i18N.get("B_Cancel"),
                viewModel.selectDevUuid, i18N.get("M_BtAddUuidNote"), ((dialog1, which) -> {
                    if (which == DialogInterface.BUTTON_POSITIVE) {  // Button1 - right
                        viewModel.overwriteUuidToServer();
                    }else if(which == DialogInterface.BUTTON_NEGATIVE){ //取消
                        addNewDevice = false;
                        viewModel.cancelChoiceAndUnBondDevice();
                    }
                }));
    }

    private void observeViewModel() {
        // Each scan update first goes through processScanResultMap, which updates
        // viewModel.devices, before the list view is shown and refreshed.
        viewModel.getPeripheralsMapLiveData().observe(this, new Observer<Map<String, DeviceVo>>() {
            @Override
            public void onChanged(Map<String, DeviceVo> stringDeviceVoMap) {
                viewModel.processScanResultMap(stringDeviceVoMap);
                changeToResultListView();
                updateScanList();
            }
        });

        // This path copies the same fields as the broadcast handler but goes straight to the
        // server check, skipping both the addNewDevice gate and the local account lookup.
        viewModel.getReadDeviceInfoResultLiveData().observe(this, new Observer<Device>() {
            @Override
            public void onChanged(Device deviceInfo) {
                viewModel.choiceDevice.uuid = deviceInfo.uuid;
                viewModel.choiceDevice.firmware = deviceInfo.firmware;
                viewModel.choiceDevice.capability = deviceInfo.capability;
                viewModel.checkUuidFromServer(deviceInfo);
            }
        });

        viewModel.getLiveAccountErrorResponse().observe(this, new Observer<AccountErrorVo>() {
            @Override
            public void onChanged(AccountErrorVo accountErrorVo) {
                // A 401 whose message matches exactly shows the token-expired dialog. Any other
                // non-empty message is shown as is, and a null error or empty message shows
                // nothing.
                if (accountErrorVo != null){
                    if(accountErrorVo.getMessage() != null && !accountErrorVo.getMessage().isEmpty()) {

                        if(accountErrorVo.getCode() == 401 && accountErrorVo.getMessage().equals("You must be logged in to do this.")){
                            showTokenExpireDialog();
                        }else ConfirmDialog.showSelfSingle(activity, accountErrorVo.getMessage(), i18N.get("B_OK"));
                    }
                }
            }
        });


        viewModel.getCheckUuidHasOwnerLiveData().observe(this, new Observer<JSONObject>() {
            @Override
            public void onChanged(JSONObject jsonObject) {
                // Loading is closed before any branch. With successful true and an owner, it
                // compares the owner with the stored userId: a match opens the confirm dialog and
                // a different owner opens the transfer dialog. If successful is false or there is
                // no owner, the confirm dialog opens. A missing successful key throws
                // JSONException, which leads to the retry path below.
                closeLoading();
                try {
                    if (jsonObject.getBoolean("successful") && jsonObject.has("owner")) {
                        String ownerId = jsonObject.getString("owner");
                        if (ownerId.equals(ProfileUtil.getInstance().get("userId"))) {
                            openConfirmDialog();
                        } else openTransferDialog(ownerId);
                    }else openConfirmDialog();

                } catch (JSONException e) {
                    e.printStackTrace();
                    // If building the message from the exception fails, a fixed message is logged
                    // instead.
                    try {
                        FirebaseCustomUtil.getInstance().setCustomLogMessage("CheckUuid 失敗: " +e.getLocalizedMessage());
                    } catch (Exception e1) {
                        FirebaseCustomUtil.getInstance().setCustomLogMessage("CheckUuid 失敗");
                    }

                    // Acknowledging the retry dialog cancels the whole pairing, just like the
                    // dialogs' negative buttons.
                    ConfirmDialog.showSelfSingle(activity, i18N.get("Tryangin"), (dialog1, which) -> {
                        addNewDevice = false;
                        viewModel.cancelChoiceAndUnBondDevice();
                    });
                }
            }
        });


        viewModel.getOverwriteUuidSuccessLiveData().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // Only true moves on: the UUID is stored first, then the current device is
                // disconnected, and that disconnect drives the observer below. A false value is
                // ignored.
                if(aBoolean){
                    Log.d(TAG, "onChanged: 先disconnect 現在連線的裝置");
                    viewModel.insertNewDeviceUuidToDb(viewModel.choiceDevice);
                    viewModel.disconnectCurrentDevice(true);
                }
            }
        });

        // 目前裝置斷線後，把選擇的裝置存到DB，接著runConnectTask 連這台機器
        viewModel.getDisconnectCurrentDeviceLiveData().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // Runs on any posted value, true or false. RESULT_OK tells the caller a device was
                // added before the screen closes.
                Log.d(TAG, "onChanged: 綁定成功將資料寫入DB");
                viewModel.insertNewDeviceToDb(viewModel.choiceDevice);
                viewModel.runConnectTask();
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    /**
     * Entry point for both broadcast paths; the check runs only after the user has picked a device
     * here.
     */
    private void runCheckUuidAction(Device deviceInfo){
        if (addNewDevice){
            checkUuidAlreadyInAccount(deviceInfo);
        }
    }

    /**
     * Only informs the user; it does not turn Bluetooth on, and scanning is not restarted here.
     */
    private void showOpenDialog(){
        ConfirmDialog.showSelf(this, i18N.get("B_BTnotconnect"), i18N.get("M_OpenBluetooth"));
    }


    /**
     * Static filter of the actions handled in onReceive; a new case there also needs its action
     * added here.
     */
    private static IntentFilter makeGattUpdateIntentFilter() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.lanbeza.active.SERVICE_READ_DEVICE_INFO");
        intentFilter.addAction("com.lanbeza.active.SERVICE_SETTING_COMMAND_RETURN");
        intentFilter.addAction("com.lanbeza.active.ACTION_BLUETOOTH_STATE_CHANGE");
        intentFilter.addAction("com.lanbeza.active.ACTION_BONDING_FAILED");
        return intentFilter;
    }

    private void openRetryBondingHint(){
        closeLoading();
        ConfirmDialog.showSelfSingle(this, i18N.get("Tryangin"));
    }

    /**
     * If the locally stored account already lists the device UUID, the server is skipped: the
     * device is stored and connected, and the screen finishes. Example: devices ["A","B"] and uuid
     * "B" finish at once, while uuid "C" goes to the server. A null LiveData, null info, empty
     * device list or null uuid all take the server path.
     */
    private void checkUuidAlreadyInAccount(Device selectedDevice){
        LiveData<AccountUserInfo> getUserInfoFromDbLiveData = viewModel.getUserInfoFromDb();

        if (null != getUserInfoFromDbLiveData){
            // The activity field is cast because observe needs a LifecycleOwner; the observer is
            // tied to this activity's lifecycle.
            getUserInfoFromDbLiveData.observe((LifecycleOwner) activity, new Observer<AccountUserInfo>() {
                @Override
                public void onChanged(AccountUserInfo accountUserInfo) {
                    if (accountUserInfo != null && accountUserInfo.getDevices() != null && accountUserInfo.getDevices().size() > 0){
                        if (selectedDevice.uuid != null){
                            boolean checkResult = false;
                            for (String value : accountUserInfo.getDevices()){
                                if(selectedDevice.uuid.equals(value)){
                                    checkResult = true;
                                    break;
                                }
                            }
                            if (checkResult){
                                closeLoading();
                                viewModel.insertNewDeviceToDb(viewModel.choiceDevice);
                                viewModel.runConnectTask();
                                setResult(RESULT_OK);
                                finish();
                            } else {
                                runCheckUuidPairProcess(selectedDevice);
                            }
                        }else runCheckUuidPairProcess(selectedDevice);
                    }else runCheckUuidPairProcess(selectedDevice);
                }
            });
        }else runCheckUuidPairProcess(selectedDevice);
    }

    /**
     * Offline, the loading dialog closes and a no-internet message appears, but the chosen device
     * and addNewDevice are kept.
     */
    private void runCheckUuidPairProcess(Device selectedDevice){
        if(isNetworkConnect())
            viewModel.checkUuidFromServer(selectedDevice);
        else{
            closeLoading();
            ConfirmDialog.showSelfSingle(this, i18N.get("M_NoInternet"));
        }
    }
}
