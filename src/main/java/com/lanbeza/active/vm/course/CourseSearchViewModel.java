/*
 * Backs a course search screen. It merges the user's stored favorites into a list of default
 * entries, parses search responses into a SearchObj, forwards text searches for places, and
 * records search terms. All lists live in the current searchObj, which updateSearchResult may swap
 * out. mDefaultsList and mFavResults persist across those swaps.
 */
package com.lanbeza.active.vm.course;

import dagger.hilt.android.lifecycle.HiltViewModel;
import android.content.Context;
import android.location.Location;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.lanbeza.active.R;
import com.lanbeza.active.base.App;
import com.lanbeza.active.base.BaseViewModel;
import com.lanbeza.active.db.course.entity.CourseSearchHistoryEntity;
import com.lanbeza.active.repo.course.PlaceRepository;
import com.lanbeza.active.repo.course.SearchHistoryRepository;
import com.lanbeza.active.utils.MyFavIniFileUtil;
import com.lanbeza.active.utils.SettingLanguageUtil;
import com.lanbeza.active.vm.base.Favorite;
import com.lanbeza.active.vm.base.SearchResult;
import com.evlavan.easyinternet.EasyResponseObjectParser;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONObject;

@HiltViewModel
public class CourseSearchViewModel extends BaseViewModel {

    static final String TAG = "CourseSearchViewModel";

    public final static int TYPE_TEXT = 1;
    public final static int TYPE_SEARCH = 2;
    public final static int TYPE_TITLE = 0;
    public final static int TYPE_OFFSET = 3;

    /**
     * Set by Hilt field injection after the constructor runs. Any method that uses a repository
     * field must not be called before injection has completed.
     */
    @Inject
    PlaceRepository placeRepository;
    @Inject
    SearchHistoryRepository searchHistoryRepository;

    private SearchObj searchObj = new SearchObj();
    /**
     * This is a public, separate list that updateDefaults copies searchObj.defaults into. It is
     * not a view of that list.
     */
    public ArrayList<SearchResult> mDefaultsList = new ArrayList<>();
    /**
     * Remembers exactly which SearchResult objects the last updateDefaults call added. That lets
     * the next call remove those same objects from searchObj.defaults.
     */
    private final ArrayList<SearchResult> mFavResults = new ArrayList<>();

    @Inject
    public CourseSearchViewModel() {
        searchObj = new SearchObj();
    }

    public LiveData<List<CourseSearchHistoryEntity>> loadSearchHistoryListLive() {
        return searchHistoryRepository.loadSearchHistoryListLive();
    }

    /**
     * Appends to searchObj.defaults after removing the favorites added by an earlier call, so
     * repeated calls do not repeat them. The header is added only when at least one favorite exists. nowLocation
     * is dereferenced for each favorite and must then be non-null.
     */
    public void updateDefaults(Context context, Location nowLocation) {
        ArrayList<Favorite> favs = MyFavIniFileUtil.getMyFavListFromDevice(context, nowLocation);
        // removeAll matches by SearchResult.equals. It finds the earlier favorites only while
        // searchObj is the object they were added to. After updateSearchResult replaces searchObj,
        // nothing is removed here.
        searchObj.defaults.removeAll(mFavResults);
        mFavResults.clear();
        if (favs.size() > 0) {
            String fav = App.get(("Favorites"));
            mFavResults.add(new SearchResult(0, R.drawable.icon_my_fav_gn, fav, "", ""));
        }
        for (Favorite fav: favs) {
            // For a distance of "1234.5678 km", the split gives ["1234.5678", "km"] and the format
            // gives "1234.57 km". A bare "3" gives "3 km". A first token that is not a number
            // makes parseDouble throw NumberFormatException. In that case the old favorites are
            // already removed and the new ones are never added.
            String[] distances = fav.distance.split(" ");
            String distance = fav.distance;
            if (distances!=null && distances.length > 0) {
                DecimalFormat df = new DecimalFormat("#####.##");
                String result = df.format(Double.parseDouble(distances[0]));
                String unit = distances.length > 1 ? distances[1] : "km";
                distance = result+" "+unit;
            }
            mFavResults.add(new SearchResult(1, -1, fav.name, fav.address, distance, true, fav.lat, fav.lon, nowLocation.getLatitude(), nowLocation.getLongitude()));
        }
        searchObj.defaults.addAll(mFavResults);
        // The list is cleared only when both lists are non-empty. For example, 3 old entries and 2
        // new defaults leave 2 entries, while 3 old entries and 0 defaults leave the 3 old ones
        // unchanged.
        if (mDefaultsList.size() != 0 && searchObj.defaults.size() != 0) {
            mDefaultsList.clear();
        }
        mDefaultsList.addAll(searchObj.defaults);
    }

    /**
     * searchObj is replaced only when parsing succeeds, and earlier defaults and results are then
     * dropped. Lists handed out earlier by the getters stop changing. Parse errors are only
     * printed.
     */
    public void updateSearchResult(String searchResult) {
        SearchObj parsed = new SearchObj();
        try {
            EasyResponseObjectParser.startParsing(searchResult, parsed);
            searchObj = parsed;
            Log.d(TAG, "updateSearchResult: ");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the live list, not a copy. Callers see later updateDefaults changes until searchObj
     * is replaced.
     */
    public ArrayList<SearchResult> getDefaultResults() {
        return searchObj.defaults;
    }

    public ArrayList<SearchResult> getSearchResults(String keyword) {
        return searchObj.searches;
    }

    public MutableLiveData<JSONObject> getSearchPoiListLiveData() {
        return placeRepository.getSearchPoiListLiveData();
    }

    public void searchPoiUseTextSearch(double lat, double lng, String poiName) {
        String langCode = SettingLanguageUtil.getGoogleSearchApiLangCode();
        Log.d(TAG, "searchPoiUseTextSearch 搜尋: "+poiName+", langCode: "+langCode);
        long nowTime = new Date().getTime();
        // Nothing is returned. The method only passes the coordinates, the name and the language
        // code to placeRepository.checkTextSearchAlreadyIn.
        placeRepository.checkTextSearchAlreadyIn(lat, lng, poiName, langCode);
    }


    /**
     * The check runs after trimming, so a blank string is not stored.
     */
    public void addNewSearchHistory(String poiName) {
        if (poiName == null || poiName.trim().isEmpty()) {
            return;
        }
        poiName = poiName.trim();
        searchHistoryRepository.addNewSearchHistory(poiName);
    }

    /**
     * This is the target object for EasyResponseObjectParser. Both lists start empty, so the
     * getters never return null.
     */
    public static class SearchObj {
        public ArrayList<SearchResult> defaults = new ArrayList<>();
        public ArrayList<SearchResult> searches = new ArrayList<>();
    }

}
