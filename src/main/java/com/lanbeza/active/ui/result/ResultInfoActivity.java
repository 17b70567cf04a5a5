/*
 * Shows one recorded ride across four pages (summary, detail, laps, analysis) and offers a menu to
 * rename, turn into a route, sync, share, export or delete it. onCreate builds the pagers from the
 * view model's current results, opens a loading dialog and runs prepareFitDecode on a background
 * thread. That method decodes a local FIT file if one exists; otherwise it asks the view model to
 * download it, and the download observer decodes it later. Both paths push the decoded results
 * into the pagers on the UI thread through setPagerData, and the startDecodeFit flag stops the
 * second path from decoding again. Menu actions start view model work behind a progress dialog,
 * and LiveData observers end it and reset the view model.
 */
package com.lanbeza.active.ui.result;

import com.lanbeza.active.base.BaseActivity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.lanbeza.active.R;
import com.lanbeza.active.base.App;
import com.lanbeza.active.bleplugin.ParserUtil;
import com.lanbeza.active.databinding.ActivityResultInfoBinding;
import com.lanbeza.active.ui.profile.Profile3rdPartyActivity;
import com.lanbeza.active.ui.result.pager.AnalysisPager;
import com.lanbeza.active.ui.result.pager.DetailPager;
import com.lanbeza.active.ui.result.pager.LapPager;
import com.lanbeza.active.ui.result.pager.SummaryPager;
import com.lanbeza.active.utils.NetworkUtil;
import com.lanbeza.active.utils.PlanTripUtil;
import com.lanbeza.active.utils.ProfileUtil;
import com.lanbeza.active.utils.SocialSharingUtil;
import com.lanbeza.active.utils.TimeUtilByLee;
import com.lanbeza.active.utils.ToastUtil;
import com.lanbeza.active.utils.Utils;
import com.lanbeza.active.utils.i18N;
import com.lanbeza.active.views.adapter.ViewPagerAdapter;
import com.lanbeza.active.views.dialog.CheckboxConfirmDialog;
import com.lanbeza.active.views.dialog.ConfirmDialog;
import com.lanbeza.active.views.dialog.InputDialog;
import com.lanbeza.active.views.dialog.PopupDialog;
import com.lanbeza.active.vm.base.DayActivity;
import com.lanbeza.active.vm.result.ResultInfoViewModel;
import com.evlavan.easydatabase.EasySharedPreference;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;

import dagger.hilt.android.AndroidEntryPoint;

/**
 * Hilt injects through the Hilt_ResultInfoActivity parent, with BaseActivity as the real base
 * class; the two type arguments are the view binding and view model types that the base class
 * creates through the two factory methods below.
 */
@AndroidEntryPoint(BaseActivity.class)
public class ResultInfoActivity extends Hilt_ResultInfoActivity<ActivityResultInfoBinding, ResultInfoViewModel> {
    /**
     * A ride still carrying this name gets a generated title in initText, made of "bike" plus the
     * date and hour of its start time.
     */
    private static final String DEFAULT_ACTIVITY_NAME = "new activity";
    private SummaryPager summaryPager;
    private DetailPager detailPager;
    private LapPager lapPager;
    private AnalysisPager analysisPager;
    private ImageView menuMoreIcon;
    /**
     * Set to true just before the first decode starts, both in prepareFitDecode and in the
     * download observer, so that a local decode and a later download callback do not both decode
     * the same file.
     */
    private boolean startDecodeFit = false;
    /**
     * The title on screen, set in initText and on rename; the sync menu item passes it as the
     * display name and uses the formatted start time instead when it is null or empty.
     */
    private String titleName;

    @Override
    protected ResultInfoViewModel createViewModel() {
        // Scoping the provider to this activity returns the same view model instance across
        // configuration changes.
        return new ViewModelProvider(this).get(ResultInfoViewModel.class);
    }

