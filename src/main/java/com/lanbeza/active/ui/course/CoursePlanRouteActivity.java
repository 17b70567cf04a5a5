/*
 * Lets the user plan a route on a Mapbox map, add markers by tapping the map or picking a searched
 * place, and save the route through a FIT upload. Each marker after the first calls callPlanTrip
 * to ask the view model for one leg from the marker before it. The leg arrives on the turn-by-turn
 * LiveData, where observeViewModel stores it in turnByTurnList and redraws the route line, totals,
 * altitude chart, waypoint list and turn list. The view model's lists are the shared state: once
 * no request is pending, turnByTurnList holds one leg per pair of neighbouring markers, so it is
 * one shorter than markerPointList, and removePosition tells the observer where the incoming leg
 * goes. The map is set up only after location permission is granted, and taps are listened for
 * only once the style has loaded, so every marker method can rely on mapBoxStyle.
 */
package com.lanbeza.active.ui.course;

import com.lanbeza.active.base.BaseActivity;
import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.lifecycle.ViewModelProvider;

import com.lanbeza.active.R;
import com.lanbeza.active.base.App;
import com.lanbeza.active.base.EasyBaseFragmentActivity;
import com.lanbeza.active.databinding.ActivityCoursePlanRouteBinding;
import com.lanbeza.active.ui.course.adapter.RoutePointAdapter;
import com.lanbeza.active.ui.course.adapter.RouteTurnAdapter;
import com.lanbeza.active.utils.ChartUtils;
import com.lanbeza.active.utils.DistanceUtil;
import com.lanbeza.active.utils.GestureUtils;
import com.lanbeza.active.utils.ManeuverUtil;
import com.lanbeza.active.utils.RouteModeConstantsUtil;
import com.lanbeza.active.utils.Utils;
import com.lanbeza.active.utils.i18N;
import com.lanbeza.active.views.dialog.ConfirmDialog;
import com.lanbeza.active.views.dialog.InputDialog;
import com.lanbeza.active.views.dialog.SelectPopupDialog;
import com.lanbeza.active.views.layoutmanager.AdvancedLinearLayoutManager;
import com.lanbeza.active.vm.base.RoutePoint;
import com.lanbeza.active.vm.base.RouteTurn;
import com.lanbeza.active.vm.base.SearchResult;
import com.lanbeza.active.vm.base.analysis.Altitude;
import com.lanbeza.active.vm.course.CoursePlanRouteViewModel;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.evlavan.easyanimation.EasyAnimation;
import com.evlavan.easydatabase.EasySharedPreference;
import com.mapbox.geojson.Feature;
import com.mapbox.geojson.FeatureCollection;
import com.mapbox.geojson.LineString;
import com.mapbox.geojson.Point;
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;
import com.mapbox.mapboxsdk.location.LocationComponent;
import com.mapbox.mapboxsdk.location.LocationComponentActivationOptions;
import com.mapbox.mapboxsdk.location.modes.CameraMode;
import com.mapbox.mapboxsdk.location.modes.RenderMode;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback;
import com.mapbox.mapboxsdk.maps.Style;
import com.mapbox.mapboxsdk.plugins.localization.LocalizationPlugin;
import com.mapbox.mapboxsdk.plugins.markerview.MarkerView;
import com.mapbox.mapboxsdk.plugins.markerview.MarkerViewManager;
import com.mapbox.mapboxsdk.style.layers.LineLayer;
import com.mapbox.mapboxsdk.style.layers.Property;
import com.mapbox.mapboxsdk.style.layers.PropertyFactory;
import com.mapbox.mapboxsdk.style.layers.SymbolLayer;
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;
import com.mapbox.mapboxsdk.utils.BitmapUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import dagger.hilt.android.AndroidEntryPoint;
import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Hilt generates Hilt_CoursePlanRouteActivity with BaseActivity behind it. The binding and
 * viewModel fields used throughout come from that base and are filled from createViewBinding and
 * createViewModel. The class is its own map click listener, registered in onStyleLoaded, and its
 * own EasyPermissions callback.
 */
