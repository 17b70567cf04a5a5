/*
 * Lists the paired devices stored in the local database and lets the user delete some of them or
 * open the pairing screen. Database rows arrive through a LiveData observer, are turned into
 * Device items and swapped into the adapter; the same pass switches the empty-state text and the
 * delete icon. Deletion takes two steps: the delete icon first turns on edit mode, then asks for
 * confirmation and has the view model unbond the checked devices. A success LiveData then removes
 * their UUIDs from the database and leaves edit mode. While editing, finish() only leaves edit
 * mode.
 */
package com.lanbeza.active.ui.setting;

import com.lanbeza.active.base.BaseActivity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.lanbeza.active.R;
import com.lanbeza.active.base.App;
import com.lanbeza.active.base.EasyBaseFragmentActivity;
import com.lanbeza.active.databinding.ActivitySettingManageDeviceBinding;
import com.lanbeza.active.db.setting.entity.DeviceManagerEntity;
import com.lanbeza.active.ui.setting.adapter.SettingDeviceAdapter;
import com.lanbeza.active.utils.i18N;
import com.lanbeza.active.views.dialog.ConfirmDialog;
import com.lanbeza.active.views.layoutmanager.AdvancedLinearLayoutManager;
import com.lanbeza.active.vm.base.Device;
import com.lanbeza.active.vm.setting.SettingManageDeviceViewModel;

import java.util.ArrayList;
import java.util.List;

import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint(BaseActivity.class)
public class SettingManageDeviceActivity extends Hilt_SettingManageDeviceActivity<ActivitySettingManageDeviceBinding, SettingManageDeviceViewModel> {
    private SettingDeviceAdapter settingDeviceAdapter;
    private ImageView menuSelectIcon;
    private ImageView menuDeleteIcon;
    private boolean isEdit = false;

    @Override
    protected SettingManageDeviceViewModel createViewModel() {
        return new ViewModelProvider(this).get(SettingManageDeviceViewModel.class);
    }

    @Override
    protected ActivitySettingManageDeviceBinding createViewBinding(LayoutInflater inflater) {
        return ActivitySettingManageDeviceBinding.inflate(inflater);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        menuSelectIcon = addMenu(R.drawable.icon_select_all);
        menuDeleteIcon = addMenu(R.drawable.icon_delete);
        menuSelectIcon.setVisibility(View.GONE);

        ArrayList<Object> items = new ArrayList<>();
        // Initial items come from viewModel.devices; the database observer later replaces them
        // wholesale.
        items.addAll(viewModel.devices);
        binding.deviceList.setLayoutManager(new AdvancedLinearLayoutManager(this));
        settingDeviceAdapter = new SettingDeviceAdapter(this, items);
        binding.deviceList.setAdapter(settingDeviceAdapter);

        // Must follow adapter creation, since it reads the adapter's items.
        checkIfNeedHideDeleteIcon();
        observeViewModel();
    }

    /**
     * The delete icon is shown only while the adapter holds at least one item.
     */
    private void checkIfNeedHideDeleteIcon() {
        if (settingDeviceAdapter.getItems().size() == 0) {
            menuDeleteIcon.setVisibility(View.GONE);
        } else {
            menuDeleteIcon.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initText() {
        App.put("MANAGE DEVICES", "MANAGE DEVICES");
        App.put("My Bryton Devices", "My Bryton Devices");
        setTitle(i18N.get("F_DeviceManager"));
        binding.newDeviceAdd.setText(i18N.get("AddDevice"));
        binding.titleText.setText(i18N.get("MyDevices"));
        binding.noDeviceText.setText(i18N.get("M_NoDevicePaired"));
    }

    @Override
    protected void initFont() {
    }

    @Override
    protected void initColor() {
        binding.getRoot().setBackgroundResource(R.color.bg_dark_primary);
    }

    @Override
    protected void setListeners() {
        menuSelectIcon.setOnClickListener(view -> {
        });
        menuDeleteIcon.setOnClickListener(view -> {
            // The first tap turns on edit mode; a tap while editing asks to delete the checked
            // devices.
            if (settingDeviceAdapter.isEdit()) {
                ConfirmDialog.showSelf(this, i18N.get("M_DeleteTrack"), (di, id) -> {
                    if (id == DialogInterface.BUTTON_POSITIVE) {
                        openLoading();
                        // The loading dialog opened here is closed by the delete-success observer,
                        // which also performs the database removal.
                        viewModel.unBondAndDisConnectDevice(settingDeviceAdapter.getCheckedDevice());
                        // Refreshes at once, although the database update arrives later through
                        // the observers.
                        settingDeviceAdapter.notifyDataSetChanged();
                        checkIfNeedHideDeleteIcon();
                    }
                });
            } else {
                settingDeviceAdapter.setEditable(true, true);
            }
        });

        binding.addLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A successful pairing passes RESULT_OK on to this screen's caller and closes;
                // otherwise the view model rechecks whether a device is connected.
                startActivityForResult(SettingPairNewDeviceActivity.createIntent(activity), new EasyBaseFragmentActivity.OnActivityResultCall() {
                    @Override
                    public void onActivityResult(int requestCode, int resultCode, Intent data) {
                        if (resultCode == RESULT_OK) {
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            viewModel.checkHasDeviceConnect();
                        }
                    }
                });
            }
        });