    @Override
    protected ActivityResultInfoBinding createViewBinding(LayoutInflater inflater) {
        return ActivityResultInfoBinding.inflate(inflater);
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        // A missing connection only shows a warning; the pagers and the decode still go ahead, so
        // a local FIT file can still be shown offline.
        if (!NetworkUtil.isNetworkConnect(this)) {
            ConfirmDialog.showSelfSingle(activity,  i18N.get("M_NoInternet"));
        }

        menuMoreIcon = addMenu(R.drawable.icon_more);
        binding.summaryTab.setSelected(true);
        // The pagers are built from whatever results the view model holds now, which may not be
        // decoded yet; setPagerData refreshes them once a decode finishes. Unlike the other three,
        // the summary pager gets no init() call here.
        summaryPager = new SummaryPager(this, viewModel.getResultSummary(), viewModel.getResultMapPointsObj());
        detailPager = new DetailPager(this, viewModel.getResultDetail());
        detailPager.init();
        lapPager = new LapPager(this,viewModel.getResultLaps());
        lapPager.init();
        analysisPager = new AnalysisPager(this, viewModel.getResultAnalysis());
        analysisPager.init();
        // The order of this list fixes the page indexes 0 to 3 that the tab click handler and
        // onPageSelected both depend on.
        ArrayList<View> viewList = new ArrayList<>();
        viewList.add(summaryPager);
        viewList.add(detailPager);
        viewList.add(lapPager);
        viewList.add(analysisPager);
        ViewPagerAdapter adapter = new ViewPagerAdapter(this, viewList);
        binding.viewPager.setAdapter(adapter);
        binding.viewPager.setPagingEnabled(false);

        analysisPager.setAnalysisData(viewModel.getResultAnalysis());
        // Observers are registered before the background work starts, so the download result has a
        // listener. The loading dialog stays up until a decode path or a failed download closes
        // it.
        observeViewModel();
        openLoading();
        runOnBgThread(this::prepareFitDecode);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers an activity destroyed before onCreate assigned the summary pager.
        viewModel.onDestroy();
        if (summaryPager != null) {
            summaryPager.destroyActivity();
        }
    }

