/*
 * Shows one device's data-page grid and lets the user edit it. A background thread loads the grid
 * table for the SettingGridData passed in the intent into the view model, and reloadFrameLayout
 * then scales the device frame image and places the grid overlay on it. Each page name the view
 * model publishes rebuilds the grid cells from the view model's layout and field list. Tapping a
 * cell opens a two-level picker whose choice is written back through the view model, and the
 * choice may also rewrite other cells through affect or filter rules. When the view model holds
 * INI data, the screen adds an action-bar toggle, section buttons and a settings list, and leaving
 * it first offers to sync the changes to the device.
 */
package com.lanbeza.active.ui.setting;

import com.lanbeza.active.base.BaseActivity;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.gridlayout.widget.GridLayout;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.lanbeza.active.R;
import com.lanbeza.active.base.App;
import com.lanbeza.active.databinding.ActivitySettingDataPageBinding;
import com.lanbeza.active.ui.setting.adapter.GridINIDataSettingAdapter;
import com.lanbeza.active.utils.FirebaseCustomUtil;
import com.lanbeza.active.utils.RhinoJsUtil;
import com.lanbeza.active.utils.SettingLanguageUtil;
import com.lanbeza.active.utils.i18N;
import com.lanbeza.active.views.dialog.ConfirmDialog;
import com.lanbeza.active.views.layoutmanager.AdvancedLinearLayoutManager;
import com.lanbeza.active.views.view.ToggleButton;
import com.lanbeza.active.vm.base.SettingGridData;
import com.lanbeza.active.vm.setting.SettingDataPageViewModel;
import com.chivorn.datetimeoptionspicker.OptionsPickerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import dagger.hilt.android.AndroidEntryPoint;

/**
 * The Hilt-generated base class takes the binding and view model types, and the base class's
 * binding and viewModel fields are typed from them.
 */
@AndroidEntryPoint(BaseActivity.class)
public class SettingDataPageActivity extends Hilt_SettingDataPageActivity<ActivitySettingDataPageBinding, SettingDataPageViewModel> {

    /**
     * Built the first time the settings list is shown in setupDataPage; the null check there keeps
     * it from being rebuilt or filled twice.
     */
    private GridINIDataSettingAdapter adapter;

    @Override
    protected SettingDataPageViewModel createViewModel() {
        // Scoping the provider to this activity keeps one view model instance across configuration
        // changes.
        return new ViewModelProvider(this).get(SettingDataPageViewModel.class);
    }

    @Override
    protected ActivitySettingDataPageBinding createViewBinding(LayoutInflater inflater) {
        return ActivitySettingDataPageBinding.inflate(inflater);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Listens for the device-data broadcast action while the screen is in the foreground;
        // onPause removes the same receiver object.
        registerReceiver(viewModel.getDeviceDataReceiver(), new IntentFilter("com.lanbeza.active.SERVICE_REQUEST_DATA"));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with the registration in onResume; the receiver is fetched from the view model
        // both times, so the same object is removed.
        unregisterReceiver(viewModel.getDeviceDataReceiver());
    }

