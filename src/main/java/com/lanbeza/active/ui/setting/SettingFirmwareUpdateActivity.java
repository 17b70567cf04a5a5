/*
 * Runs a firmware update screen for one device, either over Bluetooth through broadcasts from a
 * background service or by copying firmware files over a USB cable onto the device's mass-storage
 * volume. The Bluetooth path starts in runFwUpdateByBt, which prepares the view model's package
 * list and sends the first file. Each SERVICE_POST_DATA broadcast for a firmware content type then
 * calls sendFwUpdateToDevice for the next index until the list runs out, after which the package
 * info is sent and progress broadcasts drive rUpload. The cable path sets nowAction to copy,
 * checks or requests USB permission, and runs copy on a worker thread, which writes each cached
 * file and then update.ini. The view model holds the shared progress counters and send index,
 * which the activity reads and resets.
 */
package com.lanbeza.active.ui.setting;

import com.lanbeza.active.base.BaseActivity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.lanbeza.active.R;
import com.lanbeza.active.base.App;
import com.lanbeza.active.bleplugin.ConstSettingChannel;
import com.lanbeza.active.databinding.ActivitySettingFirmwareUpdateBinding;
import com.lanbeza.active.fwupdate.FirmwareUtil;
import com.lanbeza.active.fwupdate.FwPackageInfo;
import com.lanbeza.active.utils.DevReleaseNoteUtil;
import com.lanbeza.active.utils.DeviceBusyStatusUtil;
import com.lanbeza.active.utils.i18N;
import com.lanbeza.active.views.dialog.ConfirmDialog;
import com.lanbeza.active.vm.base.Device;
import com.lanbeza.active.vm.setting.SettingFirmwareUpdateViewModel;
import com.github.mjdev.libaums.UsbMassStorageDevice;
import com.github.mjdev.libaums.fs.FileSystem;
import com.github.mjdev.libaums.fs.UsbFile;
import com.github.mjdev.libaums.fs.UsbFileOutputStream;
import com.github.mjdev.libaums.partition.Partition;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;

import org.json.JSONException;
import org.json.JSONObject;

import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint(BaseActivity.class)
public class SettingFirmwareUpdateActivity extends Hilt_SettingFirmwareUpdateActivity<ActivitySettingFirmwareUpdateBinding, SettingFirmwareUpdateViewModel> {

