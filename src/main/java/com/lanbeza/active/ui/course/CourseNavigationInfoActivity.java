/*
 * Shows a planned route from the current position to a chosen search result on a Mapbox map, with
 * distance, total ascent and an altitude chart, and sends that route to a paired device. onCreate
 * registers a broadcast receiver and checks location permission; once it is granted the map starts
 * loading and the route is requested from the view model. When the map style has loaded, the
 * turn-by-turn observer is attached, and each result fills the value views, redraws the route line
 * and the start and end symbols, and rebuilds the chart. Picking a route type clears the drawn
 * layers and requests a new route. Sending goes either through a native junction pipeline on a
 * background thread or straight through the view model, and the SERVICE_POST_DATA broadcast closes
 * the progress dialog and reports success. The map style, the route point list and bounds, and the
 * view model fields turnByTurnResultObj, totalDistance, altitudeList and navEndPoint are shared by
 * these steps.
 */
package com.lanbeza.active.ui.course;

import com.lanbeza.active.base.BaseActivity;
import dagger.hilt.android.AndroidEntryPoint;
import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.lanbeza.active.R;
import com.lanbeza.active.base.App;
import com.lanbeza.active.bleplugin.DeviceSupportFeature;
import com.lanbeza.active.databinding.ActivityCourseNavigationInfoBinding;
import com.lanbeza.active.plantriplib.RouteResult;
import com.lanbeza.active.utils.ChartUtils;
import com.lanbeza.active.utils.DeviceBusyStatusUtil;
import com.lanbeza.active.utils.DistanceUtil;
import com.lanbeza.active.utils.GestureUtils;
import com.lanbeza.active.utils.PlanTripJunctionUtil;
import com.lanbeza.active.utils.PlanTripUtil;
import com.lanbeza.active.utils.PlantripJniUtil;
import com.lanbeza.active.utils.RouteModeConstantsUtil;
import com.lanbeza.active.utils.Utils;
import com.lanbeza.active.utils.i18N;
import com.lanbeza.active.views.dialog.ConfirmDialog;
import com.lanbeza.active.views.dialog.SelectPopupDialog;
import com.lanbeza.active.vm.base.SearchResult;
import com.lanbeza.active.vm.base.analysis.Altitude;
import com.lanbeza.active.vm.course.CourseNavigationInfoViewModel;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.evlavan.easyanimation.EasyAnimation;
import com.mapbox.geojson.Feature;
import com.mapbox.geojson.FeatureCollection;
import com.mapbox.geojson.LineString;
import com.mapbox.geojson.Point;
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback;
import com.mapbox.mapboxsdk.maps.Style;
import com.mapbox.mapboxsdk.plugins.localization.LocalizationPlugin;
import com.mapbox.mapboxsdk.plugins.markerview.MarkerView;
import com.mapbox.mapboxsdk.plugins.markerview.MarkerViewManager;
import com.mapbox.mapboxsdk.style.layers.LineLayer;
import com.mapbox.mapboxsdk.style.layers.PropertyFactory;
import com.mapbox.mapboxsdk.style.layers.SymbolLayer;
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;
import com.mapbox.mapboxsdk.utils.BitmapUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

