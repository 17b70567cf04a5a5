/*
 * Drives a settings screen that shows device data fields laid out on pages of a grid.
 * loadGridTable must run first: it stores the SettingGridData, derives a model name from the
 * connected device, loads that model's page table and field labels through RhinoJsUtil, and then
 * asks the device for its current page. Device replies arrive through two broadcast receivers.
 * These update the data object and call updateCurrentIndex, which matches the device state against
 * the page table and publishes the page name and loading state as LiveData. Page navigation, field
 * edits and INI value edits go back out through the same data object and BleRepository.
 */
package com.lanbeza.active.vm.setting;

import dagger.hilt.android.lifecycle.HiltViewModel;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;

import androidx.lifecycle.MutableLiveData;

import com.lanbeza.active.base.BaseViewModel;
import com.lanbeza.active.repo.BleBroadcastReceiver;
import com.lanbeza.active.repo.BleRepository;
import com.lanbeza.active.repo.setting.DeviceRepository;
import com.lanbeza.active.ui.setting.GridINISettingData;
import com.lanbeza.active.utils.IniFileUtil;
import com.lanbeza.active.utils.RhinoJsUtil;
import com.lanbeza.active.vm.base.SettingGridData;
import com.lanbeza.active.vm.base.SettingIniGridData;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@HiltViewModel
public class SettingDataPageViewModel extends BaseViewModel {
    /**
     * Holds the name of the page found by updateCurrentIndex, or an empty string when no page
     * table is loaded or the table is empty.
     */
    MutableLiveData<String> currentPageNameLiveData = new MutableLiveData<>();
    /**
     * Posted true from onDataPost when dataId is 0, which is the same data type that
     * syncDataToDevice posts.
     */
    MutableLiveData<Boolean> iniDataSyncCompleted = new MutableLiveData<>();
    public MutableLiveData<String> getCurrentPageNameLiveData() {
        return currentPageNameLiveData;
    }

    public MutableLiveData<Boolean> getIniDataSyncCompleted() {
        return iniDataSyncCompleted;
    }
    /**
     * gotoPage posts true here when the device does not take the page at once; every
     * updateCurrentIndex call posts false.
     */
    MutableLiveData<Boolean> loadingPageLiveData = new MutableLiveData<>();

    public MutableLiveData<Boolean> getLoadingPageLiveData() {
        return loadingPageLiveData;
    }

    /**
     * Page table loaded by loadGridTable and null before it; data's current grid page index is a
     * position in this array.
     */
    JSONArray gridPageList;

    /**
     * data is null until loadGridTable runs, so this getter and the others that read data need
     * that call first.
     */
    public String getModelName() {
        return data.modelName;
    }

    /**
     * Filled by the members injector after construction, so it is still null inside the
     * constructor.
     */
    @Inject
    BleRepository bleRepository;
    @Inject
    DeviceRepository deviceRepository;
    /**
     * Set by loadGridTable; most methods below read or change the device page state through this
     * object.
     */
    SettingGridData data;

    public Integer getGridNumber() {
        return data.grid;
    }

    public String getModelFrameName() {
        return data.resourceFrameName();
    }

    public Rect getFrameRect() {
        return data.getFrameRect();
    }

    public ArrayList<Integer> getGridList() {
        return data.getGridIdList();
    }

