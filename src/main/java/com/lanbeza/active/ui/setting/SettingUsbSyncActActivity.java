/*
 * Copies activity recordings from a USB-attached device into the app's per-user sync folder and
 * shows progress per file and overall. There are two transfer paths. getSyncFileList reads the
 * device's first partition directly through libaums once Android grants USB permission.
 * syncActBySaf reads through Storage Access Framework tree grants held in the uris set, and opens
 * a folder picker when no grant is held. A build flag swaps the visible button for a test mode in
 * which testReadWriteUsb repeatedly copies a folder off the device, writes it back, compares names
 * and sizes, and tallies the results in counters. nowAction decides which flow a permission grant
 * starts; the work runs on plain background threads, every view change is posted back through
 * runOnUiThread, and the registered receiver tracks attach, detach and permission broadcasts until
 * onDestroy unregisters it.
 */
package com.lanbeza.active.ui.setting;

import com.lanbeza.active.base.BaseActivity;
import dagger.hilt.android.AndroidEntryPoint;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.UriPermission;
import android.database.Cursor;
import android.graphics.Color;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;
import android.provider.OpenableColumns;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import androidx.documentfile.provider.DocumentFile;
import androidx.lifecycle.ViewModelProvider;

import com.lanbeza.active.BuildConfig;
import com.lanbeza.active.R;
import com.lanbeza.active.base.App;
import com.lanbeza.active.databinding.ActivitySettingUsbSyncActBinding;
import com.lanbeza.active.utils.ActivityFileUtil;
import com.lanbeza.active.utils.ProfileUtil;
import com.lanbeza.active.utils.ToastUtil;
import com.lanbeza.active.utils.i18N;
import com.lanbeza.active.views.dialog.ConfirmDialog;
import com.lanbeza.active.vm.base.Device;
import com.lanbeza.active.vm.setting.SettingUsbSyncActViewModel;
import com.github.mjdev.libaums.UsbMassStorageDevice;
import com.github.mjdev.libaums.fs.FileSystem;
import com.github.mjdev.libaums.fs.UsbFile;
import com.github.mjdev.libaums.fs.UsbFileOutputStream;
import com.github.mjdev.libaums.fs.UsbFileStreamFactory;
import com.github.mjdev.libaums.partition.Partition;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hilt generates Hilt_SettingUsbSyncActActivity from this annotation, and the generated parent
 * extends BaseActivity, which supplies the binding, viewModel, activity and TAG members this class
 * uses without declaring them.
 */
@AndroidEntryPoint(BaseActivity.class)
public class SettingUsbSyncActActivity extends Hilt_SettingUsbSyncActActivity<ActivitySettingUsbSyncActBinding, SettingUsbSyncActViewModel> {

    /**
     * Value of nowAction that makes a granted USB permission start the read/write test; through
     * testReadWriteFrom it also names both the local folder and the USB folder the test writes
     * into.
     */
    public static final String ACTION_TEST_USB_TRANS = "testUsbTrans";

    public static final String ACTION_COPY = "copy";
    public static final String ACTION_GET_SYNC_FILE_LIST = "getSyncFileList";
    public static final String ACTION_COPY_PROGRESS = "copyProgress";
    public static final String ACTION_REMOVE_MAP = "removeMap";
    public static final String ACTION_GET_MAP_LIST = "getMapList";
    public static final String ACTION_SYNC_ACT_WITH_SAF = "syncActWithSaf";
    /**
     * Chooses what a USB permission grant, or an already held permission, starts:
     * ACTION_GET_SYNC_FILE_LIST runs getSyncFileList and ACTION_TEST_USB_TRANS runs
     * testReadWriteUsb. ACTION_SYNC_ACT_WITH_SAF, set by the sync button, matches neither branch,
     * so those checks start nothing while the SAF flow runs. onCreate gives it its first real
     * value.
     */
    private String nowAction = "";
    /**
     * Folder name searched for at the volume root; when it is absent, getSyncFileList lists the
     * root itself.
     */
    private String getSyncFileListFrom = "Activities";
    /**
     * Source folder on the USB volume for the test; when it is absent, the test ends with
     * ERR_TEST_USB_NOT_FOUND.
     */
    private String testReadWriteFromOriginal = "testUsbOriginal";
    private String testReadWriteFrom = ACTION_TEST_USB_TRANS;

    /**
     * Read-test tallies, changed on the test thread in checkFileCountAndSize and read inside its
     * toast runnable; the total can exceed success plus failed when a pass finds no local files to
     * compare.
     */
    private int totalReadTestCount = 0;
    private int totalReadTestSuccessCount = 0;
    private int totalReadTestFailedCount = 0;

    /**
     * Write-test tallies, kept the same way by checkWriteFileCountAndSize.
     */
    private int totalWriteTestCount = 0;
    private int totalWriteTestSuccessCount = 0;
    private int totalWriteTestFailedCount = 0;

    /**
     * Codes passed to returnErrorCode, which logs each one as the "code" field of a JSON object
     * and maps it to dialog text in getErrorMsgByCode; ERR_SUCCESS has no case of its own there
     * and falls to the default text.
     */
    private static final int ERR_SUCCESS = 0;
    private static final int ERR_NO_PERMISSION = 1;
    private static final int ERR_FILES_NOT_FOUND = 2;
    private static final int ERR_BRYTON_FOLDER_NOT_FOUND = 3;
    private static final int ERR_USER_ABORT = 4;
    private static final int ERR_COPY_FAIL = 5;
    private static final int ERR_ONLY_SUPPORT_IOS14 = 6;
    private static final int ERR_USB_NOT_CONNECTED = 7;
    private static final int ERR_REMOVE_FAIL = 8;
    private static final int ERR_OUT_OF_SPACE = 9;
    private static final int ERR_BRYTON_DEV_NOT_FOUND = 10;
    private static final int ERR_DEV_NOT_FAT_32 = 11;
    private static final int ERR_TEST_USB_NOT_FOUND = 12;

    /**
     * USB vendor and product IDs, compared in pairs to recognise the target device.
     * checkUsbPermission and syncActBySaf accept either pair, testReadWriteUsb accepts only the
     * newer pair, and getSyncFileList compares only the newer vendor ID.
     */
    private static final int BRYTON_OLD_DEV_VENDOR_ID = 34661;      // 0x8765
    private static final int BRYTON_OLD_DEV_PRODUCT_ID = 4694;      // 0x1256
    private static final int BRYTON_DEV_VENDOR_ID = 1155;    // 0x0483
    private static final int BRYTON_DEV_PRODUCT_ID = 22304;  // 0x5720
    /**
     * Expected volume label of the first partition, compared after trim() so that surrounding
     * spaces in the stored label do not cause a mismatch.
     */
    private static final String DEVICE_VOLUME_LABEL = "BRYTON";
    /**
     * Volatile because the button handler writes it on the main thread while testReadWriteUsb
     * reads it on a worker thread to decide whether to run another pass.
     */
    private volatile boolean isRunningTestUsbAction = false;

    /**
     * Number of denied permission requests since the last attach or detach; one denial triggers a
     * second request, and a second denial reports ERR_NO_PERMISSION.
     */
    private int checkUsbPermCount = 0;

    /**
     * Custom broadcast action; requestPermission uses it as the PendingIntent target and
     * mUsbReceiver listens for it.
     */
    private static final String ACTION_USB_PERMISSION = "com.lanbeza.active.USB_PERMISSION";
    /**
     * Fetched lazily in initUsbManager, before the receiver is registered, because the receiver's
     * permission path calls checkUsbPermission, which needs it.
     */
    private UsbManager usbManager;

