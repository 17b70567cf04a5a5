/*
 * Supplies activities for a week calendar, using the same range query as the month view.
 * searchRepo posts a start and end pair, and switchMap points listLiveData at the repository query
 * for it. The caller then hands the emitted rows to prepareDataToView, which replaces
 * dayActivityList. getListByWeek and getDayListByWeek both select the activities whose millisecond
 * time falls in the seven days from a given Date. getDayListByWeek also sorts them and puts a date
 * title before each new day. loadFromServer only forwards to the repository and returns nothing.
 */
package com.lanbeza.active.vm.calendar;

import dagger.hilt.android.lifecycle.HiltViewModel;
import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.lanbeza.active.base.BaseViewModel;
import com.lanbeza.active.db.result.entity.ActivityEntity;
import com.lanbeza.active.repo.result.ActivityRepository;
import com.lanbeza.active.utils.DistanceUtil;
import com.lanbeza.active.utils.TimeUtilByLee;
import com.lanbeza.active.utils.Utils;
import com.lanbeza.active.vm.base.DayActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

@HiltViewModel
public class CalendarWeekViewModel extends BaseViewModel {
    /**
     * Starts empty rather than null, so the week queries return empty lists before any rows
     * arrive.
     */
    private List<DayActivity> dayActivityList = new ArrayList<>();
    private static final String DEFAULT_ACTIVITY_NAME = "new activity";
    private final MutableLiveData<JSONObject> queryStartAndEndTsObj = new MutableLiveData<>();

    @Inject
    public CalendarWeekViewModel() {
    }

    /**
     * apply reads activityRepository only once a range is posted, which is after injection has set
     * it.
     */
    private final LiveData<List<ActivityEntity>> listLiveData = Transformations.switchMap(queryStartAndEndTsObj, new Function<JSONObject, LiveData<List<ActivityEntity>>>() {
        @Override
        public LiveData<List<ActivityEntity>> apply(JSONObject userInput) {
            LiveData<List<ActivityEntity>> result;
            int endTimestamp = 0;
            int startTimestamp = 0;
            // A missing or non-integer key leaves that bound at 0, and the repository is queried
            // anyway.
            try {
                startTimestamp = userInput.getInt("startTimestamp");
                endTimestamp = userInput.getInt("endTimestamp");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            result = activityRepository.getActivityListStartAndEndTimeFromDb(startTimestamp,endTimestamp);
            return result;
        }
    });

    @Inject
    ActivityRepository activityRepository;

    public LiveData<List<ActivityEntity>> getListLiveData(){
        return listLiveData;
    }

    /**
     * Both ends of the window are inclusive, so an activity exactly seven days after time appears
     * in this week and in the next. Example: a time of 0 ms gives an upper bound of 604,800,000
     * ms. The result is not sorted.
     */
    public ArrayList<DayActivity> getListByWeek(Date time) {
        Date time2 = new Date(time.getTime() + (long) 60 * 60 * 24 * 7 * 1000);

        ArrayList<DayActivity> list = new ArrayList<>();

        for (DayActivity v : dayActivityList) {
            if (time.getTime() <= v.time && v.time <= time2.getTime()) {
                list.add(v);
            }
        }
        return list;
    }


    public ArrayList<Object> getDayListByWeek(Date time) {
        Date time2 = new Date(time.getTime() + (long) 60 * 60 * 24 * 7 * 1000);

        ArrayList<DayActivity> list = new ArrayList<>();

        for (DayActivity v : dayActivityList) {
            if (time.getTime() <= v.time && v.time <= time2.getTime()) {
                list.add(v);
            }
        }
        // Sorting by time first is what lets the grouping below compare each item only with the
        // previous element.
        Collections.sort(list, new Comparator<DayActivity>() {
            @Override
            public int compare(DayActivity o1, DayActivity o2) {
                return Long.compare(o1.time,o2.time);
            }
        });

        ArrayList<Object> result = new ArrayList<>();
        for (DayActivity item :
                list) {
            // By the else branch, the last element is always a DayActivity, because each title is
            // followed by its item in the same pass, so the cast holds. Example: two items on one
            // date and one on the next give title, item, item, title, item.
            if (result.isEmpty()) {
                result.add(item.getDateForTitle());
            } else if (!item.isSameDate((DayActivity) result.get(result.size() - 1))) {
                result.add(item.getDateForTitle());
            }
            result.add(item);
        }
        return result;
    }

    /** Reads the server's changed rides into the database; the week's query then shows them. */
    public void loadFromServer() {
        activityRepository.getActivityListFromServer();
    }

    public void searchRepo(int startDate,int endDate) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("startTimestamp",startDate);
            obj.put("endTimestamp",endDate);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        queryStartAndEndTsObj.setValue(obj);
    }

    /**
     * Replaces the list wholesale. Unlike the month view, it does no grouping afterwards. A null
     * total distance or moving time becomes 0.
     */
    public void prepareDataToView(List<ActivityEntity> activityEntityList){
        dayActivityList = new ArrayList<>();
        for (ActivityEntity item :
                activityEntityList) {

            DayActivity dayActivity = new DayActivity(item.get_id(), Utils.getDisplayLocalStartTime(item) * 1000L, Utils.getDisplayLocalStartTime(item), 0, DayActivity.TYPE_RIDE, displayActivityName(item), item.getSummary().getTotalDistance() == null ? 0.0 :
                    DistanceUtil.distanceMeteor2Km(item.getSummary().getTotalDistance().doubleValue()), item.getSummary().getTotalMovingTime() == null ? 0 : item.getSummary().getTotalMovingTime().intValue(), item.getSummary().getTotalAscent().doubleValue(), item.getMapImage());
            dayActivityList.add(dayActivity);
        }
    }

    /**
     * A name equal to DEFAULT_ACTIVITY_NAME becomes "bike" plus the date-hour text of the local
     * start time. Any other name is kept as is.
     */
    private String displayActivityName(ActivityEntity item) {
        String result = item.getName();
        if (result.equals(DEFAULT_ACTIVITY_NAME)) {
            result = "bike" + TimeUtilByLee.getDateHour(Utils.getDisplayLocalStartTime(item));
        }

        return result;
    }

}
