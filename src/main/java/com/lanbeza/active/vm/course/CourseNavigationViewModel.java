package com.lanbeza.active.vm.course;

import dagger.hilt.android.lifecycle.HiltViewModel;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.lanbeza.active.base.SyncBLEViewModel;
import com.lanbeza.active.repo.BleRepository;
import com.lanbeza.active.utils.AppContextUtil;
import com.lanbeza.active.utils.MyFavIniFileUtil;

import javax.inject.Inject;

/**
 * The navigation map: asks the device for its favourite places (the MyFav file, content type 14)
 * and keeps the copy it sends (MyFavIniFileUtil). mIsMyFavListReady turns true once the device has
 * sent a list holding at least one place and the copy is written, false otherwise.
 */
@HiltViewModel
public class CourseNavigationViewModel extends SyncBLEViewModel {
    static final String TAG = "CourseNavigationVM";
    private static final int MY_FAV_CONTENT_TYPE = 14;
    private static final String SERVICE_REQUEST_DATA = "com.lanbeza.active.SERVICE_REQUEST_DATA";
    private static final String EXTRA_BYTE_ARRAY = "com.lanbeza.active.SERVICE_BYTE_ARRAY_EXTRA_DATA";

    @Inject
    BleRepository bleRepository;

    public MutableLiveData<Boolean> mIsMyFavListReady = new MutableLiveData<>();

    private boolean isReceiverRegistered = false;

    @Inject
    public CourseNavigationViewModel() {
    }

    /**
     * Asks the device for its favourites; the answer arrives as a SERVICE_REQUEST_DATA broadcast,
     * which this view model listens for from the first request until it is cleared.
     */
    public void requestMyFavList() {
        if (!isReceiverRegistered) {
            registerBLESyncReceiver(AppContextUtil.get());
            isReceiverRegistered = true;
        }
        bleRepository.requestData(MY_FAV_CONTENT_TYPE);
    }

    @Override
    protected IntentFilter makeGattUpdateIntentFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(SERVICE_REQUEST_DATA);
        return intentFilter;
    }

    @Override
    protected void onBLEReceive(Context context, Intent intent) {
        if (SERVICE_REQUEST_DATA.equals(intent.getAction())) {
            byte[] data = intent.getByteArrayExtra(EXTRA_BYTE_ARRAY);
            boolean ready = data != null && data.length > 0 && MyFavIniFileUtil.writeDeviceIniFile(context, data)
                    && !MyFavIniFileUtil.getMyFavListFromDevice(context, null).isEmpty();
            Log.d(TAG, "favourites from the device: " + (data == null ? 0 : data.length) + " bytes, ready " + ready);
            mIsMyFavListReady.postValue(ready);
        } else {
            super.onBLEReceive(context, intent);
        }
    }

    @Override
    protected void onCleared() {
        if (isReceiverRegistered) {
            unregisterBLESyncReceiver(AppContextUtil.get());
            isReceiverRegistered = false;
        }
        super.onCleared();
    }
}
