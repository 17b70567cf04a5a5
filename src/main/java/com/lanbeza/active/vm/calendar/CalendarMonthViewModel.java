/*
 * Turns activity rows fetched for a time range into per-date totals for a month calendar. A caller
 * posts a range with searchRepo, which puts a JSON object into queryStartAndEndTsObj, and
 * switchMap then points listLiveData at the repository query for that range. The caller passes the
 * emitted rows to prepareDataToView. That method builds one DayActivity per row and calls init,
 * which folds them into one MonthActivity per calendar date. getMonthActivityList then filters
 * those totals by year and month. init reads dayActivityList, which stays null until
 * prepareDataToView has run.
 */
package com.lanbeza.active.vm.calendar;

import dagger.hilt.android.lifecycle.HiltViewModel;
import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.lanbeza.active.R;
import com.lanbeza.active.base.BaseViewModel;
import com.lanbeza.active.db.result.entity.ActivityEntity;
import com.lanbeza.active.repo.result.ActivityRepository;
import com.lanbeza.active.utils.DistanceUtil;
import com.lanbeza.active.utils.TimeUtilByLee;
import com.lanbeza.active.utils.Utils;
import com.lanbeza.active.vm.base.DayActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

@HiltViewModel
public class CalendarMonthViewModel extends BaseViewModel {

    /**
     * Holds one entry per distinct year, month and date. Each init call replaces the whole list,
     * so totals from an earlier range never carry over.
     */
    private ArrayList<MonthActivity> list = new ArrayList<>();
    private List<DayActivity> dayActivityList;
    private static final String DEFAULT_ACTIVITY_NAME = "new activity";
    /**
     * Holds the current query range. Each setValue makes the switchMap below run again.
     */
    private final MutableLiveData<JSONObject> queryStartAndEndTsObj = new MutableLiveData<>();
    @Inject
    public CalendarMonthViewModel() {
    }

