package com.lanbeza.active.ui.result.pager;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.lanbeza.active.base.BaseActivity;
import com.lanbeza.active.databinding.PagerAnalysisBinding;
import com.lanbeza.active.ui.result.adapter.AnalysisAdapter;
import com.lanbeza.active.vm.base.analysis.Temperature;
import com.lanbeza.active.vm.result.ResultInfoViewModel;

import java.util.ArrayList;

/**
 * The ride's analysis tab: one chart card per kind of data the ride has. The cards are built the
 * first time the tab is shown after the ride was decoded (charts are slow to build), so isLoad()
 * is 0 until then.
 */
public class AnalysisPager extends RelativeLayout {
    public PagerAnalysisBinding binding;
    private final Activity activity;
    private ResultInfoViewModel.ResultAnalysisObj analysisObj;
    private AnalysisAdapter adapter;
    private boolean hasData = false;
    private boolean selected = false;
    private int load = 0;

    public AnalysisPager(Activity activity, ResultInfoViewModel.ResultAnalysisObj analysisObj) {
        super(activity);
        this.activity = activity;
        this.analysisObj = analysisObj;
        binding = PagerAnalysisBinding.inflate(LayoutInflater.from(activity));
        addView(binding.getRoot(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void init() {
        if (adapter != null) {
            return;
        }
        binding.analysisList.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new AnalysisAdapter(activity, new ArrayList<>());
        binding.analysisList.setAdapter(adapter);
    }

    /** Hands the cards the object they read; does not build them. */
    public void setAnalysisData(ResultInfoViewModel.ResultAnalysisObj analysisObj) {
        this.analysisObj = analysisObj;
        init();
        adapter.setAnalysisData(analysisObj);
    }

    /** The decoded ride. The cards are built now if the tab is already showing. */
    public void setData(ResultInfoViewModel.ResultAnalysisObj analysisObj) {
        this.analysisObj = analysisObj;
        this.hasData = analysisObj != null;
        init();
        if (selected) {
            show();
        }
    }

    /** 1 once the cards are built, 0 before. */
    public int isLoad() {
        return load;
    }

    /** The tab was opened. */
    public void onSelect() {
        selected = true;
        if (hasData && load == 0) {
            show();
        }
    }

    private void show() {
        ArrayList<Integer> types = getTypeList(analysisObj);
        adapter.setAnalysisData(analysisObj);
        adapter.swapItems(types);
        load = 1;
        // With no card to bind nothing else closes the loading dialog.
        if (types.isEmpty() && activity instanceof BaseActivity) {
            ((BaseActivity<?, ?>) activity).dismissProgressDialog();
        }
    }

    public AnalysisAdapter getAdapter() {
        return adapter;
    }

    /**
     * The cards for what the ride recorded, in the order the tab shows them.
     */
    public static ArrayList<Integer> getTypeList(ResultInfoViewModel.ResultAnalysisObj obj) {
        ArrayList<Integer> types = new ArrayList<>();
        if (obj == null) {
            return types;
        }
        if (!obj.speedList.isEmpty() && obj.speedList.size() >= obj.altitudeList.size()) {
            types.add(AnalysisAdapter.TYPE_SPEED);
        }
        if (obj.hasHeartRateDataToShow && obj.heartRateList.size() >= obj.altitudeList.size()) {
            types.add(AnalysisAdapter.TYPE_HEART_RATE);
        }
        if (obj.hasCadenceDataToShow) {
            types.add(AnalysisAdapter.TYPE_CADENCE);
        }
        if (!obj.altitudeList.isEmpty()) {
            types.add(AnalysisAdapter.TYPE_ALTITUDE);
        }
        if (hasTemperature(obj.temperatureList) && obj.temperatureList.size() >= obj.altitudeList.size()) {
            types.add(AnalysisAdapter.TYPE_TEMPERATURE);
        }
        if (obj.hasPowerDataToShow) {
            types.add(AnalysisAdapter.TYPE_POWER);
        }
        if (obj.hasBalanceDataToShow && !obj.balanceList.isEmpty()) {
            types.add(AnalysisAdapter.TYPE_L_R_BALANCE);
        }
        if (obj.hasPowerPhaseDataToShow) {
            types.add(AnalysisAdapter.TYPE_POWER_PHASE);
        }
        if (obj.hasPCODataToShow) {
            types.add(AnalysisAdapter.TYPE_PCO);
        }
        if (obj.hasPositionDataToShow) {
            types.add(AnalysisAdapter.TYPE_POSITION);
        }
        if (obj.hasGearDataToShow) {
            types.add(AnalysisAdapter.TYPE_GEARS);
        }
        // A zone section reads seven zones, so a partial list is not shown.
        boolean hrZones = obj.heartRateZoneList.isEmpty() || obj.heartRateZoneList.size() >= 7;
        boolean powerZones = obj.powerZoneList.isEmpty() || obj.powerZoneList.size() >= 7;
        if ((obj.hasHeartRateZoneDataToShow || obj.hasPowerZoneDataToShow) && hrZones && powerZones) {
            types.add(AnalysisAdapter.TYPE_TIME_IN_ZONE);
        }
        return types;
    }

    /** The view model writes 0 for samples without a temperature; a ride with none is all 0. */
    private static boolean hasTemperature(ArrayList<Temperature> list) {
        for (Temperature t : list) {
            if (t.degree != 0) {
                return true;
            }
        }
        return false;
    }
}