    private void observeViewModel() {
        // 保存修改活动名的状态
        viewModel.getEditActivityNameSuccessLive().observe(this, success -> {
            // The dialog shown before editActivityName() is closed here. RESULT_OK is set whether
            // or not the rename succeeded, so the calling screen gets RESULT_OK after any rename
            // attempt.
            dismissProgressDialog();
            if(!success) ToastUtil.showToast(this, "edit activity name failed");
            viewModel.reset();
            setResult(RESULT_OK);
        });
        // 删除活动的状态
        viewModel.getActivityDeleteResultLive().observe(this, success -> {
            dismissProgressDialog();
            // Only a successful delete closes this screen, returning RESULT_OK; on failure the
            // user stays on the ride and sees a toast.
            if (success) {
                setResult(RESULT_OK);
                viewModel.reset();
                finish();
            } else {
                viewModel.reset();
                ToastUtil.showToast(this, "delete activity failed");
            }
        });
        // 制作PlanTrip的状态
        viewModel.getIsPlanTripUploadLiveData().observe(this, success -> {
            dismissProgressDialog();
            if (success) {
                ConfirmDialog.showSelf(activity, "", i18N.get("UploadSuccess"));
            } else {
                ToastUtil.showToast(this, "make plantrip failed");
            }
            // The view model is reset after either outcome so the next plan-trip request starts
            // clean.
            viewModel.reset();
        });
        // The four peak power values and the uphill/downhill summary arrive as separate LiveData
        // updates and go straight to the detail pager, apart from setPagerData.
        viewModel.getPeakPower5SecsLiveData().observe(this, peakPower5Secs -> {
            Log.d("ActivityBase", "onChanged: 更新 PeakPower5Secs");
            detailPager.setPeakPower5SecsText(peakPower5Secs);
        });
        viewModel.getPeakPower1MinLiveData().observe(this, peakPower1Min -> {
            Log.d("ActivityBase", "onChanged: 更新 PeakPower1Min");
            detailPager.setPeakPower1MinText(peakPower1Min);
        });
        viewModel.getPeakPower5MinsLiveData().observe(this, peakPower5Mins -> {
            Log.d("ActivityBase", "onChanged: 更新 PeakPower5Mins");
            detailPager.setPeakPower5MinsText(peakPower5Mins);
        });
        viewModel.getPeakPower20MinsLiveData().observe(this, peakPower20Mins -> {
            Log.d("ActivityBase", "onChanged: 更新 PeakPower20Mins");
            detailPager.setPeakPower20MinsText(peakPower20Mins);
        });
        viewModel.getUpDownHillResultObjLiveData().observe(this, upDownHillResultObj -> {
            Log.d("ActivityBase", "onChanged: 更新 UpDownHillResultObj");
            detailPager.setUpDownHillResultObj(upDownHillResultObj);
        });
        // Fires after the server download that prepareFitDecode starts when no local file exists.
        // On success the file is decoded off the UI thread from the folder userId/fit, named by
        // the formatted start time. On failure the loading dialog is only closed, and the pages
        // keep their initial data.
        viewModel.getActivityFitDownloadSuccessLive().observe(this, success -> {
            Log.d("ActivityBase", "getActivityFitDownloadSuccessLive() onChanged: "+ success);
            if(success) {
                if (!startDecodeFit) {
                    startDecodeFit = true;
                    runOnBgThread(() -> {
                        String userID = (String) ProfileUtil.getInstance().get("userId");
                        // Unlike the local-file path, this path refreshes the pagers whatever
                        // decodeActivityFit returns.
                        viewModel.decodeActivityFit(viewModel.dayActivity._id, userID + File.separator + "fit", ParserUtil.fileIdToFormatString(viewModel.dayActivity.localStartTime));
                        runOnUiThread(() -> {
                            setPagerData();
                            closeLoading();
                        });
                    });
                }
            } else {
                closeLoading();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 99 matches the map screen started in onMapViewTouchCallback. The summary
        // pager's touch flag is reset for any result code.
        if (requestCode == 99) {
            summaryPager.ResetTouchEventFlag();
        }
    }

    /**
     * The map screen opens only when both the map points object and its point list are non-null.
     * The points reach it through the static App.resultMapPointsObj, not through an intent extra.
     */
    public void onMapViewTouchCallback() {
        Log.d("ActivityBase","onMapViewTouchCallback");
        if (viewModel.getResultMapPointsObj() != null) {
            if (viewModel.getResultMapPointsObj().mapPointList != null) {
                App.resultMapPointsObj = viewModel.getResultMapPointsObj();
                startActivityForResult(new Intent(ResultInfoActivity.this, ResultMapActivity.class), 99);
            }
        }
    }

    private void prepareFitDecode() {
        // 将解析fit的逻辑放在这里
        String userID = (String) ProfileUtil.getInstance().get("userId");
        // 从上一页传过来的实体
        DayActivity dayActivity = getResultActivityEntityFromBundle();
        // The view model keeps the entity from the intent; later menu actions read and change this
        // copy (for example its name on rename).
        viewModel.activityId = dayActivity._id;
        viewModel.dayActivity = dayActivity;
        if(viewModel.isActivityFileExist(viewModel.dayActivity.localStartTime)) {
            // The download observer may already have started decoding, so this path returns
            // instead of decoding a second time.
            if (startDecodeFit) {
                return;
            }
            // 一开始本地就有文件的情况下
            startDecodeFit = true;
            // The file path is built the same way as in the download observer and in shareFit:
            // folder userId/fit, file named by the formatted start time. A null result only logs
            // and leaves the pagers as they were.
            if (viewModel.decodeActivityFit(dayActivity._id, userID + File.separator + "fit", ParserUtil.fileIdToFormatString(dayActivity.localStartTime)) != null) {
                runOnUiThread(() -> {
                    setPagerData();
                    closeLoading();
                });
            } else {
                Log.d("ActivityBase", "ignore...decodeActivity");
            }
        } else {
            // No local file: the view model fetches it, and the observer on
            // getActivityFitDownloadSuccessLive continues from there.
            viewModel.getActivityFitFileFromServer(viewModel.dayActivity);
        }
    }

    @Override
    protected void initText() {
        // Fills App's shared string table with localized labels keyed by fixed English (and some
        // Chinese) strings; the tabs and the menu in this class read them back with App.get under
        // the same keys. Keys mapped to literal text stay untranslated.
        App.put("Summary", i18N.get("F_Summary"));
        App.put("Detail", i18N.get("F_Detail"));
        App.put("Lap", i18N.get("F_Laps"));
        App.put("Analysis", i18N.get("F_Analysis"));
        App.put("Edit Activity Name", i18N.get("EditActivityName"));
        App.put("Generate Route", i18N.get("B_Createroute"));
        App.put("Sync to 3rd Party Platforms", i18N.get("B_reupload3rd"));
        App.put("Share", i18N.get("B_shareactivity"));
        App.put("Share web link", "Share web link");
        App.put("Export fit. File", i18N.get("shareroutes"));
        App.put("Delete Activity", i18N.get("B_remove"));

        App.put("不可為空", i18N.get("NotbeEmpty"));
        App.put("Name your route", "Name your route");
        App.put("建立成功", "建立成功");
        // Labels with a unit suffix take the unit from Utils, so they follow the current unit
        // setting when this runs.
        App.put("Distance(km)", i18N.get("Distance") + "(" + Utils.getUnitByKM() + ")");
        App.put("Avg. Spd(kmh)", i18N.get("AverageSpeed"));
        App.put("Alt. Gain(m)", i18N.get("TotalAscent"));
        App.put("Ride Time", i18N.get("TotalMovingTime"));
        App.put("Trip Time", i18N.get("TotalElapsedTime"));
        App.put("Calories(kcal)", i18N.get("Calorie"));
        App.put("Heart Rate(bpm)", i18N.get("HeartRate"));
        App.put("Time", i18N.get("Time"));
        App.put("Paused Time", i18N.get("Details_PT"));
        App.put("Moving Ratio", i18N.get("Details_MR"));
        App.put("Uphill Time", i18N.get("UphillTime"));
        App.put("Downhill Time", i18N.get("DownhillTime"));
        App.put("Distance", i18N.get("Distance"));
        App.put("Uphill Distance", i18N.get("UphillDistance"));
        App.put("Downhill Distance", i18N.get("DownhillDistance"));
        App.put("Speed", i18N.get("Speed"));
        App.put("Avg. Speed", i18N.get("AverageSpeed"));
        App.put("Max Speed", i18N.get("MaxSpeed"));
        App.put("Uphill Avg. Speed", i18N.get("UphillAvgSpeed"));
        App.put("Downhill Avg. Speed", i18N.get("DownhillAvgSpeed"));
        App.put("Altitude", i18N.get("Altitude"));
        App.put("VAM", i18N.get("Vam"));
        App.put("Max Altitude", i18N.get("MaxAltitude"));
        App.put("Elevation Gain", i18N.get("TotalAscent"));
        App.put("Elevation Loss", i18N.get( "TotalDescent"));
        App.put("Heart Rate", i18N.get("HeartRate"));
        App.put("Avg. Heart Rate", i18N.get("AverageHR"));
        App.put("Max Heart Rate", i18N.get("MaxHR"));
        App.put("MHR", "MHR");
        App.put("LTHR", "LTHR");
        // All zone labels use the same "Zone" format template; zones 5a, 5b and 5c are filled with
        // the numbers 5, 6 and 7.
        App.put("Zone 1", String.format(i18N.get("Zone"), 1));
        App.put("Zone 2", String.format(i18N.get("Zone"), 2));
        App.put("Zone 3", String.format(i18N.get("Zone"), 3));
        App.put("Zone 4", String.format(i18N.get("Zone"), 4));
        App.put("Zone 5a", String.format(i18N.get("Zone"), 5));
        App.put("Zone 5b", String.format(i18N.get("Zone"), 6));
        App.put("Zone 5c", String.format(i18N.get("Zone"), 7));
        App.put("Cadence", i18N.get("Cadence"));
        App.put("Avg. Cadence", i18N.get("AverageCadence"));
        App.put("Max Cadence", i18N.get("MaxCadence"));
        App.put("Calories", i18N.get("Calorie"));
        App.put("Temperature", i18N.get("Temperature"));
        App.put("Avg", i18N.get("Average"));
        App.put("Max", i18N.get("Maximum"));
        App.put("Min", i18N.get("MiniMum"));
        App.put("Power", i18N.get("F_Power"));
        App.put("Avg. Power", i18N.get("AveragePower"));
        App.put("Max Power", i18N.get("MaxPower"));
        App.put("Total Work", i18N.get("TotalWork"));
        App.put("Normalized Power", i18N.get("NormalizedPower"));
        App.put("Power Balance", i18N.get("Details_Pb"));
        App.put("Torque Effectiveness", i18N.get("Details_Te"));
        App.put("Pedal Smoothness", i18N.get("Details_Ps"));
        App.put("TSS", i18N.get("TSS_Power"));
        App.put("IF", i18N.get("IF_Power"));
        App.put("Specific Power", i18N.get("SpecificPower"));
        App.put("VI", i18N.get("VI_Power"));

        // The peak power template gets a count plus a localized unit word, for example "5 " plus
        // the UnitSecs text for the five-second value.
        App.put("Peak Power 5 secs", String.format(i18N.get("PeakPower"), "5 " + i18N.get("UnitSecs")));
        App.put("Peak Power 1 min", String.format(i18N.get("PeakPower"), "1 " + i18N.get("UnitMin")));
        App.put("Peak Power 5 mins", String.format(i18N.get("PeakPower"), "5 " + i18N.get("UnitMins")));
        App.put("Peak Power 20 mins", String.format(i18N.get("PeakPower"), "20 " + i18N.get("UnitMins")));
        App.put("FTP", "FTP");
        App.put("MAP", "MAP");
        App.put("NP", i18N.get("NormalizedPower"));

        App.put("Altitude(m)", i18N.get("Altitude") + "(" + Utils.getUnitByM() + ")");
        App.put("L/R Balance", i18N.get("Details_Pb"));
        App.put("Left Balance", i18N.get("Left"));
        App.put("Right Balance", i18N.get("Right"));
        App.put("Time(H:M:S)", i18N.get("Time") + "(" + i18N.get("h") + ":" + i18N.get("m") + ":" + i18N.get("s") + ")");
        App.put("Cadence(rpm)", i18N.get("Cadence") + "(" + Utils.getUnitByRpm() + ")");

        App.put("Front", i18N.get("Front"));
        App.put("Rear", i18N.get("Rear"));
        App.put("Gears", i18N.get("Gears"));
        App.put("Total", i18N.get("Total"));
        App.put("Favorite", "Favorite");

        App.put("踩踏施力偏移-左(mm)", i18N.get("LeftPCO"));
        App.put("踩踏施力偏移-右(mm)", i18N.get("RightPCO"));
        App.put("Left Avg", i18N.get("LeftAvg"));
        App.put("Center", i18N.get("Center"));
        App.put("Right Avg", i18N.get("RightAvg"));
        App.put("PCO", i18N.get("PCO"));
        App.put("Left Pedal", i18N.get("Left") + i18N.get("Pedal"));
        App.put("Right Pedal", i18N.get("Right") + i18N.get("Pedal"));
        App.put("Time Stand", i18N.get("TimeStand"));
        App.put("Time Seat", i18N.get("TimeSeated"));
        App.put("Position", i18N.get("detail_position"));
        App.put("Power(watt)", i18N.get("F_Power") + "(" + Utils.getUnitByPower() + ")");
        App.put("左腳功率分佈", i18N.get("LeftPP"));
        App.put("左腳功率峰值分佈", i18N.get("LeftPPP"));
        App.put("右腳功率分佈", i18N.get("RightPP"));
        App.put("右腳功率峰值分佈", i18N.get("RightPPP"));
        App.put("功率分佈: 開始(°)", i18N.get("PowerPhaseStart"));
        App.put("功率分佈: 結束(°)", i18N.get("PowerPhaseEnd"));
        App.put("峰值", i18N.get("PeakPowerNative"));
        App.put("峰值功率分佈: 開始(°)", i18N.get("PeakPowerStart"));
        App.put("峰值功率分佈: 結束(°)", i18N.get("PeakPowerEnd"));
        App.put("Power Phase(PP)", i18N.get("PowerPhase"));
        App.put("Speed(kmh)", i18N.get("Speed") + "(" + Utils.getUnitByKmH() + ")");
        App.put("Temperature(°C)", i18N.get("Temperature") + "(" + Utils.getUnitByTemperatureC() + ")");
        App.put("Time In Zone", i18N.get("TimeInZone"));
        App.put("活動", i18N.get("F_Result"));
        App.put("時間", i18N.get("Time"));

        // 上下坡 - 心率 踏频 功率 温度
        App.put("Uphill Avg. Heart Rate", i18N.get("UphillAvgHR"));
        App.put("Downhill Avg. Heart Rate", i18N.get("DownhillAvgHR"));
        App.put("Uphill Avg. Cadence", i18N.get("UphillAvgCadence"));
        App.put("Downhill Avg. Cadence", i18N.get("DownhillAvgCadence"));
        App.put("Uphill Avg. Power", i18N.get("UphillPower"));
        App.put("Downhill Avg. Power", i18N.get("DownhillPower"));
        App.put("Uphill Avg. Temperature", "Uphill Avg. Temperature");
        App.put("Downhill Avg. Temperature", "Downhill Avg. Temperature");

        // The title comes from the entity in the launch intent. A ride still named
        // DEFAULT_ACTIVITY_NAME gets "bike" followed by TimeUtilByLee.getDateHour of its
        // localStartTime.
        DayActivity dayActivity = getResultActivityEntityFromBundle();
        titleName = dayActivity.name;
        if (dayActivity.name.equals(DEFAULT_ACTIVITY_NAME)) {
            titleName = "bike" + TimeUtilByLee.getDateHour(dayActivity.localStartTime);
        }
        setTitle(titleName);
        // The title is also stored in the string table under the key "#TGIF Bike to Work", for
        // code that looks it up by that key.
        App.put("#TGIF Bike to Work", titleName);
        binding.summaryTab.textView.setText(App.get("Summary"));
        binding.detailTab.textView.setText(App.get("Detail"));
        binding.lapTab.textView.setText(App.get("Lap"));
        binding.analysisTab.textView.setText(App.get("Analysis"));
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
        // The menu list is rebuilt on each click. "Generate Route" is left out when the summary
        // distance string is exactly "0.0", so a ride with no distance cannot become a route.
        menuMoreIcon.setOnClickListener(v -> {
            ArrayList<String> menuItemList = new ArrayList<>();
            menuItemList.add(App.get("Edit Activity Name"));
            if (!viewModel.getResultSummary().distance.equals("0.0"))
                menuItemList.add(App.get("Generate Route"));
            menuItemList.add(App.get("Sync to 3rd Party Platforms"));
            menuItemList.add(App.get("Share"));
            menuItemList.add(App.get("Export fit. File"));
            menuItemList.add(App.get("Delete Activity"));

            new PopupDialog(this)
                    .setOnMenuItemClickListener(index -> {
                        // The tapped item is matched by its label text, not by its index, because
                        // the list length changes when the route item is left out; a fixed index
                        // would point at the wrong action.
                        if (menuItemList.get(index).equals(App.get("Edit Activity Name"))) {
                            new InputDialog(activity).setTitle(App.get("Edit Activity Name"))
                                    .setHint(viewModel.dayActivity.name)
                                    .setOnInputConfirmListener((inputName) -> {
                                        // An empty name is rejected with a toast and nothing
                                        // changes.
                                        if (inputName.isEmpty()) {
                                            ToastUtil.showToastI18N(activity, i18N.get("NotbeEmpty"));
                                        } else {
                                            // The new name goes into the view model's entity and
                                            // the title before the server call; the rename
                                            // observer later closes the progress dialog and
                                            // reports a failure.
                                            viewModel.dayActivity.name = inputName;
                                            titleName = viewModel.dayActivity.name;
                                            setTitle(viewModel.dayActivity.name);
                                            showProgressDialog("");
                                            viewModel.editActivityName();
                                        }
                                    })
                                    .setClickListenerNotNull(activity)
                                    .show();
                        } else if (menuItemList.get(index).equals(App.get("Generate Route"))) {
                            new InputDialog(activity).setTitle(i18N.get("M_newroute"))
                                    .setHint(viewModel.dayActivity.name)
                                    .setOnInputConfirmListener((inputName) -> {
                                        if (inputName.isEmpty()) {
                                            ToastUtil.showToastI18N(activity, i18N.get("NotbeEmpty"));
                                        } else {
                                            // The entered name replaces the entity's name, is
                                            // logged as a plan-trip event and is used to encode
                                            // the route; the plan-trip observer reports the
                                            // outcome.
                                            showProgressDialog("");
                                            viewModel.dayActivity.name = inputName;
                                            viewModel.sendPlantripEventToFirebase(viewModel.dayActivity.name, PlanTripUtil.brytonActivityFromResult);
                                            viewModel.activity2PlanTripEncodeToFit(viewModel.dayActivity.name);
                                        }


                                    })
                                    .setClickListenerNotNull(activity)
                                    .show();
                        } else if (menuItemList.get(index).equals(App.get("Sync to 3rd Party Platforms"))) {
                            // The sync screen gets the type "activity", the formatted start time
                            // as the file id, and titleName, or the same formatted start time when
                            // titleName is empty.
                            startActivity(Profile3rdPartyActivity.createIntent(activity, "activity", ParserUtil.fileIdToFormatString(getResultActivityEntityFromBundle().localStartTime),
                                    (titleName == null || titleName.isEmpty()) ? ParserUtil.fileIdToFormatString(getResultActivityEntityFromBundle().localStartTime) : titleName));
                        } else if (menuItemList.get(index).equals(App.get("Share"))) {
                            // The share screen gets the name, the id and the samples reduced by
                            // shrinkSameple with a limit of 100. Distance and average speed are
                            // parsed from the summary strings, so these must be numeric or
                            // parseDouble throws. They are converted for the current unit and
                            // formatted with "##0.##", for example 12.0 becomes "12" and 5.678
                            // becomes "5.68".
                            Intent shareIntent=ResultShareActivity.createIntent(this,viewModel);
                            shareIntent.putExtra("filename",viewModel.dayActivity.name);
                            shareIntent.putExtra("act_id",viewModel.dayActivity._id);
                            shareIntent.putExtra("points",viewModel.shrinkSameple(viewModel.getJsonArraySamples(), 100).toString());
                            String unitKM = Utils.getUnitByKM();
                            String unitKmH = Utils.getUnitByKmH();
                            DecimalFormat df = new DecimalFormat("##0.##");
                            double distance = Double.parseDouble(viewModel.getResultSummary().distance);
                            double avgSpeed = Double.parseDouble(viewModel.getResultSummary().avgSpeed);
                            float altGain = Float.valueOf(viewModel.getResultSummary().altGain);
                            distance = Utils.convertKM(distance);
                            avgSpeed = Utils.convertKM(avgSpeed);
                            shareIntent.putExtra("r_distance", df.format(distance) + unitKM);
                            shareIntent.putExtra("r_speed", df.format(avgSpeed)+unitKmH);
                            shareIntent.putExtra("r_time", viewModel.getResultSummary().rideTime);
                            // Altitude gain is converted with Utils.convertM and printed with
                            // String.valueOf, not with the DecimalFormat used above.
                            shareIntent.putExtra("r_alt", String.valueOf(Utils.convertM(altGain)) + Utils.getUnitByM());
                            startActivity(shareIntent);
                        } else if (menuItemList.get(index).equals(App.get("Export fit. File"))) {
                            showConfirmShareFitDlg();
                        } else if (menuItemList.get(index).equals(App.get("Delete Activity"))) {
                            // The delete starts only on the positive button; the delete observer
                            // closes the progress dialog and finishes on success.
                            ConfirmDialog.showSelf(activity, i18N.get("M_DeleteTrack"), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (which == DialogInterface.BUTTON_POSITIVE) {
                                        showProgressDialog("");
                                        viewModel.deleteActivity();
                                    }
                                }
                            });
                        }
                    })
                    .showPopup(menuItemList);
        });

        // Each tab selects its fixed page index. If the analysis page ends up current before its
        // data is loaded (isLoad() returns 0), the loading dialog is opened.
        View.OnClickListener onClickListener = v -> {
            if (v.equals(binding.summaryTab)) {
                binding.viewPager.setCurrentItem(0, true);
            } else if (v.equals(binding.detailTab)) {
                binding.viewPager.setCurrentItem(1, true);
            } else if (v.equals(binding.lapTab)) {
                binding.viewPager.setCurrentItem(2, true);
            } else if (v.equals(binding.analysisTab)) {
                binding.viewPager.setCurrentItem(3, true);
            }

            if(binding.viewPager.getCurrentItem() == 3 && analysisPager.isLoad() == 0) {
                openLoading();
            }
        };
        binding.summaryTab.setOnClickListener(onClickListener);
        binding.detailTab.setOnClickListener(onClickListener);
        binding.lapTab.setOnClickListener(onClickListener);
        binding.analysisTab.setOnClickListener(onClickListener);
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                // All four tabs are deselected first, so exactly one tab shows as selected for
                // positions 0 to 3.
                binding.summaryTab.setSelected(false);
                binding.detailTab.setSelected(false);
                binding.lapTab.setSelected(false);
                binding.analysisTab.setSelected(false);
                if(position == 0) {
                    binding.summaryTab.setSelected(true);
                } else if (position == 1) {
                    binding.detailTab.setSelected(true);
                    // The detail pager is re-initialised each time its page is selected.
                    detailPager.init();
                } else if (position == 2) {
                    binding.lapTab.setSelected(true);
                } else if (position == 3) {
                    binding.analysisTab.setSelected(true);
                    // While the analysis data is not loaded, onSelect runs 500 ms after selection;
                    // once it is loaded, onSelect runs at once.
                    if(analysisPager.isLoad() == 0) {
                        runOnUiThreadDelay(new Runnable() {
                            @Override
                            public void run() {
                                analysisPager.onSelect();
                            }
                        }, 500);
                    } else {
                        analysisPager.onSelect();
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
                // Scroll state changes are only logged.
                switch (i){
                    case ViewPager.SCROLL_STATE_DRAGGING:
                        Log.d("onPageScrollStateChanged:", "1");
                        break;
                    case ViewPager.SCROLL_STATE_SETTLING:
                        Log.d("onPageScrollStateChanged:", "2");
                        break;
                    case ViewPager.SCROLL_STATE_IDLE:
                        Log.d("onPageScrollStateChanged:", "0");
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * The prompt is shown while the "show_prompt" flag in the "share_fit" preferences is true,
     * which is also the default. Confirming with the box ticked stores false, so later exports go
     * straight to shareFit. Cancel closes the dialog without sharing.
     */
    private void showConfirmShareFitDlg() {
        EasySharedPreference sp = new EasySharedPreference(this, "share_fit");
        if (sp.getBoolean("show_prompt", true)) {
            CheckboxConfirmDialog.showSelf(activity, i18N.get("M_UnsupportedShareFit"),
                    "", i18N.get("M_ShowPrompt"), i18N.get("B_OK"), i18N.get("B_Cancel"), (dialog, which) -> {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            boolean isChecked = ((CheckboxConfirmDialog) dialog).isChecked();
                            SharedPreferences.Editor ed = new EasySharedPreference(activity, "share_fit").getEditor();
                            ed.putBoolean("show_prompt", !isChecked);
                            // commit() writes the flag before the share starts.
                            ed.commit();
                            shareFit();
                        } else {
                            dialog.dismiss();
                        }
                    });
        } else {
            shareFit();
        }
    }

    /**
     * The FIT file is looked up with the same userId/fit folder and start-time name used for
     * decoding. If getFitFile returns null, nothing happens and the user gets no message.
     */
    private void shareFit() {
        String userID = (String) ProfileUtil.getInstance().get("userId");
        DayActivity dayActivity = getResultActivityEntityFromBundle();
        File fitFile = viewModel.getFitFile(dayActivity._id, userID + File.separator + "fit", ParserUtil.fileIdToFormatString(dayActivity.localStartTime));
        if (fitFile != null) {
            SocialSharingUtil.getInst().shareViaMail(getBaseContext(), "Export fit. File", i18N.get("M_ShareTitle"), i18N.get("M_ShareMsg"), fitFile);
        }
    }

    /**
     * Both helpers use the base class's progress dialog, the same one the menu actions show, so
     * closing either one closes the dialog whichever path opened it.
     */
    private void openLoading() {
        showProgressDialog("");
    }

    private void closeLoading() {
        dismissProgressDialog();
    }

    /**
     * Callers start this screen with the ride stored under "activityEntity";
     * getResultActivityEntityFromBundle reads it back under the same key.
     */
    public static Intent createIntent(Context context, DayActivity activity) {
        return new Intent(context, ResultInfoActivity.class)
                .putExtra("activityEntity", activity);
    }

    // get DayActivity from Bundle
    private DayActivity getResultActivityEntityFromBundle() {
        // The cast relies on the extra having been stored as a Serializable DayActivity, as
        // createIntent does.
        return (DayActivity) getIntent().getSerializableExtra("activityEntity");
    }

    /**
     * Pushes the view model's decoded results into all four pagers. It touches views, so both
     * decode paths call it through runOnUiThread.
     */
    private void setPagerData() {
        summaryPager.setData(viewModel.getResultSummary(), viewModel.getResultMapPointsObj());
        detailPager.setData(viewModel.getResultDetail());
        lapPager.setData(viewModel.getResultLaps());
        analysisPager.setData(viewModel.getResultAnalysis());
    }
}