@AndroidEntryPoint(BaseActivity.class)
public class CourseNavigationInfoActivity extends Hilt_CourseNavigationInfoActivity<
        ActivityCourseNavigationInfoBinding,
        CourseNavigationInfoViewModel> {

    /**
     * Request code that ties the permission request to the method annotated with the same code, so
     * EasyPermissions runs that method again once the user grants both permissions.
     */
    private final static int RC_LOCATION = 22;

    @Override
    protected CourseNavigationInfoViewModel createViewModel() {
        // The search result is set before the view model is returned because initText and
        // callPlanTrip read viewModel.searchResult directly.
        CourseNavigationInfoViewModel viewModel = new ViewModelProvider(this).get(CourseNavigationInfoViewModel.class);
        // The search result comes from the "data" extra that createIntent writes with
        // SearchResult.encode.
        viewModel.searchResult = getSearchResultFromBundle();
        return viewModel;
    }

    @Override
    protected ActivityCourseNavigationInfoBinding createViewBinding(LayoutInflater inflater) {
        return ActivityCourseNavigationInfoBinding.inflate(inflater);
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        // Registered before the map or route exist so that replies from a send are never missed;
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app, and the receiver is
        // unregistered in onDestroy.
        ContextCompat.registerReceiver(this, mGattUpdateReceiver, makeGattUpdateIntentFilter(), ContextCompat.RECEIVER_NOT_EXPORTED);
        // The map view gets no saved state here, so camera and style start fresh each time; each
        // lifecycle callback below forwards to the matching map view method.
        binding.mapView.onCreate(null);

        // The bottom panel starts hidden and, 500 ms later, is made visible and slid in with a 200
        // ms animation.
        binding.bottomLayout.setVisibility(View.GONE);
        postDelayed(() -> {
            binding.bottomLayout.setVisibility(View.VISIBLE);
            binding.bottomLayout.startAnimation(EasyAnimation.getInstance().getBottomIn(200));
        }, 500);
        //初始化地圖
        methodRequiresTwoPermission();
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
        // The map view is destroyed and the receiver registered in onCreate is unregistered, so no
        // broadcast reaches this screen after it is gone.
        binding.mapView.onDestroy();
        unregisterReceiver(mGattUpdateReceiver);
    }

    @Override
    protected void initFont() {
    }

    @Override
    protected void initColor() {
    }

    @Override
    protected void initText() {
        // Localized strings are stored under these keys and read back with App.get by the same
        // keys, here and in the route observer, so a key changed in one place must change in all.
        App.put("Navigation", i18N.get("navigation"));
        App.put("距離", i18N.get("Distance"));
        App.put("總爬升", i18N.get("TotalAscent"));
        App.put("Road Bike", i18N.get("Cycling"));
        App.put("Mountain Bike", i18N.get("Mountainbiking"));
        App.put("Motorcycle", i18N.get("Motorcycle"));
        App.put("Car", i18N.get("Driving"));
        App.put("Send to Paired Device", i18N.get("B_DownloadToDev"));

        setTitle(App.get("Navigation"));
        binding.nameText.setText(viewModel.searchResult.text);
        // Distance and ascent show "-" until the first route result replaces them in the observer.
        binding.distanceView.setValue(App.get("距離"), "-", Utils.getUnitByKM());
        binding.altitudeView.setValue(App.get("總爬升"), "-", Utils.getUnitByM());
        binding.sendToPairedDeviceButton.setText(App.get("Send to Paired Device"));
    }

    @Override
    protected void setListeners() {
        //顯示隱藏actionbar
        GestureUtils.dragBottomLayout(this, binding.touchLayout, isBottom -> {
            // Dragging the touch area to the bottom hides the action bar, and dragging it back up
            // shows it again.
            setActionbarVisibility(isBottom ? View.GONE : View.VISIBLE);
        });

        // The value area gets the same handler, so dragging either area behaves the same.
        GestureUtils.dragBottomLayout(this, binding.valueLayout, isBottom -> {
            setActionbarVisibility(isBottom ? View.GONE : View.VISIBLE);
        });

        //設定路徑類型
        binding.typeIcon.setOnClickListener(v -> {
            // The order of these labels fixes the indices 0 to 3 that the click handler below maps
            // to route modes.
            ArrayList<String> routeTypes = new ArrayList<>();
            routeTypes.add(App.get("Road Bike"));
            routeTypes.add(App.get("Mountain Bike"));
            routeTypes.add(App.get("Motorcycle"));
            routeTypes.add(App.get("Car"));
            new SelectPopupDialog(activity).setOnMenuItemClickListener(index -> {
                // Each index sets both the icon and the route mode; an index outside 0 to 3
                // changes neither, but the route is still cleared and requested again with the old
                // mode.
                if(index == 0) {
                    binding.typeIcon.setImageResource(R.drawable.button_route_type_road_gn);
                    viewModel.routeMode = RouteModeConstantsUtil.ROUTE_MODE_RACING_BIKE;
                } else if(index == 1) {
                    binding.typeIcon.setImageResource(R.drawable.button_route_type_mtb_gn);
                    viewModel.routeMode =RouteModeConstantsUtil.ROUTE_MODE_MTB;
                } else if(index == 2) {
                    binding.typeIcon.setImageResource(R.drawable.button_route_type_moto_gn);
                    viewModel.routeMode = RouteModeConstantsUtil.ROUTE_MODE_SCOOTER;
                } else if(index == 3) {
                    binding.typeIcon.setImageResource(R.drawable.button_route_type_car_gn);
                    viewModel.routeMode = RouteModeConstantsUtil.ROUTE_MODE_CAR;
                }
                //切換類型先清除路徑
                clearRoutePath();
                // The new route arrives through the LiveData observer, which redraws the line,
                // markers and chart.
                callPlanTrip();
            }).showPopup(routeTypes);

        });
        //下載至配對裝置
        binding.sendToPairedDeviceButton.setOnClickListener(v -> {
            // Before a route has come in there is nothing to send.
            if(!viewModel.turnByTurnResultObj.has("points")) return;

            // Three busy states each show a single-button message and stop the send; any other
            // state goes on to send.
            DeviceBusyStatusUtil.DeviceStatus nowDeviceStatus = DeviceBusyStatusUtil.getNowDeviceStatus();
            if(nowDeviceStatus.equals(DeviceBusyStatusUtil.DeviceStatus.SyncActivity)) {
                ConfirmDialog.showSelfSingle(activity, i18N.get("M_ReadDevice"), i18N.get("B_OK"));
            } else if(nowDeviceStatus.equals(DeviceBusyStatusUtil.DeviceStatus.RunningGroupRide)) {
                ConfirmDialog.showSelfSingle(activity, i18N.get("StopGRFrist"), i18N.get("B_OK"));
            } else if(nowDeviceStatus.equals(DeviceBusyStatusUtil.DeviceStatus.SendServerEeToDev)) {
                ConfirmDialog.showSelfSingle(activity, i18N.get("M_DeviceBusy"), i18N.get("B_OK"));
            } else {

                // The dialog is closed by the SERVICE_POST_DATA broadcast, or by the catch block
                // below when the junction pipeline fails.
                showProgressDialog("");
                // The device feature flag picks between the native junction pipeline and the plain
                // send in the else branch.
                if(DeviceSupportFeature.PLANTRIP_JUNCTION) {
                    // The junction send runs off the UI thread, and each step feeds the next:
                    // junction points, then tile ids, then tile download, then overview data, then
                    // device points, then device track, then upload. If any step throws, the rest
                    // are skipped, nothing is sent and the progress dialog opened above is
                    // dismissed; else it is dismissed when the SERVICE_POST_DATA broadcast arrives.
                    runOnBgThread(new Runnable() {
                        @Override
                        public void run( ) {
                            // Every step below throws into one catch, so a failure at any point
                            // stops the whole pipeline.
                            try {
                                //從JSON中提取額外資料
                                JSONObject planTripFitObject = viewModel.decodePlantripFitForJunction();
                                //提取轉折點資料轉成JSON
                                JSONObject juncPoints  = PlanTripJunctionUtil.getInstance().preparePointsData(planTripFitObject);
                                //取得JNI Tile Ids -> step1AppQueryTileIds
                                String [] tileIdsArray = step1AppQueryTileIds(juncPoints.toString());
                                // Called straight after the tile ids are copied into tileIdsArray,
                                // which the download below then uses.
                                step2AppReleaseTileIds();
                                //下載JNI TileIds地圖檔案
                                PlanTripJunctionUtil.getInstance().prepareDownloadMapTiles(CourseNavigationInfoActivity.this, tileIdsArray);
                                //產生整體路徑資料 -> processOverviewLatLonData
                                PlanTripJunctionUtil.getInstance().processOverviewLatLonData();
                                //產生設備用轉折點資料 -> processNavEndLatLonData
                                JSONObject deviceRoutePoints = PlanTripJunctionUtil.getInstance().processNavEndLatLonData(viewModel.navEndPoint);
                                //產生設備用路線資料 -> step3AppProduceDeviceTrack
                                String publicPath = String.format(PlantripJniUtil.baseFolderPath, getFilesDir());
                                // The formatted folder path gets a leading "." and a trailing
                                // separator; a formatted path of /a/b would be passed on as
                                // ./a/b/.
                                publicPath = "." + publicPath + File.separator;
                                // The native call receives the device points as JSON, the folder
                                // built above and the plan trip name, and runs only after the
                                // tiles and overview data have been prepared.
                                step3AppProduceDeviceTrack(deviceRoutePoints.toString(), publicPath, viewModel.planTripName);
                                //上傳檔案
                                viewModel.sendPlanTripWithJunctionToDevice();
                                Log.d("ActivityBase", "parseNavigation: 流程結束(支援PLANTRIP_JUNCTION)");
                            } catch (Exception e) {
                                e.printStackTrace();
                                // The catch block runs on the background thread, so dismissing the
                                // dialog is posted to the UI thread.
                                runOnUiThread(() -> dismissProgressDialog());
                            }

                        }
                    });


                } else {
                    // Without junction support the view model sends the route itself, and the
                    // broadcast receiver closes the dialog.
                    viewModel.sendPlanTripToDevice();
                }

            }

        });
    }

    /**
     * Builds the altitude chart from viewModel.altitudeList, so prepareChart must have run first;
     * each point becomes one entry and one axis label.
     */
    private void drawChart() {
        CombinedChart mCombinedChart = binding.altitudeChart;
        ArrayList<Altitude> data = viewModel.altitudeList;

        // The unit is chosen once from the route's total distance, so every label on one chart
        // uses the same unit.
        boolean isOver1000 = viewModel.totalDistance >= 1000;
        List<Entry>      valueList = new ArrayList<>();
        List<String>     dateList = new ArrayList<>();

        for(int i = 0; i < data.size(); i++) {
            Altitude altitude = data.get(i);
            // The x value is the point index, not the distance, so points are spaced evenly on the
            // axis while the labels carry the cumulative distance.
            valueList.add(new Entry(i, altitude.meter));

            if(isOver1000) {
                dateList.add(String.format("%.2f", Utils.convertKM(DistanceUtil.distanceMeteor2Km(altitude.distance))) + Utils.getUnitByKM());
            } else {
                // Short routes label points in metres with two decimals, for example 345.678
                // becomes "345.68 m".
                dateList.add(String.format("%.2f", altitude.distance) + " m");
            }
        }

        //圖表的資料
        LineDataSet dataSet = new LineDataSet(valueList, "");
        dataSet.setDrawCircles(false);
        dataSet.setDrawFilled(true);
        dataSet.setLineWidth(2f);
        // Line and fill share the same opaque green.
        dataSet.setFillColor(0xFF00D343);
        dataSet.setColor(0xFF00D343);
        dataSet.setDrawValues(false);
        // Cubic Bezier mode smooths the line between altitude points.
        dataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);

        //載入LineData
        LineData lineData = new LineData();
        lineData.addDataSet(dataSet);

        //將資料加入至CombinedData
        CombinedData combinedData = new CombinedData();
        combinedData.setData(lineData);

        //加入圖表至CombinedChart
        ChartUtils.setDefaultChartStyle(mCombinedChart);
        // The axis top is 1.5 times the highest altitude, for example a 200 m peak gives an axis
        // maximum of 300, which leaves room above the curve.
        float altitudeMax = ChartUtils.getMaxAltitude(data);
        float axisMaximum = altitudeMax * 1.5f;
        mCombinedChart.getAxisLeft().setAxisMaximum(axisMaximum);
        mCombinedChart.setData(combinedData);
        mCombinedChart.setScaleXEnabled(true);
        // Only horizontal zoom is allowed, so the altitude scale stays fixed.
        mCombinedChart.setScaleYEnabled(false);
        // The formatter maps each x index to the label at that index in dateList, which is filled
        // in the same loop as the entries, so the two stay the same length and order.
        mCombinedChart.getXAxis().setValueFormatter(new IndexAxisValueFormatter(dateList));
        mCombinedChart.invalidate();
    }


    private SearchResult getSearchResultFromBundle() {
        // Decodes the "data" extra written by createIntent.
        return new SearchResult(getIntent().getStringExtra("data"));
    }

    /**
     * Callers start this screen with this intent so the search result is carried as its encoded
     * string.
     */
    public static Intent createIntent(Context context, SearchResult searchResult) {
        return new Intent(context, CourseNavigationInfoActivity.class)
                .putExtra("data", searchResult.encode());
    }

    private void callPlanTrip() {
        // Requests a route from the current position stored in the search result to the result's
        // own position, using the view model's current route mode.
        viewModel.getTurnByTurn(viewModel.searchResult.nowLat, viewModel.searchResult.nowLng, viewModel.searchResult.lat, viewModel.searchResult.lng);
    }

    //切換類型先清除路徑
    private void clearRoutePath() {
        // Only layers are removed. The GeoJSON sources stay in the style and are updated in place
        // with setGeoJson. Before the style has loaded there is nothing to remove.
        if(mapBoxStyle == null) return;
        // These ids must match the layers added in drawMapRoute and the route observer; the
        // sources they use stay and are updated in place.
        mapBoxStyle.removeLayer("linelayer");
        mapBoxStyle.removeLayer("symbol-layer-id");
        mapBoxStyle.removeLayer("symbol-layer-id2");
    }

    @AfterPermissionGranted(RC_LOCATION)
    private void methodRequiresTwoPermission() {
        // hasPermissions is true only when both coarse and fine location are granted.
        String[] perms = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
        if (EasyPermissions.hasPermissions(this, perms)) {
            // Have permissions, do the thing!
            initMap();
            // The route request starts while the map is still loading; the observer is attached
            // only after the style loads, and LiveData hands the latest value to a newly added
            // active observer, so an early result is still drawn.
            callPlanTrip();
        } else {
            // Ask for the permissions
            EasyPermissions.requestPermissions(
                    this,
                    i18N.get("FaqGpsTitleFornine"),
                    RC_LOCATION,
                    perms);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result to EasyPermissions is what triggers the @AfterPermissionGranted
        // method.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * These map fields stay null until the map and its style are ready; the route observer uses
     * them, which is why it is attached only after the style loads.
     */
    private MapboxMap            mMapboxMap;
    private MarkerViewManager    markerViewManager;
    private MarkerView           markerView;
    private Style                mapBoxStyle;

    private void initMap() {
        binding.mapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(@NonNull MapboxMap mapboxMap) {
                mMapboxMap = mapboxMap;
                // The style loads asynchronously, and all style work is done in its callback.
                mMapboxMap.setStyle("mapbox://styles/mapbox/streets-v11", new Style.OnStyleLoaded() {
                    @Override
                    public void onStyleLoaded(@NonNull Style style) {
                        // mapBoxStyle is stored before anything else. clearRoutePath and the route
                        // observer use it directly, so the route is observed only from here on.
                        mapBoxStyle = style;
                        // The marker images are registered before any symbol layer refers to them
                        // by id.
                        initSymbolLayer(style);
                        // Centres the camera on the destination until a route result eases it to
                        // the route bounds.
                        setMapView();
                        //響應viewModel
                        observeViewModel();
                        //調整MapBox 語系
                        LocalizationPlugin localizationPlugin = new LocalizationPlugin(binding.mapView, mapboxMap, style);
                        // If localization fails the exception is only logged and the map keeps its
                        // default labels.
                        try {
                            localizationPlugin.matchMapLanguageWithDeviceDefault();
                        } catch (RuntimeException exception) {
                            Log.d("ActivityBase", exception.toString());
                        }
                    }
                });
            }
        });
    }

    private void setMapView() {
        // LatLng takes latitude first, unlike Point.fromLngLat used elsewhere.
        LatLng lng = new LatLng(viewModel.searchResult.lat, viewModel.searchResult.lng);
        mMapboxMap.moveCamera(CameraUpdateFactory.newLatLng(lng));
    }

    private void initSymbolLayer(@NonNull Style loadedMapStyle) {
        // The ids "icon-start-point" and "icon-end-point" are what the symbol layers in the
        // observer name in iconImage.
        loadedMapStyle.addImage("icon-start-point", BitmapUtils.getBitmapFromDrawable(getResources().getDrawable(R.drawable.icon_on_map_start_point)));
        loadedMapStyle.addImage("icon-end-point", BitmapUtils.getBitmapFromDrawable(getResources().getDrawable(R.drawable.icon_on_map_end_point)));
    }

    /**
     * Route state filled by setMapPoints and read by drawMapRoute and addStartEndMarker.
     */
    private List<LatLng> latLngList = new ArrayList<LatLng>();
    private List<Point>  points     = new ArrayList<Point>();
    private LatLngBounds latLngBounds;
    private GeoJsonSource geoJsonSource;
    GeoJsonSource      iconStartMarkerGeoJsonSource;
    private String ICON_START_SOURCE_ID = "icon-start-source-id";

    private void addStartMarkerImage(@NonNull Style loadedMapStyle, double latitude, double longitude) {
        // The source is created and added to the style only once; later calls replace its feature
        // with setGeoJson, so the same source id is never added twice.
        if (iconStartMarkerGeoJsonSource == null) {
            iconStartMarkerGeoJsonSource = new GeoJsonSource(ICON_START_SOURCE_ID,
                    FeatureCollection.fromFeatures(new Feature[] {Feature.fromGeometry(
                            Point.fromLngLat(longitude, latitude))}));
            loadedMapStyle.addSource(iconStartMarkerGeoJsonSource);
        } else {
            iconStartMarkerGeoJsonSource.setGeoJson(FeatureCollection.fromFeatures(
                    new Feature[] {Feature.fromGeometry(Point.fromLngLat(longitude, latitude))}));
        }
    }

    GeoJsonSource      iconEndMarkerGeoJsonSource;
    private String ICON_END_SOURCE_ID = "icon-end-source-id";

    private void addEndMarkerImage(@NonNull Style loadedMapStyle, double latitude, double longitude) {
        // Same pattern as the start marker: one source for the whole screen, updated in place on
        // each new route.
        if (iconEndMarkerGeoJsonSource == null) {
            iconEndMarkerGeoJsonSource = new GeoJsonSource(ICON_END_SOURCE_ID,
                    FeatureCollection.fromFeatures(new Feature[] {Feature.fromGeometry(
                            Point.fromLngLat(longitude, latitude))}));
            loadedMapStyle.addSource(iconEndMarkerGeoJsonSource);
        } else {
            iconEndMarkerGeoJsonSource.setGeoJson(FeatureCollection.fromFeatures(
                    new Feature[] {Feature.fromGeometry(Point.fromLngLat(longitude, latitude))}));
        }
    }

    private void addMarkerView(int index, LatLng latLng) {
        if(markerViewManager == null) {
            markerViewManager = new MarkerViewManager(binding.mapView, mMapboxMap);
        }
        View customView = LayoutInflater.from(this).inflate(R.layout.marker_view_custom, null);
        customView.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Set the View's TextView text
        TextView titleTextView = customView.findViewById(R.id.marker_window_snippet);
        titleTextView.setText(String.valueOf(index));
        // Initialize the marker view and add it to the map
        markerView = new MarkerView(latLng, customView);
        markerViewManager.addMarker(markerView);
    }

    private void observeViewModel() {


        //把turn by turn 轉成需要的東西
        viewModel.getTurnByTurnResultLiveData().observe(this, new Observer<JSONObject>() {
            @Override
            public void onChanged(JSONObject turnByTurnResultObj) {
                //保存資料
                viewModel.turnByTurnResultObj = turnByTurnResultObj;
                //距離
                if(turnByTurnResultObj.has("distance")) {
                    try {
                        // Stored for drawChart, which picks kilometre or metre labels from it.
                        double totalDistance = turnByTurnResultObj.getDouble("distance");
                        viewModel.totalDistance = totalDistance;
                        DistanceUtil.valueViewSetValue(binding.distanceView,App.get("距離"), totalDistance);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // Ascent stays 0 when the calculation throws or returns null, so the view then
                // shows 0 rather than "-".
                double gain = 0d;
                try {
                    List<JSONObject> datas = new ArrayList<>();
                    datas.add(turnByTurnResultObj);
                    // The single result is wrapped in a list because calPlanTripRouteGain takes a
                    // list of results.
                    RouteResult routeResult = PlanTripUtil.calPlanTripRouteGain(datas);
                    if(routeResult != null) gain = routeResult.gain;
                } catch (Exception e) {}
                //總爬升
                DistanceUtil.valueViewSetValue(binding.altitudeView,App.get("總爬升"), gain);

                //檢查是否有路線資料
                JSONArray points = null;
                try {
                    // A missing "points" key throws, leaving points null; then, as with an empty
                    // array, nothing is redrawn and any earlier route stays on the map.
                    points = turnByTurnResultObj.getJSONArray("points");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if(points != null) {
                    if(points.length() > 0) {
                        // setMapPoints fills the point list and bounds that drawMapRoute and
                        // addStartEndMarker read next, so it must run first.
                        setMapPoints(turnByTurnResultObj);
                        // A route that comes in while another is drawn replaces it.
                        clearRoutePath();
                        drawMapRoute();
                        // The symbol layers are added after the line layer, so the start and end
                        // icons draw above the route.
                        mapBoxStyle.addLayer(new SymbolLayer("symbol-layer-id", ICON_START_SOURCE_ID).withProperties(PropertyFactory.iconImage("icon-start-point"), PropertyFactory.iconSize(0.3f), PropertyFactory.iconAnchor("bottom")));
                        mapBoxStyle.addLayer(new SymbolLayer("symbol-layer-id2", ICON_END_SOURCE_ID).withProperties(PropertyFactory.iconImage("icon-end-point"), PropertyFactory.iconSize(0.3f), PropertyFactory.iconAnchor("bottom")));//顯示地圖標記起始點
                        // Sets the positions of both marker sources and stores the last point as
                        // the navigation end point.
                        addStartEndMarker();
                        // prepareChart fills viewModel.altitudeList, which drawChart reads next.
                        prepareChart(points);
                        drawChart();
                    }
                }
            }
        });
    }

    /**
     * Turns route points into altitude and cumulative distance pairs for the chart.
     */
    private void prepareChart(JSONArray points) {
        ArrayList<Altitude> altitudeList = new ArrayList<>();

        for(int i = 0; i < points.length(); i++) {
            try {
                JSONObject point = points.getJSONObject(i);
                double altitude = point.getDouble("altitude");
                double distance = 0;

                double lat = point.getDouble("position_lat");
                double lng = point.getDouble("position_long");

                if(i > 0) {
                    JSONObject last = points.getJSONObject(i - 1);
                    // Each point's distance is the distance from the previous point plus the
                    // previous running total; segments of 100 and 50 give totals of 0, 100 and
                    // 150.
                    distance = DistanceUtil.distance(last.getDouble("position_lat"), last.getDouble("position_long"), lat, lng) + altitudeList.get(i - 1).distance;
                }

                // A point whose fields fail to parse is logged and left out of the list.
                altitudeList.add(new Altitude((float) altitude, (float) distance));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        viewModel.altitudeList = altitudeList;
    }

    private void setMapPoints(JSONObject turnByTurnResultObj) {
        // A new point list is built for each route, so the line shows only the latest result.
        points = new ArrayList<Point>();

        try {
            JSONArray pointsList = turnByTurnResultObj.getJSONArray("points");
            if(pointsList != null) {
                if(pointsList.length() > 0) {
                    for(int i = 0; i < pointsList.length(); i++) {
                        JSONObject points = pointsList.getJSONObject(i);
                        double latitude = points.getDouble("position_lat");
                        double longitude = points.getDouble("position_long");
                        // Point takes longitude first, while LatLng below takes latitude first.
                        Point point = Point.fromLngLat(longitude, latitude);
                        this.points.add(point);
                        LatLng latLng = new LatLng(latitude, longitude);
                        latLngList.add(latLng);
                    }


                    // Bounds are built only once there are at least two points, since a bounds box
                    // needs two corners.
                    if(latLngBounds == null) {
                        if(points.size() >= 2) {
                            latLngBounds = new LatLngBounds.Builder().includes(latLngList).build();
                        }
                    } else {
                        latLngBounds = null;
                        latLngBounds = new LatLngBounds.Builder().includes(latLngList).build();
                    }

                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void drawMapRoute() {
        // Padding is left, top, right and bottom; the 900 bottom padding keeps the route in the
        // upper part of the view, and the camera eases over 1000 ms.
        if(latLngBounds != null)
            mMapboxMap.easeCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds, 150, 150, 150, 900), 1000);
        Feature feature = Feature.fromGeometry(LineString.fromLngLats(points));
        if(geoJsonSource == null) {
            // The line source is created once and reused; later routes only replace its geometry.
            geoJsonSource = new GeoJsonSource("geojson-source", feature);
            mapBoxStyle.addSource(geoJsonSource);
        } else {
            geoJsonSource.setGeoJson(feature);
        }
        // "linelayer" is the id clearRoutePath removes, which happens before this layer is added
        // again.
        mapBoxStyle.addLayer(new LineLayer("linelayer", "geojson-source").withProperties(
                PropertyFactory.lineJoin("round"),
                PropertyFactory.lineWidth(4f),
                PropertyFactory.lineColor(getResources().getColor(R.color.route_blue))
        ));
    }

    /**
     * The first point is the start and the last point the end; a one-point route puts both markers
     * on the same spot.
     */
    private void addStartEndMarker() {
        if(points != null) {
            if(points.size() > 0) {
                Point p1 = points.get(0);
                Point p2 = points.get(points.size() - 1);
                // The junction send reads this end point to produce the device route points.
                viewModel.navEndPoint = p2;
                addStartMarkerImage(mapBoxStyle, p1.latitude(), p1.longitude());
                addEndMarkerImage(mapBoxStyle, p2.latitude(), p2.longitude());
            }
        }
    }

    /**
     * These are the three actions the receiver below handles.
     */
    private static IntentFilter makeGattUpdateIntentFilter() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.lanbeza.active.SERVICE_POST_DATA");
        intentFilter.addAction("com.lanbeza.active.SERVICE_REQUEST_DATA");
        intentFilter.addAction("com.lanbeza.active.ACTION_DISCONNECTED_PERIPHERAL");
        return intentFilter;
    }

    private final BroadcastReceiver mGattUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            Log.d("ActivityBase", "mGattUpdateReceiver action: " + action);
            switch(action) {
                case "com.lanbeza.active.SERVICE_REQUEST_DATA":
                    // Request data bytes are written to files/fav/favcontent under the app's files
                    // directory.
                    byte[] byteArrayExtra = intent.getByteArrayExtra("com.lanbeza.active.SERVICE_BYTE_ARRAY_EXTRA_DATA");
                    createFileWithByte(byteArrayExtra, "/fav/", "favcontent");
                    break;
                case "com.lanbeza.active.SERVICE_POST_DATA":
                    // The file type defaults to 0; type 11 shows success and then sends the plan
                    // trip name, type 23 only shows success, and any other type only closes the
                    // dialog.
                    int postDataContentType = intent.getIntExtra("com.lanbeza.active.SERVICE_POST_FILE_TYPE", 0);
                    Log.d("ActivityBase", "onReceive post data ok, postDataContentType -> " + postDataContentType);
                    dismissProgressDialog();
                    if(postDataContentType == 11) {
                        ConfirmDialog.showSelf(activity, i18N.get("routeToDev"), i18N.get("UploadSuccess"));
                        viewModel.sendPlanTripNameToDevice();
                    } else if(postDataContentType == 23) {
                        ConfirmDialog.showSelf(activity, i18N.get("routeToDev"), i18N.get("UploadSuccess"));
                    }
                    break;
                case "com.lanbeza.active.ACTION_DISCONNECTED_PERIPHERAL":
                    // On disconnect the task is cleared and CourseActivity started fresh, so this
                    // screen is closed.
                    Intent mIntent = new Intent(context, CourseActivity.class);
                    mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    context.startActivity(mIntent);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Native methods from the library loaded in the static block, called in order step1, step2,
     * step3 by the junction send.
     */
    public native String[] step1AppQueryTileIds(String detailRoutePointsJson);
    public native void step2AppReleaseTileIds();
    public native void step3AppProduceDeviceTrack(String navEndPointJson, String filesDirPath, String planTripName);

    /**
     * Writes bytes to the files directory plus path plus fileName, creating missing folders and
     * replacing any existing file; "/fav/" and "favcontent" give <filesDir>/fav/favcontent.
     */
    private void createFileWithByte(byte[] bytes, String path, String fileName) {
        Log.d("ActivityBase", "createFileWithByte: bytes size = " + bytes.length);

        File fileDir = getFilesDir();

        File file = new File(fileDir + path);

        if(!file.exists()) {
            file.mkdirs();
        }

        file = new File(file + "/" + fileName);

        Log.d("ActivityBase", "createFileWithByte: 路徑 = " + file.getAbsolutePath());

        FileOutputStream fos = null;
        BufferedOutputStream bos = null;

        try {
            // Any previous file is removed so the new bytes fully replace it.
            if(file.exists()) {
                file.delete();
            }
            file.createNewFile();
            fos = new FileOutputStream(file);
            bos = new BufferedOutputStream(fos);
            bos.write(bytes);
            bos.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if(fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if(bos != null) {
                try {
                    bos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        for(String s : fileList()) {
        }
    }

    static {
        // Runs when the class loads, so the native methods are bound before any step is called; on
        // Android the name "main" loads libmain.so.
        System.loadLibrary("main");
    }
}