    /**** BM_LE ****/
    private final BroadcastReceiver mGattUpdateReceiver = new BroadcastReceiver() {
        // onCreate registers this receiver with makeGattUpdateIntentFilter and onDestroy
        // unregisters it, so it hears the three service actions only while the activity exists.
        @Override
        public void onReceive(final Context context, final Intent intent) {
            String action = intent.getAction();
            Log.d("ActivityBase", "mGattUpdateReceiver onReceive action: " + action);

            // Only broadcasts that match one of the filter's three actions are delivered, so
            // action is expected to be non-null here; a switch on a null String would throw
            // NullPointerException.
            assert action != null;
            switch (action) {
                case "com.lanbeza.active.SERVICE_POST_DATA":
                    int postDataContentType = intent.getIntExtra("com.lanbeza.active.SERVICE_POST_FILE_TYPE", 0);
                    Log.d("FwUpdate", "onReceive post data ok, postDataContentType -> " + postDataContentType);
                    // Content types 3 through 8 inclusive advance the Bluetooth send loop, so each
                    // posted-file notice sends the next package in fwPackageInfoList. Any other
                    // type, or a missing extra (default 0), is only logged.
                    if (postDataContentType == 3
                            || postDataContentType == 4
                            || postDataContentType == 5
                            || postDataContentType == 6
                            || postDataContentType == 7
                            || postDataContentType == 8) {
                        sendFwUpdateToDevice();
                    }
                    break;

                case "com.lanbeza.active.SERVICE_SETTING_COMMAND_RETURN":
                    try {
                        // The reply arrives as a JSON string; when it is not valid JSON the
                        // JSONException is printed and the broadcast is otherwise ignored.
                        JSONObject jsonObject = new JSONObject(intent.getStringExtra("com.lanbeza.active.SERVICE_STRING_EXTRA_DATA"));
                        if (jsonObject.has("cmd")) {
                            switch (jsonObject.getInt("cmd")) {
                                case ConstSettingChannel.CMD_IMG_UPDATE: {
                                    if (jsonObject.has("ack")) {
                                        Log.d("ActivityBase", "onReceive: CMD_IMG_UPDATE OK");
                                    }
                                    break;
                                }
                                // An acknowledged CMD_BT_UPDATEPACKAGE_INFO reply calls
                                // setDeviceUpdate on the view model. CMD_IMG_UPDATE
                                // acknowledgements are only logged, and replies without an ack
                                // field do nothing.
                                case ConstSettingChannel.CMD_BT_UPDATEPACKAGE_INFO: {
                                    if (jsonObject.has("ack")) {
                                        viewModel.setDeviceUpdate();
                                    }
                                    break;
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    break;

                case "com.lanbeza.active.SERVICE_FIRMWARE_UPDATE_PROGRESS":
                    // Progress is stored in the view model before rUpload reads it; a missing
                    // value counts as 0, which keeps the screen in its in-progress state.
                    int progress = intent.getIntExtra("com.lanbeza.active.SERVICE_FIRMWARE_UPDATE_PROGRESS_VALUE", 0);
                    viewModel.progress = progress;
                    rUpload();
                    break;
            }

        }
    };


    /**** Usb OTG ****/
    private static final String ACTION_USB_PERMISSION = "com.lanbeza.active.USB_PERMISSION";
    /**
     * copy() checks this label, after trimming, against the first partition's volume label before
     * it writes anything.
     */
    private static final String DEVICE_VOLUME_LABEL  = "BRYTON";
    /**
     * Decimal vendor and product IDs that pick out the target among attached USB devices in both
     * checkUsbPermission and copy.
     */
    private static final int BRYTON_DEV_VENDOR_ID = 1155;
    private static final int BRYTON_DEV_PRODUCT_ID = 22304;
    /**
     * Codes passed to returnErrorCode; getErrorMsgByCode maps each code from 1 to 10 to its
     * localized UsbUpdateError_N string and any other value to "Unknown error".
     */
    private static final int ERR_SUCCESS = 0;
    private static final int ERR_NO_PERMISSION = 1;
    private static final int ERR_FILES_NOT_FOUND = 2;
    private static final int ERR_BRYTON_FOLDER_NOT_FOUND = 3;
    private static final int ERR_USER_ABORT = 4;
    private static final int ERR_COPY_FAIL = 5;
    private static final int ERR_ONLY_SUPPORT_IOS14 = 6;
    private static final int ERR_USB_NOT_CONNECTED = 7;
    private static final int ERR_REMOVE_FAIL =8 ;
    private static final int ERR_OUT_OF_SPACE = 9;
    private static final int ERR_BRYTON_DEV_NOT_FOUND = 10;

    // 字串常數
    public static final String ACTION_COPY_PROGRESS = "copyProgress"; // 複製進度
    /**
     * Names for nowAction; ACTION_COPY is the only one this class assigns.
     */
    public static final String ACTION_GET_MAP_LIST = "getMapList"; // 取得地圖清單
    public static final String ACTION_COPY = "copy"; // 複製地圖
    public static final String ACTION_REMOVE_MAP = "removeMap"; // 刪除地圖
    /**
     * copyFwUpdateFilesToDevice sets these on the UI thread and copy() reads them on the worker
     * thread.
     */
    private String copyFrom = "";
    private String copyTo = "";
    private String removeMapName = "";
    /**
     * Gates both permission paths: a granted permission starts the copy, and a failure reports an
     * error, only while this equals ACTION_COPY.
     */
    private String nowAction = "";
    /**
     * Two spellings of the map folder; checkMapRootName prefers the upper-case one and falls back
     * to the other when the first is absent.
     */
    private String mapFolder750 = "MAP";
    private String mapFolderS500 = "Map";


    /**
     * Set only by initUsb, so it stays null when cable update is off; the cable button, whose
     * listener reads this field, is hidden in that case.
     */
    UsbManager usbManager;

    /**
     * Copy progress, written by copy() on the worker thread and cleared by resetCopyProgress
     * before each copy.
     */
    private int totalFileNumForCopy = 0;
    private int nowCopyProgressCount = 0;
    private String nowCopyFileName = "";
    /**
     * Permission denials since the last reset; a second denial during a copy stops retrying and
     * reports ERR_NO_PERMISSION. It is reset when a copy starts and on any attach or detach.
     */
    private int checkUsbPermCount = 0;


    @Override
    protected SettingFirmwareUpdateViewModel createViewModel() {
        // The provider is scoped to this activity, so the same view model instance survives
        // configuration changes.
        return new ViewModelProvider(this).get(SettingFirmwareUpdateViewModel.class);
    }

    @Override
    protected ActivitySettingFirmwareUpdateBinding createViewBinding(LayoutInflater layoutInflater) {
        return ActivitySettingFirmwareUpdateBinding.inflate(layoutInflater);
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        // Rebuilds the device from the encoded string that createIntent stored under "data"; its
        // uuid then keys the release note, the firmware folder and the file lookups.
        viewModel.device = getDeviceFromBundle();
        Log.e("ActivityBase","viewModel.device: "+viewModel.device.uuid);

        //Device releaseNote check
        String releaseNote = DevReleaseNoteUtil.getReleaseNoteByUuid(viewModel.device.uuid);
        Log.e("ActivityBase","viewModel.device-releaseNote: "+releaseNote);
        // With no release note, the heading and note area become INVISIBLE rather than GONE, so
        // they keep their space in the layout.
        if(releaseNote.isEmpty()) {
            binding.newTitleText.setVisibility(View.INVISIBLE);
            binding.releaseNoteLayout.setVisibility(View.INVISIBLE);
        } else binding.releaseNoteText.setText(releaseNote);

        // Absent extras give 0 for USB support and false for update support, which hides the
        // transfer choice.
        viewModel.isSptFwUpdateByUsb = getIntent().getIntExtra("isSptFwUpdateByUsb", 0);

        Log.d("ActivityBase", "onCreate-viewModel.isSptFwUpdate: "+getIntent().getBooleanExtra("isSptFwUpdate", false));
        viewModel.isSptFwUpdate = getIntent().getBooleanExtra("isSptFwUpdate", false);
        // When update is supported the two transfer buttons get localized labels; otherwise the
        // whole choice area is hidden.
        if (viewModel.isSptFwUpdate){
            binding.viaContentText.setText(i18N.get("M_DownloadFirmware"));
            binding.viaTitleText.setText(i18N.get("M_DownloadFirmwareVia"));
            binding.bluetoothButton.setText(i18N.get("B_Bluetooth_FW"));
            binding.cableConnectionButton.setText(i18N.get("B_CableConnetion"));
        }else {
            binding.viaTitleText.setVisibility(View.GONE);
            binding.viaContentText.setVisibility(View.GONE);
            binding.bluetoothButton.setVisibility(View.GONE);
            binding.cableConnectionButton.setVisibility(View.GONE);
        }

        // Registered unconditionally here and unregistered unconditionally in onDestroy, which
        // keeps the pair balanced.
        registerReceiver(mGattUpdateReceiver, makeGattUpdateIntentFilter());

        if (viewModel.isSptFwUpdate){
            // Only a value of exactly 1 enables the cable path, where initUsb creates usbManager
            // and registers mUsbReceiver; any other value hides the cable button.
            if (viewModel.isSptFwUpdateByUsb == 1){
                initUsb();
            }else {
                binding.cableConnectionButton.setVisibility(View.GONE);
            }

        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mGattUpdateReceiver);
        // initUsb also needed update support to be on, so mUsbReceiver may never have been
        // registered when this check passes; unregistering a receiver that is not registered
        // throws IllegalArgumentException, which the catch logs.
        if (viewModel.isSptFwUpdateByUsb == 1) {
            if (mUsbReceiver != null) {
                try {
                    unregisterReceiver(mUsbReceiver);
                } catch (Exception e) {
                    Log.e("ActivityBase", "Error unregistering state receiver: " + e.getMessage(), e);
                }
            }
        }
    }

    @Override
    protected void initFont() {

    }

    @Override
    protected void initText() {

        // Strings are stored in App with their English text as the key and read back with App.get
        // by the dialogs and progress views; a few keys map to fixed English text instead of an
        // i18N lookup.
        App.put("Firmware Update", i18N.get("firmwareUpdate"));
        App.put("Download Done!", i18N.get("DownloadCompelete"));
        App.put("New firmware has been downloaded to the device successfully. The device will reboot and install the new firmware.", i18N.get("M_BtDoneContent_1"));
        App.put("Done", i18N.get("B_Done"));
        App.put("Please stay on current page until the download  process is complete.", i18N.get("M_BtFwUpdateContent"));
        App.put("Cancel", i18N.get("B_Cancel"));
        App.put("OK", i18N.get("B_OK"));
        App.put("Authorization Failed", "Authorization Failed");
        App.put("Please retry, select the “BRYTON” root folder to get the authorization.", i18N.get("M_CableconntionFailed"));
        App.put("Cable Connection", i18N.get("B_CableConnetion"));
        App.put("Share now", "Share now");
        App.put("Later", "Later");
        App.put("BLEServiceApp", "BLEServiceApp");

        App.put("New Firmware Available", "New Firmware Available");

        setTitle(App.get("Firmware Update"));
        binding.titleText.setText(i18N.get("T_NewAvailable"));
        binding.newTitleText.setText(i18N.get("T_WhatsNew"));
        // Shows an empty string when no server version is known.
        binding.versionText.setText(App.serverLatestVersion!=null?App.serverLatestVersion:"");

        // Clears the view model's counters as well as the progress widgets, so the screen starts
        // at 0 of 0.
        initProgressView();

    }

    @Override
    protected void initColor() {
        binding.getRoot().setBackgroundResource(R.color.bg_dark_primary);
    }

    @Override
    protected void setListeners() {

        binding.bluetoothButton.setOnClickListener(v -> {
            // The busy check runs first, so a transfer does not start while a sync, a group ride
            // or a server send is in progress.
            if (checkForFWUpdate()) runFwUpdateByBt();
        });

        binding.cableConnectionButton.setOnClickListener(v -> {

            // An empty device list shows the not-connected message at once. A non-empty list does
            // not prove the target is attached; checkUsbPermission checks that by vendor and
            // product ID.
            if (usbManager.getDeviceList().values().size() == 0){
                ConfirmDialog.showSelf(activity,"",i18N.get("UsbUpdateError_7"));
            }else {
                if (checkForFWUpdate()) copyFwUpdateFilesToDevice();
            }

        });

        binding.actionButton.setOnClickListener(v -> {

            String btnStr = binding.actionButton.getText().toString();
            Log.d("ActivityBase", "Button state->" + btnStr);

            // The button's text stands for its state: finishFirmwareToUpdate and
            // noFirmwareToUpdate set the B_Done string, while rUpload sets Cancel. Any text other
            // than Done asks for confirmation before cancelling, including before an update has
            // started.
            if (btnStr.equals(i18N.get("B_Done"))) { // "Done" button, with green background
                finish();
            } else {
                ConfirmDialog.showSelf(activity, i18N.get("T_FirmwareUpdate"), i18N.get("M_UptFirmwareCancel"), (d, w) -> {
                    // Only the positive button cancels and closes; any other choice leaves the
                    // update running.
                    if (w == DialogInterface.BUTTON_POSITIVE) {
                        viewModel.cancelFwUpdateAction();
                        finish();
                    }
                });
            }
        });

        binding.authorizeText.setOnClickListener(v -> {
            showBLEServiceApp();
        });

    }

    /**
     * Compares the current status from DeviceBusyStatusUtil with three blocking states, shows a
     * one-button dialog for the matching one and returns false; any other status returns true.
     */
    private boolean checkForFWUpdate(){
        DeviceBusyStatusUtil.DeviceStatus nowDeviceStatus = DeviceBusyStatusUtil.getNowDeviceStatus();
        if (nowDeviceStatus.equals(DeviceBusyStatusUtil.DeviceStatus.SyncActivity)) {
            ConfirmDialog.showSelfSingle(activity,i18N.get("M_ReadDevice"),i18N.get("B_OK"));
            return false;
        }else if (nowDeviceStatus.equals(DeviceBusyStatusUtil.DeviceStatus.RunningGroupRide)){
            ConfirmDialog.showSelfSingle(activity,i18N.get("StopGRFrist"),i18N.get("B_OK"));
            return false;
        }else if (nowDeviceStatus.equals(DeviceBusyStatusUtil.DeviceStatus.SendServerEeToDev)){
            ConfirmDialog.showSelfSingle(activity,i18N.get("M_DeviceBusy"),i18N.get("B_OK"));
            return false;
        }else return true;
    }

    @Override
    public void onBackPressed() {
        // Back asks for confirmation only when update is supported, and the cancel call and
        // super.onBackPressed run only on the positive button.
        if (viewModel.isSptFwUpdate) {
            ConfirmDialog.showSelf(activity, i18N.get("T_FirmwareUpdate"), i18N.get("M_UptFirmwareCancel"), (dialog, which) -> {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    viewModel.cancelFwUpdateAction();
                    super.onBackPressed();
                }
            });
        } else super.onBackPressed();
    }

    //-----------------------------------------//
    //-------------- bluetooth ----------------//
    //-----------------------------------------//
    private void runFwUpdateByBt(){
        // Switches to the progress layout before sending, so the progress updates driven by
        // broadcasts land on the visible view.
        binding.baseLayout.setVisibility(View.GONE);
        binding.updateProgressLayout.setVisibility(View.VISIBLE);

        // Resetting and preparing come first because sendFwUpdateToDevice reads fwPackageInfoList
        // and nowSendToDeviceIndex from the view model.
        viewModel.resetUpdateProgress();
        viewModel.prepareFwUpdateFileInfo();

        sendFwUpdateToDevice();
    }

    private void rUpload() {
        int outer_progress = 0;
        // Share of files done, guarded against a zero count; uploadIndex 2 of uploadCount 5 gives
        // 2*100/5 = 40. It goes only to the log, while the outer ring is set from progress.
        if (viewModel.uploadCount != 0)outer_progress = viewModel.uploadIndex * 100 / viewModel.uploadCount;

        // Completion needs both conditions: index 3 of count 3 at progress 100 switches to the
        // done view, while index 2 of 3 at 100 only shows 100%. With count 0 and index 0, a
        // progress of 100 also counts as complete.
        if ((viewModel.uploadIndex >= viewModel.uploadCount) && viewModel.progress == 100){
            finishFirmwareToUpdate();
        }else {
            binding.progressPercentText.setText(viewModel.progress + "%");
            binding.progressView.setInnerProgress(viewModel.progress);

            Log.d("ActivityBase", "rUpload OuterProgress: "+outer_progress);
            binding.progressView.setOuterProgress(viewModel.progress);

            binding.progressTitle.setText(App.get("Firmware Update") + " (" + viewModel.uploadIndex + "/" + viewModel.uploadCount + ")");
            binding.progressText.setText(App.get("Please stay on current page until the download  process is complete."));
            binding.actionButton.setBackgroundColor(Color.TRANSPARENT);
            binding.actionButton.setTextColor(getResources().getColor(R.color.main_green));
            binding.actionButton.setText(App.get("Cancel"));
        }
    }

    /**
     * Sets both rings and the label to 0 and clears the three counters that rUpload reads.
     */
    private void initProgressView(){
        binding.progressPercentText.setText("0%");
        binding.progressView.setInnerProgress(0);
        binding.progressView.setOuterProgress(0);
        viewModel.progress = 0;
        viewModel.uploadCount = 0;
        viewModel.uploadIndex = 0;
    }

    /**
     * Shows the done styling with zero progress and a fixed English message, then clears the
     * counters as initProgressView does.
     */
    private void noFirmwareToUpdate() {
        binding.progressPercentText.setText("0%" );
        binding.progressView.setInnerProgress(0);
        binding.progressView.setOuterProgress(0);
        binding.progressTitle.setText(i18N.get("DownloadCompelete"));
        binding.progressText.setText("No Firmware to Update.");
        binding.actionButton.setBackgroundResource(R.drawable.round_corner_green_8dp);
        binding.actionButton.setTextColor(Color.WHITE);
        binding.actionButton.setText(i18N.get("B_Done"));
        viewModel.progress = 0;
        viewModel.uploadCount = 0;
        viewModel.uploadIndex = 0;
    }

    /**
     * Both rings go to 100 and the green Done button appears, which the action listener treats as
     * finish. The counters are cleared so a later broadcast starts from zero. rUpload calls this
     * on the UI thread and writeUpdateIniFile posts it through runOnUiThread.
     */
    private void finishFirmwareToUpdate() {
        binding.progressPercentText.setText("100%" );
        binding.progressView.setInnerProgress(100);
        binding.progressView.setOuterProgress(100);
        binding.progressTitle.setText(i18N.get("DownloadCompelete"));
        binding.progressText.setText(App.get("New firmware has been downloaded to the device successfully. The device will reboot and install the new firmware."));
        binding.actionButton.setBackgroundResource(R.drawable.round_corner_green_8dp);
        binding.actionButton.setTextColor(Color.WHITE);
        binding.actionButton.setText(i18N.get("B_Done"));
        viewModel.progress = 0;
        viewModel.uploadCount = 0;
        viewModel.uploadIndex = 0;
    }

    //-----------------------------------------//
    //----------------- cable -----------------//
    //-----------------------------------------//
    private void showAuthorizationFailed(Runnable onComplete) {
        // One-button dialog whose button runs onComplete; a null callback is skipped.
        ConfirmDialog.showSelf(
                activity,
                App.get("OK"),
                "",
                App.get("Authorization Failed"),
                App.get("Please retry, select the “BRYTON” root folder to get the authorization."),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (onComplete != null) {
                            onComplete.run(); // 调用回调
                        }
                    }
                }
        );
    }

    private void showCableConnection(Runnable onComplete) {
        // Same shape as showAuthorizationFailed, with the cable-connection title and message; a
        // null onComplete is skipped.
        ConfirmDialog.showSelf(
                activity,
                App.get("OK"),
                "",
                App.get("Cable Connection"),
                App.get("Please make sure the smartphone is connected to the device via cable."),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (onComplete != null) {
                            onComplete.run(); // 调用回调
                        }
                    }
                }
        );
    }

    private void showBLEServiceApp() {
        // The listener body is empty, so neither button triggers further action from this class.
        ConfirmDialog.showSelf(
                activity,
                App.get("Share now"),
                App.get("Later"),
                App.get("BLEServiceApp"),
                App.get("要允許「BlLEServiceApp」存取「Mass Storage in HS Mode」嗎？"),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }
        );
    }

    private Device getDeviceFromBundle() {
        // Pairs with createIntent, which stores device.encode() under the same "data" key.
        return new Device(getIntent().getStringExtra("data"));
   }

    public static Intent createIntent(
            Context context,
            Device device,
            int isSptFwUpdateByUsb,
            boolean isSptFwUpdate) {
        Log.d("TAG", "isSptFwUpdate: " + isSptFwUpdate);
        // These extra keys must match the ones read in onCreate and getDeviceFromBundle.
        return new Intent(context, SettingFirmwareUpdateActivity.class)
                .putExtra("data", device.encode())
                .putExtra("isSptFwUpdateByUsb", isSptFwUpdateByUsb)
                .putExtra("isSptFwUpdate", isSptFwUpdate);
    }

    /****** Utils *************************************/
    private static IntentFilter makeGattUpdateIntentFilter() {
        // The three actions match the cases handled in mGattUpdateReceiver.
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.lanbeza.active.SERVICE_POST_DATA");
        intentFilter.addAction("com.lanbeza.active.SERVICE_SETTING_COMMAND_RETURN");
        intentFilter.addAction("com.lanbeza.active.SERVICE_FIRMWARE_UPDATE_PROGRESS");
        return intentFilter;
    }

    private void sendFwUpdateToDevice() {
        // Each call sends at most one package, the one at nowSendToDeviceIndex, then increments
        // the index; the next send waits for a SERVICE_POST_DATA broadcast. Once the index reaches
        // the end, or the list is null or empty, the package info is sent instead. With two
        // packages, calls send index 0, then 1, and the third call sends the package info.
        if (viewModel.fwPackageInfoList != null && viewModel.fwPackageInfoList.size() > 0 && viewModel.nowSendToDeviceIndex < viewModel.fwPackageInfoList.size()) {
            FwPackageInfo fwPackageInfo = viewModel.fwPackageInfoList.get(viewModel.nowSendToDeviceIndex);
            if (fwPackageInfo != null){

                Log.d("ActivityBase", "sendFwUpdateToDevice: 傳送項目 index = " + viewModel.nowSendToDeviceIndex +  " => " + fwPackageInfo.getFileName() + ", ContentType = " + fwPackageInfo.getContentType() + ", IniName = " + fwPackageInfo.getIniName() + ", size = " + fwPackageInfo.getSize());

                // The looked-up file is kept in the shared App.nowFwUpdateFile field before the
                // view model sends it.
                App.nowFwUpdateFile = FirmwareUtil.getUpdateFileByFileName(App.getInstance(), viewModel.device.uuid, fwPackageInfo.getFileName());

                // When the file is missing, nothing is sent for this package, but the index below
                // still advances.
                if (App.nowFwUpdateFile != null && App.nowFwUpdateFile.exists()) {
                    viewModel.sendFileToDevice(fwPackageInfo.contentType, fwPackageInfo);
                }
            }
            viewModel.nowSendToDeviceIndex++;
        }else {
            //send all files, start to process
            viewModel.setUpdatePackageInfo();
        }
    }

    /****** Usb OTG *************************************/
    private void initUsb(){
        // The null check keeps mUsbReceiver from being registered twice if initUsb runs again.
        if(usbManager == null) {
            usbManager = (UsbManager) getSystemService(Context.USB_SERVICE);

            IntentFilter filter = new IntentFilter();
            filter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED);
            filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
            // The custom permission action is included so the result of requestPermission reaches
            // mUsbReceiver.
            filter.addAction(ACTION_USB_PERMISSION);
            registerReceiver(mUsbReceiver, filter);
        }
    }

    public boolean hasPermission(UsbDevice usbDevice) {
        return usbManager.hasPermission(usbDevice);
    }

    public void requestPermission(UsbDevice usbDevice) {
        PendingIntent permissionIntent;
        // From Android 12 (API 31, S) on, a PendingIntent must declare its mutability. It is
        // FLAG_MUTABLE so the system can add the device and grant extras. Older versions take 0.
        final int flags = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) ? PendingIntent.FLAG_MUTABLE : 0;
        // setPackage limits the broadcast to this app, and with request code 0 and the same
        // Intent, repeated requests map to the same PendingIntent.
        permissionIntent = PendingIntent.getBroadcast(this, 0, new Intent(ACTION_USB_PERMISSION).setPackage(getPackageName()), flags);

        usbManager.requestPermission(usbDevice, permissionIntent);
    }

    /**
     * Handles permission results and attach or detach events; the permission branch enforces the
     * retry limit kept in checkUsbPermCount.
     */
    private final BroadcastReceiver mUsbReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if (action == null)
                return;

            switch (action) {
                case ACTION_USB_PERMISSION:
                    synchronized (this) {
                        UsbDevice device = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
                        // On a grant with nowAction set to copy, onReceive (which runs on the main
                        // thread) switches to the progress view and starts copy() on a new thread,
                        // since mass-storage I/O blocks.
                        if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
                            Log.d("ActivityBase", "onReceive: PERMISSION -> " + "已獲取權限");

                            if (nowAction.equals(ACTION_COPY)) {
                                changeToProgressView();
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        copy();
                                    }
                                }).start();
                            }
                        } else {
                            Log.d("ActivityBase", "permission denied for device " + device);
                            // The first denial retries through checkUsbPermission, which asks
                            // again; the second denial reaches count 2 and reports
                            // ERR_NO_PERMISSION.
                            checkUsbPermCount++;
                            if (nowAction.equals(ACTION_COPY)) {
                                if (checkUsbPermCount < 2) {
                                    checkUsbPermission();
                                } else {
                                    returnErrorCode(ERR_NO_PERMISSION);
                                }
                            }
                        }
                    }
                    break;
                case UsbManager.ACTION_USB_DEVICE_ATTACHED:
                    Log.d("ActivityBase", "onReceive: USB裝置插入");
                    // Attach only logs the device and clears the retry count; permission is
                    // requested later, when the user starts a copy.
                    UsbDevice device = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
                    String deviceInfo = "Vendor ID: " + device.getVendorId() + "\nProduct Id: " + device.getDeviceId() + "\nManufacturerName: " + device.getManufacturerName() + "\nProduceName: " + device.getProductName();
                    Log.d("ActivityBase", "onReceive: device info = " + deviceInfo);
                    // 重置檢查次數
                    resetCheckUsbPermCount();
                    break;
                case UsbManager.ACTION_USB_DEVICE_DETACHED:
                    Log.d("ActivityBase", "onReceive: USB裝置拔出");
                    // 重置檢查次數
                    resetCheckUsbPermCount();
                    break;
            }
        }
    };

    private void checkUsbPermission() {
        boolean isBrytonDevice = false;
        // Each attached device that matches both IDs is handled: one already permitted starts a
        // copy, others get a permission request. If none matches, a copy reports
        // ERR_BRYTON_DEV_NOT_FOUND.
        for (UsbDevice device : usbManager.getDeviceList().values()) {
            if (device.getVendorId() == BRYTON_DEV_VENDOR_ID && device.getProductId() == BRYTON_DEV_PRODUCT_ID) {
                isBrytonDevice = true;
                if (hasPermission(device)) {
                    Log.d("ActivityBase", "checkUsbPermission: " + "已獲取權限");
                    if (nowAction.equals(ACTION_COPY)) {
                        changeToProgressView();
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                copy();
                            }
                        }).start();
                    }
                } else {
                    requestPermission(device);
                }
            }
        }
        if (!isBrytonDevice) {
            if (nowAction.equals(ACTION_COPY)) {
                returnErrorCode(ERR_BRYTON_DEV_NOT_FOUND);
            }
        }
    }

    /**
     * The JSON object of code and message goes only to the log; the user sees the message in a
     * dialog posted through runOnUiThread, because the copy thread calls this too.
     */
    private void returnErrorCode(int errorCode) {
        final String errorMsg = getErrorMsgByCode(errorCode);

        JSONObject resultJson = new JSONObject();
        try {
            resultJson.put("code", errorCode);
            resultJson.put("msg", errorMsg);
        } catch (JSONException ignored) {
        }

        Log.d("ActivityBase", "returnErrorCode: " + resultJson.toString());
        runOnUiThread(() -> ConfirmDialog.showSelf(activity,"",errorMsg));

    }

    private String getErrorMsgByCode(int errorCode) {
        String result;
        // Any code outside 1 to 10, including ERR_SUCCESS (0), falls to the default and yields
        // "Unknown error".
        switch (errorCode) {
            case ERR_NO_PERMISSION:
                result = i18N.get("UsbUpdateError_1");
                break;
            case ERR_FILES_NOT_FOUND:
                result = i18N.get("UsbUpdateError_2");
                break;
            case ERR_BRYTON_FOLDER_NOT_FOUND:
                result = i18N.get("UsbUpdateError_3");
                break;
            case ERR_USER_ABORT:
                result = i18N.get("UsbUpdateError_4");
                break;
            case ERR_COPY_FAIL:
                result = i18N.get("UsbUpdateError_5");
                break;
            case ERR_ONLY_SUPPORT_IOS14:
                result = i18N.get("UsbUpdateError_6");
                break;
            case ERR_USB_NOT_CONNECTED:
                result = i18N.get("UsbUpdateError_7");
                break;
            case ERR_REMOVE_FAIL:
                result = i18N.get("UsbUpdateError_8");
                break;
            case ERR_OUT_OF_SPACE:
                result = i18N.get("UsbUpdateError_9");
                break;
            case ERR_BRYTON_DEV_NOT_FOUND:
                result = i18N.get("UsbUpdateError_10");
                break;
            default:
                result = "Unknown error";
                break;
        }
        return result;
    }

    private void resetCopyProgress() {
        totalFileNumForCopy = 0;
        nowCopyProgressCount = 0;
        nowCopyFileName = "";
    }

    private void resetCheckUsbPermCount() {
        checkUsbPermCount = 0;
    }

    /**
     * Entry point for the cable path: it clears the retry count and progress, fixes source and
     * target, then lets checkUsbPermission start the copy or ask for permission. copy() appends
     * copyFrom to getFilesDir(), and copyTo is the volume root.
     */
    private void copyFwUpdateFilesToDevice() {
        resetCheckUsbPermCount();

        // 開始
        nowAction = ACTION_COPY;

        copyFrom = FirmwareUtil.getFirmwareFolderByUuidNoRoot(viewModel.device.uuid);
        copyTo = "/";
        Log.d("ActivityBase", "copyFrom -> " + copyFrom);
        Log.d("ActivityBase", "copyTo -> " + copyTo);

        // 重置複製進度
        resetCopyProgress();

        checkUsbPermission();
    }

    private void copy() {
        // Runs on a worker thread; only devices matching both IDs are opened, and the finally
        // block closes each one whatever happens.
        UsbMassStorageDevice[] massStorageDevices = UsbMassStorageDevice.getMassStorageDevices(this);
        for (UsbMassStorageDevice massStorageDevice : massStorageDevices) {
            if (massStorageDevice.getUsbDevice().getVendorId() == BRYTON_DEV_VENDOR_ID && massStorageDevice.getUsbDevice().getProductId() == BRYTON_DEV_PRODUCT_ID) {
                try {
                    massStorageDevice.init();

                    UsbFile currentFolder;
                    // Only the first partition is used; if its trimmed volume label differs from
                    // DEVICE_VOLUME_LABEL, ERR_BRYTON_FOLDER_NOT_FOUND is reported and nothing is
                    // written, while the finally still closes the device.
                    Partition partition = massStorageDevice.getPartitions().get(0);
                    FileSystem fileSystem = partition.getFileSystem();
                    Log.d("ActivityBase", "Capacity: " + fileSystem.getCapacity());
                    Log.d("ActivityBase", "Occupied Space: " + fileSystem.getOccupiedSpace());
                    Log.d("ActivityBase", "Free Space: " + fileSystem.getFreeSpace());
                    Log.d("ActivityBase", "Chunk size: " + fileSystem.getChunkSize());

                    if (!DEVICE_VOLUME_LABEL.equals(fileSystem.getVolumeLabel().trim())) {
                        Log.d("ActivityBase", "不是bryton 的裝置 -> " + "VolumeLabel: " + fileSystem.getVolumeLabel());
                        returnErrorCode(ERR_BRYTON_FOLDER_NOT_FOUND);
                        return;
                    }

                    UsbFile root = fileSystem.getRootDirectory();

                    currentFolder = root.search(copyTo);

                    // This branch runs only when the search fails and the path's first segment is
                    // MAP in any case. For "/MAP/DISK2/BTW", split gives ["", "MAP", "DISK2",
                    // "BTW"], so folder BTW is created under the chosen map root plus DISK2.
                    if (currentFolder == null) {
                        String[] dirs = copyTo.split("/");
                        if (dirs.length > 1) {
                            String mapSubDir = dirs[1]; // "/MAP/DISK2/BTW
                            if (mapSubDir.toUpperCase().equals("MAP")) {
                                String mapRootName = checkMapRootName(root);
                                String mapLevel2DirPath = "/" + mapRootName + "/" + dirs[2]; // "/MAP/DISK2/BTW
                                UsbFile mapLevel2Dir = root.search(mapLevel2DirPath);
                                assert mapLevel2Dir != null;
                                currentFolder = mapLevel2Dir.createDirectory(dirs[3]);
                            }
                        }
                    }

                    // Listing the target folder only logs what is already there.
                    UsbFile[] files = currentFolder.listFiles();
                    for (UsbFile file : files) {
                        Log.d("ActivityBase", file.getName());
                    }


                    File cacheDir = getFilesDir();
                    // Spaces in the source path become '+' before the path is appended to the
                    // files directory.
                    String fromPath = copyFrom.replace(" ", "+");
                    File imgDir = new File(cacheDir + fromPath);
                    // A missing or empty source folder reports ERR_FILES_NOT_FOUND; listFiles()
                    // returns null when the path is not a readable directory, hence the null
                    // check.
                    if (imgDir.exists() && imgDir.listFiles()!=null && imgDir.listFiles().length > 0) {
                        Log.d("ActivityBase", "imgDir listFiles length -> " + imgDir.listFiles().length);
                        try {
                            if (imgDir.listFiles().length > 0) {
                                totalFileNumForCopy = imgDir.listFiles().length;
                                // Each file is read whole into memory and written to a new file of
                                // the same name in the target folder; nowCopyProgressCount is
                                // 1-based, so it is 3 after the third file.
                                for (int i = 0; i < imgDir.listFiles().length; i++){
                                    try {
                                        byte[] buffer;
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                            // Files.readAllBytes needs API 26 (O); older versions
                                            // read through a buffered stream into an array sized
                                            // from length().
                                            buffer = Files.readAllBytes(imgDir.listFiles()[i].toPath());
                                        } else {
                                            int s = (int) imgDir.listFiles()[i].length();
                                            buffer = new byte[s];
                                            try (BufferedInputStream bis = new BufferedInputStream(new FileInputStream(imgDir.listFiles()[i]))) {
                                                bis.read(buffer, 0, s);
                                            }
                                        }
                                        nowCopyProgressCount = i + 1;
                                        nowCopyFileName = imgDir.listFiles()[i].getName();
                                        UsbFile sFile = currentFolder.createFile(imgDir.listFiles()[i].getName());
                                        try (OutputStream sFileStream = new UsbFileOutputStream(sFile)) {
                                            sFileStream.write(buffer);
                                        }
                                    } catch (FileNotFoundException e) {
                                        e.printStackTrace();
                                        throw e;
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                        throw e;
                                    }
                                }

                                // update.ini is written only after every image file has been
                                // copied.
                                writeUpdateIniFile(currentFolder);

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            returnErrorCode(ERR_COPY_FAIL);
                        }
                    } else {
                        returnErrorCode(ERR_FILES_NOT_FOUND);
                    }

                } catch (IOException e) {
                    // An IOException from init, partition access or the folder search lands here,
                    // and the finally still closes the device.
                    e.printStackTrace();
                    returnErrorCode(ERR_COPY_FAIL);
                } finally {
                    massStorageDevice.close();
                }
            }
        }
    }

    /**
     * 將更新指令寫入
     * */
    private void writeUpdateIniFile(UsbFile currentFolder) {
        try {
            // update.ini comes from the Firmware folder under getFilesDir(); when it does not
            // exist an empty file is created, so the device then receives an empty update.ini.
            File updateIniPath = new File(getFilesDir() + File.separator + "Firmware" + File.separator + "update.ini");
            // 檢查有無更新檔
            if (!updateIniPath.exists()) {
                updateIniPath.createNewFile();
            }

            byte[] buffer;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                buffer = Files.readAllBytes(updateIniPath.toPath());
            } else {
                int s = (int) updateIniPath.length();
                buffer = new byte[s];
                try (BufferedInputStream bis = new BufferedInputStream(new FileInputStream(updateIniPath))) {
                    bis.read(buffer, 0, s);
                }
            }
            // The file keeps its name, update.ini, and goes into the same folder as the images.
            UsbFile sFile = currentFolder.createFile(updateIniPath.getName());
            try (OutputStream sFileStream = new UsbFileOutputStream(sFile)) {
                sFileStream.write(buffer);
            }
        } catch (FileNotFoundException e) {
            // On any failure ERR_COPY_FAIL is shown and the method returns before the done view.
            e.printStackTrace();
            returnErrorCode(ERR_COPY_FAIL);
            return;
        } catch (IOException e) {
            e.printStackTrace();
            returnErrorCode(ERR_COPY_FAIL);
            return;
        }

        // The finished view is shown only after the update.ini write succeeded. It is posted to
        // the UI thread because this runs on the copy thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                finishFirmwareToUpdate();
            }
        });

    }

    private String checkMapRootName(UsbFile root) {
        // Searches the root for mapFolder750 and picks mapFolderS500 when that search returns
        // null; an IOException leaves the first name in place.
        String mapName = mapFolder750;
        try {
            UsbFile mapDir = root.search(mapFolder750);
            if (mapDir == null) {
                mapName = mapFolderS500;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return mapName;
    }

    private void changeToProgressView(){
        // Touches views, so it must run on the UI thread; both callers, the permission receiver
        // and the button path through checkUsbPermission, run there.
        binding.baseLayout.setVisibility(View.GONE);
        binding.updateProgressLayout.setVisibility(View.VISIBLE);
    }

}
