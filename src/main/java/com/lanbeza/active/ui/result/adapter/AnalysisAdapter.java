/*
 * Drives a list of analysis charts whose items are integer codes, and each code serves directly as
 * its row's view type. initView turns a code into the matching chart view. setView then fills that
 * view from one shared ResultAnalysisObj. The data arrives through setAnalysisData, which rebinds
 * every row; until then, setView does nothing. Binding the last row schedules the host activity's
 * progress dialog to close one second later.
 */
package com.lanbeza.active.ui.result.adapter;

import android.app.Activity;
import android.view.View;

import com.lanbeza.active.base.BaseActivity;
import com.lanbeza.active.ui.result.adapter.item.ResultAnalysisAltitudeItem;
import com.lanbeza.active.ui.result.adapter.item.ResultAnalysisBalanceItem;
import com.lanbeza.active.ui.result.adapter.item.ResultAnalysisCadenceItem;
import com.lanbeza.active.ui.result.adapter.item.ResultAnalysisGearItem;
import com.lanbeza.active.ui.result.adapter.item.ResultAnalysisHeartRateItem;
import com.lanbeza.active.ui.result.adapter.item.ResultAnalysisPCOItem;
import com.lanbeza.active.ui.result.adapter.item.ResultAnalysisPositionItem;
import com.lanbeza.active.ui.result.adapter.item.ResultAnalysisPowerItem;
import com.lanbeza.active.ui.result.adapter.item.ResultAnalysisPowerPhaseItem;
import com.lanbeza.active.ui.result.adapter.item.ResultAnalysisSpeedItem;
import com.lanbeza.active.ui.result.adapter.item.ResultAnalysisTemperatureItem;
import com.lanbeza.active.ui.result.adapter.item.ResultAnalysisTimeInZoneItem;
import com.lanbeza.active.views.adapter.FreeRecyclerViewAdapter;
import com.lanbeza.active.vm.result.ResultInfoViewModel;

import java.util.ArrayList;

public class AnalysisAdapter extends FreeRecyclerViewAdapter<Integer> {

    /**
     * These codes are both list items and view types, so each must stay distinct; initView picks a
     * chart by exact match.
     */
    public final static int TYPE_SPEED = 4097;
    public final static int TYPE_HEART_RATE = 4098;
    public final static int TYPE_CADENCE = 4099;
    public final static int TYPE_ALTITUDE = 4100;
    public final static int TYPE_TEMPERATURE = 4101;
    public final static int TYPE_POWER = 4102;
    public final static int TYPE_L_R_BALANCE = 4103;
    public final static int TYPE_POWER_PHASE = 4104;
    public final static int TYPE_PCO = 4105;

    public final static int TYPE_POSITION = 4112;

    public final static int TYPE_GEARS = 4113;

    public final static int TYPE_TIME_IN_ZONE = 4114;

    /**
     * This holds the data shared by every row. It is null until setAnalysisData runs, and setView
     * returns early while it is null.
     */
    private ResultInfoViewModel.ResultAnalysisObj resultAnalysisObj;

    public AnalysisAdapter(Activity activity, ArrayList<Integer> list) {
        super(activity, list);
    }

    @Override
    public View initView(int viewType) {
        if (viewType == TYPE_SPEED) {
            return new ResultAnalysisSpeedItem(activity);
        } else if (viewType == TYPE_HEART_RATE) {
            return new ResultAnalysisHeartRateItem(activity);
        } else if (viewType == TYPE_CADENCE) {
            return new ResultAnalysisCadenceItem(activity);
        } else if (viewType == TYPE_ALTITUDE) {
            return new ResultAnalysisAltitudeItem(activity);
        } else if (viewType == TYPE_TEMPERATURE) {
            return new ResultAnalysisTemperatureItem(activity);
        } else if (viewType == TYPE_POWER) {
            return new ResultAnalysisPowerItem(activity);
        } else if (viewType == TYPE_L_R_BALANCE) {
            return new ResultAnalysisBalanceItem(activity);
        } else if (viewType == TYPE_POWER_PHASE) {
            // The power phase and gear views take data in their constructors, so without analysis
            // data they also fall through to the blank View.
            if (resultAnalysisObj != null)
                return new ResultAnalysisPowerPhaseItem(activity, resultAnalysisObj.avgPowerPhase);
        } else if (viewType == TYPE_PCO) {
            return new ResultAnalysisPCOItem(activity);
        } else if (viewType == TYPE_POSITION) {
            return new ResultAnalysisPositionItem(activity);
        } else if (viewType == TYPE_GEARS) {
            if (resultAnalysisObj != null)
                return new ResultAnalysisGearItem(activity, resultAnalysisObj.gearDataObj);
        } else if (viewType == TYPE_TIME_IN_ZONE) {
            return new ResultAnalysisTimeInZoneItem(activity);
        }

        return new View(activity);
    }