@AndroidEntryPoint(BaseActivity.class)
public class CoursePlanRouteActivity extends Hilt_CoursePlanRouteActivity<ActivityCoursePlanRouteBinding, CoursePlanRouteViewModel>
        implements MapboxMap.OnMapClickListener, EasyPermissions.PermissionCallbacks {

    private static final int RC_LOCATION = 23;
    /**
     * Set in onMapReady and null until then. The search click checks it before it reads the device
     * location.
     */
    private MapboxMap mMapboxMap;
    /**
     * Set in onStyleLoaded. Every layer, source and image call below goes through it, so none of
     * those methods may run before the style has loaded.
     */
    private Style mapBoxStyle;
    private MarkerView markerView;
    /**
     * Created by the first addMarkerView call. removeMarkerPoint skips the marker view cleanup
     * while this is still null.
     */
    private MarkerViewManager markerViewManager;
    /**
     * setMapPoints appends every coordinate of every leg here, and clears it first when a leg
     * arrives for a two-marker route. Bounds built from it cover the legs received since then,
     * which may include legs removed later.
     */
    private List<LatLng> latLngList = new ArrayList<>();
    /**
     * Holds the concatenated route coordinates from the last drawMapRoute. setMapPoints reads its
     * size before drawMapRoute replaces it, so at that point it still describes the previously
     * drawn route.
     */
    private List<Point> points = new ArrayList<>();
    /**
     * Bounds over latLngList, rebuilt by setMapPoints and by the camera fits. While it is null,
     * setMapPoints builds it only once the drawn route has two points.
     */
    private LatLngBounds latLngBounds;
    private ImageView menuUploadIcon;

    /**
     * Source behind the route line layer. The first drawMapRoute creates it together with that
     * layer; later calls only give it new geometry.
     */
    private GeoJsonSource geoJsonSource;

    /**
     * Source ids for the start and end symbol layers. Each source is added to the style once and
     * afterwards only moved with setGeoJson.
     */
    private String ICON_START_SOURCE_ID = "icon-start-source-id";
    private String ICON_END_SOURCE_ID = "icon-end-source-id";
    private String ICON_POINT_SOURCE_ID = "icon-point-source-";

    /**
     * Kept after removeMarkerPoint takes their layers away. addStartMarkerImage and
     * addEndMarkerImage then reuse them instead of adding a second source under the same id.
     */
    GeoJsonSource iconStartMarkerGeoJsonSource;
    GeoJsonSource iconEndMarkerGeoJsonSource;
    /**
     * One source per middle-marker index from 1 to 10, each with the id housesale followed by its
     * index. updateAllPoint creates each one on first use and moves it on later calls. Only these
     * ten indexes have a source field in that switch.
     */
    GeoJsonSource iconNumberMarkerGeoJsonSource1;
    GeoJsonSource iconNumberMarkerGeoJsonSource2;
    GeoJsonSource iconNumberMarkerGeoJsonSource3;
    GeoJsonSource iconNumberMarkerGeoJsonSource4;
    GeoJsonSource iconNumberMarkerGeoJsonSource5;
    GeoJsonSource iconNumberMarkerGeoJsonSource6;
    GeoJsonSource iconNumberMarkerGeoJsonSource7;
    GeoJsonSource iconNumberMarkerGeoJsonSource8;
    GeoJsonSource iconNumberMarkerGeoJsonSource9;
    GeoJsonSource iconNumberMarkerGeoJsonSource10;

    /**
     * Last place picked in the search screen. Its text is written into the search box.
     */
    private SearchResult searchResult;
    /**
     * Both adapters are rebuilt on every rebind of their lists, so these fields always refer to
     * the latest one.
     */
    private RoutePointAdapter routePointAdapter;
    private RouteTurnAdapter routeTurnAdapter;

    /**
     * Preferences file and key for the tip panel's checkbox. closeDialog writes the value and
     * onCreate reads it.
     */
    final String PREF_NAME = "plantripteach";
    final String PREF_KEY_SHOW_PROMPT = "show_prompt";

    private boolean dialogIsSelected = false; //記錄 dialog 的顯示狀態
    private boolean isRecentPlanTripModeAdd = true; //記錄使用者最近是在 - "加" or 減" marker 點
    /**
     * Set when a map tap, a picked place, a middle-marker delete or a route type change starts a
     * routing request. It is cleared once a result has been handled, or at once when the tap adds
     * only the first marker or repeats the last one. Taps that arrive in between are not consumed.
     */
    private boolean isRouteCounting = false; //記錄正在計算路線，避免使用者一直點擊 map，造成重複計算
    /**
     * Written only by callPlanTrip. changeRouteType reuses this pair to request the same leg again
     * after a middle marker was deleted.
     */
    private Point recentPrePoint = null; //記錄要 call plan trip 的上一個 marker 點的座標
    private Point recentNowPoint = null; //記錄要 call plan trip 的當前點擊 marker 點的座標

    @Override
    protected CoursePlanRouteViewModel createViewModel() {
        // ViewModelProvider scopes the view model to this activity, so the marker and leg lists
        // survive configuration changes for as long as the activity lives.
        return new ViewModelProvider(this).get(CoursePlanRouteViewModel.class);
    }

    @Override
    protected ActivityCoursePlanRouteBinding createViewBinding(LayoutInflater inflater) {
        return ActivityCoursePlanRouteBinding.inflate(inflater);
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        // MapView needs each lifecycle call forwarded, which the overrides below do. Passing null
        // restores no saved map state.
        binding.mapView.onCreate(null);

        points = new ArrayList<>();
        // The upload action stays hidden until the first routing result arrives in
        // observeViewModel.
        menuUploadIcon = addMenu(R.drawable.icon_route_uploading);
        changeMenuUploadIconVisible(false);
        binding.bottomLayout.setVisibility(View.GONE);

        // The permission check runs first. initMap, and with it the map tap listener, runs only
        // once location permission is held.
        methodRequiresTwoPermission();
        observeViewModel();

        EasySharedPreference mPref = new EasySharedPreference(this, PREF_NAME);
        // The saved checkbox value is only logged here. The tip panel starts hidden whatever value
        // is stored.
        boolean bShowDialog = mPref.getBoolean(PREF_KEY_SHOW_PROMPT, false);

        Log.d("amap", "bShowDialog : " + bShowDialog);
        binding.dialogTeach.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        binding.mapView.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        binding.mapView.onStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        binding.mapView.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        binding.mapView.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        binding.mapView.onDestroy();
        App.clearPlaceSearchKeyWordResultObj();
    }

    @Override
    protected void initColor() {

    }

    @Override
    protected void initFont() {

    }

    @Override
    protected void initText() {
        // Stores localized strings in App under fixed keys. They are read back later with App.get,
        // for example for the title, the tab labels and the route type names in the type popup.
        App.put("PLAN ROUTE", i18N.get("PlanRoute"));
        App.put("Save", i18N.get("B_Save"));
        App.put("Where to start?", i18N.get("_750Wereto"));
        App.put("距離", i18N.get("TotalDistances"));
        App.put("總爬升", i18N.get("TotalClimbs"));
        App.put("Alt.", i18N.get("Altitude"));
        App.put("WayPoints", i18N.get("WayPoint"));
        App.put("Turns", i18N.get("B_cuesheet"));
        App.put("Road Bike", i18N.get("Cycling"));
        App.put("Mountain Bike", i18N.get("Mountainbiking"));
        App.put("Motorcycle", i18N.get("Motorcycle"));
        App.put("Car", i18N.get("Driving"));

        setTitle(App.get("PLAN ROUTE"));

        binding.searchEdit.setHint(App.get("Where to start?"));
        // Initial values. showDistance overwrites both views once the first leg has arrived.
        binding.distanceView.setValue(i18N.get("TotalDistances"), "999.9", Utils.getUnitByKM());
        binding.altitudeView.setValue(i18N.get("TotalClimbs"), "9999", Utils.getUnitByM());
        binding.altitudeTab.setSelected(true);
        binding.altitudeTab.setText(App.get("Alt."));
        binding.wayPointsTab.setText(App.get("WayPoints"));
        binding.turnsTab.setText(App.get("Turns"));

        binding.hintText.setText(i18N.get("M_CreatePlanTrip"));
        binding.firstPointText.setText(i18N.get("first_point"));
        binding.secondPointText.setText(i18N.get("second_point"));
        binding.wayPointText.setText(i18N.get("way_point"));
        binding.savePlanTripText.setText(i18N.get("save_plan_trip"));
        binding.planTripFinish.setText(i18N.get("plan_trip_finish"));
        binding.showPromptText.setText(i18N.get("M_ShowPrompt"));
        binding.okButton.setText(i18N.get("B_OK"));
    }

    private void openLoading() {
        showProgressDialog("");
    }

    private void closeLoading() {
        dismissProgressDialog();
    }

    /**
     * Runs on every routing result, errors included, and slides the panel in from the bottom over
     * 200 ms.
     */
    private void showBottomLayout() {
        binding.bottomLayout.setVisibility(View.VISIBLE);
        binding.bottomLayout.startAnimation(EasyAnimation.getInstance().getBottomIn(200));
    }

    @Override
    protected void setListeners() {

        binding.checkIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only toggles the value and its icon. The value is saved when closeDialog runs.
                dialogIsSelected = !dialogIsSelected;
                binding.checkIcon.setImageResource(dialogIsSelected? R.drawable.icon_selected : R.drawable.icon_to_select);
            }
        });

        binding.dialogTeach.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeDialog();
            }
        });

        binding.okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeDialog();
            }
        });

        menuUploadIcon.setOnClickListener(view -> {
            // Nothing can be uploaded until at least one leg is stored. An empty name from the
            // input dialog does nothing, and no upload starts.
            if (viewModel.turnByTurnList.size() < 1) {
                ConfirmDialog.showSelfSingle(activity, i18N.get("M_NoRouteToUpload"), i18N.get("B_OK"));
                return;
            }

            new InputDialog(activity).setTitle(i18N.get("EnterTripName")).setHint("").setOnInputConfirmListener(s -> {
                if (s.isEmpty())
                    return;
                // The progress dialog stays open until the upload LiveData reports, because
                // closeLoading runs only in that observer.
                openLoading();
                encodeFitAndUpload(s);

                viewModel.sendPlantripEventToFirebase(s);
            }).show();
        });

        //點擊 search edit text，進入搜尋地點 activity
        binding.searchEdit.setOnClickListener(view -> {
            // The current location is needed both as the search centre and for the first camera
            // fit. Without a last known fix the tap does nothing.
            if (mMapboxMap == null || mMapboxMap.getLocationComponent() == null || !mMapboxMap.getLocationComponent().isLocationComponentActivated() || mMapboxMap.getLocationComponent().getLastKnownLocation() == null)
                return;

            double nowLat = mMapboxMap.getLocationComponent().getLastKnownLocation().getLatitude();
            double nowLng = mMapboxMap.getLocationComponent().getLastKnownLocation().getLongitude();

            startActivityForResult(CourseSearchActivity.createIntent(this, nowLat, nowLng), new EasyBaseFragmentActivity.OnActivityResultCall() {
                @Override
                public void onActivityResult(int requestCode, int resultCode, Intent data) {
                    if (resultCode == RESULT_OK) {
                        if (data.hasExtra("data")) {
                            searchResult = new SearchResult(data.getStringExtra("data"));
                            binding.searchEdit.setText(searchResult.text);
                            LatLng lng = new LatLng(searchResult.lat, searchResult.lng);

                            // A picked place is added the same way as a map tap: append mode, and
                            // removePosition -1 so the leg result is appended. As in onMapClick,
                            // isRouteCounting holds off map taps until the leg arrives.
                            isRouteCounting = true;
                            isRecentPlanTripModeAdd = true;
                            viewModel.removePosition = -1;
                            addNewMarkerPoint(lng);
                            Log.d("tester", "viewModel.markerPointList.size(): " + viewModel.markerPointList.size());

                            // With a single marker there is no leg to frame yet. The camera
                            // therefore fits the device location and the picked place with 100 px
                            // padding over one second.
                            if (viewModel.markerPointList.size() == 1) {
                                LatLngBounds bounds = latLngBounds = new LatLngBounds.Builder()
                                        .include(new LatLng(nowLat, nowLng))
                                        .include(lng)
                                        .build();
                                mMapboxMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 100), 1000);
                            }
                        }
                    }
                }
            });
        });

        // Both handles drag the same bottom panel. Dragging it up hides the action bar, the search
        // box and the hint; dragging it down shows them again.
        GestureUtils.dragBottomLayout(this, binding.touchLayout, isUp -> {
            setActionbarVisibility(isUp ? View.GONE : View.VISIBLE);
            binding.searchLayout.setVisibility(isUp ? View.GONE : View.VISIBLE);
            binding.hintText.setVisibility(isUp ? View.GONE : View.VISIBLE);
        });
        GestureUtils.dragBottomLayout(this, binding.valueLayout, isUp -> {
            setActionbarVisibility(isUp ? View.GONE : View.VISIBLE);
            binding.searchLayout.setVisibility(isUp ? View.GONE : View.VISIBLE);
            binding.hintText.setVisibility(isUp ? View.GONE : View.VISIBLE);
        });

        // One handler serves all three tabs. Every tab and panel is reset first, so exactly one
        // tab ends up selected and one panel shown, chosen by which tab view was tapped.
        View.OnClickListener onClickListener = view -> {
            binding.altitudeTab.setSelected(false);
            binding.wayPointsTab.setSelected(false);
            binding.turnsTab.setSelected(false);
            view.setSelected(true);

            binding.altitudeLayout.setVisibility(View.GONE);
            binding.wayPointsLayout.setVisibility(View.GONE);
            binding.turnsLayout.setVisibility(View.GONE);

            if (view.equals(binding.altitudeTab)) {
                binding.altitudeLayout.setVisibility(View.VISIBLE);
            } else if (view.equals(binding.wayPointsTab)) {
                binding.wayPointsLayout.setVisibility(View.VISIBLE);
            } else if (view.equals(binding.turnsTab)) {
                binding.turnsLayout.setVisibility(View.VISIBLE);
            }
        };
        binding.altitudeTab.setOnClickListener(onClickListener);
        binding.wayPointsTab.setOnClickListener(onClickListener);
        binding.turnsTab.setOnClickListener(onClickListener);

        // The popup order fixes the index: 0 is road bike, 1 mountain bike, 2 motorcycle and 3
        // car. Each index sets the icon and the view model's routeMode before changeRouteType
        // routes again.
        binding.typeIcon.setOnClickListener(view -> {
            ArrayList<String> list = new ArrayList<>();
            list.add(App.get("Road Bike"));
            list.add(App.get("Mountain Bike"));
            list.add(App.get("Motorcycle"));
            list.add(App.get("Car"));
            new SelectPopupDialog(activity).setOnMenuItemClickListener(index -> {
                if (index == 0) {
                    binding.typeIcon.setImageResource(R.drawable.button_route_type_road_gn);
                    viewModel.routeMode = RouteModeConstantsUtil.ROUTE_MODE_RACING_BIKE;
                } else if (index == 1) {
                    binding.typeIcon.setImageResource(R.drawable.button_route_type_mtb_gn);
                    viewModel.routeMode = RouteModeConstantsUtil.ROUTE_MODE_MTB;
                } else if (index == 2) {
                    binding.typeIcon.setImageResource(R.drawable.button_route_type_moto_gn);
                    viewModel.routeMode = RouteModeConstantsUtil.ROUTE_MODE_SCOOTER;
                } else if (index == 3) {
                    binding.typeIcon.setImageResource(R.drawable.button_route_type_car_gn);
                    viewModel.routeMode = RouteModeConstantsUtil.ROUTE_MODE_CAR;
                }

                changeRouteType(index);
            }).showPopup(list);
        });
    }

    /**
     * Saves the checkbox state with commit, which writes synchronously, then hides the tip panel.
     * Tapping the panel and tapping its OK button both end here.
     */
    private void closeDialog() {
        EasySharedPreference mPref = new EasySharedPreference(activity, PREF_NAME);
        SharedPreferences.Editor editor = mPref.getEditor();
        editor.putBoolean(PREF_KEY_SHOW_PROMPT, dialogIsSelected);
        editor.commit();

        binding.dialogTeach.setVisibility(View.GONE);
    }

    //記錄下 viewModel 中存有多少個 markerPointList，依據 "現在" route type icon 選取的種類，重新取得 turn-by-turn
    private void changeRouteType(int index) {
        // With fewer than two markers no leg exists, so only the stored mode changes. So it does
        // while a leg is missing (still being routed, or not found), as the legs can't yet be
        // matched to the markers.
        if (viewModel.markerPointList.size() > 1 && viewModel.turnByTurnList.size() == viewModel.markerPointList.size() - 1) {
            //1.若最近是點了 map or 搜尋而加入新的 marker
            if (isRecentPlanTripModeAdd) {
                // Add mode: the last marker is taken off with its leg and put back at the same
                // spot, so only the last leg is requested again under the new mode. removePosition
                // stays at the old last index. For example, with 3 markers it is 2, the leg list
                // drops to 1 entry, and the new leg is inserted at index 1, which is the end of
                // the list.
                Point point = viewModel.markerPointList.get(viewModel.markerPointList.size() - 1);
                LatLng latLng = new LatLng(point.latitude(), point.longitude());
                // isDel false keeps the marker layers in place. updateAllPoint then only moves the
                // existing sources.
                removeMarkerPoint(viewModel.markerPointList.size() - 1, false);
                isRouteCounting = true;
                addNewMarkerPoint(latLng);
            } else {
                // 2.若最近是點了中間點的 "X"，要驗證這個位置去修正 turnByTurnList 中存有的 route info
                //  a.若旗標 removePosition = 0 => 代表是刪除 startPoint，不需改變 turnByTurnList
                //  b.若旗標 removePosition = last point => 代表是刪除 endPoint，不需改變 turnByTurnList
                if (!(viewModel.removePosition == 0 || viewModel.removePosition == viewModel.markerPointList.size())) {
                    // Delete mode after a middle marker was removed: the leg joining its
                    // neighbours sits at removePosition - 1. It is dropped, and the same neighbour
                    // pair is requested again; the observer inserts the new leg back at that
                    // index. For example, markers A, B, C, D with B deleted left the legs [A-C,
                    // C-D], and a type change removes A-C and requests it again.
                    viewModel.turnByTurnList.remove(viewModel.removePosition - 1);

                    if (recentPrePoint != null && recentNowPoint != null) {
                        isRouteCounting = true;
                        callPlanTrip(recentPrePoint, recentNowPoint);
                    }
                }
            }
        }
    }

    /**
     * Rebuilds the altitude chart from viewModel.altitudeList. An empty list leaves the chart
     * cleared and unset.
     */
    private void drawChart() {
        CombinedChart mChart = binding.altitudeChart;
        mChart.clear();

        ArrayList<Altitude> altitudeList = viewModel.altitudeList;

        if (altitudeList.size() == 0) {
            return;
        }

        List<Entry> yVals = new ArrayList<>();
        List<String> mList = new ArrayList<>();
        String value;
        int index = 0;
        for (Altitude point : altitudeList) {
            // X values are list positions. The label list built in the same loop maps each
            // position to its distance, so the two lists always have the same length.
            yVals.add(new Entry(index++, point.meter));
            // The unit is chosen from the total route distance rather than from each point, so
            // every label on one chart uses the same unit.
            if (DistanceUtil.isDistanceOver1000Meteor(viewModel.totalDistance)) {
                value = DistanceUtil.distanceDefaultFormat(DistanceUtil.distanceMeteor2Km(point.distance)) + " km";
                mList.add(value);
                Log.d("amap", "value: " + value);
            } else {
                value = DistanceUtil.distanceDefaultFormat(point.distance) + " m";
                mList.add(value);
                Log.d("amap", "value: " + value);
            }
        }

        LineDataSet set1 = new LineDataSet(yVals, "");
        set1.setDrawCircles(false);
        set1.setDrawFilled(true);
        set1.setLineWidth(2f);
        set1.setFillColor(0xFF00D343);
        set1.setColor(0xFF00D343);

        LineData data = new LineData();
        data.addDataSet(set1);
        data.setDrawValues(false);

        CombinedData combinedData = new CombinedData();
        combinedData.setData(data);

        ChartUtils.setDefaultChartStyle(mChart);

        // Gives the axis 10% headroom above the highest point: a highest altitude of 500 m puts
        // the axis top at 550. The axis floor is fixed at 0.
        mChart.getAxisLeft().setAxisMaximum(ChartUtils.getMaxAltitude(altitudeList) * 1.10f); // 避免最高點的座標剛好彎到最邊緣
        mChart.getAxisLeft().setAxisMinimum(0);

        mChart.setData(combinedData);
        // IndexAxisValueFormatter looks up each x index in mList, so every label sits under the
        // entry built with it above.
        mChart.getXAxis().setValueFormatter(new IndexAxisValueFormatter(mList));
        mChart.invalidate();
    }

    /**
     * Builds a new adapter over viewModel.routeTurns each time, so the list shows whatever
     * concatSteps last put there.
     */
    private void setRouteTurns() {
        ArrayList<RouteTurn> routeTurns = viewModel.routeTurns;
        routeTurnAdapter = new RouteTurnAdapter(activity, routeTurns);
        binding.turnsList.setLayoutManager(new AdvancedLinearLayoutManager(this));
        binding.turnsList.setAdapter(routeTurnAdapter);
    }

    /**
     * Rebinds the waypoint list with a fresh adapter and delete handler. A delete switches to
     * delete mode, so the next result and any type change go through the removePosition path.
     */
    private void setRoutePoints() {
        ArrayList<RoutePoint> routePoints = viewModel.routePoints;
        routePointAdapter = new RoutePointAdapter(activity, routePoints);
        binding.wayPointsList.setLayoutManager(new AdvancedLinearLayoutManager(this));
        binding.wayPointsList.setAdapter(routePointAdapter);
        routePointAdapter.setOnActionClickListener(new RoutePointAdapter.OnActionClickListener() {
            @Override
            public void onDeleteClick(int position, RoutePoint routePoint) {
                isRecentPlanTripModeAdd = false;
                // removeMarkerPoint updates the view model first. The adapter then drops the row
                // and rebinds the rows from the deleted position on, so the waypoint numbers shown
                // below it refresh.
                removeMarkerPoint(position, true);
                routePointAdapter.removeItem(routePoint);
                routePointAdapter.notifyItemRangeChanged(position, routePointAdapter.getItemCount());
            }

            @Override
            public void onAddClick() {
            }
        });

        // Fits the camera to latLngList with 100 px padding, but only while markerViewList holds
        // exactly two views.
        if (viewModel.markerViewList.size() == 2) {
            LatLngBounds bounds = latLngBounds = new LatLngBounds.Builder()
                    .includes(latLngList)
                    .build();
            mMapboxMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 100), 1000);
        }
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, CoursePlanRouteActivity.class);
    }

    /**
     * Runs from onCreate, and again through EasyPermissions when the RC_LOCATION request is
     * granted. If both permissions are already held it goes straight to initMap. Otherwise a
     * dialog explains the need first; its positive button starts the system request, and its
     * negative button closes the activity after 500 ms.
     */
    @AfterPermissionGranted(RC_LOCATION)
    private void methodRequiresTwoPermission() {
        String[] perms = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};

        if (EasyPermissions.hasPermissions(this, perms)) {
            initMap();
        } else {
            ConfirmDialog.showSelf(this, i18N.get("M_Permission_LocationforNavig"), (dialog, which) -> {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    dialog.dismiss();
                    EasyPermissions.requestPermissions(this, i18N.get("FaqGpsTitleFornine"), RC_LOCATION, perms);
                } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                    CoursePlanRouteActivity.this.runOnUiThreadDelay(() -> finish(), 500);
                }
            });
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions passes the result on to the callbacks below and to the
        // @AfterPermissionGranted method. hasPermissions needs every permission listed, so the
        // activity finishes unless both coarse and fine location are held.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);

        if( !EasyPermissions.hasPermissions(this, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION) ) {
            finish();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // A denial closes the activity, because initMap only runs after a grant.
        finish();
    }

    /**
     * Loads the map asynchronously and then the street style. Only inside onStyleLoaded are
     * mapBoxStyle set, the location shown, taps listened for and the marker images registered. No
     * tap can therefore reach the marker code before a style exists.
     */
    private void initMap() {
        binding.mapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(@NonNull final MapboxMap mapboxMap) {
                CoursePlanRouteActivity.this.mMapboxMap = mapboxMap;
                mMapboxMap.setStyle("mapbox://styles/mapbox/streets-v11", new Style.OnStyleLoaded() {
                    @Override
                    public void onStyleLoaded(@NonNull Style style) {
                        mapBoxStyle = style;
                        enableLocationComponent(mapBoxStyle);

                        mMapboxMap.addOnMapClickListener(CoursePlanRouteActivity.this);
                        initSymbolLayer(mapBoxStyle);

                        // Creates Localization plugin
                        LocalizationPlugin localizationPlugin = new LocalizationPlugin(binding.mapView, mapboxMap, style);

                        // A failure to localize the labels is logged and ignored. All the other
                        // style setup has already run by this point.
                        try {
                            // Match the map labels to the device language
                            localizationPlugin.matchMapLanguageWithDeviceDefault();
                        } catch (RuntimeException exception) {
                            Log.d("ActivityBase", exception.toString());
                        }
                    }
                });
            }
        });
    }

    @SuppressWarnings( {"MissingPermission"})
    private void enableLocationComponent(Style loadedMapStyle) {
        // The component is activated before permissions are checked. If neither fine nor coarse
        // location is granted, the method returns with the component activated but not enabled.
        // Otherwise the camera tracks the user and the location is drawn with a compass bearing.
        LocationComponent locationComponent = mMapboxMap.getLocationComponent();

        // Set the LocationComponent activation options
        LocationComponentActivationOptions locationComponentActivationOptions =
                LocationComponentActivationOptions.builder(this, loadedMapStyle).build();
        locationComponent.activateLocationComponent(locationComponentActivationOptions);// Activate with the LocationComponentActivationOptions object
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        locationComponent.setLocationComponentEnabled(true);

        locationComponent.setCameraMode(CameraMode.TRACKING);// Set the component's camera mode
        locationComponent.setRenderMode(RenderMode.COMPASS);// Set the component's render mode
    }

    /**
     * Registers the marker images under the names the symbol layers look up: the start and end
     * icons and number icons 1 to 10. updateAllPoint asks for icon-number-point followed by the
     * marker index, so only indexes 1 to 10 have an image.
     */
    private void initSymbolLayer(Style loadedMapStyle) {
        loadedMapStyle.addImage("icon-start-point", BitmapUtils.getBitmapFromDrawable(getResources().getDrawable(R.drawable.icon_on_map_start_point)));
        loadedMapStyle.addImage("icon-end-point", BitmapUtils.getBitmapFromDrawable(getResources().getDrawable(R.drawable.icon_on_map_end_point)));
        mapBoxStyle.addImage("icon-number-point-1", BitmapUtils.getBitmapFromDrawable(getResources().getDrawable(R.drawable.on_map_icon_mark_place_01)));
        mapBoxStyle.addImage("icon-number-point-2", BitmapUtils.getBitmapFromDrawable(getResources().getDrawable(R.drawable.on_map_icon_mark_place_02)));
        mapBoxStyle.addImage("icon-number-point-3", BitmapUtils.getBitmapFromDrawable(getResources().getDrawable(R.drawable.on_map_icon_mark_place_03)));
        mapBoxStyle.addImage("icon-number-point-4", BitmapUtils.getBitmapFromDrawable(getResources().getDrawable(R.drawable.on_map_icon_mark_place_04)));
        mapBoxStyle.addImage("icon-number-point-5", BitmapUtils.getBitmapFromDrawable(getResources().getDrawable(R.drawable.on_map_icon_mark_place_05)));
        mapBoxStyle.addImage("icon-number-point-6", BitmapUtils.getBitmapFromDrawable(getResources().getDrawable(R.drawable.on_map_icon_mark_place_06)));
        mapBoxStyle.addImage("icon-number-point-7", BitmapUtils.getBitmapFromDrawable(getResources().getDrawable(R.drawable.on_map_icon_mark_place_07)));
        mapBoxStyle.addImage("icon-number-point-8", BitmapUtils.getBitmapFromDrawable(getResources().getDrawable(R.drawable.on_map_icon_mark_place_08)));
        mapBoxStyle.addImage("icon-number-point-9", BitmapUtils.getBitmapFromDrawable(getResources().getDrawable(R.drawable.on_map_icon_mark_place_09)));
        mapBoxStyle.addImage("icon-number-point-10", BitmapUtils.getBitmapFromDrawable(getResources().getDrawable(R.drawable.on_map_icon_mark_place_10)));
    }

    /**
     * Registers two observers, one for routing results and one for upload results. The first is
     * where every request started by callPlanTrip ends, the only place in this class that adds a
     * leg to turnByTurnList, and the place that clears isRouteCounting after a request.
     */
    private void observeViewModel() {
        viewModel.getTurnByTurnResultLiveData().observe(this, jsonObject -> {
            changeMenuUploadIconVisible(true);
            showBottomLayout();

            // Error reply: the code defaults to -1 when the reply has none, which gives the dialog
            // an empty title. Otherwise the title is GH code followed by the number, with the
            // message as the body.
            if (jsonObject.has("errorMsg")) {
                try {
                    int code = -1;
                    if (jsonObject.has("code")) {
                        code = jsonObject.getInt("code");
                    }
                    String errorMsg = jsonObject.getString("errorMsg");
                    ConfirmDialog.showSelf(activity, code == -1 ? "" : "GH code: " + code, errorMsg);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // A marker just added whose leg can't be had is taken off again, as a tap on the
                // last marker is, so the legs keep matching the markers.
                if (isRecentPlanTripModeAdd && viewModel.markerPointList.size() > viewModel.turnByTurnList.size() + 1) {
                    // Only the end layer and the numbered layers are removed. updateAllPoint then
                    // redraws from the shorter list: for example, 2 markers with no leg drop to 1
                    // marker, and only the start icon remains.
                    mapBoxStyle.removeLayer("symbol-layer-id2"); //end point
                    for (int index = 0; index < viewModel.markerPointList.size(); index++) {
                        mapBoxStyle.removeLayer("cluster-" + index); //number point
                    }
                    viewModel.markerPointList.remove(viewModel.markerPointList.size() - 1);
                    // Matches the increment in addNewMarkerPoint, so markerIndex keeps counting
                    // the markers.
                    viewModel.markerIndex -= 1;
                    updateAllPoint();
                }
                isRouteCounting = false;
            } else {
                // Success: the leg is stored before the concat calls and redraws below run. A
                // removePosition of -1, set by taps and searches, appends the leg. Any other value
                // inserts it at removePosition - 1, the slot of the leg that was removed.
                viewModel.combineMultiTurnStepIndex(jsonObject);

                if (viewModel.removePosition == -1) {
                    viewModel.turnByTurnList.add(jsonObject);
                } else {
                    viewModel.turnByTurnList.add(viewModel.removePosition - 1, jsonObject);
                }
                viewModel.concatDistance();
                showDistance();

                // getJSONArray throws when the key is missing. A reply without points or without
                // steps therefore skips that part of the update instead of failing the whole
                // handler.
                JSONArray points = null;
                try {
                    points = jsonObject.getJSONArray("points");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (points != null && points.length() > 0) {
                    // setMapPoints runs before drawMapRoute, so its size check on the points field
                    // still sees the previously drawn route.
                    setMapPoints(jsonObject);
                    drawMapRoute();

                    viewModel.concatAltitude();
                    drawChart();

                    prepareRoutePoints(jsonObject);
                    setRoutePoints();
                }

                JSONArray steps = null;
                try {
                    steps = jsonObject.getJSONArray("steps");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (steps != null && steps.length() > 0) {
                    viewModel.concatSteps();
                    setRouteTurns();
                }

                // Clearing the flag here lets the next map tap start a new request.
                isRouteCounting = false;
            }
        });

        // Upload result: the progress dialog closes in either case. Only a success shows the saved
        // dialog, and its positive button closes the activity.
        viewModel.getIsPlanTripUploadLiveData().observe(this, isPlanTripUpload -> {
            closeLoading();

            if (isPlanTripUpload) {
                ConfirmDialog.showSelf(activity, i18N.get("Alert_T_RouteSaved"), i18N.get("Alert_M_NewRouteSaved"), true, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            finish();
                        }
                    }
                });
            }
        });

    }

    //記錄最近一次 call plan trip 的兩個點，並取得兩點之間的 turn-by-turn
    private void callPlanTrip(Point prePoint, Point nowPoint) {
        // Keeps the pair for changeRouteType, then asks for the leg. The result comes later on the
        // turn-by-turn LiveData, not from this call.
        recentPrePoint = prePoint;
        recentNowPoint = nowPoint;
        viewModel.getTurnByTurn(prePoint.latitude(), prePoint.longitude(), nowPoint.latitude(), nowPoint.longitude());
    }

    /**
     * Rebuilds the waypoint rows from markerPointList. The first row is the start at 0 km, the
     * last row is the end, and the rows between are numbered waypoints. Each row after the first
     * takes its distance from pointDistanceList at the same index. A row whose lookup throws, for
     * example when pointDistanceList is shorter than the marker list, is left out. The method ends
     * by rebinding the list.
     */
    private void refreshRoutePoints() {
        viewModel.routePoints.clear();
        RoutePoint routePoint;
        for (int index = 0; index < viewModel.markerPointList.size(); index++) {
            try {
                if (index == 0) {
                    routePoint = new RoutePoint(7, i18N.get("StartingPoint"), 0.0f, "km", 0.0f);
                } else if (index == viewModel.markerPointList.size() - 1) {
                    routePoint = new RoutePoint(9, i18N.get("EndPoint"), viewModel.pointDistanceList.get(index).floatValue(), "km", 0.0f);
                } else {
                    routePoint = new RoutePoint(8, i18N.get("WayPoint") + " " + index, viewModel.pointDistanceList.get(index).floatValue(), "km", 0.0f);
                }

                viewModel.routePoints.add(routePoint);
            } catch (Exception e) {

            }
        }

        setRoutePoints();
    }

    //main call for getTurnByTurn() method
    //map 上還沒有任何 marker -> add marker [1]
    //map 上已存有一個 marker -> add marker [2]
    @Override
    public boolean onMapClick(@NonNull LatLng point) {
        //1.目前路線正在計算中，不接受任何點擊 map 的行為；若路線並未在計算中，使用者可依據需求依序完成路線規劃
        if(!isRouteCounting) {
            isRouteCounting = true;

            //2.若旗標 isRecentPlanTripModeAdd 設為 true
            isRecentPlanTripModeAdd = true;
            // A removePosition of -1 tells the observer to append the coming leg at the end of
            // turnByTurnList.
            viewModel.removePosition = -1;
            addNewMarkerPoint(point);

            // Returning true consumes the tap. While a leg is pending the tap is refused, and
            // false lets other click listeners see it.
            return true;
        }
        return false;
    }

    private void addNewMarkerPoint(LatLng point) {
        // markerIndex counts markers alongside markerPointList and is rolled back wherever a
        // marker is dropped.
        viewModel.markerIndex += 1;

        viewModel.markerPointList.add(Point.fromLngLat(point.getLongitude(), point.getLatitude()));

        if (viewModel.markerPointList.size() > 1) {
            // These locals shadow the fields. Here recentPrePoint is the new last point and
            // recentNowPoint is the one before it. callPlanTrip is given them in that reversed
            // order, so the leg runs from the older marker to the new one and is stored that way
            // in the fields.
            Point recentPrePoint = viewModel.markerPointList.get(viewModel.markerPointList.size() - 1);
            Point recentNowPoint = viewModel.markerPointList.get(viewModel.markerPointList.size() - 2);
            // A second tap at the same coordinates requests no zero-length leg. The entry, the
            // count and the flag are rolled back, and nothing is sent.
            if (recentPrePoint.equals(recentNowPoint)) {
                viewModel.markerPointList.remove(recentPrePoint);
                viewModel.markerIndex -= 1;
                isRouteCounting = false;
            } else {
                updateAllPoint();
                callPlanTrip(recentNowPoint, recentPrePoint);
            }
        } else {
            // A single marker only gets the start icon. No leg is possible yet, so taps are
            // accepted again at once.
            updateAllPoint();
            isRouteCounting = false;
        }
    }

    private void showDistance() {
        // Both values come from the view model's totals, which concatDistance rebuilds;
        // totalGainBySelfCal supplies the climb.
        DistanceUtil.valueViewSetValue(binding.distanceView, i18N.get("TotalDistances"), viewModel.totalDistance);
        DistanceUtil.valueViewSetValue(binding.altitudeView, i18N.get("TotalClimbs"), viewModel.totalGainBySelfCal);
    }

    /**
     * Removes the marker at index i of markerPointList together with its legs. isDel true comes
     * from a waypoint delete and strips every marker layer, so updateAllPoint re-adds them for the
     * new positions. isDel false comes from changeRouteType, which puts the marker back right
     * away.
     */
    private void removeMarkerPoint(int i, boolean isDel) {
        viewModel.removePosition = i;

        if (isDel) {
            mapBoxStyle.removeLayer("symbol-layer-id");  //start point
            mapBoxStyle.removeLayer("symbol-layer-id2"); //end point

            for (int index = 0; index < viewModel.markerPointList.size(); index++) {
                mapBoxStyle.removeLayer("cluster-" + index); //number point
            }
        }

        // Start removed: its outgoing leg is at index 0. The next marker becomes the start when
        // the icons are redrawn.
        if (i == 0) {
            if (viewModel.turnByTurnList.size() > 0) { //當還沒有路線資料時 check
                viewModel.turnByTurnList.remove(0);
            }
            drawMapRoute();

            viewModel.concatDistance();
            showDistance();

            //移除 startPoint
            viewModel.markerPointList.remove(i);
            refreshRoutePoints();

            viewModel.concatAltitude();
            drawChart();

        } else if ((i - 1) == viewModel.turnByTurnList.size() - 1) {
            //移除 endPoint
            viewModel.turnByTurnList.remove(viewModel.turnByTurnList.size() - 1);
            // End branch: i equals the leg count, so it hits the last marker whenever every leg is
            // present, for example 3 markers, 2 legs and i = 2. Its incoming leg was just dropped;
            // the route is redrawn and the totals rebuilt before the marker itself is removed.
            drawMapRoute();

            viewModel.concatDistance();
            showDistance();

            //移除 endPoint
            viewModel.markerPointList.remove(i);
            refreshRoutePoints();

            viewModel.concatAltitude();
            drawChart();

        } else {
            // Middle marker: leg i-1, coming from the previous marker, and leg i, going to the
            // next, are both removed, the higher index first so the lower index still points at
            // the same leg. For example, i = 2 with legs L0 to L3 removes L2 and then L1. A leg
            // from marker 1 to marker 3 is then requested and later inserted at index 1. The
            // neighbours are read before the marker goes, while their indexes still hold.
            int recentPrePosition = i - 1;
            int recentNowPosition = i + 1;
            viewModel.turnByTurnList.remove(i);
            viewModel.turnByTurnList.remove(recentPrePosition);

            Point recentNowPoint = viewModel.markerPointList.get(recentNowPosition);
            Point recentPrePoint = viewModel.markerPointList.get(recentPrePosition);
            isRouteCounting = true;
            callPlanTrip(recentPrePoint, recentNowPoint);

            // Route, distance and chart are not redrawn in this branch. The observer redraws them
            // when the joining leg arrives.
            viewModel.markerPointList.remove(i);
        }

        // Any marker views are taken off the map and the list is cleared. This method creates none
        // again.
        if (markerViewManager != null) {
            for (MarkerView markerView : viewModel.markerViewList) {
                markerViewManager.removeMarker(markerView);
            }
            viewModel.markerViewList.clear();
        }

        // In every branch the icons, steps and turn list are refreshed from the updated lists.
        updateAllPoint();
        viewModel.concatSteps();
        setRouteTurns();
    }

    /**
     * Places a marker icon for every entry of markerPointList. Index 0 gets the start icon and the
     * last index the end icon. Each index between gets the layer cluster-i over the source
     * housesale-i with number image i. With one marker only the start icon shows. Layers are added
     * only when missing, so callers that must remove a marker take its layers off first.
     */
    private void updateAllPoint() {
        //更新 marker or icon 的圖示及訊息
        for (int i = 0; i < viewModel.markerPointList.size(); i++) {
            Point point = viewModel.markerPointList.get(i);

            //設定起始點的圖示
            if (i == 0) {
                addStartMarkerImage(mapBoxStyle, point.latitude(), point.longitude());

            } else if (i == viewModel.markerPointList.size() - 1) {
                addEndMarkerImage(mapBoxStyle, point.latitude(), point.longitude());

            } else {
                // The layer can be added before its source exists. The matching source is added in
                // the switch right after.
                if (mapBoxStyle.getLayer("cluster-" + i) == null) {
                    mapBoxStyle.addLayer(new SymbolLayer("cluster-" + i, "housesale" + i)
                            .withProperties(PropertyFactory.iconImage("icon-number-point-" + i),
                                    PropertyFactory.iconSize((float) 1),
                                    PropertyFactory.iconAnchor(Property.ICON_ANCHOR_BOTTOM)
                            )
                    );
                }

                // Each case keeps its own source field. It is created on first use and added to
                // the style only if no source with that id exists yet; on later calls it is only
                // moved with setGeoJson.
                switch (i) {
                    case 1:
                        if (iconNumberMarkerGeoJsonSource1 == null) {
                            iconNumberMarkerGeoJsonSource1 = new GeoJsonSource("housesale" + i, FeatureCollection.fromFeatures(new Feature[]{
                                    Feature.fromGeometry(
                                            Point.fromLngLat(point.longitude(), point.latitude())
                                    )
                            }));

                            if (mapBoxStyle.getSource("housesale" + i) == null) {
                                mapBoxStyle.addSource(iconNumberMarkerGeoJsonSource1);
                            }
                        } else {
                            iconNumberMarkerGeoJsonSource1.setGeoJson(FeatureCollection.fromFeatures(new Feature[]{
                                    Feature.fromGeometry(
                                            Point.fromLngLat(point.longitude(), point.latitude())
                                    )
                            }));
                        }
                        break;
                    case 2:
                        if (iconNumberMarkerGeoJsonSource2 == null) {
                            iconNumberMarkerGeoJsonSource2 = new GeoJsonSource("housesale" + i, FeatureCollection.fromFeatures(new Feature[]{
                                    Feature.fromGeometry(
                                            Point.fromLngLat(point.longitude(), point.latitude())
                                    )
                            }));

                            if (mapBoxStyle.getSource("housesale" + i) == null) {
                                mapBoxStyle.addSource(iconNumberMarkerGeoJsonSource2);
                            }
                        } else {
                            iconNumberMarkerGeoJsonSource2.setGeoJson(FeatureCollection.fromFeatures(new Feature[]{
                                    Feature.fromGeometry(
                                            Point.fromLngLat(point.longitude(), point.latitude())
                                    )
                            }));
                        }
                        break;
                    case 3:
                        if (iconNumberMarkerGeoJsonSource3 == null) {
                            iconNumberMarkerGeoJsonSource3 = new GeoJsonSource("housesale" + i, FeatureCollection.fromFeatures(new Feature[]{
                                    Feature.fromGeometry(
                                            Point.fromLngLat(point.longitude(), point.latitude())
                                    )
                            }));

                            if (mapBoxStyle.getSource("housesale" + i) == null) {
                                mapBoxStyle.addSource(iconNumberMarkerGeoJsonSource3);
                            }
                        } else {
                            iconNumberMarkerGeoJsonSource3.setGeoJson(FeatureCollection.fromFeatures(new Feature[]{
                                    Feature.fromGeometry(
                                            Point.fromLngLat(point.longitude(), point.latitude())
                                    )
                            }));
                        }
                        break;
                    case 4:
                        if (iconNumberMarkerGeoJsonSource4 == null) {
                            iconNumberMarkerGeoJsonSource4 = new GeoJsonSource("housesale" + i, FeatureCollection.fromFeatures(new Feature[]{
                                    Feature.fromGeometry(
                                            Point.fromLngLat(point.longitude(), point.latitude())
                                    )
                            }));

                            if (mapBoxStyle.getSource("housesale" + i) == null) {
                                mapBoxStyle.addSource(iconNumberMarkerGeoJsonSource4);
                            }
                        } else {
                            iconNumberMarkerGeoJsonSource4.setGeoJson(FeatureCollection.fromFeatures(new Feature[]{
                                    Feature.fromGeometry(
                                            Point.fromLngLat(point.longitude(), point.latitude())
                                    )
                            }));
                        }
                        break;
                    case 5:
                        if (iconNumberMarkerGeoJsonSource5 == null) {
                            iconNumberMarkerGeoJsonSource5 = new GeoJsonSource("housesale" + i, FeatureCollection.fromFeatures(new Feature[]{
                                    Feature.fromGeometry(
                                            Point.fromLngLat(point.longitude(), point.latitude())
                                    )
                            }));

                            if (mapBoxStyle.getSource("housesale" + i) == null) {
                                mapBoxStyle.addSource(iconNumberMarkerGeoJsonSource5);
                            }
                        } else {
                            iconNumberMarkerGeoJsonSource5.setGeoJson(FeatureCollection.fromFeatures(new Feature[]{
                                    Feature.fromGeometry(
                                            Point.fromLngLat(point.longitude(), point.latitude())
                                    )
                            }));
                        }
                        break;
                    case 6:
                        if (iconNumberMarkerGeoJsonSource6 == null) {
                            iconNumberMarkerGeoJsonSource6 = new GeoJsonSource("housesale" + i, FeatureCollection.fromFeatures(new Feature[]{
                                    Feature.fromGeometry(
                                            Point.fromLngLat(point.longitude(), point.latitude())
                                    )
                            }));

                            if (mapBoxStyle.getSource("housesale" + i) == null) {
                                mapBoxStyle.addSource(iconNumberMarkerGeoJsonSource6);
                            }
                        } else {
                            iconNumberMarkerGeoJsonSource6.setGeoJson(FeatureCollection.fromFeatures(new Feature[]{
                                    Feature.fromGeometry(
                                            Point.fromLngLat(point.longitude(), point.latitude())
                                    )
                            }));
                        }
                        break;
                    case 7:
                        if (iconNumberMarkerGeoJsonSource7 == null) {
                            iconNumberMarkerGeoJsonSource7 = new GeoJsonSource("housesale" + i, FeatureCollection.fromFeatures(new Feature[]{
                                    Feature.fromGeometry(
                                            Point.fromLngLat(point.longitude(), point.latitude())
                                    )
                            }));

                            if (mapBoxStyle.getSource("housesale" + i) == null) {
                                mapBoxStyle.addSource(iconNumberMarkerGeoJsonSource7);
                            }
                        } else {
                            iconNumberMarkerGeoJsonSource7.setGeoJson(FeatureCollection.fromFeatures(new Feature[]{
                                    Feature.fromGeometry(
                                            Point.fromLngLat(point.longitude(), point.latitude())
                                    )
                            }));
                        }
                        break;
                    case 8:
                        if (iconNumberMarkerGeoJsonSource8 == null) {
                            iconNumberMarkerGeoJsonSource8 = new GeoJsonSource("housesale" + i, FeatureCollection.fromFeatures(new Feature[]{
                                    Feature.fromGeometry(
                                            Point.fromLngLat(point.longitude(), point.latitude())
                                    )
                            }));

                            if (mapBoxStyle.getSource("housesale" + i) == null) {
                                mapBoxStyle.addSource(iconNumberMarkerGeoJsonSource8);
                            }
                        } else {
                            iconNumberMarkerGeoJsonSource8.setGeoJson(FeatureCollection.fromFeatures(new Feature[]{
                                    Feature.fromGeometry(
                                            Point.fromLngLat(point.longitude(), point.latitude())
                                    )
                            }));
                        }
                        break;
                    case 9:
                        if (iconNumberMarkerGeoJsonSource9 == null) {
                            iconNumberMarkerGeoJsonSource9 = new GeoJsonSource("housesale" + i, FeatureCollection.fromFeatures(new Feature[]{
                                    Feature.fromGeometry(
                                            Point.fromLngLat(point.longitude(), point.latitude())
                                    )
                            }));

                            if (mapBoxStyle.getSource("housesale" + i) == null) {
                                mapBoxStyle.addSource(iconNumberMarkerGeoJsonSource9);
                            }
                        } else {
                            iconNumberMarkerGeoJsonSource9.setGeoJson(FeatureCollection.fromFeatures(new Feature[]{
                                    Feature.fromGeometry(
                                            Point.fromLngLat(point.longitude(), point.latitude())
                                    )
                            }));
                        }
                        break;
                    // Index 10 is the highest case. A marker at index 11 or above gets a layer,
                    // but no source or image from this code.
                    case 10:
                        if (iconNumberMarkerGeoJsonSource10 == null) {
                            iconNumberMarkerGeoJsonSource10 = new GeoJsonSource("housesale" + i, FeatureCollection.fromFeatures(new Feature[]{
                                    Feature.fromGeometry(
                                            Point.fromLngLat(point.longitude(), point.latitude())
                                    )
                            }));

                            if (mapBoxStyle.getSource("housesale" + i) == null) {
                                mapBoxStyle.addSource(iconNumberMarkerGeoJsonSource10);
                            }
                        } else {
                            iconNumberMarkerGeoJsonSource10.setGeoJson(FeatureCollection.fromFeatures(new Feature[]{
                                    Feature.fromGeometry(
                                            Point.fromLngLat(point.longitude(), point.latitude())
                                    )
                            }));
                        }
                        break;
                }
            }
        }
    }

    /**
     * Builds a marker view labelled with i and records it in markerViewList, so removeMarkerPoint
     * can take it off later. The manager is created on first use.
     */
    private void addMarkerView(int i, LatLng mLatLng) {
        if (markerViewManager == null) {
            markerViewManager = new MarkerViewManager(binding.mapView, mMapboxMap);
        }

        View simpleCustomView = LayoutInflater.from(this).inflate(R.layout.marker_view_custom, null);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        params.addRule(RelativeLayout.ALIGN_TOP);
        simpleCustomView.setLayoutParams(params);
        TextView infoTextView = simpleCustomView.findViewById(R.id.marker_window_snippet);
        infoTextView.setText(String.valueOf(i));

        // Moves the view 0.0001 degrees north and west of the point. The passed LatLng object
        // itself is changed, so the caller's value moves too.
        mLatLng.setLatitude(mLatLng.getLatitude() + 0.0001);
        mLatLng.setLongitude(mLatLng.getLongitude() - 0.0001);

        markerView = new MarkerView(mLatLng, simpleCustomView);
        markerViewManager.addMarker(markerView);

        viewModel.markerViewList.add(markerView);
    }

    /**
     * The layer is looked up by id and added only once. It uses size 0.3 and a bottom anchor, so
     * the icon's lower edge sits on the point. The source field is created once and then only
     * moved; after removeMarkerPoint drops the layer, the kept source serves the layer when it is
     * added again.
     */
    private void addStartMarkerImage(Style loadedMapStyle, double latitude, double longitude) {
        if (loadedMapStyle.getLayer("symbol-layer-id") == null) {
            loadedMapStyle.addLayer(new SymbolLayer("symbol-layer-id", ICON_START_SOURCE_ID)
                    .withProperties(PropertyFactory.iconImage("icon-start-point"),
                            PropertyFactory.iconSize((float) 0.3),
                            PropertyFactory.iconAnchor(Property.ICON_ANCHOR_BOTTOM)
                    )
            );
        }

        if (iconStartMarkerGeoJsonSource == null) {
            iconStartMarkerGeoJsonSource = new GeoJsonSource(ICON_START_SOURCE_ID, FeatureCollection.fromFeatures(new Feature[]{
                    Feature.fromGeometry(
                            Point.fromLngLat(longitude, latitude)
                    )
            }));

            loadedMapStyle.addSource(iconStartMarkerGeoJsonSource);
        } else {
            iconStartMarkerGeoJsonSource.setGeoJson(FeatureCollection.fromFeatures(new Feature[]{
                    Feature.fromGeometry(
                            Point.fromLngLat(longitude, latitude)
                    )
            }));
        }
    }

    /**
     * Follows the same pattern as the start icon, using layer symbol-layer-id2 and
     * ICON_END_SOURCE_ID. The error path in observeViewModel also removes this layer when it rolls
     * back the end marker.
     */
    private void addEndMarkerImage(Style loadedMapStyle, double latitude, double longitude) {
        if (loadedMapStyle.getLayer("symbol-layer-id2") == null) {
            loadedMapStyle.addLayer(new SymbolLayer("symbol-layer-id2", ICON_END_SOURCE_ID)
                    .withProperties(PropertyFactory.iconImage("icon-end-point"),
                            PropertyFactory.iconSize((float) 0.3),
                            PropertyFactory.iconAnchor(Property.ICON_ANCHOR_BOTTOM)
                    )
            );
        }

        if (iconEndMarkerGeoJsonSource == null) {
            iconEndMarkerGeoJsonSource = new GeoJsonSource(ICON_END_SOURCE_ID, FeatureCollection.fromFeatures(new Feature[]{
                    Feature.fromGeometry(
                            Point.fromLngLat(longitude, latitude)
                    )
            }));

            loadedMapStyle.addSource(iconEndMarkerGeoJsonSource);
        } else {
            iconEndMarkerGeoJsonSource.setGeoJson(FeatureCollection.fromFeatures(new Feature[]{
                    Feature.fromGeometry(
                            Point.fromLngLat(longitude, latitude)
                    )
            }));
        }
    }

    //2.計算每個點的累計距離及海拔，加入 altitudeList
    private void prepareChart(JSONArray pointArray) {
        // Builds cumulative distances for one leg and appends them to viewModel.altitudeList. The
        // first point continues from the last stored distance, or 0 when the list is empty. Each
        // later point adds DistanceUtil.distance from the previous point. For example, a list
        // ending at 1200 with points 50 apart gives 1200, 1250 and 1300. Altitude is truncated to
        // whole meters.
        List<Altitude> mList = new ArrayList<>();

        for (int i = 0; i < pointArray.length(); i++) {
            try {
                JSONObject object = pointArray.getJSONObject(i);
                //取得這次 call plan trip 的 altitude 值
                double altitude = object.getDouble("altitude");
                //上次紀錄最後一點的累計距離，若無紀錄則為 0
                double lastDistance = (viewModel.altitudeList.size() > 0) ? viewModel.altitudeList.get(viewModel.altitudeList.size() - 1).distance : 0;
                //當前點的位置資訊
                double lat = object.getDouble("position_lat");
                double lng = object.getDouble("position_long");

                if (i > 0) {
                    JSONObject prevObject = pointArray.getJSONObject(i - 1);
                    // The lastDistance read above counts only for the first point; each later
                    // point builds on the entry just added to mList.
                    lastDistance = DistanceUtil.distance(prevObject.getDouble("position_lat"), prevObject.getDouble("position_long"), lat, lng) + mList.get(i - 1).distance;
                }

                int alt = (int) altitude;
                Log.d("ActivityBase", "prepareChart Altitude: " + altitude + ", int alt: " + alt);
                mList.add(new Altitude((int) altitude, (float) lastDistance));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        viewModel.altitudeList.addAll(mList);
    }

    //3.將路線的座標點加入 latLngList，並更新地圖的視角範圍
    private void setMapPoints(JSONObject jsonObject) {
        // Appends the leg's coordinates to latLngList and rebuilds latLngBounds from it. On the
        // first leg, when there are two markers, the list is cleared first and the camera eases to
        // fit that leg.
        try {
            JSONArray points = jsonObject.getJSONArray("points");
            if (points != null && points.length() > 0) {
                if (viewModel.markerPointList.size() == 2) {
                    latLngList.clear();
                }
                for (int i = 0; i < points.length(); i++) {
                    JSONObject object = points.getJSONObject(i);
                    double lat = object.getDouble("position_lat");
                    double lng = object.getDouble("position_long");
                    Point.fromLngLat(lng, lat);
                    LatLng mLatLng = new LatLng(lat, lng);
                    latLngList.add(mLatLng);
                }

                // When no bounds exist yet, they are built only once the previously drawn route
                // has at least two points. When bounds already exist, they are rebuilt over the
                // whole of latLngList.
                if (latLngBounds == null) {
                    if (this.points.size() >= 2) {
                        latLngBounds = new LatLngBounds.Builder()
                                .includes(latLngList)
                                .build();
                    }
                } else {
                    latLngBounds = null;
                    latLngBounds = new LatLngBounds.Builder()
                            .includes(latLngList)
                            .build();
                }

                if (viewModel.markerPointList.size() == 2 && latLngList.size() > 1) {
                    LatLngBounds bounds = latLngBounds = new LatLngBounds.Builder()
                            .includes(latLngList)
                            .build();
                    // Uses 900 px padding at the bottom against 150 px on the other sides, so the
                    // leg is fitted into the upper part of the map over one second.
                    mMapboxMap.easeCamera(CameraUpdateFactory.newLatLngBounds(bounds, 150, 150, 150, 900), 1000);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //4.畫出每個 marker 之間的 polyline
    private void drawMapRoute() {
        // Draws a single line over all legs as concatenated by the view model and keeps that list
        // in the points field for setMapPoints. The first call adds the source and a line layer
        // with round joins, 4 px width and the climb line color. Later calls reuse both and only
        // replace the geometry.
        points = viewModel.concatPoints();
        LineString lineString = LineString.fromLngLats(points);
        Feature feature = Feature.fromGeometry(lineString);

        if (geoJsonSource == null) {
            geoJsonSource = new GeoJsonSource("geojson-source", feature);
            mapBoxStyle.addSource(geoJsonSource);

            LineLayer routeLayer = new LineLayer("linelayer", "geojson-source");
            routeLayer.setProperties(
                    PropertyFactory.lineJoin(Property.LINE_JOIN_ROUND),
                    PropertyFactory.lineWidth(4f),
                    PropertyFactory.lineColor(getResources().getColor(R.color.climb_line_color))
            );
            mapBoxStyle.addLayer(routeLayer);
        } else {
            geoJsonSource.setGeoJson(feature);
        }
    }

    private void setMapSteps(JSONObject jsonObject) {
        // Every step in the loop uses the same unit, picked from the total route distance: km once
        // the total reaches 1000, otherwise m.
        boolean isKm = viewModel.totalDistance >= 1000 ? true : false;
        try {
            JSONArray steps = jsonObject.getJSONArray("steps");
            if (steps != null && steps.length() > 0) {
                for (int i = 0; i < steps.length(); i++) {
                    // Each step is a JSON array read by position: entry 1 is a maneuver code
                    // turned into an icon by ManeuverUtil, entry 2 is the distance, and entry 4 is
                    // the instruction text.
                    JSONArray array = steps.getJSONArray(i);
                    int imageResId = ManeuverUtil.getManeuverIcon(array.getInt(1));
                    double distance = array.getDouble(2);
                    String instruction = array.getString(4);
                    String unit = "";
                    if (isKm) {
                        distance = DistanceUtil.distanceMeteor2Km(distance);
                        unit = "km";
                    } else {
                        unit = "m";
                    }
                    RouteTurn routeTurn = new RouteTurn(imageResId, instruction, (float) distance, unit);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the same rows as refreshRoutePoints, but the loop stops at the shorter of
     * markerPointList and pointDistanceList instead of catching errors. For example, 3 markers
     * with 2 distances give only the start row and the waypoint 1 row. It does not rebind the list
     * itself; the observer calls setRoutePoints afterwards.
     */
    private void prepareRoutePoints(JSONObject jsonObject) {
        viewModel.routePoints.clear();
        RoutePoint routePoint;
        for (int index = 0; index < viewModel.markerPointList.size()
                && index < viewModel.pointDistanceList.size(); index++) {

            if (index == 0) {
                routePoint = new RoutePoint(7, i18N.get("StartingPoint"), 0.0f, "km", 0.0f);
            } else if (index == viewModel.markerPointList.size() - 1) {
                routePoint = new RoutePoint(9, i18N.get("EndPoint"), viewModel.pointDistanceList.get(index).floatValue(), "km", 0.0f);
            } else {
                routePoint = new RoutePoint(8, i18N.get("WayPoint") + " " + index, viewModel.pointDistanceList.get(index).floatValue(), "km", 0.0f);
            }

            viewModel.routePoints.add(routePoint);
        }
    }

    private void changeMenuUploadIconVisible(boolean isVisible) {

        if (isVisible) {
            menuUploadIcon.setVisibility(View.VISIBLE);
        } else {
            menuUploadIcon.setVisibility(View.GONE);
        }
    }

    /**
     * URL-encodes the name as UTF-8 form data, so spaces become plus signs; if encoding fails, the
     * raw name is passed on. The view model does the FIT encoding and the upload, and its result
     * reaches the upload observer, which closes the loading dialog.
     */
    private void encodeFitAndUpload(String fileName) {
        try {
            fileName = URLEncoder.encode(fileName, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        viewModel.encodePlanTripToFit(fileName);
    }
}
