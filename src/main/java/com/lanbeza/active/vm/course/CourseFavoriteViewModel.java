package com.lanbeza.active.vm.course;

import dagger.hilt.android.lifecycle.HiltViewModel;

import android.content.Context;
import android.location.Location;

import com.lanbeza.active.base.SyncBLEViewModel;
import com.lanbeza.active.utils.MyFavIniFileUtil;
import com.lanbeza.active.vm.base.Favorite;

import java.util.ArrayList;
import java.util.Collections;

import javax.inject.Inject;

/**
 * The device's favourite places as the app last read them (MyFavIniFileUtil), sorted by name or
 * by distance from the rider.
 */
@HiltViewModel
public class CourseFavoriteViewModel extends SyncBLEViewModel {
    public static final int SORT_NAME = 0;
    public static final int SORT_DISTANCE = 1;

    public ArrayList<Favorite> favorites = new ArrayList<>();

    @Inject
    public CourseFavoriteViewModel() {
    }

    /**
     * Reads the favourites again, with their distances from now (null: no position).
     */
    public void loadFavorites(Context context, Location now) {
        favorites.clear();
        favorites.addAll(MyFavIniFileUtil.getMyFavListFromDevice(context, now));
    }

    /**
     * Sorts the list in place: SORT_NAME by name (A to Z, ignoring case), SORT_DISTANCE nearest
     * first.
     */
    public void sort(int sortBy) {
        if (sortBy == SORT_DISTANCE) {
            Collections.sort(favorites, (o1, o2) -> Double.compare(kilometres(o1), kilometres(o2)));
        } else {
            Collections.sort(favorites, (o1, o2) -> o1.name.compareToIgnoreCase(o2.name));
        }
    }

    /** The number in a distance such as "12.3 km"; unknown distances sort last. */
    private static double kilometres(Favorite favorite) {
        try {
            return Double.parseDouble(favorite.distance.split(" ")[0]);
        } catch (RuntimeException e) {
            return Double.MAX_VALUE;
        }
    }
}