    /**
     * Reads a raw byte packet from the intent extra, applies it with data.updateGridContent and
     * then re-resolves the current page. It is only exposed through getDeviceDataReceiver, so the
     * caller must register it.
     */
    private final BroadcastReceiver deviceDataReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            byte[] pack = intent.getByteArrayExtra("com.lanbeza.active.SERVICE_BYTE_ARRAY_EXTRA_DATA");
            data.updateGridContent(pack);
            updateCurrentIndex();
        }
    };

    public BroadcastReceiver getDeviceDataReceiver() {
        return deviceDataReceiver;
    }

    /**
     * Callers should check this before using the INI-only methods below, which cast data to
     * SettingIniGridData and throw ClassCastException for any other subtype.
     */
    public Boolean isIniData(){
        return data instanceof SettingIniGridData;
    }

    /**
     * Registered by registerBLEReceiver. An ack for command 22 or 38 re-reads the page with
     * getPageDetail; a response to command 22 carries JSON that is applied to data.
     */
    private final BleBroadcastReceiver mGattUpdateReceiver = new BleBroadcastReceiver() {
        @Override
        public void onCommandAck(int command) {
            super.onCommandAck(command);
            switch (command){
                case 22:
                case 38:
                    getPageDetail();
                    break;
            }
        }

        @Override
        public void onCommandResponse(int command, JSONObject data) {
            switch (command){
                case 22: {
                    try {
                        // The outer class name is needed because the JSONObject parameter named
                        // data hides the field.
                        SettingDataPageViewModel.this.data.updateGridData(data);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Runs even when updateGridData threw, so the loading flag is still cleared
                    // and the page name is refreshed.
                    updateCurrentIndex();
                    break;
                }
            }
        }

        @Override
        public void onDataPost(int dataId) {
            super.onDataPost(dataId);
            // 0 is the INI file data type
            switch (dataId) {
                case 0:
                    iniDataSyncCompleted.postValue(true);
                    break;
            }
        }
    };

    /**
     * Does a linear search for the first page entry that data.checkIsEqualPageData accepts, then
     * stores its index and posts its name. If no entry matches, the stored index and the posted
     * name keep their old values. For example, with three pages where only the second matches, the
     * index becomes 1.
     */
    public void updateCurrentIndex() {
        try {
            // Posted before the search so the loading flag clears even when nothing matches or the
            // JSON fails.
            loadingPageLiveData.postValue(false);
            if (gridPageList == null || gridPageList.length() == 0) {
                currentPageNameLiveData.postValue("");
            } else {
                for (int i = 0; i < gridPageList.length(); i++) {
                    JSONObject pageData = gridPageList.getJSONObject(i);
                    if (data.checkIsEqualPageData(pageData)){
                        data.setCurrentGridPageIndex(i);
                        String pageName = data.getPageName(gridPageList);
                        currentPageNameLiveData.postValue(pageName);
                        // Stopping at the first match means duplicate page entries resolve to the
                        // lowest index.
                        break;
                    }
                }
            }
        } catch (JSONException jsonException) {
            jsonException.printStackTrace();
        }
    }

    /**
     * Listens for setting command returns and data post notices. Each call must be paired with
     * unregisterBLEReceiver on the same Context.
     */
    public void registerBLEReceiver(Context ctx) {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.lanbeza.active.SERVICE_SETTING_COMMAND_RETURN");
        intentFilter.addAction("com.lanbeza.active.SERVICE_POST_DATA");
        ctx.registerReceiver(mGattUpdateReceiver, intentFilter);
    }

    public void unregisterBLEReceiver(Context ctx){
        ctx.unregisterReceiver(mGattUpdateReceiver);
    }

    /**
     * This and the following INI methods are valid only when isIniData returns true.
     */
    public void setActionSwitch(Boolean isChecked) {
        ((SettingIniGridData)data).setActionSwitch(isChecked);
    }

    public Integer getActionSwitfhEnabled() {
        return ((SettingIniGridData)data).getActionSwitchEnable();
    }

    public Integer getIniSectionCount() {
        return ((SettingIniGridData)data).getPageSectionCount();
    }

    /**
     * Changes the INI section page index and then recomputes the current page name against it.
     */
    public void setSectionPage(Integer sectionIdx) {
        ((SettingIniGridData)data).setPageIdx(sectionIdx);
        updateCurrentIndex();
    }

    /**
     * When getDeviceDetail returns true the page is resolved at once; when it returns false
     * nothing is refreshed here, and later receiver callbacks do the update.
     */
    public void getPageDetail() {
        if (data.getDeviceDetail(bleRepository)){
            updateCurrentIndex();
        }
    }
    /**
     * gridIdx is a position in getGridIdList; an index out of range throws
     * IndexOutOfBoundsException.
     */
    public Integer getGridItemFieldId(Integer gridIdx) {
        return data.getGridIdList().get(gridIdx);
    }

    /**
     * Field labels for the model, loaded together with the page table.
     */
    private JSONObject fieldLang;
    /**
     * Normalizes the device name by lowercasing it and removing underscores and whitespace, so
     * "Bike_Pro 2" becomes "bikepro2". data is assigned before getPageDetail because that call
     * reads it.
     */
    public void loadGridTable(Context context, SettingGridData data) {
        this.data = data;
        String modelName = deviceRepository.getConnectedDeviceName().toLowerCase().replaceAll("_|\\s+","");
        this.data.modelName = modelName;
        gridPageList = RhinoJsUtil.getGridTable(context, modelName);
        fieldLang = RhinoJsUtil.getFieldLang(context, modelName);
        getPageDetail();
    }

    public JSONObject getFieldLang(){
        return fieldLang;
    }

    // Returns the [x, y] position of each grid cell on the current page
    public ArrayList<ArrayList<Integer>> getCurrentGridLayout() {
        // Before loadGridTable there is no table, so the grid layout is empty.
        if (gridPageList == null) {
            return new ArrayList<>();
        }
        try {
            // A page entry holds "number" as its cell count and keys "1" to "number", each an [x,
            // y] array; with number 2, keys "1" and "2" are read.
            JSONObject pageData = gridPageList.getJSONObject(data.getCurrentGridPageIndex());
            int gridCount = pageData.getInt("number");
            ArrayList<ArrayList<Integer>> layout = new ArrayList<>();
            for (int i = 1; i <= gridCount; i++) {
                JSONArray position = pageData.getJSONArray(String.valueOf(i));
                ArrayList<Integer> cell = new ArrayList<>();
                cell.add(position.getInt(0));
                cell.add(position.getInt(1));
                layout.add(cell);
            }
            return layout;
        } catch (JSONException e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    /**
     * Tries each following page with wraparound and stops at the first one gotoPage accepts,
     * making at most one attempt per page. With 4 pages and current page 3, it tries 0, 1, 2 and
     * finally 3 itself.
     */
    public void nextPage() {
        int currentIdx = data.getCurrentGridPageIndex();
        int nextIdx = currentIdx;
        for (int n = 0; n < gridPageList.length(); n++) {
            nextIdx += 1;
            if (nextIdx >= gridPageList.length()){
                nextIdx = 0;
            }
            if (gotoPage(nextIdx)){
                break;
            }
        }
    }

    /**
     * Mirrors nextPage but moves backwards. With 4 pages and current page 0, it tries 3, 2, 1 and
     * then 0.
     */
    public void lastPage() {
        int currentIdx = data.getCurrentGridPageIndex();
        int nextIdx = currentIdx;
        for (int n = 0; n < gridPageList.length(); n++) {
            nextIdx -= 1;
            if (nextIdx < 0) {
                nextIdx = gridPageList.length() - 1;
            }
            if (gotoPage(nextIdx)){
                break;
            }
        }
    }

    /**
     * Returns false for a page whose "row" lies outside the range getMinGrid to getMaxGrid, or for
     * a page that fails to parse, so the caller moves on to another page. Returns true once the
     * page has been sent to the device, whether the device took it at once or not.
     */
    private Boolean gotoPage(Integer index) {
        try {
            JSONObject pageData = gridPageList.getJSONObject(index);
            Integer pageRow = pageData.getInt("row");
            if (pageRow > data.getMaxGrid()){
                return false;
            }
            if (pageRow < data.getMinGrid()){
                return false;
            }
            if (data.setDevicePageData(bleRepository, pageData)) {
                // Field types are set before updateCurrentIndex so the refreshed page reflects
                // them.
                data.setIniSectionFieldType();
                updateCurrentIndex();
            } else {
                // This stays true until a later updateCurrentIndex call clears it.
                this.loadingPageLiveData.postValue(true);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    public void setGridFielId(Integer gridIdx, Integer fieldId) {
        data.setGridFielId(bleRepository, gridIdx, fieldId);
    }

    public SettingGridData getData() {
        return data;
    }


    /**
     * Serializes the INI data and posts it as data type 0; completion shows up through
     * iniDataSyncCompleted.
     */
    public void syncDataToDevice(){
        byte[] data = ((SettingIniGridData)this.data).saveIniData();
        bleRepository.postData(0, data);
    }

    /**
     * Builds the editable entries in a fixed order: HRZone MHR and LTHR, then System
     * SmartPause_Bike, SecondMode, Bike1Trip1 and Bike1Trip2. Missing sections or keys are
     * skipped.
     */
    public ArrayList<GridINISettingData> getINISettingDataList(){
        ArrayList<GridINISettingData> dataList = new ArrayList<>();
        String sectionKey = "HRZone";
        IniFileUtil.Section currentSection = ((SettingIniGridData)data).getSection(sectionKey);
        if (currentSection != null){
            List<String> keyList = new ArrayList<String>(){{
                add("MHR_BaseValue");
                add("LTHR_BaseValue");
            }};
            for (String key:keyList){
                if (currentSection.hasKey(key)){
                    dataList.add(new GridINISettingData(sectionKey, key, currentSection.get(key)));
                }
            }
        }
        sectionKey = "System";
        currentSection = ((SettingIniGridData)data).getSection(sectionKey);
        if (currentSection != null){
            List<String> keyList = new ArrayList<String>(){{
                add("SmartPause_Bike");
                add("SecondMode");
            }};
            for (String key:keyList){
                if (currentSection.hasKey(key)){
                    dataList.add(new GridINISettingData(sectionKey, key, currentSection.get(key)));
                }
            }
            for (Integer i = 1; i <= 2; i++) {
                String key = "Bike1Trip" + i.toString();
                // A trip entry uses the key without its unit suffix and takes the _km value when
                // present, otherwise the _mi value. For example, a section holding only
                // Bike1Trip2_mi yields the entry "Bike1Trip2" with that value.
                if (currentSection.hasKey(key + "_km") || currentSection.hasKey(key + "_mi")){
                    String value = currentSection.hasKey(key + "_km") ? currentSection.get(key + "_km") : currentSection.get(key + "_mi");
                    dataList.add(new GridINISettingData(sectionKey, key, value));
                }
            }
        }
        return dataList;
    }

    /**
     * Any key starting with Bike1Trip, which includes the unit-less keys from
     * getINISettingDataList, writes the same value to all eight trip keys for both bikes and both
     * units. Other keys are written as given.
     */
    public void setINIDataValue(String sectionKey, String key, String value){
        if (key.startsWith("Bike1Trip")){
            ((SettingIniGridData)data).setINIData(sectionKey, "Bike1Trip1_mi", value);
            ((SettingIniGridData)data).setINIData(sectionKey, "Bike1Trip1_km", value);
            ((SettingIniGridData)data).setINIData(sectionKey, "Bike1Trip2_mi", value);
            ((SettingIniGridData)data).setINIData(sectionKey, "Bike1Trip2_km", value);

            ((SettingIniGridData)data).setINIData(sectionKey, "Bike2Trip1_mi", value);
            ((SettingIniGridData)data).setINIData(sectionKey, "Bike2Trip1_km", value);
            ((SettingIniGridData)data).setINIData(sectionKey, "Bike2Trip2_mi", value);
            ((SettingIniGridData)data).setINIData(sectionKey, "Bike2Trip2_km", value);
        } else {
            ((SettingIniGridData)data).setINIData(sectionKey, key, value);
        }
    }


    /**
     * The constructor is empty; the injected fields are set afterwards by the factory or the
     * members injector.
     */
    @Inject
    public SettingDataPageViewModel() {
    }

}
