/*
 * Groups stored activities by month for a yearly calendar view. A caller picks year, calls
 * searchRepo with a time range, and observes getListLiveData. It then passes each delivered list
 * to prepareDataToView, which rebuilds dayActivityList and adds counts, distance and duration into
 * the month entries made by initYearActivityList. Month entries exist only up to the month in
 * which the view model was constructed, so activities in later months add to no total. The query
 * range travels inside a JSONObject held in queryStartAndEndTsObj, and switchMap turns each new
 * range into a fresh repository query.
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
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

@HiltViewModel
public class CalendarYearViewModel extends BaseViewModel {

    /**
     * Filled by field injection after the constructor has run. The switchMap function reads it
     * only when a range arrives through searchRepo, and by then injection has finished.
     */
    @Inject
    ActivityRepository activityRepository;
    /**
     * The year whose months are built and filtered. Set it before calling searchRepo or
     * initYearActivityList, because both read it when building list.
     */
    public int year = 2022;
    /**
     * Captured once at construction. initYearActivityList uses its year and month as the last
     * month that gets an entry.
     */
    private Date startDate;
    public ArrayList<YearActivity> list;
    private List<DayActivity> dayActivityList;

    private final static String DEFAULT_ACTIVITY_NAME = "new activity";

    /**
     * Each setValue here starts a new query. switchMap drops the previous source, so only the
     * latest range feeds listLiveData.
     */
    private final MutableLiveData<JSONObject> queryStartAndEndTsObj;
    private final LiveData<List<ActivityEntity>> listLiveData;

    @Inject
    public CalendarYearViewModel() {
        startDate = new Date(new Date().getTime());
        queryStartAndEndTsObj = new MutableLiveData<>();
        listLiveData = Transformations.switchMap(queryStartAndEndTsObj, new Function<JSONObject, LiveData<List<ActivityEntity>>>() {
            @Override
            public LiveData<List<ActivityEntity>> apply(JSONObject userInput) {
                int startTimestamp = 0;
                int endTimestamp = 0;

                try {
                    // If a key is missing or is not an int, the exception is printed and that
                    // bound stays 0, and the query still runs with it.
                    startTimestamp = userInput.getInt("startTimestamp");
                    endTimestamp = userInput.getInt("endTimestamp");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return activityRepository.getActivityListStartAndEndTimeFromDb(startTimestamp, endTimestamp);
            }
        });

        initYearActivityList();
    }

    public LiveData<List<ActivityEntity>> getListLiveData() {
        return listLiveData;
    }

    /**
     * Must be called on the main thread, since it uses setValue. The bounds are passed as int, in
     * the same unit as getStartTime.
     */
    public void searchRepo(int startDate, int endDate) {
        // The month list is rebuilt before the query, so its entries match the current year when
        // the results reach prepareDataToView.
        initYearActivityList();

        JSONObject object = new JSONObject();

        try {
            object.put("startTimestamp", startDate);
            object.put("endTimestamp", endDate);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        queryStartAndEndTsObj.setValue(object);
    }

    public void prepareDataToView(List<ActivityEntity> activityEntityList) {
        // The totals are reset instead of list being rebuilt, so calling this again with a new
        // result list never counts an activity twice.
        dayActivityList = new ArrayList<>();

        for (YearActivity item : list) {
            item.runNumber = 0;
            item.rideNumber = 0;
            item.distance = 0;
            item.duration = 0;
        }

        for (ActivityEntity item : activityEntityList) {
            // The first time argument is the start the lists show times 1000; the second is the
            // start itself. A null distance or moving time counts as 0. getSummary() must not return
            // null.
            DayActivity dayActivity = new DayActivity(item.get_id(),
                    Utils.getDisplayLocalStartTime(item) * 1000,
                    Utils.getDisplayLocalStartTime(item), 0,
                    DayActivity.TYPE_RIDE,
                    displayActivityName(item),
                    item.getSummary().getTotalDistance() == null ? 0 : DistanceUtil.distanceMeteor2Km(item.getSummary().getTotalDistance()),
                    item.getSummary().getTotalMovingTime() != null ? item.getSummary().getTotalMovingTime().intValue() : 0,
                    item.getSummary().getTotalAscent(),
                    item.getMapImage());

            dayActivityList.add(dayActivity);

            // Linear search for the entry with the same year and month; with at most 12 entries it
            // stays cheap. An activity in a month that has no entry, such as one in another year,
            // stays in dayActivityList but adds to no total.
            YearActivity model = null;

            for (int i = 0; i < list.size(); i++) {
                if (dayActivity.getYear() == list.get(i).year && dayActivity.getMonth() == list.get(i).month) {
                    model = list.get(i);
                    break;
                }
            }

            if (model != null) {
                if (dayActivity.type == DayActivity.TYPE_RUN) {
                    model.runNumber++;
                }

                // Every DayActivity built above uses TYPE_RIDE, so this branch is the one taken,
                // and rideNumber counts every matched activity.
                if (dayActivity.type == DayActivity.TYPE_RIDE) {
                    model.rideNumber++;
                }

                // Example: two rides in March with distances 5.2 and 3.1 leave that entry with
                // distance 8.3 and rideNumber 2.
                model.distance += dayActivity.distance;
                model.duration += dayActivity.duration;
            }
        }
    }

    private String displayActivityName(ActivityEntity activityEntity) {
        String originalName = activityEntity.getName();

        // getName() must not return null, or equals throws. A name equal to the default becomes
        // "bike" followed by the date-hour text of the display start time; any other name is
        // returned unchanged.
        if (originalName.equals(DEFAULT_ACTIVITY_NAME)) {
            String s = "bike";
            String date = TimeUtilByLee.getDateHour(Utils.getDisplayLocalStartTime(activityEntity));
            return s + date;
        } else {
            return originalName;
        }
    }

    public void initYearActivityList() {
        list = new ArrayList<>();

        for (int m = 1; m <= 12; m++) {
            // getYear() counts from 1900 and getMonth() from 0, hence the adjustments. Example:
            // constructed in March 2022 with year 2022, this creates months 1 to 3; an earlier
            // year gets all 12 months, and a later year gets none.
            if (year < startDate.getYear() + 1900 || year == startDate.getYear() + 1900 && m <= startDate.getMonth() + 1) {
                YearActivity yearActivity = new YearActivity(year, m, 0, 0, 0, 0);
                list.add(yearActivity);
            }
        }
    }

    /**
     * initYearActivityList creates entries only for year, so this returns every entry in list
     * unless year was changed after the last rebuild. The result is a new list that holds the same
     * entry objects.
     */
    public ArrayList<YearActivity> getListByYear() {
        ArrayList<YearActivity> res = new ArrayList<>();

        for (YearActivity m : list) {
            if (m.year == year) {
                res.add(m);
            }
        }

        return res;
    }

    /**
     * Mutable totals for one month, with month running from 1 to 12. prepareDataToView adds
     * directly into these fields.
     */
    public static class YearActivity {
        public int year;
        public int month;
        public int runNumber;
        public int rideNumber;
        public float distance;
        public long duration;

        public YearActivity(int year, int month, int runNumber, int rideNumber, float distance, long duration) {
            this.year = year;
            this.month = month;
            this.runNumber = runNumber;
            this.rideNumber = rideNumber;
            this.distance = distance;
            this.duration = duration;
        }
    }
}
