/*
 * Lets the user search for a place and returns the chosen place to the caller as an encoded
 * SearchResult under the "data" extra with RESULT_OK. The caller's position arrives as the nowLat
 * and nowLng extras. Until a query is submitted, the list shows defaults built from recent
 * searches and the view model's defaults. Submitting starts a remote place search. When results
 * arrive through LiveData, they are rewritten into JSON rows of types 0, 1 and 2, passed to the
 * view model, and read back as list items. Choosing a favorite or a place row ends the screen,
 * while choosing a recent query runs that search again.
 */
package com.lanbeza.active.ui.course;

import com.lanbeza.active.base.BaseActivity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.lanbeza.active.R;
import com.lanbeza.active.base.App;
import com.lanbeza.active.databinding.ActivityCourseSearchBinding;
import com.lanbeza.active.db.course.entity.CourseSearchHistoryEntity;
import com.lanbeza.active.ui.course.adapter.SearchResultAdapter;
import com.lanbeza.active.utils.DistanceUtil;
import com.lanbeza.active.utils.Utils;
import com.lanbeza.active.utils.i18N;
import com.lanbeza.active.views.dialog.ConfirmDialog;
import com.lanbeza.active.views.layoutmanager.AdvancedLinearLayoutManager;
import com.lanbeza.active.vm.base.SearchResult;
import com.lanbeza.active.vm.course.CourseSearchViewModel;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint(BaseActivity.class)
public class CourseSearchActivity extends Hilt_CourseSearchActivity<ActivityCourseSearchBinding, CourseSearchViewModel> {

    private double nowLat;
    private double nowLng;
    private String searchString;
    private SearchResultAdapter resultAdapter;

    @Override
    protected CourseSearchViewModel createViewModel() {
        return new ViewModelProvider(this).get(CourseSearchViewModel.class);
    }

    @Override
    protected ActivityCourseSearchBinding createViewBinding(LayoutInflater layoutInflater) {
        return ActivityCourseSearchBinding.inflate(layoutInflater);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Refreshes mLocation before it is passed to updateDefaults.
        updateLocation();
        viewModel.updateDefaults(this, mLocation);
        startSearchLayoutAnimation();
        binding.searchList.setLayoutManager(new AdvancedLinearLayoutManager(this));
        resultAdapter = new SearchResultAdapter(this, viewModel.getDefaultResults());
        binding.searchList.setAdapter(resultAdapter);
        // A missing extra reads as 0, and executeSearchEvent treats a 0 coordinate as having no
        // position, so it skips the remote search.
        nowLat = getIntent().getDoubleExtra("nowLat", 0);
        nowLng = getIntent().getDoubleExtra("nowLng", 0);
        observeViewModel();
    }

    @Override
    protected void initColor() {
    }

    @Override
    protected void initText() {
        App.put("Where to?" , i18N.get("_750Wereto"));
        App.put("Cancel" , i18N.get("B_Cancel"));
        App.put("Recents" , i18N.get("Recent"));
        App.put("Favorites" , i18N.get("Favorites"));
        App.put("Relevants" , i18N.get("Relevants"));
        setActionbarVisibility(View.GONE);
        binding.searchEdit.setHint(App.get("Where to?"));
        binding.searchEdit.setFocusable(true);
        binding.searchEdit.requestFocus();
        binding.cancelText.setText(App.get("Cancel"));
    }

    @Override
    protected void initFont() {

    }

