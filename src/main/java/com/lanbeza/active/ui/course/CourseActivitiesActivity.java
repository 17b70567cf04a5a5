/*
 * Lets the user pick a ride. The view model's results list may hold other kinds of items; only its
 * DayActivity entries are kept, and they are shown with the same row binding as the result list.
 * An empty-state text replaces the list when no rides remain. Tapping a ride sets the result and
 * finishes the screen, so at most one ride is returned per visit.
 */
package com.lanbeza.active.ui.course;

import com.lanbeza.active.base.BaseActivity;
import dagger.hilt.android.AndroidEntryPoint;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.lanbeza.active.databinding.ActivityCourseActivitiesBinding;
import com.lanbeza.active.databinding.ItemResultBinding;
import com.lanbeza.active.ui.result.adapter.ResultAdapter;
import com.lanbeza.active.utils.i18N;
import com.lanbeza.active.views.adapter.FreeRecyclerViewAdapter;
import com.lanbeza.active.views.layoutmanager.AdvancedLinearLayoutManager;
import com.lanbeza.active.vm.base.DayActivity;
import com.lanbeza.active.vm.course.CourseActivitiesViewModel;

import java.util.ArrayList;

/**
 * Pick a ride to make a route from: the rides of the result list; tapping one returns it
 * (RESULT_OK, "data" = the encoded DayActivity) to the routes screen, which turns it into a route.
 */
@AndroidEntryPoint(BaseActivity.class)
public class CourseActivitiesActivity extends Hilt_CourseActivitiesActivity<ActivityCourseActivitiesBinding, CourseActivitiesViewModel> {

    @Override
    protected CourseActivitiesViewModel createViewModel() {
        return new ViewModelProvider(this).get(CourseActivitiesViewModel.class);
    }

    @Override
    protected ActivityCourseActivitiesBinding createViewBinding(LayoutInflater layoutInflater) {
        return ActivityCourseActivitiesBinding.inflate(layoutInflater);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ArrayList<DayActivity> rides = new ArrayList<>();
        // When results is null, the ride list stays empty and the empty text is shown.
        if (viewModel.results != null) {
            for (Object item : viewModel.results) {
                // Entries that are not DayActivity are skipped, so only rides can be picked.
                if (item instanceof DayActivity) {
                    rides.add((DayActivity) item);
                }
            }
        }
        binding.resultList.setLayoutManager(new AdvancedLinearLayoutManager(this));
        binding.resultList.setAdapter(new RideAdapter(this, rides));
        // The empty text and the list are shown one at a time, decided by the same isEmpty check.
        binding.emptyText.setVisibility(rides.isEmpty() ? View.VISIBLE : View.GONE);
        binding.resultList.setVisibility(rides.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void initText() {
        setTitle(i18N.get("GeneratefromResults"));
        binding.emptyText.setText(i18N.get("noRecent"));
    }

    @Override
    protected void initColor() {
    }

    @Override
    protected void initFont() {
    }

    @Override
    protected void setListeners() {
    }

    private void onRideClick(DayActivity ride) {
        // The ride travels as its encoded form under the "data" key, so the caller has to decode
        // it the same way. finish() then returns control to the caller.
        setResult(Activity.RESULT_OK, new Intent().putExtra("data", ride.encode()));
        finish();
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, CourseActivitiesActivity.class);
    }

    /** The rides, shown as in the result list; a tap picks one. */
    private class RideAdapter extends FreeRecyclerViewAdapter<DayActivity> {
        RideAdapter(Activity activity, ArrayList<DayActivity> rides) {
            super(activity, rides);
        }

        @Override
        public View initView(int viewType) {
            return ItemResultBinding.inflate(LayoutInflater.from(activity)).getRoot();
        }

        @Override
        public int getViewType(int position) {
            // All rows share one layout.
            return 0;
        }

        @Override
        public void setView(int position, int viewType, View view) {
            DayActivity ride = getItem(position);
            ItemResultBinding itemBinding = ItemResultBinding.bind(view);
            ResultAdapter.bindRide(activity, itemBinding, ride);
            // These are hidden after bindRide, so bindRide cannot make them visible again.
            itemBinding.mapLayout.setVisibility(View.GONE);
            itemBinding.selectIcon.setVisibility(View.GONE);
            // A tap returns this row's ride and closes the screen.
            view.setOnClickListener(v -> onRideClick(ride));
        }
    }
}