        settingDeviceAdapter.setOnActionClickListener(new SettingDeviceAdapter.OnActionClickListener() {
            @Override
            public void onEditChange(boolean edit) {
                // Leaving edit mode clears the selection on every Device item, so checked devices
                // do not carry over into the next edit session.
                if (!edit) {
                    for (Object o : settingDeviceAdapter.getItems()) {
                        if (o instanceof Device) {
                            ((Device) o).isSelected = false;
                        }
                    }
                    settingDeviceAdapter.notifyDataSetChanged();
                    checkIfNeedHideDeleteIcon();
                }
            }

            @Override
            public void onDeviceItemSelected(Device device) {
            }

            @Override
            public void onDeviceAddClick() {
                // Same pairing flow as the add layout: success closes with RESULT_OK, anything
                // else triggers a connection recheck.
                startActivityForResult(SettingPairNewDeviceActivity.createIntent(activity), new EasyBaseFragmentActivity.OnActivityResultCall() {
                    @Override
                    public void onActivityResult(int requestCode, int resultCode, Intent data) {
                        if (resultCode == RESULT_OK) {
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            viewModel.checkHasDeviceConnect();
                        }
                    }
                });
            }
        });
    }

    @Override
    public void finish() {
        // Because finish() itself is overridden, any close request made while editing, back
        // presses included, only leaves edit mode; a second request closes the screen.
        if (settingDeviceAdapter.isEdit()) {
            settingDeviceAdapter.setEditable(false, true);
        } else {
            super.finish();
        }
    }

    public static Intent createIntent(Context activity) {
        return new Intent(activity, SettingManageDeviceActivity.class);
    }

    private void openLoading() {
        showProgressDialog("");
    }

    private void closeLoading() {
        dismissProgressDialog();
    }

    private void observeViewModel() {
        viewModel.getDeviceListLiveData().observe(this, new Observer<List<DeviceManagerEntity>>() {
            @Override
            public void onChanged(List<DeviceManagerEntity> deviceManagerEntities) {
                // Copies each entity's address, name, firmware version, UUID, chosen and connected
                // flags into a fresh Device.
                List<Device> devices = new ArrayList<>();
                for (DeviceManagerEntity entity : deviceManagerEntities) {
                    Device device = new Device();
                    device.macAddress = entity.getMacAddress();
                    device.deviceName = entity.getDevName();
                    device.firmware = entity.getDevVersion();
                    device.uuid = entity.getDevUuid();
                    device.isChosen = entity.isChoices();
                    device.isConnected = entity.isConnected();
                    devices.add(device);
                }
                ArrayList items = new ArrayList();
                // Both branches swap in the new list; an empty list clears the adapter, hides the
                // subtitle and shows the no-device text.
                if (devices.size() > 0) {
                    binding.subTitle.setVisibility(View.VISIBLE);
                    binding.noDeviceText.setVisibility(View.GONE);
                    items.addAll(devices);
                    settingDeviceAdapter.swapItems(items);
                    checkIfNeedHideDeleteIcon();
                } else {
                    binding.subTitle.setVisibility(View.GONE);
                    binding.noDeviceText.setVisibility(View.VISIBLE);
                    settingDeviceAdapter.swapItems(items);
                    checkIfNeedHideDeleteIcon();
                }
            }
        });

        viewModel.getDeleteUuidSuccessLiveData().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // The dialog closes on either outcome; only success deletes the checked devices'
                // UUID records and leaves edit mode.
                closeLoading();
                Log.d("ActivityBase", aBoolean ? "刪除UUID 成功" : "刪除UUID 失敗");
                if (aBoolean) {
                    viewModel.deleteNewDeviceUuidToDb(settingDeviceAdapter.getCheckedDevice());
                    settingDeviceAdapter.setEditable(false);
                }
            }
        });
    }
}