    /**
     * activityRepository is read only inside apply, which runs once a range has been posted. It is
     * not read while this field is initialised, which happens before injection sets the
     * repository.
     */
    private final LiveData<List<ActivityEntity>> listLiveData = Transformations.switchMap(queryStartAndEndTsObj, new Function<JSONObject, LiveData<List<ActivityEntity>>>() {
        @Override
        public LiveData<List<ActivityEntity>> apply(JSONObject userInput) {
            LiveData<List<ActivityEntity>> result;
            int endTimestamp = 0;
            int startTimestamp = 0;
            // A missing or non-integer key leaves that bound at 0, and the query still runs with
            // it.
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

    /**
     * Matches each DayActivity to an existing entry by linear search on year, month and date, so
     * the cost grows with the number of distinct dates. Example: rides of 5.0 km / 1800 s and 3.0
     * km / 600 s on the same date give one entry with rideNumber 2, distance 8.0 and duration
     * 2400.
     */
    public void init() {
        list = new ArrayList<>();

        for (DayActivity v : dayActivityList) {
            MonthActivity r = null;
            for (int i = 0; i < list.size(); i++) {
                if (v.getYear() == list.get(i).year &&
                        v.getMonth() == list.get(i).month &&
                        v.getDateByMonth() == list.get(i).dateOfMonth) {
                    r = list.get(i);
                    break;
                }
            }

            if (r != null) {
                // Every DayActivity built in prepareDataToView is TYPE_RIDE, so for that data only
                // rideNumber grows.
                if (v.type == DayActivity.TYPE_RUN)
                    r.runNumber++;
                if (v.type == DayActivity.TYPE_RIDE)
                    r.rideNumber++;
                // distance is a float, and the compound += narrows the incoming value without an
                // explicit cast.
                r.distance += v.distance;
                r.duration += v.duration;
            } else {
                int rideNumber = 0;
                int runNumber = 0;
                if (v.type == DayActivity.TYPE_RUN)
                    runNumber++;
                if (v.type == DayActivity.TYPE_RIDE)
                    rideNumber++;
                MonthActivity tmp = new MonthActivity(v.getYear(), v.getMonth(), v.getDateByMonth()
                        , runNumber, rideNumber, (float) v.distance, v.duration);
                list.add(tmp);
            }
        }
    }

    /**
     * Returns a new list, but its entries are the same MonthActivity objects held in the cache, so
     * editing them changes the cached totals.
     */
    public ArrayList<MonthActivity> getMonthActivityList(int year, int month) {
        ArrayList<MonthActivity> list = new ArrayList<>();
        for (int i = 0; i < this.list.size(); i++) {
            if (this.list.get(i).year == year && this.list.get(i).month == month) {
                list.add(this.list.get(i));
            }
        }
        return list;
    }

    public LiveData<List<ActivityEntity>> getListLiveData(){
        return listLiveData;
    }

    public void searchRepo(int startDate,int endDate) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("startTimestamp",startDate);
            obj.put("endTimestamp",endDate);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // LiveData.setValue must be called on the main thread.
        queryStartAndEndTsObj.setValue(obj);
    }

    /**
     * Rebuilds dayActivityList from scratch and then runs init, so the month totals reflect only
     * the latest rows. The display start time is multiplied by 1000L so the product is computed as
     * a long, and it is also passed unscaled. A null total distance or moving time becomes 0.
     */
    public void prepareDataToView(List<ActivityEntity> activityEntityList){
        dayActivityList = new ArrayList<>();
        for (ActivityEntity item :
                activityEntityList) {
            DayActivity dayActivity = new DayActivity(item.get_id(), Utils.getDisplayLocalStartTime(item) * 1000L, Utils.getDisplayLocalStartTime(item), 0, DayActivity.TYPE_RIDE, displayActivityName(item), item.getSummary().getTotalDistance() == null ? 0.0 :
                    DistanceUtil.distanceMeteor2Km(item.getSummary().getTotalDistance().doubleValue()), item.getSummary().getTotalMovingTime() == null ? 0 : item.getSummary().getTotalMovingTime().intValue(), item.getSummary().getTotalAscent().doubleValue(), item.getMapImage());
            dayActivityList.add(dayActivity);
        }
        this.init();
    }

    /**
     * A name equal to DEFAULT_ACTIVITY_NAME is replaced by "bike" plus the date-hour text of the
     * local start time. Any other name is returned unchanged.
     */
    private String displayActivityName(ActivityEntity item) {
        String result = item.getName();
        if (result.equals(DEFAULT_ACTIVITY_NAME)) {
            result = "bike" + TimeUtilByLee.getDateHour(Utils.getDisplayLocalStartTime(item));
        }

        return result;
    }

    /**
     * Holds the totals for one calendar date. The month field is 1-based, which is why getDate
     * subtracts 1 from it.
     */
    public static class MonthActivity {
        public int year;
        public int month;
        public int dateOfMonth;
        public int runNumber;
        public int rideNumber;
        public float distance;
        public int duration;

        public MonthActivity(int year, int month, int dateOfMonth, int runNumber, int rideNumber, float distance, int duration) {
            this.year = year;
            this.month = month;
            this.dateOfMonth = dateOfMonth;
            this.runNumber = runNumber;
            this.rideNumber = rideNumber;
            this.distance = distance;
            this.duration = duration;
        }

        /**
         * The old Date constructor takes years since 1900 and a 0-based month, and uses the
         * default time zone. For example, month 3 becomes index 2.
         */
        public Date getDate() {
            return new Date(year - 1900, month - 1, dateOfMonth);
        }

        /**
         * Checks both counts first, so a date with both rides and runs gets the multi icon.
         * Otherwise it returns the ride icon, then the run icon, and finally R.drawable.trans when
         * both counts are zero.
         */
        public int getSticker() {
            if (rideNumber != 0 && runNumber != 0) {
                return R.drawable.icon_calendaractivity_multi_02;
            }
            if (rideNumber != 0) {
                return R.drawable.icon_calendaractivity_ride_02;
            }
            if (runNumber != 0) {
                return R.drawable.icon_calendaractivity_run_02_2;
            }
            return R.drawable.trans;
        }
    }
}