    @Override
    public int getViewType(int position) {
        // The list item is the view type itself; for example, an item of 4100 creates and binds
        // the altitude chart.
        return getItem(position);
    }

    @Override
    public void setView(int position, int viewType, View view) {
        if (resultAnalysisObj == null)
            return;

        //最後一個顯示結束loading
        if (position >= (getCount()) - 1) {
            BaseActivity baseActivity = (BaseActivity) view.getRootView().getContext();
            baseActivity.runOnUiThreadDelay(new Runnable() {
                @Override
                public void run() {
                    baseActivity.dismissProgressDialog();
                }
            }, 1000);
        }

        // Dispatch goes by the view's class rather than viewType, so a blank fallback View
        // receives no data. Most charts also get altitudeList as a second series.
        if (view instanceof ResultAnalysisSpeedItem) {
            ((ResultAnalysisSpeedItem) view).setList(resultAnalysisObj.speedList,
                    resultAnalysisObj.altitudeList, resultAnalysisObj.avgSpeed, resultAnalysisObj.speedMax);
        } else if (view instanceof ResultAnalysisHeartRateItem) {
            ((ResultAnalysisHeartRateItem) view).setList(resultAnalysisObj.heartRateList, resultAnalysisObj.altitudeList);
        } else if (view instanceof ResultAnalysisCadenceItem) {
            ((ResultAnalysisCadenceItem) view).setList(resultAnalysisObj.cadenceList, resultAnalysisObj.altitudeList, resultAnalysisObj.avgCadence);
        } else if (view instanceof ResultAnalysisAltitudeItem) {
            ((ResultAnalysisAltitudeItem) view).setList(resultAnalysisObj.altitudeList);
            ((ResultAnalysisAltitudeItem) view).setText(resultAnalysisObj.elevationGain, resultAnalysisObj.elevationLoss);
        } else if (view instanceof ResultAnalysisTemperatureItem) {
            ((ResultAnalysisTemperatureItem) view).setList(resultAnalysisObj.temperatureList, resultAnalysisObj.altitudeList);
        } else if (view instanceof ResultAnalysisPowerItem) {
            ((ResultAnalysisPowerItem) view).setList(resultAnalysisObj.powerList, resultAnalysisObj.altitudeList);
        } else if (view instanceof ResultAnalysisBalanceItem) {
            ((ResultAnalysisBalanceItem) view).setList(resultAnalysisObj.balanceList);
        } else if (view instanceof ResultAnalysisPowerPhaseItem) {
            ((ResultAnalysisPowerPhaseItem) view).setList(resultAnalysisObj.powerPhaseList);
        } else if (view instanceof ResultAnalysisPCOItem) {
            ((ResultAnalysisPCOItem) view).setList(resultAnalysisObj.pcoList);
        } else if (view instanceof ResultAnalysisPositionItem) {
            ((ResultAnalysisPositionItem) view).setList(resultAnalysisObj.positionList);
        } else if (view instanceof ResultAnalysisGearItem) {
            ((ResultAnalysisGearItem) view).setList(resultAnalysisObj.gearList, resultAnalysisObj.altitudeList);
        } else if (view instanceof ResultAnalysisTimeInZoneItem) {
            ((ResultAnalysisTimeInZoneItem) view).setList(resultAnalysisObj.heartRateZoneList, resultAnalysisObj.powerZoneList);
        }
    }

    /**
     * This replaces the data and notifies rows 0 through getItemCount()-1, so setView runs again
     * for each bound row with the new object.
     */
    public void setAnalysisData(ResultInfoViewModel.ResultAnalysisObj resultAnalysisObj) {
        this.resultAnalysisObj = resultAnalysisObj;

        //刷新所有item
        notifyItemRangeChanged(0, getItemCount());
    }
}