    @Override
    public void onBackPressed() {
        // Only INI data needs a confirmation. On the positive answer the screen stays open: the
        // progress dialog stays up until the sync-completed observer in setListeners closes the
        // screen. Any other answer leaves without syncing.
        if (viewModel.isIniData()) {
            ConfirmDialog.showSelf(activity, i18N.get("B_Yes"), i18N.get("B_NO"), App.get("confirm_apply_setting"), App.get("confirm_apply_setting_message"), (dialog, which) -> {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    showProgressDialog("");
                    viewModel.syncDataToDevice();
                } else {
                    ConfirmDialog.dismissSelf();
                    super.onBackPressed();
                }
            });
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onBackButtonPress() {
        // Sends the action-bar back button through the same confirmation as the system back key.
        onBackPressed();
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        SettingLanguageUtil.loadGridJSLang(this);
        // Hidden here so that the first INI page-name callback sees GONE and builds the section
        // bar exactly once.
        binding.gridIniBottomPageLayout.setVisibility(View.GONE);
        // Registered for the whole activity lifetime and removed in onDestroy, unlike the
        // device-data receiver, which only lives between resume and pause.
        viewModel.registerBLEReceiver(this);
        // This progress dialog stays up until the page-name observer finishes building the grid
        // and dismisses it.
        showProgressDialog("");
        new Thread(() -> {
            // Loading the grid table runs off the main thread, and the view changes are handed
            // back to the UI thread below.
            viewModel.loadGridTable(this, (SettingGridData) getIntent().getSerializableExtra("data"));
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The global layout listener also calls reloadFrameLayout. The frame can only
                    // be placed once the frame name is loaded and the base view has been measured,
                    // and these two calls cover either order.
                    reloadFrameLayout();
                }
            });
        }).start();
        registerReceiver(viewModel.getDeviceDataReceiver(), new IntentFilter("com.lanbeza.active.SERVICE_REQUEST_DATA"));
    }

    private void reloadFrameLayout() {
        // scaling to center
        View baseFrameView = binding.deviceFrameBaseLayout;
        // An empty frame name means the grid table has not loaded yet, so nothing is drawn.
        String modeName = viewModel.getModelFrameName();
        if (modeName.isEmpty())
            return;
        float baseW = baseFrameView.getWidth();
        float baseH = baseFrameView.getHeight();
        float baseAspectR = baseW / baseH;

        // The drawable is looked up by its name at runtime. An id of 0 means no such drawable
        // exists, so the name is logged and the frame is left unchanged.
        @SuppressLint("DiscouragedApi") int resId = getResources().getIdentifier(modeName, "drawable", getPackageName());
        if (resId == 0) {
            FirebaseCustomUtil.getInstance().setCustomLogMessage("modelName: " + modeName + ", 找不到 resourceId: " + resId);
            return;
        }
        Drawable drawable = getResources().getDrawable(resId);
        float imageH = drawable.getIntrinsicHeight();
        float imageW = drawable.getIntrinsicWidth();
        float imageAspectR = imageW / imageH;
        float scale, finalW, finalH;
        // The image is fitted inside the base view with its aspect ratio kept. Example: a 1000x500
        // base (ratio 2.0) and a 400x100 image (ratio 4.0) give scale 2.5 and a size of 1000x250.
        // A 300x300 image (ratio 1.0) instead gives scale 500/300 and a size of 500x500.
        if (imageAspectR > baseAspectR) {
            scale = baseW / imageW;
            finalW = baseW;
            finalH = baseW / imageAspectR;
        } else {
            scale = baseH / imageH;
            finalH = baseH;
            finalW = baseH * imageAspectR;
        }
        ConstraintLayout.LayoutParams imageLayoutParams = (ConstraintLayout.LayoutParams) binding.deviceFrameImageView.getLayoutParams();
        imageLayoutParams.width = (int) finalW;
        imageLayoutParams.height = (int) finalH;
        binding.deviceFrameImageView.setImageDrawable(drawable);
        binding.deviceFrameImageView.setLayoutParams(imageLayoutParams);
        // reload grid setting
        ConstraintLayout.LayoutParams gridLayoutParams = (ConstraintLayout.LayoutParams) binding.gridScreenLayout.getLayoutParams();
        // The frame rect is in dp of the unscaled image. Its right and bottom fields are used as
        // the overlay's width and height, not as edge coordinates.
        Rect frameRect = viewModel.getFrameRect();
        float density = activity.getResources().getDisplayMetrics().density;
        // Combines the fit scale with the screen density. Example: scale 0.5 and density 2 give
        // 1.0, so a rect left of 10 becomes a 10 px left margin.
        float finalDensity = scale * density;
        gridLayoutParams.leftMargin = (int) (frameRect.left * finalDensity);
        gridLayoutParams.topMargin = (int) (frameRect.top * finalDensity);
        gridLayoutParams.width = (int) (frameRect.right * finalDensity);
        gridLayoutParams.height = (int) (frameRect.bottom * finalDensity);
        binding.gridScreenLayout.setLayoutParams(gridLayoutParams);
    }

    /**
     * The picker currently open, if any. It blocks a second picker while showing and is cleared
     * when a choice is made.
     */
    OptionsPickerView dtpvOptions;

    /**
     * Turns the list of cells into GridLayout positions. A width of 100 fills a whole row, and any
     * other width is treated as a half.
     */
    private void initGridLayout(List<GridItemVo> gridItemVoList) {
        int columnsNumber = gridItemVoList.size();
        int count100 = 0;
        int count50 = 0;
        for (GridItemVo gridItemVo : gridItemVoList) {
            if (gridItemVo.getWidth() == 100) {
                count100++;
            } else {
                count50++;
            }
        }
        // Example: widths [100,50,50,50,50] give count100 = 1 and count50 = 4, so rows = 3 and
        // columns = 2. With only full-width cells, columns is 1.
        final int rows = count100 + count50 / 2;
        final int columns = (columnsNumber == count100) ? 1 : 2; // 欄列數
        // 調整 rowWeight, rowId, colId,
        for (int i = 0; i < gridItemVoList.size(); i++) {
            GridItemVo gridItemVo = gridItemVoList.get(i);
            // A height of 50 becomes row weight 0.5. Dividing by 100.0 keeps the fraction.
            gridItemVo.setRowWeight((float) (gridItemVo.getHeight() / 100.0));
            // Each cell's position is derived from the cell before it. Tracing [100,50,50,50,50]:
            // row0 col0, then row1 col0 (a half after a full starts a new row), row1 col1, row2
            // col0 (the column wraps to 0, so the row advances), row2 col1.
            if (gridItemVo.getWidth() == 100) {
                if (i == 0) {
                    gridItemVo.setRowId(0);
                } else {
                    // A full-width cell always takes the row after the previous cell, even when
                    // the previous half sat alone in column 0.
                    gridItemVo.setRowId(gridItemVoList.get(i - 1).getRowId() + 1);
                }
                gridItemVo.setColId(0);
            } else {
                if (i == 0) {
                    gridItemVo.setRowId(0);
                    gridItemVo.setColId(0);
                } else {
                    if (gridItemVoList.get(i - 1).getWidth() == 100) {
                        gridItemVo.setRowId(gridItemVoList.get(i - 1).getRowId() + 1);
                        gridItemVo.setColId(0);
                    } else {
                        if (gridItemVoList.get(i - 1).getWidth() == 50) {
                            int tempColId = (gridItemVoList.get(i - 1).getColId() + 1) % columns;
                            gridItemVo.setColId(tempColId);
                            int tempRowId = (gridItemVoList.get(i - 1).getRowId());
                            if (tempColId == 0) tempRowId++;
                            gridItemVo.setRowId(tempRowId);
                        }
                    }
                }
            }
        }
        binding.gridScreenLayout.setColumnCount(columns);
        binding.gridScreenLayout.setRowCount(rows);
        for (int i = 0; i < gridItemVoList.size(); i++) {
            TextView text = new TextView(this);
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            // A size of 0 combined with the weights in the specs lets GridLayout share out the
            // overlay's space in proportion to those weights.
            params.width = 0;
            params.height = 0;
            GridItemVo item = gridItemVoList.get(i);
            int gridWidth = item.getWidth();
            int gridHeight = item.getHeight();
            params.rowSpec = GridLayout.spec(item.getRowId(), item.getRowWeight());
            // Column span equals width/100 times columns. Width 100 in a two-column grid spans 2,
            // width 50 spans 1, and width 100 in a one-column grid spans 1.
            float layoutWeight = (float) (((double) gridWidth / 100.0) * (double) columns);
            params.columnSpec = GridLayout.spec(item.getColId(), (int) layoutWeight, 1.0f);
            text.setBackgroundColor(Color.WHITE);
            text.setTextColor(Color.BLACK);
            text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The whole list is passed along with the tapped item so that a filter choice
                    // can update the sibling cells.
                    initPicker(item, gridItemVoList);
                }
            });
            text.setGravity(Gravity.CENTER);
            int margins = 2;
            params.setMargins(margins, margins, margins, margins);
            text.setText(gridItemVoList.get(i).getField());
            binding.gridScreenLayout.addView(text, params);
        }
    }

    private void initPicker(GridItemVo item, List<GridItemVo> gridItemVoList) {
        // Ignores taps while a picker is already on screen.
        if (dtpvOptions != null && dtpvOptions.isShowing())
            return;
        List<GridGroupVo> gridGroupVoList = item.getGridGroupVoList();
        // Picker options are loaded the first time a cell is opened, using the view model's
        // current grid list, and are then reused.
        if (gridGroupVoList.isEmpty()) {
            item.loadPickerOptions(activity, viewModel.getModelName(), viewModel.getFieldLang(), viewModel.getGridList());
            gridGroupVoList = item.getGridGroupVoList();
        }

        // The second-level lists are indexed by the first-level position, so options1 selects the
        // list and option2 selects the entry in it.
        List<List<GridGroupSubVo>> twoGridGroupList = item.getTwoGridGroupList();

        dtpvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // Cleared first so that the next tap can open a new picker.
                dtpvOptions = null;
                GridGroupSubVo gridGroupSubVo = twoGridGroupList.get(options1).get(option2);
                ArrayList<Integer> affectFields = item.getAffectFields();
                // Affect mode: field i gets entry option2 of affectOptions[i]. Example: fields
                // [3,5], options [[10,11],[20,21]] and option2 = 1 set field 3 to 11 and field 5
                // to 21. A JSON error on one field is logged and the loop moves on.
                if (affectFields != null) {
                    JSONArray affectOptions = item.getAffectOptions();
                    for (Integer i = 0; i < affectFields.size(); i++) {
                        try {
                            Integer affectField = affectFields.get(i);
                            Integer value = affectOptions.getJSONArray(i).getInt(option2);
                            viewModel.setGridFielId(affectField, value);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // Applies the current index only after all the affected fields have been
                    // written.
                    if (viewModel.isIniData())
                        viewModel.updateCurrentIndex();
                } else {
                    Integer groupId = gridGroupSubVo.getGroupId();
                    // Otherwise the chosen group id is written into this cell's own slot.
                    viewModel.setGridFielId(item.getItemIndex(), groupId);
                    // A filter target rewrites every cell. If this item's filter map has the
                    // cell's current group, the cell takes element options1 of that array.
                    // Otherwise, if the exclusive rules for the cell's current group list the
                    // chosen group under the cell's field id, the cell is reset to that rule's
                    // default. Each cell's options are then reloaded.
                    if (item.isFilterTarget()) {
                        final ArrayList<Integer> currentGridList = viewModel.getGridList();
                        JSONObject jsonObject = RhinoJsUtil.getGridTableJsonObj(activity, viewModel.getModelName());
                        try {
                            JSONObject exclusive = jsonObject.getJSONObject("Filter").getJSONObject("exclusive");
                            for (GridItemVo gridItem : gridItemVoList) {
                                Integer gridItemIndex = gridItem.getItemIndex();
                                // Field ids are read from the list fetched before the loop, and
                                // writes inside the loop go through setGridFielId.
                                String gridItemFieldId = String.valueOf(currentGridList.get(gridItemIndex));
                                Integer gridCurrentGroupId = gridItem.getCurrentGroup();
                                String dataObjKey = String.valueOf(gridCurrentGroupId);
                                Map<Integer, JSONArray> filterItemsMap = item.getFilterItemsMap();
                                if (filterItemsMap.containsKey(gridCurrentGroupId)) {
                                    Integer gridOptionValue = filterItemsMap.get(gridCurrentGroupId).getInt(options1);
                                    viewModel.setGridFielId(gridItemIndex, gridOptionValue);
                                } else if (exclusive.has(dataObjKey)) {
                                    JSONObject dataObj = exclusive.getJSONObject(dataObjKey);
                                    JSONObject data = dataObj.getJSONObject("data");
                                    if (data.has(gridItemFieldId)) {
                                        JSONArray dataArray = data.getJSONArray(gridItemFieldId);
                                        for (int i = 0; i < dataArray.length(); i++) {
                                            if (Integer.valueOf(dataArray.getInt(i)).equals(groupId)) {
                                                Integer defaultValue = dataObj.getInt("default");
                                                viewModel.setGridFielId(gridItem.getItemIndex(), defaultValue);
                                                break;
                                            }
                                        }
                                    }
                                }
                                gridItem.loadPickerOptions(activity, viewModel.getModelName(), viewModel.getFieldLang(), currentGridList);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    if (viewModel.isIniData())
                        viewModel.updateCurrentIndex();
                }
            }
        })
                .setSubmitText(i18N.get("B_OK")) //确定按钮文字
                .setCancelText(i18N.get("B_Cancel"))//取消按钮文字
                .setOutSideCancelable(false)
                .build();

        // Fills the two wheels from the group list and the matching sub-lists.
        dtpvOptions.setPicker(gridGroupVoList, twoGridGroupList);
        dtpvOptions.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the BLE receiver registered in onCreate.
        viewModel.unregisterBLEReceiver(this);
    }

    @Override
    protected void initText() {
        // Labels are stored under keys that are later read with App.get, including the
        // back-confirmation and sync-completed dialogs. The title below reads the first key set
        // here.
        App.put("Data Page Setting", i18N.get("DataPage"));
        App.put("confirm_apply_setting", i18N.get("ApplyPageSettingsTitle"));
        App.put("confirm_apply_setting_message", i18N.get("ApplyPageSettingsContent"));
        App.put("sync_ini_completed_msg", i18N.get("M_DeviceReboot"));
        App.put("SETTINGS", "設定");
        App.put("HRZone_MHR_BaseValue", "MHR");
        App.put("HRZone_LTHR_BaseValue", "LTHR");
        App.put("System_SmartPause_Bike", i18N.get("SmartPause"));
        App.put("System_SecondMode", i18N.get("DataRecord"));
        App.put("System_Bike1Trip1_km", String.format(i18N.get("F_Trip"), 1));
        // The km and mi variants of each trip share the same label.
        App.put("System_Bike1Trip1_mi", String.format(i18N.get("F_Trip"), 1));
        App.put("System_Bike1Trip2_km", String.format(i18N.get("F_Trip"), 2));
        App.put("System_Bike1Trip2_mi", String.format(i18N.get("F_Trip"), 2));

        App.put("System_Bike1Trip1", String.format(i18N.get("F_Trip"), 1));
        App.put("System_Bike1Trip2", String.format(i18N.get("F_Trip"), 2));
        App.put("System_DataPage", i18N.get("DataPage"));
        App.put("bpm", "bpm");
        App.put("on", i18N.get("B_On"));
        App.put("off", i18N.get("B_Off"));
        App.put("smart_record", i18N.get("SmartRecord"));
        App.put("record_by_seconds", i18N.get("OneSecMode"));
        App.put("reset", i18N.get("F_Reset"));
        App.put("confirm_reset", i18N.get("M_TripReset"));
        setTitle(App.get("Data Page Setting"));
    }

    @Override
    protected void initColor() {
        binding.getRoot().setBackgroundResource(R.color.bg_dark_primary);
    }

    @Override
    protected void initFont() {
    }

    @Override
    protected void setListeners() {
        // Page changes run on a background thread. Their results reach the screen through the
        // live-data observers below.
        binding.prevIcon.setOnClickListener(v -> runOnBgThread(new Runnable() {
            @Override
            public void run() {
                viewModel.lastPage();
            }
        }));

        binding.nextIcon.setOnClickListener(v -> runOnBgThread(new Runnable() {
            @Override
            public void run() {
                viewModel.nextPage();
            }
        }));


        viewModel.getLoadingPageLiveData().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isLoadingPage) {
                binding.loadingPageIndicator.setVisibility(isLoadingPage ? View.VISIBLE : View.GONE);
            }
        });

        viewModel.getIniDataSyncCompleted().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isSyncCompleted) {
                // Sync has finished, so the progress dialog shown by onBackPressed is closed. The
                // confirm button then leaves through the superclass back handling, which skips
                // this class's confirmation override.
                dismissProgressDialog();
                ConfirmDialog.showSelf(activity, i18N.get("B_Confirm"), "", "", App.get("sync_ini_completed_msg"), (dialog, which) -> {
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        ConfirmDialog.dismissSelf();
                        SettingDataPageActivity.super.onBackPressed();
                    }
                });
            }
        });

        viewModel.getCurrentPageNameLiveData().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String pageName) {
                // Every page change rebuilds the grid from scratch here.
                binding.deviceNameText.setText(pageName);
                ArrayList<ArrayList<Integer>> currentGridLayout = viewModel.getCurrentGridLayout();
                // With no layout for this page, the previous cells are left in place.
                if (currentGridLayout == null || currentGridLayout.size() == 0)
                    return;
                // The old cells must be removed, because initGridLayout only adds views.
                binding.gridScreenLayout.removeAllViews();
                Integer currentGridNumber = viewModel.getGridNumber();
                ArrayList<Integer> currentGridList = viewModel.getGridList();
                List<GridItemVo> gridItemVoList = new ArrayList<>();
                try {
                    JSONObject fieldLang = viewModel.getFieldLang();
                    JSONArray gridGroupSubList = RhinoJsUtil.getGridGroupSubList(activity, viewModel.getModelName());
                    for (Integer i = 0; i < currentGridList.size(); i++) {
                        Integer gridItemFieldId = viewModel.getGridItemFieldId(i);
                        String fieldName = GridItemVo.getFieldLangName(gridItemFieldId, fieldLang);
                        // A cell label combines the grid number and the 1-based cell position;
                        // grid 2, cell index 0 gives "2-1".
                        String gridItemNum = currentGridNumber + "-" + String.valueOf(i + 1);
                        ArrayList<Integer> gridLayout = currentGridLayout.get(i);
                        // Each layout entry is a [width, height] pair, as used by initGridLayout.
                        int w = gridLayout.get(0);
                        int h = gridLayout.get(1);
                        // Each entry of the sub-list is a single-key object whose key is a group
                        // id and whose value is an array of field-id arrays. The first group that
                        // contains the field wins, and 0 remains when no group lists it.
                        Integer groupId = 0;
                        for (Integer j = 0; j < gridGroupSubList.length(); j++) {
                            JSONObject jsonObject = gridGroupSubList.getJSONObject(j);
                            String key = jsonObject.keys().next();
                            JSONArray value = jsonObject.getJSONArray(key);
                            for (Integer k = 0; k < value.length(); k++) {
                                JSONArray fieldIds = value.getJSONArray(k);
                                for (Integer l = 0; l < fieldIds.length(); l++) {
                                    if (Integer.valueOf(fieldIds.getInt(l)).equals(gridItemFieldId)) {
                                        groupId = Integer.valueOf(key);
                                        break;
                                    }
                                }
                                // The break above only leaves the innermost loop, so these checks
                                // on groupId end the two outer loops once a match is found.
                                if (!groupId.equals(0))
                                    break;
                            }
                            if (!groupId.equals(0))
                                break;
                        }
                        gridItemVoList.add(new GridItemVo(fieldName, w, h, gridItemNum, i, groupId));
                    }
                } catch (JSONException e) {
                    // A JSON error stops adding cells, but the cells built so far are still laid
                    // out.
                    e.printStackTrace();
                }
                initGridLayout(gridItemVoList);

                // ini data init setup
                if (viewModel.isIniData()) {
                    // The toggle is created once and then found by its id on later page changes.
                    ToggleButton gridToggle = baseBinding.getRoot().findViewById(R.id.grid_setting_ini_toggle);
                    if (gridToggle == null) {
                        gridToggle = new ToggleButton(activity);
                        gridToggle.setId(R.id.grid_setting_ini_toggle);
                        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        lp.addRule(RelativeLayout.CENTER_VERTICAL);
                        lp.addRule(RelativeLayout.ALIGN_PARENT_END);
                        gridToggle.setLayoutParams(lp);
                        gridToggle.setMarginInDp(gridToggle, 0, 0, 16, 0);
                        baseBinding.actionbarLayout.addView(gridToggle);
                        gridToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                viewModel.setActionSwitch(isChecked);
                            }
                        });
                    }

                    // settings custom action bar
                    Integer actionSwitchEnabled = viewModel.getActionSwitfhEnabled();
                    // Value 2 hides the toggle but keeps its space; 1 shows it checked, and any
                    // other value shows it unchecked.
                    if (actionSwitchEnabled == 2) {
                        gridToggle.setVisibility(View.INVISIBLE);
                    } else {
                        gridToggle.setVisibility(View.VISIBLE);
                        gridToggle.setChecked(actionSwitchEnabled == 1);
                    }

                    // Built only once, thanks to the GONE set in onCreate.
                    if (binding.gridIniBottomPageLayout.getVisibility() == View.GONE) {
                        binding.gridIniBottomPageLayout.setVisibility(View.VISIBLE);
                        binding.gridIniBottomPageLayout.removeAllViews();
                        Integer sectionCount = viewModel.getIniSectionCount();
                        // Example: sectionCount 4 gives number buttons "1" to "3". The settings
                        // button, when there are settings items, takes the last slot at index 3.
                        binding.gridIniBottomPageLayout.setWeightSum(sectionCount);
                        // The first matching state wins, so a selected button turns green and the
                        // other enabled buttons stay white.
                        ColorStateList colorStateList = new ColorStateList(new int[][]{{android.R.attr.state_selected}, {android.R.attr.state_enabled}}, new int[]{activity.getResources().getColor(R.color.main_green), Color.WHITE});
                        for (Integer i = 0; i < sectionCount - 1; i++) {
                            Button sectionBtn = new Button(activity);
                            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
                            lp.weight = 1f;
                            sectionBtn.setBackgroundResource(R.drawable.setting_data_page_button_bg);
                            sectionBtn.setTextColor(colorStateList);
                            sectionBtn.setLayoutParams(lp);
                            sectionBtn.setText(String.valueOf(i + 1));
                            binding.gridIniBottomPageLayout.addView(sectionBtn);
                            // Copied into a new variable because the mutable loop variable cannot
                            // be captured by the listener.
                            Integer finalI = i;
                            sectionBtn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    setupDataPage(true);
                                    viewModel.setSectionPage(finalI);
                                    setIniDataPage(finalI);
                                }
                            });
                        }
                        Button firstBtn = (Button) binding.gridIniBottomPageLayout.getChildAt(0);
                        // The first section starts out selected.
                        firstBtn.setSelected(true);

                        if (viewModel.getINISettingDataList().size() > 0) {
                            ImageButton settingButton = new ImageButton(activity);
                            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
                            lp.weight = 1f;
                            settingButton.setLayoutParams(lp);
                            settingButton.setBackgroundColor(activity.getResources().getColor(R.color.transparent));
                            settingButton.setImageResource(R.drawable.icon_tabbar_settings_gy);
                            settingButton.setImageTintList(colorStateList);
                            settingButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    setupDataPage(false);
                                    // The settings button is addressed as the last index,
                                    // sectionCount - 1, which is the slot setIniDataPage checks.
                                    setIniDataPage(sectionCount - 1);
                                }
                            });
                            binding.gridIniBottomPageLayout.addView(settingButton);
                        }
                    }
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The observer already runs on the main thread, so this dismissal of the
                        // progress dialog from onCreate happens at once.
                        dismissProgressDialog();
                    }
                });
            }
        });

        ViewTreeObserver viewTreeObserver = binding.deviceFrameBaseLayout.getViewTreeObserver();
        if (viewTreeObserver.isAlive())
            viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Removed on its first call, so the frame is placed once, after the first
                    // layout pass has given the base view its size.
                    binding.deviceFrameBaseLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    reloadFrameLayout();
                }
            });
    }

    /**
     * Marks the number button whose position equals index as selected. When settings items exist,
     * the settings button at the last position is marked when index is that position.
     */
    @SuppressWarnings("unchecked")
    void setIniDataPage(Integer index) {
        Integer lastIndex = viewModel.getIniSectionCount() - 1;
        for (Integer i = 0; i < lastIndex; i++) {
            Button sectionBtn = (Button) binding.gridIniBottomPageLayout.getChildAt(i);
            sectionBtn.setSelected(index == i);
        }
        if (viewModel.getINISettingDataList().size() > 0) {
            ImageButton settingBtn = (ImageButton) binding.gridIniBottomPageLayout.getChildAt(lastIndex);
            settingBtn.setSelected(index == lastIndex);
        }
    }

    /**
     * true shows the grid page; false shows the INI settings list and hides the action-bar toggle.
     */
    void setupDataPage(Boolean isIniPage) {
        if (isIniPage) {
            binding.dataPageLayout.setVisibility(View.VISIBLE);
            binding.dataSettingList.setVisibility(View.GONE);
        } else {
            binding.dataPageLayout.setVisibility(View.GONE);
            binding.dataSettingList.setVisibility(View.VISIBLE);

            ToggleButton gridToggle = baseBinding.getRoot().findViewById(R.id.grid_setting_ini_toggle);
            gridToggle.setVisibility(View.GONE);

            // setup data setting list
            if (viewModel.isIniData() && adapter == null) {
                binding.dataSettingList.setLayoutManager(new AdvancedLinearLayoutManager(activity));

                adapter = new GridINIDataSettingAdapter(activity, new ArrayList<>());
                binding.dataSettingList.setAdapter(adapter);

                for (GridINISettingData gridINISettingData : viewModel.getINISettingDataList()) {
                    adapter.addItem(gridINISettingData);
                }
                adapter.notifyDataSetChanged();
                adapter.setOnActionClickListener(new GridINIDataSettingAdapter.OnActionClickListener() {
                    @Override
                    public void onDataItemClick(GridINISettingData data) {
                        String sectionName = data.getSectionName();
                        String key = data.getKey();
                        String value = data.getValue();
                        if (sectionName.equals("System")) {
                            if (key.equals("SmartPause_Bike") || key.equals("SecondMode")) {
                                // These keys flip between values: "0" becomes "1", and any other
                                // value becomes "0".
                                String newValue = value.equals("0") ? "1" : "0";
                                data.setValue(newValue);
                                viewModel.setINIDataValue(sectionName, key, newValue);
                            } else if (key.startsWith("Bike1Trip")) {
                                showCheckDialog(App.get("confirm_reset"), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        if (which == DialogInterface.BUTTON_POSITIVE) {
                                            data.setValue("0");
                                            viewModel.setINIDataValue(sectionName, key, "0");
                                        }
                                    }
                                });
                            }
                        }
                        adapter.notifyItem(data);
                    }

                    @Override
                    public void onEditDataValue(GridINISettingData data, String newValue) {
                        String sectionName = data.getSectionName();
                        String key = data.getKey();
                        if (sectionName.equals("HRZone")) {
                            try {
                                Integer intValue = Integer.parseInt(newValue);
                                // HRZone input is clamped to 30..254: "300" is stored as 254 and
                                // "12" as 30. Input that is not a number is ignored, and the item
                                // is refreshed to show the stored value.
                                if (intValue < 30) {
                                    intValue = 30;
                                } else if (intValue > 254) {
                                    intValue = 254;
                                }
                                String editValue = String.valueOf(intValue);
                                data.setValue(editValue);
                                viewModel.setINIDataValue(sectionName, key, editValue);
                            } catch (NumberFormatException e) {
                            }
                            adapter.notifyItem(data);
                        }
                    }
                });
            }
        }
    }

    /**
     * The extra key must match the "data" key that onCreate reads back with getSerializableExtra.
     */
    public static Intent createIntent(Context context, SettingGridData gridData) {
        Intent intent = new Intent(context, SettingDataPageActivity.class);
        intent.putExtra("data", gridData);
        return intent;
    }

}