    /**
     * Registered for the whole life of the screen and run on the main thread, so any file work it
     * triggers is pushed onto new threads.
     */
    private final BroadcastReceiver mUsbReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null)
                return;
            switch (action) {
                case UsbManager.ACTION_USB_DEVICE_ATTACHED: // 插入
                    Log.d(TAG, "onReceive: USB裝置插入");
                    // Global flag that syncActBySaf reads between files so that it stops copying
                    // once the cable is gone.
                    App.isDeviceUsbCableConnected = true;
                    UsbDevice insertDevice = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
                    // Assembled only for the debug log below.
                    String info = "Vendor ID: " + insertDevice.getVendorId() + "\n"
                            + "Product Id: " + insertDevice.getDeviceId() + "\n"
                            + "ManufacturerName: " + insertDevice.getManufacturerName() + "\n"
                            + "ProduceName: " + insertDevice.getProductName();
                    Log.d(TAG, "onReceive: device info = " + info);

                    // A new attach starts a fresh permission retry budget.
                    resetCheckUsbPermCount();

                    // Reloads the persisted SAF grants so that a reconnected device can be read
                    // through a folder chosen earlier.
                    updateSafUriPermissions();
                    break;
                case UsbManager.ACTION_USB_DEVICE_DETACHED: // 拔出
                    Log.d(TAG, "onReceive: USB裝置拔出");
                    App.isDeviceUsbCableConnected = false;

                    resetCheckUsbPermCount();

                    // Releases every persisted tree grant. The uris set keeps its entries until
                    // updateSafUriPermissions runs again, so after the next attach rebuilds it, a
                    // SAF sync asks for a folder again.
                    resetUriPermission();

                    break;
                case ACTION_USB_PERMISSION:
                    // Serialises permission handling on the receiver instance. The system fills in
                    // the EXTRA_DEVICE and EXTRA_PERMISSION_GRANTED extras, which is why
                    // requestPermission makes the PendingIntent mutable on newer platforms.
                    synchronized (this) {
                        UsbDevice usbDevice = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
                        if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) { //允許權限申請
                            // 已取得權限
                            Log.d(TAG, "onReceive: PERMISSION -> 已獲取權限");
                            if (nowAction.equals(ACTION_GET_SYNC_FILE_LIST)) {
                                // USB mass-storage I/O must stay off the main thread, so each flow
                                // runs on its own thread, and the progress reset happens there
                                // before any files are listed.
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        viewModel.resetUpdateProgress();
                                        getSyncFileList();
                                    }
                                }).start();
                            } else if (nowAction.equals(ACTION_TEST_USB_TRANS)) {
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The counters start from zero at each granted run, and
                                        // the repeats inside testReadWriteUsb keep adding to them.
                                        resetReadTestUsbReadWriteData();
                                        resetWriteTestUsbReadWriteData();
                                        testReadWriteUsb();
                                    }
                                }).start();
                            }
                        } else {
                            // When permission is denied, only the sync flow retries; for any other
                            // nowAction nothing more happens here.
                            Log.d(TAG, "permission denied for device " + usbDevice);
                            // 拒絕權限申請
                            checkUsbPermCount++;
                            if (nowAction.equals(ACTION_GET_SYNC_FILE_LIST)) {
                                // Example: the first denial makes the count 1 and asks again; the
                                // second denial makes it 2 and shows the no-permission dialog.
                                if (checkUsbPermCount < 2) {
                                    checkUsbPermission();
                                } else {
                                    returnErrorCode(ERR_NO_PERMISSION);
                                }
                            }
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Scoped to this activity, so the ViewModel, and the progress fields it holds, survive
     * configuration changes.
     */
    @Override
    protected SettingUsbSyncActViewModel createViewModel() {
        return new ViewModelProvider(this).get(SettingUsbSyncActViewModel.class);
    }

    @Override
    protected ActivitySettingUsbSyncActBinding createViewBinding(LayoutInflater inflater) {
        return ActivitySettingUsbSyncActBinding.inflate(inflater);
    }

    @Override
    protected void initFont() {

    }

    /**
     * Tree URIs of every persisted SAF grant; updateSafUriPermissions rebuilds the set and
     * checkSAFPermissions checks whether it is empty.
     */
    final Set<Uri> uris = new HashSet<>();
    /**
     * Latest list from getPersistedUriPermissions, kept for the per-grant log lines in
     * updateSafUriPermissions.
     */
    List<UriPermission> uriPermissions;

    /**
     * The order of steps matters. The device is decoded from the intent, and stored grants are
     * loaded so the first SAF sync can skip the picker. The starting action follows the test flag.
     * The USB manager exists before the receiver can deliver anything that calls
     * checkUsbPermission.
     */
    @Override
    protected void onCreate() {
        super.onCreate();
        viewModel.device = getDeviceFromBundle();

        updateSafUriPermissions();

        if (BuildConfig.TEST_USB_OPEN) {
            nowAction = ACTION_TEST_USB_TRANS;
        } else {
            nowAction = ACTION_GET_SYNC_FILE_LIST;
        }
        initUsbManager();
        registerUsbReceiver();
    }

    /**
     * Gate for the cable button. An empty device list shows the not-connected message. A non-empty
     * list, or a missing manager or list, falls through to checkUsbPermission, which reports its
     * own not-found error.
     */
    private void checkHasUsbDevConnected() {
        if(usbManager != null && usbManager.getDeviceList() != null && usbManager.getDeviceList().values() != null) {
            if (usbManager.getDeviceList().values().size() == 0) {
                ConfirmDialog.showSelf(activity, "", i18N.get("UsbUpdateError_7"));
            } else {
                // 檢查有權限才執行讀取
                checkUsbPermission();
            }
        } else {
            // 檢查有權限才執行讀取
            checkUsbPermission();
        }
    }

    /**
     * Attach and detach broadcasts come from the system, and the permission action comes from
     * requestPermission; the receiver is registered in onCreate and removed in onDestroy.
     */
    private void registerUsbReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED); // 插入
        filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED); // 拔出
        filter.addAction(ACTION_USB_PERMISSION); // 確認權限
        registerReceiver(mUsbReceiver, filter);
    }

    /**
     * Unregistering a receiver that is not registered throws IllegalArgumentException, which is
     * caught and logged here rather than crashing onDestroy.
     */
    private void unregisterUsbReceiver() {
        if (mUsbReceiver != null) {
            try {
                unregisterReceiver(mUsbReceiver);
            } catch (Exception e) {
                Log.e(TAG, "Error unregistering state receiver: " + e.getMessage(), e);
            }
        }
    }


    /**
     * The receiver is removed first so no more broadcasts arrive, then the persisted grants are
     * released. In test builds the flag is cleared so that a running test loop ends after its
     * current pass.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterUsbReceiver();
        resetUriPermission();
        if (BuildConfig.TEST_USB_OPEN) {
            changeRunningTestUsbAction(false);
        }
    }

    @Override
    protected void initText() {
        setTitle(i18N.get("B_USBSync"));
        binding.updateTitleText.setText(i18N.get("M_USBSyncDesc1"));
        binding.versionText.setText(i18N.get("M_USBSyncDesc3"));
        binding.viaText.setText(i18N.get("M_USBSyncDesc4"));
        // Test open button for test usb read write settings
        if (BuildConfig.TEST_USB_OPEN) {
            binding.bluetoothButton.setVisibility(View.GONE);
            binding.cableConnectionButton.setVisibility(View.VISIBLE);
        } else {
            binding.bluetoothButton.setVisibility(View.VISIBLE);
            binding.cableConnectionButton.setVisibility(View.GONE);
        }
        binding.bluetoothButton.setText(i18N.get("B_Sync"));
        // In test builds this label is later toggled between start and stop text by
        // changeRunningTestUsbAction.
        binding.cableConnectionButton.setText(BuildConfig.TEST_USB_OPEN ? "測試讀寫檔案" : i18N.get("B_Sync"));
        // Sets both rings and the ViewModel counters to zero before any transfer starts.
        initProgressView();
    }

    @Override
    protected void initColor() {
        binding.getRoot().setBackgroundResource(R.color.bg_dark_primary);
    }

    /**
     * There are two entry points. The sync button runs the SAF flow. The cable button runs the
     * libaums flow or, in test builds, starts and stops the test loop.
     */
    @Override
    protected void setListeners() {
        binding.bluetoothButton.setOnClickListener(v -> {
            // Set before the device check, so a permission broadcast that arrives during the SAF
            // flow starts nothing else.
            nowAction = ACTION_SYNC_ACT_WITH_SAF;
            // The empty-list check runs only when the manager and its list exist; otherwise
            // syncActBySaf reports a missing device itself.
            if(usbManager != null && usbManager.getDeviceList() != null) {
                if (usbManager.getDeviceList().values().size() == 0) {
                    ConfirmDialog.showSelf(activity, "", i18N.get("UsbUpdateError_7"));
                    return;
                }
            }

            runBgThreadForSyncAct();
        });

        // In test builds one button both starts and stops the test: a running test is stopped by
        // clearing the flag, which the worker checks at the end of each pass.
        binding.cableConnectionButton.setOnClickListener(v -> {
            if(BuildConfig.TEST_USB_OPEN) {
                nowAction = ACTION_TEST_USB_TRANS;
            } else {
                nowAction = ACTION_GET_SYNC_FILE_LIST;
            }
            if (BuildConfig.TEST_USB_OPEN) {
                if(isRunningTestUsbAction) {
                    changeRunningTestUsbAction(false);
                } else {
                    changeRunningTestUsbAction(true);
                    // 檢查有權限才執行讀取
                    checkHasUsbDevConnected();
                }
            } else {
                // 檢查有權限才執行讀取
                checkHasUsbDevConnected();
            }
        });

        // Both branches close the screen, whether or not every file has been processed.
        binding.actionButton.setOnClickListener(v -> {
            if (viewModel.uploadIndex >= viewModel.uploadCount) {
                finish();
            } else {
                finish();
            }
        });
    }

    /**
     * Redraws progress from the ViewModel fields: the inner ring is the current file's percent,
     * and the outer ring is files started over the total. Example: uploadIndex 2 and uploadCount 5
     * give 200/5 = 40, and a zero count yields 0 instead of dividing by zero. It touches views, so
     * it must run on the main thread, which updateProgress ensures.
     */
    private void rUpload() {
        binding.progressPercentText.setText(viewModel.progress + "%");
        binding.progressView.setInnerProgress(viewModel.progress);
        int p = viewModel.uploadCount == 0 ? 0 : (viewModel.uploadIndex * 100) / viewModel.uploadCount;
        Log.d(TAG, "rUpload OuterProgress: " + p);
        binding.progressView.setOuterProgress(p);
        binding.progressTitle.setText(i18N.get("ActivitiesUploading") + " (" + viewModel.uploadIndex + "/" + viewModel.uploadCount + ")");
        binding.progressText.setText(i18N.get("StayPageUpload"));
        binding.actionButton.setBackgroundColor(0x00000000);
        binding.actionButton.setTextColor(getResources().getColor(R.color.main_green));
        binding.actionButton.setText(i18N.get("B_Cancel"));
    }

    /**
     * Called from initText, so the screen opens at 0% with the counters cleared.
     */
    private void initProgressView() {
        binding.progressPercentText.setText("0%");
        binding.progressView.setInnerProgress(0);
        binding.progressView.setOuterProgress(0);
        viewModel.progress = 0;
        viewModel.uploadCount = 0;
        viewModel.uploadIndex = 0;
    }

    /**
     * Empty-result state with a green Done button and zeroed counters; callers pair it with
     * changeToProgressView so that the progress layout is visible.
     */
    private void noActivityToUpdate() {
        binding.progressPercentText.setText("0%");
        binding.progressView.setInnerProgress(0);
        binding.progressView.setOuterProgress(0);
        binding.progressTitle.setText(i18N.get("NoFileToSync"));
        binding.progressText.setText("");

        binding.actionButton.setBackgroundResource(R.drawable.round_corner_green_8dp);
        binding.actionButton.setTextColor(Color.WHITE);
        binding.actionButton.setText(i18N.get("B_Done"));

        viewModel.progress = 0;
        viewModel.uploadCount = 0;
        viewModel.uploadIndex = 0;
    }

    /**
     * Final success state; the counters are zeroed after drawing, so any later rUpload would start
     * again from zero.
     */
    private void finishActivityToUpdate() {
        binding.progressPercentText.setText("100%");
        binding.progressView.setInnerProgress(100);
        binding.progressView.setOuterProgress(100);
        binding.progressTitle.setText(i18N.get("M_TripUpload"));
        binding.progressText.setText("");

        binding.actionButton.setBackgroundResource(R.drawable.round_corner_green_8dp);
        binding.actionButton.setTextColor(Color.WHITE);
        binding.actionButton.setText(i18N.get("UploadSuccess"));

        viewModel.progress = 0;
        viewModel.uploadCount = 0;
        viewModel.uploadIndex = 0;
    }

    /**
     * Rebuilds the Device from the string that createIntent stored under "data".
     */
    private Device getDeviceFromBundle() {
        return new Device(getIntent().getStringExtra("data"));
    }

    /**
     * Counterpart of getDeviceFromBundle: the device is encoded to a string under "data", and the
     * int flag is added under "isSptFwUpdateByUsb".
     */
    public static Intent createIntent(Context context, Device device, int isSptFwUpdateByUsb) {
        return new Intent(context, SettingUsbSyncActActivity.class)
                .putExtra("data", device.encode())
                .putExtra("isSptFwUpdateByUsb", isSptFwUpdateByUsb);
    }

    /**
     * Idempotent: fetches the system UsbManager once and keeps it.
     */
    private void initUsbManager() {
        if (usbManager == null) {
            usbManager = (UsbManager) getSystemService(USB_SERVICE);
        }
    }

    //確認是否存在 Usb 列表和允許權限
    public boolean hasPermission(UsbDevice usbDevice) {
        // Delegates to UsbManager; inside this class it is called only from checkUsbPermission,
        // after usbManager has been set.
        return usbManager.hasPermission(usbDevice);
    }

    //申請使用 usb 使用權
    public void requestPermission(UsbDevice usbDevice) {
        // Asks the system to show its USB permission dialog; the answer comes back as an
        // ACTION_USB_PERMISSION broadcast to mUsbReceiver.
        PendingIntent pendingIntent;
        // From API 31 a PendingIntent must declare its mutability. This one is mutable so the
        // system can add the device and grant extras, and the intent is limited to this package.
        if (Build.VERSION.SDK_INT >= 31) {
            pendingIntent = PendingIntent.getBroadcast(this, 0, new Intent(ACTION_USB_PERMISSION).setPackage(getPackageName()), PendingIntent.FLAG_MUTABLE);
        } else {
            pendingIntent = PendingIntent.getBroadcast(this, 0, new Intent(ACTION_USB_PERMISSION), 0);
        }
        // 如果可以, 則註冊
        if (usbManager != null) {
            // With no manager, the request is dropped and no broadcast follows.
            usbManager.requestPermission(usbDevice, pendingIntent);
        }
    }

    /**
     * Scans every attached USB device for either known ID pair. A matching device that already has
     * permission starts the work named by nowAction on a new thread. A matching device without
     * permission triggers a request, and the answer continues in mUsbReceiver. Each matching
     * device is handled in turn, so two matches start two threads or two requests.
     */
    private void checkUsbPermission() {
        if(usbManager != null) {
            //  設備列表並列出可使用的權限
            HashMap<String, UsbDevice> deviceList = usbManager.getDeviceList();
            // 尋找 BRYTON 設備
            boolean found = false;
            for (UsbDevice device : deviceList.values()) {
                if ((device.getVendorId() == BRYTON_DEV_VENDOR_ID
                        && device.getProductId() == BRYTON_DEV_PRODUCT_ID)
                        || (device.getVendorId() == BRYTON_OLD_DEV_VENDOR_ID
                        && device.getProductId() == BRYTON_OLD_DEV_PRODUCT_ID)) {

                    found = true;
                    // 檢查並取得權限
                    if (hasPermission(device)) { // 已取得權限
                        Log.d(TAG, "checkUsbPermission: 已獲取權限");
                        if (nowAction.equals(ACTION_GET_SYNC_FILE_LIST)) {
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    viewModel.resetUpdateProgress();
                                    getSyncFileList();
                                }
                            }).start();
                        } else if (nowAction.equals(ACTION_TEST_USB_TRANS)) {
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    resetReadTestUsbReadWriteData();
                                    resetWriteTestUsbReadWriteData();
                                    testReadWriteUsb();
                                }
                            }).start();
                        }
                    } else { // 請求取得權限
                        requestPermission(device);
                    }
                }
            }
            // No pair matched, which includes the case of an empty device list.
            if (!found) { // 沒找到 Bryton 裝置
                returnErrorCode(ERR_BRYTON_DEV_NOT_FOUND);
            }
        } else {
            // A missing manager is reported the same way as a missing device.
            returnErrorCode(ERR_BRYTON_DEV_NOT_FOUND);
        }
    }

    /**
     * Shows a localised error dialog. It touches views, so background callers wrap it in
     * runOnUiThread. In test builds it also stops the test loop by clearing the flag and resetting
     * the button text.
     */
    private void returnErrorCode(int errCode) {
        if (BuildConfig.TEST_USB_OPEN) {
            changeRunningTestUsbAction(false);
        }
        String msg = getErrorMsgByCode(errCode);
        // 創建一個JSON對象
        JSONObject responseJSON = new JSONObject();
        // The JSON object exists only for the log line; if a put fails, the object is just left
        // incomplete.
        try {
            responseJSON.put("code", errCode);
            responseJSON.put("msg", msg);
        } catch (JSONException e) {
        }
        Log.d(TAG, "returnErrorCode: " + responseJSON.toString());
        ConfirmDialog.showSelf(activity, "", msg);
    }

    /**
     * Most codes map to i18N keys numbered after the code; for example, ERR_COPY_FAIL (5) maps to
     * "UsbUpdateError_5". Codes 11 and 12 return fixed strings, and anything unmapped, including
     * ERR_SUCCESS, yields "Unknown error".
     */
    private String getErrorMsgByCode(int errorCode) {
        String msg = "";
        switch (errorCode) {
            case ERR_NO_PERMISSION:
                msg = i18N.get("UsbUpdateError_1");
                break;
            case ERR_FILES_NOT_FOUND:
                msg = i18N.get("UsbUpdateError_2");
                break;
            case ERR_BRYTON_FOLDER_NOT_FOUND:
                msg = i18N.get("UsbUpdateError_3");
                break;
            case ERR_USER_ABORT:
                msg = i18N.get("UsbUpdateError_4");
                break;
            case ERR_COPY_FAIL:
                msg = i18N.get("UsbUpdateError_5");
                break;
            case ERR_ONLY_SUPPORT_IOS14:
                msg = i18N.get("UsbUpdateError_6");
                break;
            case ERR_USB_NOT_CONNECTED:
                msg = i18N.get("UsbUpdateError_7");
                break;
            case ERR_REMOVE_FAIL:
                msg = i18N.get("UsbUpdateError_8");
                break;
            case ERR_OUT_OF_SPACE:
                msg = i18N.get("UsbUpdateError_9");
                break;
            case ERR_BRYTON_DEV_NOT_FOUND:
                msg = i18N.get("UsbUpdateError_10");
                break;
            case ERR_DEV_NOT_FAT_32:
                msg = "[非多語系]USB非FAT32格式";
                break;
            case ERR_TEST_USB_NOT_FOUND:
                msg = "[非多語系]找不到測試USB的指定資料夾";
                break;
            default:
                msg = "Unknown error";
                break;
        }
        return msg;
    }


    /**
     * Called on attach and on detach, so each connection gets one retry after a denial.
     */
    private void resetCheckUsbPermCount() {
        checkUsbPermCount = 0;
    }

    /**
     * Switches from the intro layout to the progress layout; must run on the main thread.
     */
    private void changeToProgressView() {
        binding.updateLayout.setVisibility(View.GONE);
        binding.updateProgressLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Runs on a worker thread once permission is confirmed. For each mass-storage device with the
     * expected vendor ID, it initialises libaums, takes the first partition and checks the volume
     * label. It then lists .fit files in the activities folder, drops those the ViewModel already
     * knows, copies the rest into the user's sync folder with progress, and records each copied
     * name. The finally block closes the device on every exit from the try, including the early
     * returns.
     */
    private void getSyncFileList() {
        // Read once per run; the save folder path depends on it.
        String userId = (String) ProfileUtil.getInstance().get("userId");
        UsbMassStorageDevice[] devices = UsbMassStorageDevice.getMassStorageDevices(this);

        for (UsbMassStorageDevice device : devices) {
            // Only the vendor ID is compared here, so any product from that vendor qualifies.
            if (device.getUsbDevice().getVendorId() == BRYTON_DEV_VENDOR_ID) {
                try {
                    // before interacting with a device you need to call init()!
                    device.init();

                    // init() must run before getPartitions; a failure in init or in a read lands
                    // in the outer IOException handler as a copy error.
                    List<Partition> partitions = device.getPartitions();
                    // No partition is reported as folder not found; returning from here still runs
                    // the finally block that closes the device.
                    if (partitions.size() == 0) {
                        runOnUiThread(() -> returnErrorCode(ERR_BRYTON_FOLDER_NOT_FOUND));
                        return;
                    }
                    FileSystem currentFs = partitions.get(0).getFileSystem();
                    Log.d(TAG, "Capacity: " + currentFs.getCapacity());
                    Log.d(TAG, "Occupied Space: " + currentFs.getOccupiedSpace());
                    Log.d(TAG, "Free Space: " + currentFs.getFreeSpace());
                    Log.d(TAG, "Chunk size: " + currentFs.getChunkSize());
                    // A volume whose trimmed label differs is treated as another drive, and the
                    // sync stops.
                    if (!DEVICE_VOLUME_LABEL.equals(currentFs.getVolumeLabel().trim())) {
                        Log.d(TAG, "不是bryton 的裝置 -> VolumeLabel: " + currentFs.getVolumeLabel());
                        runOnUiThread(() -> returnErrorCode(ERR_BRYTON_FOLDER_NOT_FOUND));
                        return;
                    }

                    // we always use the first partition of the device
                    UsbFile rootFolder = currentFs.getRootDirectory();

                    // search returns null when the folder is absent, and in that case files are
                    // listed from the root.
                    UsbFile toDir = rootFolder.search(getSyncFileListFrom);
                    if (toDir != null) {
                        rootFolder = toDir;
                    }
                    Log.d(TAG, "0620-1 getSyncFileList: toDir: " + rootFolder);

                    List<UsbFile> needSyncToAppFileList = new ArrayList<>();
                    UsbFile[] needSycnToAppFiles = rootFolder.listFiles();
                    StringBuilder fileNames = new StringBuilder();
                    for (UsbFile usbFile: needSycnToAppFiles) {
                        Log.d(TAG, usbFile.getName());
                        // This is a substring match, so a name such as "ride.fit.bak" also
                        // qualifies.
                        if(usbFile.getName().contains(".fit")) {
                            needSyncToAppFileList.add(usbFile);
                            fileNames.append(usbFile.getName() + ", ");
                        }
                    }
                    Log.d(TAG, "0620-1 updateProgress2: 從機器取得有"+ needSyncToAppFileList.size() + "筆需同步的活動紀錄 -> " + fileNames);

                    // Removes the files the ViewModel reports as already received, so a rerun
                    // copies only new recordings.
                    needSyncToAppFileList = viewModel.filterAlreadyReceiveFit(needSyncToAppFileList);
                    Log.d(TAG, "updateProgress2: " + "比對完APP以傳送過的紀錄，有" + needSyncToAppFileList.size() + "筆需同步的活動紀錄");
                    if(needSyncToAppFileList.size() > 0) {
                        // The counters are set before the progress view appears, so the first
                        // rUpload shows the right total.
                        viewModel.uploadCount = needSyncToAppFileList.size();
                        Log.d(TAG, "updateProgress: " + "有" + viewModel.uploadCount + "筆需同步的活動紀錄");
                        viewModel.uploadIndex = 0;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                changeToProgressView();
                            }
                        });

                    } else {
                        Log.d(TAG, "updateProgress: " + "沒有需同步的活動紀錄");
                        runOnUiThread(() -> {
                            changeToProgressView();
                            noActivityToUpdate();
                        });
                        // No new files on this device: move on to the next one, with finally still
                        // closing this one.
                        continue;
                    }

                    // Set by any per-file IOException; the remaining files are still attempted.
                    boolean copyFailed = false;
                    for (int i = 0; i < needSyncToAppFileList.size(); i++) {
                        UsbFile file = needSyncToAppFileList.get(i);
                        // Incremented before copying, so during the first of three files the outer
                        // ring shows 1/3, which is 33%.
                        viewModel.uploadIndex++;
                        try {

                            // The parent folder is created on demand; the result of mkdirs is not
                            // checked, so a failure shows up when the file is created.
                            File makeFolder = new File(ActivityFileUtil.getUsbSyncSaveFolder(this, userId));
                            if (!makeFolder.exists()) { // 建立上層資料夾
                                makeFolder.mkdirs();
                            }
                            // The destination name comes from
                            // ActivityFileUtil.actFileNameToFileIdWithFit applied to the device
                            // file name; an older copy with the same name is deleted and replaced
                            // by an empty new file.
                            File makeReceiveFit = new File(ActivityFileUtil.getUsbSyncSaveFolder(this, userId) + File.separator + ActivityFileUtil.actFileNameToFileIdWithFit(file.getName()));
                            if (makeReceiveFit.exists()) { // 重複刪掉舊的
                                makeReceiveFit.delete();
                            }
                            makeReceiveFit.createNewFile();//新建文件
                            // try-with-resources closes both streams even when a read or write
                            // throws, before the catch below records the failure.
                            try (FileOutputStream outputSteam = new FileOutputStream(makeReceiveFit);
                                 InputStream is = UsbFileStreamFactory.createBufferedInputStream(file, currentFs)) {
                                // Each read fills one file-system chunk, sized by the partition's
                                // chunk size.
                                byte[] buffer = new byte[currentFs.getChunkSize()];

                                int len = 0;
                                // Progress is computed before each chunk is written, so it trails
                                // by one chunk. Example: a 10000-byte file read in 4096-byte
                                // chunks shows 0%, then ceil(40.96) = 41%, then ceil(81.92) = 82%,
                                // and the calculation after the loop gives 100%. For an empty
                                // file, 0/0 is NaN, and the int cast turns it into 0.
                                while ((len = is.read(buffer)) > 0) {
                                    //計算進度
                                    viewModel.progress = (int) Math.ceil(((double) makeReceiveFit.length() / (double) file.getLength()) * 100D);
                                    Log.d(TAG, "getSyncFileList: " + file.getName() + ", fileSize -> " + file.getLength() + ", progress -> " + viewModel.progress + ", toFile length -> " + makeReceiveFit.length());
                                    updateProgress();

                                    outputSteam.write(buffer, 0, len);
                                }

                                // Final value once all bytes are on disk; it drives the last
                                // redraw for this file.
                                viewModel.progress = (int) Math.ceil(((double) makeReceiveFit.length() / (double) file.getLength()) * 100D);
                                Log.d(TAG, "getSyncFileList: " + file.getName() + ", fileSize -> " + file.getLength() + ", progress -> " + viewModel.progress + ", toFile length -> " + makeReceiveFit.length());
                                updateProgress();
                            }

                            // 插入檔案名稱到紀錄工具表(之後可據此判斷是否為已同步傳送至APP的fit)
                            viewModel.addFileIdToDb(file.getName());

                        } catch (IOException e) {
                            // The partial file stays on disk, and the name is not recorded because
                            // the addFileIdToDb call above is skipped.
                            copyFailed = true;
                            e.printStackTrace();
                            Log.d(TAG, "getSyncFileList: " + file.getName() + " 發生Error -> " + e.getMessage());

                        }

                    }
                    // Runs once after every file has been tried. A failed copy shows the copy
                    // error instead of the finished state.
                    final boolean anyCopyFailed = copyFailed;
                    runOnUiThread(() -> {
                        if (anyCopyFailed) {
                            returnErrorCode(ERR_COPY_FAIL);
                        } else {
                            finishActivityToUpdate();
                        }
                    });

                    // Important: We have to close the "device" instance when we are finished with it. This will ensure that all open files are closed and the file system is no longer used.
                    // After this command is executed the "device" is not valid anymore and you have to call it's #init() method in order to use it again.
                } catch (IOException e) {
                    // A failure outside the per-file loop, such as in init or when listing, is
                    // shown as a copy error.
                    e.printStackTrace();
                    runOnUiThread(() -> returnErrorCode(ERR_COPY_FAIL));
                } finally {
                    device.close();
                }
            }
        }
    }

    /**
     * Safe to call from worker threads: it logs the current values and posts rUpload to the main
     * thread. The posted redraw reads the fields when it runs, not when it was posted.
     */
    private void updateProgress() {
        Log.d(TAG, "updateProgress: progress[" + viewModel.progress + "], uploadIndex[" + viewModel.uploadIndex + "], uploadCount[" + viewModel.uploadCount + "]");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                rUpload();
            }
        });
    }


    /**
     * Test-mode loop that runs on a worker thread. Each pass opens the device with the newer ID
     * pair, copies every file from the test source folder into a cleared local folder, and
     * compares counts and sizes. It then writes the local files to a test folder on the device,
     * compares again, and closes the device. Another pass follows only when files were found and
     * the flag is still set, and any return inside a pass ends the whole loop after finally closes
     * the device.
     */
    private void testReadWriteUsb() {
        boolean repeatTest;
        do {
        repeatTest = false;
        // Devices are listed again on each pass because the previous pass closed them.
        UsbMassStorageDevice[] devices = UsbMassStorageDevice.getMassStorageDevices(this);

        for (UsbMassStorageDevice device : devices) {
            if (device.getUsbDevice().getVendorId() == BRYTON_DEV_VENDOR_ID
                    && device.getUsbDevice().getProductId() == BRYTON_DEV_PRODUCT_ID) {
                try {
                    // before interacting with a device you need to call init()!
                    device.init();

                    // An empty partition list is reported here as not FAT32, unlike the sync flow,
                    // which reports it as folder not found.
                    List<Partition> partitions = device.getPartitions();
                    if (partitions.size() == 0) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                returnErrorCode(ERR_DEV_NOT_FAT_32);
                            }
                        });
                        return;
                    }
                    FileSystem currentFs = partitions.get(0).getFileSystem();
                    Log.d(TAG, "Capacity: " + currentFs.getCapacity());
                    Log.d(TAG, "Occupied Space: " + currentFs.getOccupiedSpace());
                    Log.d(TAG, "Free Space: " + currentFs.getFreeSpace());
                    Log.d(TAG, "Chunk size: " + currentFs.getChunkSize());
                    if (!DEVICE_VOLUME_LABEL.equals(currentFs.getVolumeLabel().trim())) {
                        Log.d(TAG, "不是bryton 的裝置 -> VolumeLabel: " + currentFs.getVolumeLabel());
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                returnErrorCode(ERR_BRYTON_FOLDER_NOT_FOUND);
                            }
                        });
                        return;
                    }

                    // we always use the first partition of the device
                    UsbFile rootFolder = currentFs.getRootDirectory();

                    UsbFile toDir = rootFolder.search(testReadWriteFromOriginal);
                    if (toDir != null) {
                        List<UsbFile> needSyncToAppFileList = new ArrayList<>();
                        UsbFile[] needSycnToAppFiles = toDir.listFiles();
                        // Every entry in the folder is copied, with no extension filter.
                        needSyncToAppFileList.addAll(Arrays.asList(needSycnToAppFiles));

                        if (needSyncToAppFileList.size() > 0) {
                            Log.d(TAG, "updateProgress: " + "從機器取得有" + needSyncToAppFileList.size() + "筆需同步的活動紀錄");

                            // Same folder name as the USB destination; old top-level entries are
                            // deleted so the comparison sees only this pass's copies.
                            File appFileRootDir = new File(getFilesDir().getAbsolutePath() + File.separator + testReadWriteFrom);
                            if (!appFileRootDir.exists()) {
                                appFileRootDir.mkdirs();
                            } else {
                                // 清除可能存在的舊檔案
                                File[] files = appFileRootDir.listFiles();
                                for (File file : files) {
                                    file.delete();
                                }
                            }

                            for (int i = 0; i < needSyncToAppFileList.size(); i++) {
                                UsbFile file = needSyncToAppFileList.get(i);
                                try {

                                    // The local copy keeps the device file name, and the
                                    // comparisons later match files by that name.
                                    File makeReceiveFit = new File(getFilesDir().getAbsolutePath() + File.separator + testReadWriteFrom + File.separator + file.getName());
                                    if (makeReceiveFit.exists()) { // 重複刪掉舊的
                                        makeReceiveFit.delete();
                                    }
                                    makeReceiveFit.createNewFile();//新建文件
                                    try (FileOutputStream outputSteam = new FileOutputStream(makeReceiveFit);
                                         InputStream is = UsbFileStreamFactory.createBufferedInputStream(file, currentFs)) {
                                        byte[] buffer = new byte[currentFs.getChunkSize()];
                                        int len = 0;
                                        while ((len = is.read(buffer)) > 0) {
                                            outputSteam.write(buffer, 0, len);
                                        }
                                    }

                                } catch (IOException e) {
                                    // A failed file is logged and skipped; the comparison that
                                    // follows sees whatever local file remains.
                                    e.printStackTrace();
                                    Log.d(TAG, "getSyncFileList: " + file.getName() + " 發生Error -> " + e.getMessage());

                                }
                            }
                            // 檢查本體的fit與機器的fit是否正確
                            checkFileCountAndSize(needSyncToAppFileList);

                            // 模擬寫入資料到USB裝置內
                            writeFileToUsb(currentFs);

                            // 檢查本體的fit與機器的fit是否正確
                            checkWriteFileCountAndSize(currentFs);

                            // Repeats the whole read, compare, write and compare cycle after the
                            // device is closed, while the test flag stays set. Pressing the button clears the
                            // flag, which ends the run after the current pass.
                            if(isRunningTestUsbAction) {
                                repeatTest = true;
                            }

                        } else {
                            Log.d(TAG, "updateProgress: " + "沒有需同步的活動紀錄");
                        }
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                returnErrorCode(ERR_TEST_USB_NOT_FOUND);
                            }
                        });
                        // Returning here ends the loop as well; finally still closes the device.
                        return;
                    }

                    // Important: We have to close the "device" instance when we are finished with it. This will ensure that all open files are closed and the file system is no longer used.
                    // After this command is executed the "device" is not valid anymore and you have to call it's #init() method in order to use it again.
                } catch (IOException e) {
                    // Also reached when writeFileToUsb or checkWriteFileCountAndSize throws;
                    // repeatTest is then still false, so the loop ends after this pass.
                    e.printStackTrace();
                } finally {
                    device.close();
                }
            }
        }
        } while (repeatTest);
    }

    /**
     * Counts one read pass. It records a failure when the local and USB file counts differ or when
     * any same-named pair differs in length, and a success otherwise. When the local folder is
     * missing or empty, neither tally changes but the total still grows, for example total 1,
     * success 0, failed 0. The toast is posted to the main thread.
     */
    private void checkFileCountAndSize(List<UsbFile> needSyncToAppFileList) {
        File checkFileRootDir = new File(getFilesDir().getAbsolutePath() + File.separator + testReadWriteFrom);
        File[] appFiles = null;
        if(checkFileRootDir.exists() && checkFileRootDir.isDirectory()) {
            appFiles = checkFileRootDir.listFiles();
        }

        if(appFiles != null && appFiles.length > 0) {
            if(appFiles.length == needSyncToAppFileList.size()) {
                boolean findFileDiffSize = false;
                for (int p = 0; p < appFiles.length; p++) {
                    File appFile = appFiles[p];
                    // The inner loop looks for the USB file with the same name; a local file with
                    // no match is skipped without affecting the result.
                    for (UsbFile file: needSyncToAppFileList) {
                        if(!appFile.getName().equals(file.getName())) {
                            continue;
                        }
                        if(appFile.length() != file.getLength()) {
                            findFileDiffSize = true;
                            Log.d(TAG, "updateProgress: [讀取]-[機器->App]檔案大小不一致 -> " + appFile.getName());
                        }
                        // Stops at the first name match, since one folder holds one entry per
                        // name.
                        break;
                    }
                }
                if(findFileDiffSize) {
                    totalReadTestFailedCount++;
                } else {
                    totalReadTestSuccessCount++;
                }
            } else {
                Log.d(TAG, "updateProgress: [讀取]-[機器->App]檔案數量不一致");
                totalReadTestFailedCount++;
            }

        }
        totalReadTestCount++;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String resultTest = String.format("[讀取]-[機器->App]測試次數: %d, 成功次數: %d, 失敗次數: %d",
                        totalReadTestCount,
                        totalReadTestSuccessCount,
                        totalReadTestFailedCount);
                Log.d(TAG, "updateProgress: 比對結果 ->" + resultTest);
                ToastUtil.showToast(SettingUsbSyncActActivity.this, resultTest);
            }
        });
    }

    /**
     * Called on the worker thread before each granted test run.
     */
    private void resetReadTestUsbReadWriteData() {
        totalReadTestCount = 0;
        totalReadTestSuccessCount = 0;
        totalReadTestFailedCount = 0;
    }

    private void resetWriteTestUsbReadWriteData() {
        totalWriteTestCount = 0;
        totalWriteTestSuccessCount = 0;
        totalWriteTestFailedCount = 0;
    }


    /**
     * Writes this pass's local copies to a test folder at the volume root, creating the folder
     * when needed. Its previous files are deleted first, so the write check compares only fresh
     * files. Errors while finding, creating or listing the folder propagate to the caller; an
     * error on a single file is printed and that file is skipped.
     */
    private void writeFileToUsb(FileSystem currentFs) throws IOException {
        UsbFile rootFolder = currentFs.getRootDirectory();
        UsbFile toDir = rootFolder.search(testReadWriteFrom);

        if (toDir == null) {
            // After it is created, the folder is looked up again by name to get the handle used
            // below.
            rootFolder.createDirectory(testReadWriteFrom);
            toDir = rootFolder.search(testReadWriteFrom);
        }

        UsbFile[] usbFiles = toDir.listFiles();
        Log.d(TAG, "updateProgress writeFileToUsb: [寫入]-[App->機器]寫入前資料夾內的檔案數 -> " + usbFiles.length);
        for (UsbFile file: usbFiles) {
            file.delete();
        }

        UsbFile[] afterDelUsbFiles = toDir.listFiles();
        Log.d(TAG, "updateProgress writeFileToUsb: [寫入]-[App->機器]寫入前將資料夾內的檔案數刪除後的檔案數 -> " + afterDelUsbFiles.length);

        File writeFileRootDir = new File(getFilesDir().getAbsolutePath() + File.separator + testReadWriteFrom);

        File[] writeLocalFiles = null;
        if (writeFileRootDir.exists() && writeFileRootDir.isDirectory()) {
            writeLocalFiles = writeFileRootDir.listFiles();
        }
        if (writeLocalFiles != null && writeLocalFiles.length > 0) {
            Log.d(TAG, "updateProgress writeFileToUsb: [寫入]-[App->機器]預計要寫入的檔案數 -> " + writeLocalFiles.length);
            for (int i = 0; i < writeLocalFiles.length; i++) {
                File curLocalFile = writeLocalFiles[i];
                try {
                    byte[] data = null;
                    // Each file is read fully into memory: API 26 and above use
                    // Files.readAllBytes, while older versions size a buffer from length() and
                    // fill it with a single read call.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        data = Files.readAllBytes(curLocalFile.toPath());
                    } else {
                        int size = (int) curLocalFile.length();
                        data = new byte[size];
                        BufferedInputStream buf = new BufferedInputStream(new FileInputStream(curLocalFile));
                        buf.read(data, 0, data.length);
                        buf.close();
                    }
                    // Uses the same name as the local file so that checkWriteFileCountAndSize can
                    // pair them; the folder was emptied above, so no name already exists.
                    UsbFile newFile = toDir.createFile(curLocalFile.getName());
                    OutputStream os = new UsbFileOutputStream(newFile);
                    os.write(data);
                    os.close();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            // The logged count shows in the log whether every file was created, before the formal
            // check runs.
            UsbFile[] afterWriteUsbFiles = toDir.listFiles();
            Log.d(TAG, "updateProgress writeFileToUsb: [寫入]-[App->機器]寫入後資料夾內的檔案數 -> " + afterWriteUsbFiles.length);

        }
    }

    /**
     * Mirror of checkFileCountAndSize for the write direction: the USB files in the test folder
     * are compared against the local copies, first by count and then by the length of same-named
     * pairs. The folder lookup relies on writeFileToUsb having created it. When either side is
     * empty, both tallies stay unchanged while the total still grows.
     */
    private void checkWriteFileCountAndSize(FileSystem currentFs) throws IOException {
        UsbFile rootFolder = currentFs.getRootDirectory();

        UsbFile toDir = rootFolder.search(testReadWriteFrom);
        UsbFile[] needSycnToAppFiles = toDir.listFiles();
        List<UsbFile> needSyncToAppFileList = new ArrayList<>();
        needSyncToAppFileList.addAll(Arrays.asList(needSycnToAppFiles));

        File writeFileRootDir = new File(getFilesDir().getAbsolutePath() + File.separator + testReadWriteFrom);
        File[] writeLocalFiles = null;
        if(writeFileRootDir.exists() && writeFileRootDir.isDirectory()) {
            writeLocalFiles = writeFileRootDir.listFiles();
        }

        if(needSyncToAppFileList.size() > 0 && writeLocalFiles != null && writeLocalFiles.length > 0) {
            if(needSyncToAppFileList.size() == writeLocalFiles.length) {
                boolean findFileDiffSize = false;
                for (UsbFile file: needSyncToAppFileList) {
                    for (int p = 0; p < writeLocalFiles.length; p++) {
                        File appFile = writeLocalFiles[p];
                        if(!file.getName().equals(appFile.getName())) {
                            continue;
                        }
                        if(file.getLength() != appFile.length()) {
                            findFileDiffSize = true;
                            Log.d(TAG, "updateProgress: [寫入]-[App->機器]檔案大小不一致 -> " + file.getName());
                        }
                        break;
                    }
                }
                if(findFileDiffSize) {
                    totalWriteTestFailedCount++;
                } else {
                    totalWriteTestSuccessCount++;
                }
            } else {
                Log.d(TAG, "updateProgress: [寫入]-[App->機器]檔案數量不一致");
                totalWriteTestFailedCount++;
            }

        }

        totalWriteTestCount++;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String resultTest = String.format("[寫入]-[App->機器]測試次數: %d, 成功次數: %d, 失敗次數: %d",
                        totalWriteTestCount,
                        totalWriteTestSuccessCount,
                        totalWriteTestFailedCount);
                Log.d(TAG, "updateProgress: 比對結果 -> " + resultTest);
                ToastUtil.showToast(SettingUsbSyncActActivity.this, resultTest);
            }
        });
    }

    /**
     * Changes the button text, so callers must be on the main thread; the flag it writes is what a
     * running test loop reads between passes.
     */
    private void changeRunningTestUsbAction(boolean isStarted) {
        if(isStarted) {
            isRunningTestUsbAction = true;
            binding.cableConnectionButton.setText("結束讀寫檔案測試");
        } else {
            isRunningTestUsbAction = false;
            binding.cableConnectionButton.setText("測試讀寫檔案");
        }
    }

    /**
     * Opens the system folder picker; the chosen tree comes back through onActivityResult with
     * EXTSD_REQ_CODE.
     */
    public void reqPermExtSdCard() {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
        startActivityForResult(intent, EXTSD_REQ_CODE);
    }

    /**
     * Request code that pairs reqPermExtSdCard with onActivityResult.
     */
    public static final int EXTSD_REQ_CODE = 42;

    /**
     * On success, the grant is made persistable for read and write, uris is rebuilt and the sync
     * restarts; now that uris is non-empty, checkSAFPermissions lets the sync through. A cancelled
     * picker shows the no-permission error.
     */
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == EXTSD_REQ_CODE) {
            // user gave us permission
            if (resultCode == RESULT_OK) {
                final Uri treeUri = (data == null) ? null : data.getData();
                Log.e("EXTSD", "treeUri is " + treeUri);
                // A successful result without a URI ends quietly, and no sync starts.
                if (treeUri == null) return;

                final int takeFlags =
                        Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION;
                // Persisting keeps access across restarts until resetUriPermission releases it.
                getContentResolver().takePersistableUriPermission(treeUri, takeFlags);
                updateSafUriPermissions();
                runBgThreadForSyncAct();
            } else {
                returnErrorCode(ERR_NO_PERMISSION);
            }
        }
    }

    /**
     * Rebuilds uris from the grants the resolver has persisted for this app; called at startup, on
     * attach and after a folder is picked.
     */
    public void updateSafUriPermissions() {
        uris.clear();
        uriPermissions = getContentResolver().getPersistedUriPermissions();
        for(UriPermission uriPer: uriPermissions) {
            Log.e(TAG, "uriPermission: " + uriPer.toString());
            uris.add(uriPer.getUri());
        }
    }

    /**
     * Entry point of the SAF flow. On a new thread it resets progress, then either launches the
     * folder picker when no grant is held, with the sync resuming from onActivityResult, or runs
     * syncActBySaf.
     */
    private void runBgThreadForSyncAct() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                viewModel.resetUpdateProgress();
                if(!checkSAFPermissions()) { // 申請取得外存的權限
                    return;
                }
                syncActBySaf();
            }
        }).start();
    }

    /**
     * Runs on a worker thread. It checks that a device with either ID pair is attached, then reads
     * through SAF. It picks the first granted tree that has entries and steps into its
     * "Activities" folder when one exists. It keeps .fit files other than tmp.fit that the
     * ViewModel has not seen, and copies each one into the user's sync folder with
     * readFileFromUri. A cable detach between files closes the screen without a result dialog.
     */
    public void syncActBySaf() {
        UsbMassStorageDevice[] devices = UsbMassStorageDevice.getMassStorageDevices(this);
        UsbMassStorageDevice targetDevice = null;
        for (UsbMassStorageDevice device : devices) {
            if ((device.getUsbDevice().getVendorId() == BRYTON_DEV_VENDOR_ID
                    && device.getUsbDevice().getProductId() == BRYTON_DEV_PRODUCT_ID)
                    || (device.getUsbDevice().getVendorId() == BRYTON_OLD_DEV_VENDOR_ID
                    && device.getUsbDevice().getProductId() == BRYTON_OLD_DEV_PRODUCT_ID)) {
                // The matched device serves only as a presence check; this flow never calls init
                // on it.
                targetDevice = device;
                break;
            }
        }
        if(targetDevice == null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    returnErrorCode(ERR_BRYTON_FOLDER_NOT_FOUND);
                }
            });
            return;
        }

        String userId = (String) ProfileUtil.getInstance().get("userId");

        DocumentFile pickedDir = null;
        // Each grant's tree root is resolved with an empty subpath, and the first root that has
        // entries is used; if none has entries, the last one tried stays selected.
        for(Uri tmpUri: uris) {
            pickedDir = pathConcat( DocumentFile.fromTreeUri(this, tmpUri), "", true);
            if(pickedDir.listFiles().length > 0 ) { // 目錄內有檔案, 視為裝置的資料存放處
                break;
            }
        }


        if(pickedDir.getParentFile() != null) {
            Log.e("EXTSD", "Found pickedDir.getName(): " + pickedDir.getName());

        }
        if(pickedDir == null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    returnErrorCode(ERR_BRYTON_FOLDER_NOT_FOUND);
                }
            });
            return;
        }
        Log.d(TAG, "listExtSdCard: , pickedDir.listFiles(): " + pickedDir.listFiles().length);
        try {
            boolean findBrytonActDir = false;
            for (DocumentFile actDirFile : pickedDir.listFiles()) {
                // Exact, case-sensitive match on a directory name.
                if (actDirFile.isDirectory() && actDirFile.getName().equals("Activities")) {
                    findBrytonActDir = true;
                    break;
                }
            }

            // Without an Activities folder, files are taken from the tree root itself.
            if(findBrytonActDir) {
                // 進入 Activities 目錄擷取活動紀錄
                pickedDir = pathConcat( pickedDir, "Activities", true);
            }
            Log.e("EXTSD", "Found pickedDir.listFiles(): " + pickedDir.listFiles().length);

            List<DocumentFile> needSyncToAppFileList = new ArrayList<>();
            DocumentFile[] needSycnToAppFiles = pickedDir.listFiles();
            for (DocumentFile docFile: needSycnToAppFiles) {
                // Substring match for ".fit", with "tmp.fit" excluded by its exact name.
                if(docFile.getName().contains(".fit") && !docFile.getName().equals("tmp.fit")) {
                    needSyncToAppFileList.add(docFile);
                }
            }
            // SAF counterpart of filterAlreadyReceiveFit; only names the ViewModel has not seen
            // remain.
            needSyncToAppFileList = viewModel.filterAlreadyReceiveFitBySaf(needSyncToAppFileList);

            if(needSyncToAppFileList.size() > 0) {
                viewModel.uploadCount = needSyncToAppFileList.size();
                Log.d(TAG, "updateProgress: " + "有" + viewModel.uploadCount + "筆需同步的活動紀錄");
                viewModel.uploadIndex = 0;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        changeToProgressView();
                    }
                });

            } else {
                Log.d(TAG, "updateProgress: " + "沒有需同步的活動紀錄");
                runOnUiThread(() -> {
                    changeToProgressView();
                    noActivityToUpdate();
                });
                // Nothing to copy: the empty state is shown and no copy-result dialog follows.
                return;
            }

            boolean copyFailed = false;
            for (DocumentFile docFile: needSyncToAppFileList) {
                // Counted before the copy, as in getSyncFileList, so the outer ring reflects files
                // started.
                viewModel.uploadIndex++;
                try {
                    // Checked before each file. The receiver clears this flag on detach, and the
                    // screen then closes without a result dialog.
                    if(!App.isDeviceUsbCableConnected) {
                        finish();
                        return;
                    }
                    if(docFile == null) {
                        continue;
                    }

                    File makeFolder = new File(ActivityFileUtil.getUsbSyncSaveFolder(this, userId));
                    if (!makeFolder.exists()) { // 建立上層資料夾
                        makeFolder.mkdirs();
                    }
                    // Same naming rule and overwrite behaviour as the libaums path, so both flows
                    // fill the same folder.
                    File makeReceiveFit = new File(ActivityFileUtil.getUsbSyncSaveFolder(this, userId) + File.separator + ActivityFileUtil.actFileNameToFileIdWithFit(docFile.getName()));
                    if (makeReceiveFit.exists()) { // 重複刪掉舊的
                        makeReceiveFit.delete();
                    }
                    makeReceiveFit.createNewFile();//新建文件

                    Uri uri = docFile.getUri();
                    // Copies the document, reports progress and records the name; the name is
                    // recorded only after the copy completes.
                    readFileFromUri(uri, docFile, makeReceiveFit);

                } catch (FileNotFoundException e) {
                    // A document that cannot be opened counts as a failure; if the cable is gone,
                    // the screen closes instead of continuing.
                    copyFailed = true;
                    if(!App.isDeviceUsbCableConnected) {
                        finish();
                        return;
                    }

                } catch (IOException e) {
                    copyFailed = true;
                    e.printStackTrace();
                    Log.d(TAG, "syncActBySaf: " + docFile.getName() + "傳檔過程 發生Error -> " + e.getMessage());
                    if(!App.isDeviceUsbCableConnected) {
                        finish();
                        return;
                    }
                } catch (Exception ee) {
                    // Any other exception also marks a failure, and the loop moves on to the next
                    // file.
                    copyFailed = true;
                }
            }
            // Reached after all files, including any that failed or were skipped. A failed copy
            // shows the copy error instead of the finished state.
            final boolean anyCopyFailed = copyFailed;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (anyCopyFailed) {
                        returnErrorCode(ERR_COPY_FAIL);
                    } else {
                        finishActivityToUpdate();
                    }
                }
            });
        } catch (Exception e) {
            // Errors outside the per-file loop are only printed, and no dialog is shown.
            e.printStackTrace();
        }
    }

    /**
     * When no grant is held, it launches the picker and returns false; the caller then stops, and
     * the flow restarts from onActivityResult.
     */
    public boolean checkSAFPermissions() {
        if (uris.isEmpty()) {
            reqPermExtSdCard();
            return false;
        }
        return true;
    }

    /**
     * Resolves subpath under a tree DocumentFile, with the optional flag defaulting to true. When
     * true, each slash-separated component is looked up with findFile; for example, "Activities"
     * yields dir.findFile("Activities"), which is null if absent, and an empty subpath returns dir
     * unchanged. When false, a child document ID is built from the tree's document ID without
     * checking that the child exists.
     */
    public DocumentFile pathConcat(DocumentFile dir, String subpath, boolean... pathMustExist) {
        boolean pathMustExist0 = (pathMustExist.length == 0 || pathMustExist[0]);

        if (!pathMustExist0) {
            // Example: tree ID T with subpath "a/b" gives "T/a/b", and a subpath that already
            // starts with a slash gets no second one.
            String docId = DocumentsContract.getTreeDocumentId(dir.getUri())
                    + (subpath.startsWith("/") ? subpath : "/" + subpath);
            DocumentFile childFile = DocumentFile.fromTreeUri(this, DocumentsContract.buildDocumentUriUsingTree(dir.getUri(), docId));
            return Objects.requireNonNull(childFile, "null childFile");
        } else {
            if (subpath.startsWith("/")) subpath = subpath.substring(1);
            // An empty subpath yields no components, so the loop below is skipped.
            String[] comps = subpath.isEmpty() ? new String[0] : subpath.split("/");
            for (String comp : comps) {
                dir = dir.findFile(comp);
            }
            return dir;
        }
    }

    /**
     * Logs the display name and size columns of one provider row; the size is read as a string and
     * reported as "Unknown" when null. The cursor is closed in finally even when a read throws.
     */
    public void dumpImageMetaData(Uri uri) {
        Cursor cursor = getContentResolver()
                .query(uri, null, null, null, null, null);
        try {
            if (cursor != null && cursor.moveToFirst()) {
                String displayName = cursor.getString(
                        cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                Log.i(TAG, "Display Name: " + displayName);
                int sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE);
                String size = null;
                if (!cursor.isNull(sizeIndex)) {
                    size = cursor.getString(sizeIndex);
                } else {
                    size = "Unknown";
                }
                Log.i(TAG, "Size: " + size);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Streams a SAF document into toFile in 1 KB reads, refreshing progress before each write and
     * once after the loop, then records the document name through addFileIdToDb. Example: a
     * 2500-byte document shows 0%, ceil(40.96) = 41% and ceil(81.92) = 82% before its writes, then
     * 100%. Any exception skips the record, so a failed copy leaves no name behind.
     */
    private File readFileFromUri(Uri uri, DocumentFile docFile, File toFile) throws IOException, FileNotFoundException {
        byte[] data = new byte[1024];
        ContentResolver cr = getContentResolver();
        // openInputStream throws FileNotFoundException when the document cannot be opened, and
        // syncActBySaf counts that as a copy failure.
        try (InputStream is = cr.openInputStream(uri);
             FileOutputStream fos = new FileOutputStream(toFile)) {
            int length;
            while ((length = is.read(data)) > 0) {
                if (docFile == null) {
                    throw new IOException("file is null");
                }
                calAndUpdateProgress(docFile, toFile);
                fos.write(data, 0, length);
            }

            if (docFile == null) {
                throw new IOException("file is null");
            }
            calAndUpdateProgress(docFile, toFile);
        }

        if (docFile == null) {
            throw new IOException("file is null");
        } else if (docFile != null && docFile.getName() != null) {
            // 插入檔案名稱到紀錄工具表(之後可據此判斷是否為已同步傳送至APP的fit)
            viewModel.addFileIdToDb(docFile.getName());
        }

        return toFile;
    }

    private void calAndUpdateProgress(DocumentFile docFile, File toFile) {
        //計算進度
        viewModel.progress = (int) Math.ceil(((double) toFile.length() / (double) docFile.length()) * 100D);
        // The value above is the percent of the source length already on disk, rounded up;
        // docFile.length() queries the provider on every call, and a zero-length source gives 0/0,
        // which the int cast turns into 0.
        Log.d(TAG, "calAndUpdateProgress: " + docFile.getName() + ", fileSize -> " + docFile.length() + ", progress -> " + viewModel.progress + ", toFile length -> " + toFile.length());
        updateProgress();
    }



    /**
     * Releases the read and write grants for every URI in uris. A SecurityException, thrown when a
     * grant is no longer held, is ignored so the remaining grants are still released.
     */
    private void resetUriPermission() {
        // 釋放永久 URI 權限
        for (Uri uri : uris) {
            try {
                getContentResolver().releasePersistableUriPermission(
                        uri,
                        Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                );
            } catch (SecurityException e) {
            }
        }
    }
}