    @Override
    protected void setListeners() {
        binding.cancelText.setOnClickListener(v -> finish());
        binding.clearImage.setOnClickListener(v -> {
            // Restores the default list. If getDefaultResults is empty it falls back to the view
            // model's mDefaultsList, and if both are empty the current list stays.
            binding.clearImage.setVisibility(View.GONE);
            binding.searchEdit.setText("");
            if (viewModel.getDefaultResults().size() != 0) {
                resultAdapter.swapItems(viewModel.getDefaultResults());
            } else if (viewModel.mDefaultsList.size() != 0) {
                resultAdapter.swapItems(viewModel.mDefaultsList);
            }
        });
        binding.searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Either the keyboard's search action or an Enter key submits the query. Returning
                // true keeps the editor from acting on it further.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER))
                {
                    executeSearchEvent();
                    return true;
                }

                return false;
            }
        });
        binding.searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Typing only records the query and toggles the clear button. A search runs only
                // when the query is submitted.
                searchString = s.toString();
                binding.clearImage.setVisibility(TextUtils.isEmpty(searchString) ? View.GONE : View.VISIBLE);
            }
        });

        // Type 1 rows are recent queries or favorites, and type 2 rows are places from a search.
        // Type 0 header rows do nothing when clicked.
        resultAdapter.setOnResultItemClickListener(searchResult -> {
            if (searchResult.type == 1) {
                if (searchResult.isFavorite) {
                    setResult(RESULT_OK, new Intent().putExtra("data", searchResult.encode()));
                    finish();
                } else {
                    // Setting the text runs afterTextChanged, which updates searchString before
                    // the search starts.
                    binding.searchEdit.setText(searchResult.text);
                    executeSearchEvent();
                }
            } else if (searchResult.type == 2) {
                setResult(RESULT_OK, new Intent().putExtra("data", searchResult.encode()));
                finish();
            }
        });
    }

    private void executeSearchEvent() {
        // The remote search and history update run only when both coordinates are nonzero. A query
        // is saved to history only when App holds no cached result for it, which avoids duplicate
        // entries.
        if (nowLat != 0 && nowLng != 0) {
            viewModel.searchPoiUseTextSearch(nowLat, nowLng, searchString);
            if (App.getPlaceSearchKeyWordResultObj(searchString) == null) {
                viewModel.addNewSearchHistory(searchString);
            }
        }
        // The list is swapped at once from the view model's local results. The remote response
        // replaces it later through the LiveData observer.
        if (TextUtils.isEmpty(searchString)) {
            binding.clearImage.setVisibility(View.GONE);
            resultAdapter.swapItems(viewModel.getDefaultResults());
        } else {
            binding.clearImage.setVisibility(View.VISIBLE);
            resultAdapter.swapItems(viewModel.getSearchResults(searchString));
        }
    }

    private void startSearchLayoutAnimation() {
        // Runs after layout so the real top margin is known. The step is one twentieth of it, so a
        // 200 px margin moves 10 px per frame.
        post(() -> animateSearchLayout(((ViewGroup.MarginLayoutParams) binding.searchLayout.getLayoutParams()).topMargin / 20));
    }

    private void animateSearchLayout(int delta) {
        int aniDelay = 10;
        int topMargin = ((ViewGroup.MarginLayoutParams) binding.searchLayout.getLayoutParams()).topMargin;
        // Steps the margin toward zero every 10 ms. An overshoot is clamped: with 205 and a step
        // of 10, the margin goes 5 to -5, and the next call sets it to 0 and stops.
        if (topMargin <= 0) {
            ((ViewGroup.MarginLayoutParams) binding.searchLayout.getLayoutParams()).topMargin = 0;
            binding.searchLayout.requestLayout();
        } else {
            ((ViewGroup.MarginLayoutParams) binding.searchLayout.getLayoutParams()).topMargin = topMargin - delta;
            binding.searchLayout.requestLayout();
            postDelayed(() -> animateSearchLayout(delta), aniDelay);
        }
    }

    public static Intent createIntent(Context context, double nowLat, double nowLng) {
        return new Intent(context, CourseSearchActivity.class)
                .putExtra("nowLat", nowLat)
                .putExtra("nowLng", nowLng);
    }

    private void observeViewModel() {
        viewModel.getSearchPoiListLiveData().observe(this, new Observer<JSONObject>() {
            @Override
            public void onChanged(JSONObject searchResultObject) {
                // A response without "data" shows the no-result dialog and leaves the list
                // unchanged.
                if (searchResultObject.has("data")) {
                    try {
                        // Builds a "Relevants" header row of type 0 followed by one type 2 row per
                        // place, the same row shape the click listener expects.
                        JSONArray searchArray = new JSONArray();
                        JSONObject or_item = new JSONObject();
                        or_item.put("type", 0);
                        or_item.put("icon", R.drawable.icon_relevants_gy_20);
                        or_item.put("text", App.get("Relevants"));
                        searchArray.put(or_item);

                        //data
                        JSONArray dataArray = searchResultObject.getJSONArray("data");
                        for (int i = 0; i < dataArray.length(); i++) {
                            JSONObject this_item = dataArray.getJSONObject(i);
                            JSONObject this_item_latlng = this_item.getJSONObject("latlng");

                            JSONObject new_item = new JSONObject();
                            new_item.put("type", 2);
                            new_item.put("text", this_item.getString("name"));
                            new_item.put("address", this_item.getString("vicinity"));
                            // The distance is converted with distanceMeteor2Km, narrowed to float
                            // and followed by the unit text, so 1.5 becomes "1.5 " plus the unit.
                            new_item.put("distance", (float) DistanceUtil.distanceMeteor2Km(this_item.getDouble("distance")) + " " + Utils.getUnitByKM());
                            new_item.put("lat", this_item_latlng.getDouble("lat"));
                            new_item.put("lng", this_item_latlng.getDouble("lng"));
                            searchArray.put(new_item);
                        }

                        JSONObject searchesObject = new JSONObject();
                        searchesObject.put("searches", searchArray);
                        // The rows go to the view model under "searches", and getSearchResults("")
                        // reads them back as items. A JSONException on any place drops the whole
                        // batch.
                        viewModel.updateSearchResult(searchesObject.toString());

                        resultAdapter.swapItems(viewModel.getSearchResults(""));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    ConfirmDialog.showSelf(CourseSearchActivity.this, i18N.get("M_NoResult"));
                }

            }
        });

        viewModel.loadSearchHistoryListLive().observe(this, new Observer<List<CourseSearchHistoryEntity>>() {
            @Override
            public void onChanged(List<CourseSearchHistoryEntity> searchHistoryEntityList) {
                // An empty history changes nothing, so the defaults stay as updateDefaults built
                // them in onCreate.
                if (searchHistoryEntityList.size() > 0) {
                    try {
                        JSONArray defaultsArray = new JSONArray();
                        JSONObject recentItem = new JSONObject();
                        //Recents
                        recentItem.put("type", 0);
                        recentItem.put("icon", R.drawable.icon_search_gy);
                        recentItem.put("text", App.get("Recents"));
                        defaultsArray.put(recentItem);
                        for (int i=0; i<searchHistoryEntityList.size(); i++) {
                            CourseSearchHistoryEntity courseSearchHistoryEntity = searchHistoryEntityList.get(i);
                            JSONObject item = new JSONObject();
                            item.put("type", 1);
                            item.put("text", courseSearchHistoryEntity.getContent());
                            defaultsArray.put(item);
                        }
                        JSONObject defaultsObject = new JSONObject();
                        defaultsObject.put("defaults", defaultsArray);
                        // The history rows go to the view model under "defaults", and the defaults
                        // are then rebuilt with a freshly updated location.
                        viewModel.updateSearchResult(defaultsObject.toString());
                        updateLocation();
                        viewModel.updateDefaults(activity, mLocation);
                        // The list is swapped only while the query is empty, so a history update
                        // never replaces search results on screen.
                        if (TextUtils.isEmpty(searchString)) {
                            resultAdapter.swapItems(viewModel.getDefaultResults());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
}
