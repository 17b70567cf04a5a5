/*
 * Shows the saved favourite places in a list that can be sorted by name or by distance, and opens
 * a tapped place on the map screen. onCreate refreshes the current location, asks the view model
 * to load the favourites with it, and gives viewModel.favorites to the adapter that draws the
 * list. A sort chosen from the menu goes through the view model, and the adapter is then told to
 * redraw all rows. A row tap builds a SearchResult from that favourite and the current position,
 * and starts CourseMarkPositionActivity with it.
 */
package com.lanbeza.active.ui.course;

import com.lanbeza.active.base.BaseActivity;
import dagger.hilt.android.AndroidEntryPoint;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.lifecycle.ViewModelProvider;

import com.lanbeza.active.R;
import com.lanbeza.active.databinding.ActivityCourseFavoriteBinding;
import com.lanbeza.active.databinding.ItemFavoriteBinding;
import com.lanbeza.active.utils.i18N;
import com.lanbeza.active.views.adapter.FreeRecyclerViewAdapter;
import com.lanbeza.active.views.dialog.PopupDialog;
import com.lanbeza.active.views.layoutmanager.AdvancedLinearLayoutManager;
import com.lanbeza.active.vm.base.Favorite;
import com.lanbeza.active.vm.base.SearchResult;
import com.lanbeza.active.vm.course.CourseFavoriteViewModel;

import java.util.ArrayList;

/**
 * The device's favourite places (as last read from it), with their address and distance; they
 * can be sorted by name or distance. Tapping one shows it on the map to route there
 * (CourseMarkPositionActivity).
 */
@AndroidEntryPoint(BaseActivity.class)
public class CourseFavoriteActivity extends Hilt_CourseFavoriteActivity<ActivityCourseFavoriteBinding, CourseFavoriteViewModel> {
    private ImageView menuSortIcon;
    private FavoriteAdapter adapter;

    @Override
    protected CourseFavoriteViewModel createViewModel() {
        return new ViewModelProvider(this).get(CourseFavoriteViewModel.class);
    }

    @Override
    protected ActivityCourseFavoriteBinding createViewBinding(LayoutInflater layoutInflater) {
        return ActivityCourseFavoriteBinding.inflate(layoutInflater);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // addMenu returns the sort icon's view; it is kept in a field so that setListeners can
        // attach the popup to it.
        menuSortIcon = addMenu(R.drawable.icon_sortby);
        // Refreshes mLocation before loadFavorites receives it, so the load gets the latest known
        // position; mLocation can still be null, as onFavoriteClick allows.
        updateLocation();
        viewModel.loadFavorites(this, mLocation);
        // The adapter gets the view model's favorites list, the same list that viewModel.sort is
        // later asked to reorder.
        adapter = new FavoriteAdapter(this, viewModel.favorites);
        binding.favoriteList.setLayoutManager(new AdvancedLinearLayoutManager(this));
        binding.favoriteList.setAdapter(adapter);
        // The empty view and the list are switched only here, once, right after the load; one of
        // the two is visible and the other is gone.
        showEmpty();
    }

    @Override
    protected void initText() {
        setTitle(i18N.get("MyFavorite"));
        binding.emptyTitle.setText(i18N.get("FavoriteList"));
        binding.emptyMessage.setText(i18N.get("FindSaveFavoritesPOI"));
    }

    @Override
    protected void initColor() {
    }

    @Override
    protected void initFont() {
    }

    @Override
    protected void setListeners() {
        menuSortIcon.setOnClickListener(v -> new PopupDialog(this)
                .setOnMenuItemClickListener(position -> {
                    // The popup's labels are passed in the order name, distance, so position 1 is
                    // "Distance"; any other position, including 0, sorts by name.
                    viewModel.sort(position == 1 ? CourseFavoriteViewModel.SORT_DISTANCE : CourseFavoriteViewModel.SORT_NAME);
                    // Redraws every row after the sort.
                    adapter.notifyDataSetChanged();
                })
                .showPopup(i18N.get("B_Name"), i18N.get("Distance")));
    }

    private void showEmpty() {
        boolean empty = viewModel.favorites.isEmpty();
        binding.emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        binding.favoriteList.setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    private void onFavoriteClick(Favorite favorite) {
        // Reads mLocation once into a local, so both coordinates come from the same fix; with no
        // fix, 0 and 0 are passed as the current position.
        Location now = mLocation;
        SearchResult searchResult = new SearchResult(1, R.drawable.icon_my_fav_gn, favorite.name, favorite.address,
                favorite.distance, true, favorite.lat, favorite.lon,
                now != null ? now.getLatitude() : 0, now != null ? now.getLongitude() : 0);
        // The result carries the favourite's name, address, distance and coordinates together with
        // the rider's position for the map screen.
        startActivity(CourseMarkPositionActivity.createIntent(activity, searchResult));
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, CourseFavoriteActivity.class);
    }

    /** One row per favourite: its name, and its address and distance. */
    private class FavoriteAdapter extends FreeRecyclerViewAdapter<Favorite> {
        FavoriteAdapter(Activity activity, ArrayList<Favorite> favorites) {
            super(activity, favorites);
        }

        @Override
        public View initView(int viewType) {
            return ItemFavoriteBinding.inflate(LayoutInflater.from(activity)).getRoot();
        }

        @Override
        public int getViewType(int position) {
            // All rows share one layout, so every row is view type 0.
            return 0;
        }

        @Override
        public void setView(int position, int viewType, View view) {
            Favorite favorite = getItem(position);
            ItemFavoriteBinding itemBinding = ItemFavoriteBinding.bind(view);
            itemBinding.nameText.setText(favorite.name);
            // With an empty address only the distance is shown; otherwise both are joined by " ·
            // ", e.g. address "Main St" and distance "1.2 km" give "Main St · 1.2 km".
            itemBinding.timeText.setText(favorite.address.isEmpty() ? favorite.distance : favorite.address + " · " + favorite.distance);
            // The listener captures the favourite bound here; setView runs again whenever a view
            // is reused, so the tap always opens the row's current item.
            itemBinding.actionLayout.setOnClickListener(v -> onFavoriteClick(favorite));
        }
    }
}
