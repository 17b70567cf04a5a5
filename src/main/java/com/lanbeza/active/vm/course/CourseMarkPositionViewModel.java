/*
 * Keeps a picked place in searchResult, forwards turn-by-turn route requests to PlaceRepository
 * (whose LiveData carries the JSON answer), and saves the place as a favourite to the connected
 * device. To save it, syncDeviceMyFavList first writes the place into a device INI file and sets
 * mIsLoading. A background thread then reads the file back and posts it over BLE with content type
 * 14. The device's reply arrives as a broadcast in onBLEReceive, which clears mIsLoading and posts
 * true to mIsMyFavSynced. An empty read-back posts false to both instead.
 */
package com.lanbeza.active.vm.course;

import dagger.hilt.android.lifecycle.HiltViewModel;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.lanbeza.active.base.SyncBLEViewModel;
import com.lanbeza.active.repo.course.PlaceRepository;
import com.lanbeza.active.utils.MyFavIniFileUtil;
import com.lanbeza.active.vm.base.SearchResult;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import javax.inject.Inject;

import org.json.JSONObject;

@HiltViewModel
public class CourseMarkPositionViewModel extends SyncBLEViewModel {
    /**
     * The place that syncDeviceMyFavList stores; its lat, lng, text and address are read as they
     * stand, so it must be filled before syncing.
     */
    public SearchResult searchResult = new SearchResult();
    /**
     * Posted true when the device acknowledges content type 14, false when the saved file reads
     * back empty; if saving the INI file fails, neither this nor mIsLoading changes.
     */
    public MutableLiveData<Boolean> mIsMyFavSynced = new MutableLiveData<>();

    /**
     * Field injection, so this is still null inside the constructor and is set only afterwards by
     * the members injector.
     */
    @Inject
    PlaceRepository placeRepository;

    @Inject
    public CourseMarkPositionViewModel() {
    }

    /**
     * Hands back the repository's own LiveData, so results requested through getTurnByTurn show up
     * here.
     */
    public MutableLiveData<JSONObject> getTurnByTurnResultLiveData() {
        return placeRepository.getTurnByTurnResultLiveData();
    }

    public void getTurnByTurn(int srvResult , double fromLat, double fromLng, double toLat, double toLng, String activityType) {
        placeRepository.getTurnByTurn(srvResult , fromLat, fromLng,toLat, toLng, activityType);
    }

    public void syncDeviceMyFavList(Context ctx, String customName) {
        MyFavIniFileUtil myFavIni = MyFavIniFileUtil.createDeviceMyFavIni(ctx);
        if (myFavIni != null) {
            // Locale.US forces '.' as the decimal mark whatever the phone's locale; with no
            // grouping symbol and at most one decimal, 121.5654321 becomes 121565432.1 and 25.0339
            // becomes 25033900.
            DecimalFormat myFormat = new DecimalFormat("#########.#", DecimalFormatSymbols.getInstance(Locale.US));
            String strLat = myFormat.format(searchResult.lat * 1E06);
            String strLng = myFormat.format(searchResult.lng * 1E06);
            // Whole seconds since the epoch; the integer division drops the milliseconds.
            String currentUnixTS = Long.toString(System.currentTimeMillis()/1000);
            // The stored key joins text and address with '|'; the display name falls back to
            // searchResult.text when customName is null or empty.
            myFavIni.addLocation((searchResult.text + "|" + searchResult.address), strLat, strLng,
                            ((null==customName || customName.isEmpty())?searchResult.text:customName),currentUnixTS);
            boolean bSave = myFavIni.saveToDeviceIniFile(ctx);
            if (bSave) {
                //sync to watch
                mIsLoading.setValue(true);
                // Reading the file and posting it run off the caller's thread; the thread is not
                // kept, so it cannot be cancelled.
                Thread runThread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        //verify ini
                        byte[] baIniFile = MyFavIniFileUtil.readDeviceIniFile(ctx);
                        // A missing or empty file ends the sync here with both flags reported, and
                        // nothing is sent to the device.
                        if (null==baIniFile || baIniFile.length <= 0) {
                            mIsLoading.postValue(false);
                            mIsMyFavSynced.postValue(false);
                            return;
                        }
                        // Content type 14 is the value onBLEReceive checks to recognise this
                        // upload's completion.
                        bleRepository.postData(14, baIniFile);
                    }
                });
                runThread.start();
            }
        }
    }

    @Override
    protected IntentFilter makeGattUpdateIntentFilter() {
        IntentFilter intentFilter = new IntentFilter();
        // Only broadcasts carrying this action match the filter.
        intentFilter.addAction("com.lanbeza.active.SERVICE_POST_DATA");
        return intentFilter;
    }

    @Override
    protected void onBLEReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        if(null!=action && action.equals("com.lanbeza.active.SERVICE_POST_DATA")) {
            // A missing extra reads as 0, which falls through to the superclass handler.
            int contentType = intent.getIntExtra("com.lanbeza.active.SERVICE_POST_FILE_TYPE", 0);
            Log.d("MarkPosVM", "onReceive post data ok, postDataContentType -> " + contentType);
            // Only the favourites upload is handled here; every other content type is passed on to
            // the superclass.
            if(contentType==14) {
                mIsLoading.postValue(false);
                mIsMyFavSynced.postValue(true);
            }
            else {
                super.onBLEReceive(context, intent);
            }

        }
        else {
            super.onBLEReceive(context, intent);
        }
    }
}
