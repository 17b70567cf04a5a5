/*
 * Shows one saved route: its FIT data is decoded off the main thread, and once the map style and
 * the decode result are both present, mapAndDataReady draws the totals, altitude chart, lists,
 * climbs, route line and markers. POI and climb edits set view model flags that onBackPressed uses
 * to save climbs through ProfileUtil and to rewrite the FIT steps through updateFit before
 * leaving. Sending first checks the device on worker threads and merges POI, turn and climb steps
 * into viewModel.decodeObj. Then either the view model sends it, or tiles are downloaded and
 * native code produces a track. A broadcast receiver and LiveData observers close dialogs and
 * carry each asynchronous result back.
 */
package com.lanbeza.active.ui.course;

import com.lanbeza.active.base.BaseActivity;
import dagger.hilt.android.AndroidEntryPoint;
import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.lanbeza.active.R;
import com.lanbeza.active.base.App;
import com.lanbeza.active.bleplugin.DeviceSupportFeature;
import com.lanbeza.active.databinding.ActivityCourseRouteDetailBinding;
import com.lanbeza.active.repo.profile.Connect3rdPartyRepository;
import com.lanbeza.active.repo.setting.DeviceRepository;
import com.lanbeza.active.service.BleService;
import com.lanbeza.active.ui.course.adapter.RouteClimbAdapter;
import com.lanbeza.active.ui.course.adapter.RoutePointAdapter;
import com.lanbeza.active.ui.course.adapter.RouteTurnAdapter;
import com.lanbeza.active.ui.course.dialog.AddRouteClimbDialog;
import com.lanbeza.active.ui.course.view.ValueView;
import com.lanbeza.active.utils.ChartUtils;
import com.lanbeza.active.utils.ClimbProLocation;
import com.lanbeza.active.utils.ClimbProUtil;
import com.lanbeza.active.utils.ClimbResponseData;
import com.lanbeza.active.utils.DeviceBusyStatusUtil;
import com.lanbeza.active.utils.DistanceUtil;
import com.lanbeza.active.utils.FeatureUtil;
import com.lanbeza.active.utils.GestureUtils;
import com.lanbeza.active.utils.ManeuverUtil;
import com.lanbeza.active.utils.MyRunnable;
import com.lanbeza.active.utils.PlanTripUtil;
import com.lanbeza.active.utils.PlantripJniUtil;
import com.lanbeza.active.utils.ProfileUtil;
import com.lanbeza.active.utils.SocialSharingUtil;
import com.lanbeza.active.utils.TimeUtils;
import com.lanbeza.active.utils.ToastUtil;
import com.lanbeza.active.utils.Utils;
import com.lanbeza.active.utils.i18N;
import com.lanbeza.active.views.dialog.CheckboxConfirmDialog;
import com.lanbeza.active.views.dialog.ConfirmDialog;
import com.lanbeza.active.views.dialog.InputDialog;
import com.lanbeza.active.views.dialog.PopupDialog;
import com.lanbeza.active.views.layoutmanager.AdvancedLinearLayoutManager;
import com.lanbeza.active.vm.base.Route;
import com.lanbeza.active.vm.base.RouteClimb;
import com.lanbeza.active.vm.base.RoutePoint;
import com.lanbeza.active.vm.base.RouteTurn;
import com.lanbeza.active.vm.base.analysis.Altitude;
import com.lanbeza.active.vm.course.CourseRouteDetailViewModel;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.MPPointF;
import com.evlavan.easydatabase.EasySharedPreference;
import com.evlavan.views.FreeLayout;
import com.mapbox.geojson.Feature;
import com.mapbox.geojson.FeatureCollection;
import com.mapbox.geojson.LineString;
import com.mapbox.geojson.MultiLineString;
import com.mapbox.geojson.Point;
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback;
import com.mapbox.mapboxsdk.maps.Style;
import com.mapbox.mapboxsdk.plugins.annotation.Symbol;
import com.mapbox.mapboxsdk.plugins.annotation.SymbolManager;
import com.mapbox.mapboxsdk.plugins.annotation.SymbolOptions;
import com.mapbox.mapboxsdk.plugins.localization.LocalizationPlugin;
import com.mapbox.mapboxsdk.plugins.markerview.MarkerView;
import com.mapbox.mapboxsdk.plugins.markerview.MarkerViewManager;
import com.mapbox.mapboxsdk.style.layers.LineLayer;
import com.mapbox.mapboxsdk.style.layers.Property;
import com.mapbox.mapboxsdk.style.layers.SymbolLayer;
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;
import com.mapbox.mapboxsdk.utils.BitmapUtils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

import static com.mapbox.mapboxsdk.style.layers.PropertyFactory.iconAnchor;
import static com.mapbox.mapboxsdk.style.layers.PropertyFactory.iconImage;
import static com.mapbox.mapboxsdk.style.layers.PropertyFactory.iconSize;
import static com.mapbox.mapboxsdk.style.layers.PropertyFactory.lineColor;
import static com.mapbox.mapboxsdk.style.layers.PropertyFactory.lineJoin;
import static com.mapbox.mapboxsdk.style.layers.PropertyFactory.lineWidth;

@AndroidEntryPoint(BaseActivity.class)
public class CourseRouteDetailActivity extends Hilt_CourseRouteDetailActivity<ActivityCourseRouteDetailBinding, CourseRouteDetailViewModel> {

    private static final String TAG = CourseRouteDetailActivity.class.getSimpleName();

    private static final int RC_LOCATION = 24;

    static {
        // Loads the native library that implements step1AppQueryTileIds, step2AppReleaseTileIds
        // and step3AppProduceDeviceTrack. It runs once when the class is initialised, before any
        // instance can call those methods.
        System.loadLibrary("main");
    }

    private MapView mapView;
    private MapboxMap mMapboxMap;
    /**
     * Altitude list last passed to the three-argument drawChart for the POI chart. When set from
     * onAddClick it is the same reference as viewModel.altitudeList.
     */
    private ArrayList<Altitude> altitudeList;
    private ImageView menuMoreIcon;
    private Symbol symbol;
    /**
     * Created on first use by addPoiSymbol or by the POI delete handler. It owns the saved POI
     * icons on the map, which the delete handler clears all at once with deleteAll before it
     * redraws the remaining ones.
     */
    private SymbolManager symbolManager;
    /**
     * Layer id of the in-progress POI preview, set when the add panel opens to "poi-layer-id"
     * followed by the adapter's current POI count; with three POIs listed it is "poi-layer-id3".
     * onPoiIconSelected, addPoiMarkerImage and the cancel button all reach the preview through
     * this id.
     */
    private String symbolId;
    private MarkerView markerView;
    private MarkerViewManager markerViewManager;
    private Route route;
    /**
     * True from the moment a send starts in checkSptPlanTrip until the receiver sees posted data
     * or a disconnect. A disconnect shows the failure dialog only while this is true.
     */
    private boolean isRunningDownload =false;
    /**
     * Coordinates collected by setMapPoints only to build latLngBounds for the camera.
     */
    private List<LatLng> latLngList = new ArrayList<>();
    private LatLngBounds latLngBounds;
    private GeoJsonSource geoJsonSource;
    private GeoJsonSource climbsGeoJsonSource;
    /**
     * Route coordinates in point order. Chart entry x values, POI pointIndex values and climb
     * start and end entries are all used directly as indices into this list and into
     * viewModel.altitudeList. The code therefore relies on the two lists holding one element per
     * route point, in the same order.
     */
    private List<Point> points = new ArrayList<>();
    private String ICON_START_SOURCE_ID = "icon-start-source-id";
    private String ICON_END_SOURCE_ID = "icon-end-source-id";
    /**
     * Prefix only: the climb marker methods append the marker index, so index 0 gives a source id
     * ending in "-0".
     */
    private String ICON_CLIMB_START_SOURCE_ID = "icon-climb-start-source-id-";
    private String ICON_CLIMB_END_SOURCE_ID = "icon-climb-end-source-id-";
    /**
     * Source id of the single POI preview point. addPoiLayer also registers a style image under
     * this same id.
     */
    private String ICON_POI_SOURCE_ID = "icon-poi-source-id";
    /**
     * This and the ICON_POI_* ids below it are used as style image names, registered in
     * initSymbolLayer and chosen per POI type by getPoiIconSourceIdByPoiType, not as GeoJSON
     * source ids.
     */
    private String ICON_POI_PEAK_SOURCE_ID = "icon-poi-peak-source-id";
    private String ICON_POI_GENERAL_SOURCE_ID = "icon-poi-general-source-id";
    private String ICON_POI_FOOD_SOURCE_ID = "icon-poi-food-source-id";
    private String ICON_POI_EMERGENCY_SOURCE_ID = "icon-poi-emergency-source-id";
    private String ICON_POI_CHECK_POINT_SOURCE_ID = "icon-poi-checkpoint-source-id";
    private String ICON_POI_MEETING_POINT_SOURCE_ID = "icon-poi-meetingpoint-source-id";
    private String ICON_POI_DRINK_SOURCE_ID = "icon-poi-drink-source-id";

    /**
     * Set to the preview icon's image id only when the preview source is first created in
     * addPoiMarkerImage.
     */
    private String NOW_POI_SOURCE_ID = "";
    /**
     * Single-point sources for the climb start and end markers with index 0. Each is created on
     * first use and afterwards only moved with setGeoJson.
     */
    GeoJsonSource iconStartMarkerGeoJsonSource;
    GeoJsonSource iconEndMarkerGeoJsonSource;
    /**
     * Source of the POI preview point, created once by addPoiMarkerImage and afterwards only
     * moved.
     */
    private GeoJsonSource poiMarkerGeoJsonSource = null;
    /**
     * Loaded map style, null until onStyleLoaded. The methods that add layers, sources or images
     * use it directly, so they depend on the style having loaded first.
     */
    private Style mapBoxStyle;
    // 防呆
    private boolean isSptClimb = false;
    /**
     * Mirrors the decode LiveData result, and together with mMapboxMap and mapBoxStyle it gates
     * mapAndDataReady. isSptClimb, set on the UI thread by checkSptClimbPro, likewise gates
     * loading and drawing climbs.
     */
    private boolean isPlanTripAlreadyDecode = false;
    /**
     * Marks a send started from this screen. For post type 11 the receiver sends the route name
     * and shows the sent dialog only while this is true, then clears it.
     */
    private boolean isSendPlanTripByApp = false;


    /**
     * Selected POI icon type, 0 to 6 in the order the icon listener assigns them: peak, general,
     * food, emergency, check point, meeting point, drink. It picks the preview icon and the
     * category name used on save.
     */
    private int type = 0;

    private RouteTurnAdapter routeTurnAdapter;
    private RoutePointAdapter routePointAdapter;
    private RouteClimbAdapter routeClimbAdapter;

    private ValueView startView;
    /**
     * Last value selected on the POI chart. The save button uses its x as the point index and its
     * y as the altitude, so a value must be selected before saving; the forced highlight at the
     * end of the three-argument drawChart provides one.
     */
    private Entry selectedEntry;
    private ValueView altitudeView;
    private CombinedChart chart;
    /**
     * Chart marker drawn at the selected value on the POI chart. The icon listener swaps its image
     * to match type.
     */
    private PointMarker pointMarker;
    private FreeLayout cancelLayout;

    /**
     * Kept in a field because showClimbsData builds a new RouteClimbAdapter and has to attach the
     * same listener again.
     */
    private RouteClimbAdapter.OnActionClickListener mClickListener;

    public float totalDistance;
    public float totalGain;

    /**
     * Used only to print the download start time in the log; "hh" is the 12-hour field.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");

    @Inject
    Connect3rdPartyRepository connect3rdPartyRepository;

    /**
     * Created on the main thread while the activity is constructed, so handleMessage runs there.
     * The background send path posts message 0 on failure so that the progress dialog is dismissed
     * from the UI thread.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Log.d(TAG, "handleMessage: 呼叫 dismiss");
            dismissProgressDialog();
        }
    };


    /**
     * Takes the activity-scoped view model from ViewModelProvider and gives it a Route parsed from
     * the launching Intent, so later code can read viewModel.route.
     */
    @Override
    protected CourseRouteDetailViewModel createViewModel() {
        CourseRouteDetailViewModel vm = new ViewModelProvider(this).get(CourseRouteDetailViewModel.class);
        Route route = getRouteFromBundle();
        vm.setRoute(route);
        return vm;
    }

    @Override
    protected ActivityCourseRouteDetailBinding createViewBinding(LayoutInflater layoutInflater) {
        return ActivityCourseRouteDetailBinding.inflate(layoutInflater);
    }

    @Override
    protected void initFont() {

    }

    @Override
    protected void initColor() {

    }

    /**
     * Order matters here. The receiver is registered before any send can start, and
     * MapView.onCreate runs before initMap calls getMapAsync. Decoding starts on a background
     * thread before observeViewModel subscribes; because LiveData gives a new observer its latest
     * value, a decode that finishes first is still seen. checkSptClimbPro also runs on a thread,
     * so isSptClimb may still be false when the first draw happens.
     */
    @Override
    protected void onCreate() {
        super.onCreate();
        registerReceiver(mGattUpdateReceiver, makeGattUpdateIntentFilter());

        // MapView needs every lifecycle call forwarded to it. Passing null restores no saved map
        // state.
        binding.mapView.onCreate(null);


        // menu
        menuMoreIcon = addMenu(R.drawable.icon_more);
        // Posted so the slide-in animation starts after the current layout pass.
        post(() -> {
            binding.bottomLayout.startAnimation(AnimationUtils.loadAnimation(CourseRouteDetailActivity.this, R.anim.trans_bottom_in));
        });

        // Starts with only the altitude tab selected. The tab listener later clears all four tabs
        // before selecting the tapped one.
        binding.altitudeTab.setSelected(true);
        binding.turnsTab.setSelected(false);
        binding.pointsTab.setSelected(false);
        binding.climbsTab.setSelected(false);

        // Either sets up the map at once or asks for location permission first, in which case the
        // map is only set up after the user grants it.
        methodRequiresTwoPermission();

        //解析FIT
        runOnBgThread(new Runnable() {

            @Override
            public void run() {
                // getRouteFromBundle parses a fresh Route from the Intent extra on each call. The
                // decode result arrives through getPlanTripDecodeLiveData.
                viewModel.decodePlanTripFitForDetail(getRouteFromBundle());
            }
        });

        setRouteTurns();
        setRoutePoints();
        // This adapter wraps the list present now. setRouteClimbs later replaces
        // viewModel.routeClimbs with a new list, which is why showClimbsData builds another
        // adapter.
        routeClimbAdapter = new RouteClimbAdapter(activity, viewModel.routeClimbs);

        observeViewModel();

        // Shows or hides the climbs tab once the feature query returns.
        checkSptClimbPro();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwarded so the map view follows the activity lifecycle; onStart, onPause, onStop and
        // onDestroy forward their calls the same way.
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
        // Pairs with the registerReceiver call in onCreate, so the receiver does not outlive the
        // activity.
        unregisterReceiver(mGattUpdateReceiver);
    }

    @Override
    public void onBackPressed() {
        // Each flag is cleared before its save work runs. When the update observer calls
        // onBackPressed again, this check then passes and the activity goes back normally.
        if(!viewModel.mIsPOIModified && !viewModel.mIsClimbModified) {

            super.onBackPressed();
        }
        else {
            if(viewModel.mIsClimbModified) {
                viewModel.mIsClimbModified = false;
                JSONArray stepsClimbJsonArray = getClimbJsonArray();
                // Climb edits are stored as step arrays keyed by the route id, separately from the
                // FIT file.
                ProfileUtil.getInstance().set(getRouteFromBundle().id, stepsClimbJsonArray);
            }
            if(viewModel.mIsPOIModified) {
                viewModel.mIsPOIModified = false;
                viewModel.deleteCurrentFitFile(getRouteFromBundle().id);
                // Turn steps come from the decoded file, while POIs come from
                // viewModel.routePoints, which holds the current edits. Climb steps are not part
                // of this rebuild.
                ArrayList<RoutePoint> steps = getSteps(viewModel.decodeObj, STEPS_TYPE_TURNS);
                JSONArray routePointsArr = getMergedStepsJsonArray(viewModel.routePoints, steps);
                // A null result, caused by missing input or a JSON error, skips the update and
                // leaves at once.
                JSONObject fit = getStepsReplacedFit(viewModel.decodeObj, routePointsArr);
                if (fit != null)
                {
                    showProgressDialog("");
                    // The outcome arrives in the getIsPlanTripUpdateLiveData observer, which calls
                    // onBackPressed again.
                    viewModel.updateFit(fit);
                }
                else
                {
                    super.onBackPressed();
                }
            }
        }
    }

    /**
     * Builds a copy of fit with its steps replaced and with grade values from
     * viewModel.pointsArray written into the point objects. It returns null when fit or steps is
     * null, or when any JSONException occurs, for example when fit has no points array.
     */
    private JSONObject getStepsReplacedFit(JSONObject fit, JSONArray steps)
    {
        JSONObject result = null;
        if (fit == null || steps == null)
        {
            return result;
        }
        try {
            JSONObject replacedFit = new JSONObject(fit.toString());
            replacedFit.put("steps", steps);
            JSONArray points = (JSONArray) fit.get("points");
            JSONArray replacedPoints = new JSONArray();

// part 1:找出哪些 points 的 index 有 遇到climbPoint
            int count1 = 0;
            // Counts graded points inside every climb for the log only, so a point that lies
            // inside two climbs is counted twice. Each climb's index range, start to end
            // inclusive, must be valid in both points and viewModel.pointsArray.
            if(viewModel.routeClimbs != null && viewModel.pointsArray != null) {
                Iterator it = viewModel.routeClimbs.iterator();
                while (it.hasNext()) {
                    RouteClimb climbPoint = (RouteClimb) it.next();
                    if (climbPoint != null) {
                        int start = (int) climbPoint.startEntry.getX();
                        int end = (int) climbPoint.endEntry.getX();
                        for (int i = start; i < end + 1; i++) {
                            if (points.getJSONObject(i) != null && viewModel.pointsArray.get(i).grade != null) {
                                count1+=1;
                            }
                        }
                    }
                }
            }
            Log.d(TAG, "有坡度的點 count1: " + count1);

// part 2:完成replace
            int count2 = 0;
            if(viewModel.pointsArray != null) {
                // Walks viewModel.pointsArray by index, so points must have at least as many
                // entries. Only points whose grade is not null are changed; the others keep
                // whatever grade they already had.
                for (int i = 0; i < viewModel.pointsArray.size(); i++) {
                    JSONObject point = points.getJSONObject(i);
                    // Here find out points whose index need to be replaced
                    if (point != null && viewModel.pointsArray.get(i).grade != null) {
                        count2 += 1;
                        // Grades are in percent, as the decoded points carry them. For example,
                        // 5.2 stays 5.2.
                        point.put("grade", viewModel.pointsArray.get(i).grade.doubleValue());
                    }
                }
            }
            Log.d(TAG, "有坡度的點 count2: " + count2);
            // The points array now carrying the grades is put into the copy, and that copy becomes
            // the result.
            replacedFit.put("points", points);
            result = replacedFit;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Turns each non-null climb into two five-element step arrays in the layout getSteps reads:
     * point index, step code, distance, value3, name. A climb from entry x 120 to 340 becomes
     * [120,190,0,0,""] followed by [340,191,0,0,""]. Null entries, such as the placeholder
     * setRouteClimbs adds, are skipped.
     */
    private JSONArray getClimbJsonArray()
    {
        JSONArray steps = new JSONArray();
        if(viewModel.routeClimbs != null) {
            for (RouteClimb climbPoint : viewModel.routeClimbs) {
                if(climbPoint == null) continue;
                JSONArray climbStart = new JSONArray();
                climbStart.put((int)climbPoint.startEntry.getX());
                climbStart.put(190);
                climbStart.put(0);
                climbStart.put(0);
                climbStart.put("");
                steps.put(climbStart);

                JSONArray climbEnd = new JSONArray();
                climbEnd.put((int)climbPoint.endEntry.getX());
                climbEnd.put(191);
                climbEnd.put(0);
                climbEnd.put(0);
                climbEnd.put("");
                steps.put(climbEnd);
            }
        }
        return steps;
    }

    /**
     * Appends every element of pointSteps and then every element of the second array, without
     * sorting. An element that cannot be read is logged and left out.
     */
    private JSONArray getMergedStepsJsonArray(JSONArray pointSteps, JSONArray climpPointStep)
    {
        JSONArray mergedSteps = new JSONArray();
        for(int i = 0; i < pointSteps.length(); i++) {
            try {
                mergedSteps.put(pointSteps.get(i));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        for(int i = 0; i < climpPointStep.length(); i++) {
            try {
                mergedSteps.put(climpPointStep.get(i));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return mergedSteps;
    }

    /**
     * Merges POI and turn steps into one array ordered by pointIndex. Both lists are sorted in
     * place, so a caller passing viewModel.routePoints sees that list reordered. If one list is
     * empty, the other is copied as it is.
     */
    private JSONArray getMergedStepsJsonArray(ArrayList<RoutePoint> listPOI, ArrayList<RoutePoint> listTurn)
    {
        JSONArray mergedSteps = new JSONArray();
        // 排序POI、turn的位置index
        if(listPOI != null && listPOI.size() > 0)
            Collections.sort(listPOI, new Comparator<RoutePoint>() {

                @Override
                public int compare(RoutePoint arg0, RoutePoint arg1) {
                    return arg0.pointIndex >= arg1.pointIndex ? 1 : -1;
                }
            });
        if(listTurn != null && listTurn.size() > 0)
            Collections.sort(listTurn, new Comparator<RoutePoint>() {

                @Override
                public int compare(RoutePoint arg0, RoutePoint arg1) {
                    return arg0.pointIndex >= arg1.pointIndex ? 1 : -1;
                }
            });

        // 合併兩者
        if (listPOI == null || listTurn == null) {
            // Reached when either list is null: only turn steps are written, so the result is
            // empty when listTurn is the null one.
            if(listTurn != null) {
                for (RoutePoint turn : listTurn) {
                    JSONArray step = new JSONArray();
                    // Each step is written as [pointIndex, type, distance cut to an int,
                    // stepsValue3, name]; a distance of 1234.9 is written as 1234.
                    step.put(turn.pointIndex);
                    step.put(turn.type);
                    step.put((int)turn.distance);
                    step.put(turn.stepsValue3);
                    step.put(turn.name);
                    mergedSteps.put(step);
                }
            }
            return mergedSteps;
        }
        // 假設2個list已排序完成
        if(listPOI.size()== 0)
        {
            for (RoutePoint turn : listTurn) {
                JSONArray turnArr = new JSONArray();
                turnArr.put(turn.pointIndex);
                turnArr.put(turn.type);
                turnArr.put((int)(turn.distance));
                turnArr.put(turn.stepsValue3);
                turnArr.put(turn.name);
                mergedSteps.put(turnArr);
            }
            return mergedSteps;
        }
        else if(listTurn.size() == 0)
        {
            for (RoutePoint poi : listPOI) {
                JSONArray POIarr = new JSONArray();
                POIarr.put(poi.pointIndex);
                POIarr.put(poi.type);
                POIarr.put((int)poi.distance);
                POIarr.put(poi.stepsValue3);
                POIarr.put(poi.name);
                mergedSteps.put(POIarr);
            }
            return mergedSteps;
        }

        // Two-cursor merge over the sorted lists: each pass writes one step and advances one
        // cursor, until both lists are used up.
        int thePOIIndex = 0, theTurnIndex = 0;
        int theRoutePointSize = listPOI.size();
        int theRouteTurnsSize = listTurn.size();
        boolean needSelectPOI = false;
        while (thePOIIndex < theRoutePointSize || theTurnIndex < theRouteTurnsSize) {
            RoutePoint theRoutePoint = null;
            RoutePoint theRouteTurn = null;
            if (thePOIIndex < theRoutePointSize)
                theRoutePoint = listPOI.get(thePOIIndex);

            if (theTurnIndex < theRouteTurnsSize)
                theRouteTurn = listTurn.get(theTurnIndex);

            // A POI is taken only when the turn at the other cursor has a strictly larger index,
            // so on a tie the turn goes first. POIs at 5 and 20 with turns at 5 and 12 come out as
            // turn 5, POI 5, turn 12, POI 20.
            needSelectPOI = theRoutePoint != null && (theRouteTurn == null || theRouteTurn.pointIndex > theRoutePoint.pointIndex);
            if(needSelectPOI)
            {
                JSONArray POIarr = new JSONArray();
                POIarr.put(theRoutePoint.pointIndex);
                POIarr.put(theRoutePoint.type);
                POIarr.put((int)theRoutePoint.distance);
                POIarr.put(theRoutePoint.stepsValue3);
                POIarr.put(theRoutePoint.name);
                mergedSteps.put(POIarr);
                thePOIIndex++;
            }
            else {
                JSONArray turnArr = new JSONArray();
                turnArr.put(theRouteTurn.pointIndex);
                turnArr.put(theRouteTurn.type);
                turnArr.put((int)theRouteTurn.distance);
                turnArr.put(theRouteTurn.stepsValue3);
                turnArr.put(theRouteTurn.name);
                mergedSteps.put(turnArr);
                theTurnIndex++;
            }
        }
        return mergedSteps;
    }
    /**
     * Filters for getSteps, chosen by the step code in each step's second field: all steps, turns,
     * POIs or climbs.
     */
    private final int STEPS_TYPE_ALL = 0;
    private final int STEPS_TYPE_TURNS = 1;
    private final int STEPS_TYPE_POI = 2;
    private final int STEPS_TYPE_CLIMB = 3;

    /**
     * Reads decode.steps and returns, as RoutePoints with the distance in metres, the steps the
     * chosen filter accepts. A missing or empty steps array gives an empty list. A step whose
     * fields cannot be read is logged and skipped on its own, but an entry that is not an array
     * ends the loop.
     */
    private ArrayList<RoutePoint> getSteps(JSONObject decode, int steps_type) {
        ArrayList<RoutePoint> routeTurns = new ArrayList<RoutePoint>();
        // get steps data from decode obj
        if (decode == null || !decode.has("steps"))
            return routeTurns;

        try {
            JSONArray steps = decode.getJSONArray("steps");
            if (steps != null && steps.length() > 0) {
                int stepsCount = steps.length();
                for (int i = 0; i < stepsCount; i++) {
                    JSONArray step = steps.getJSONArray(i);
                    try {
                        int stepsValue0 = step.getInt(0);
                        int stepsValue1 = step.getInt(1);
                        double stepsValue2 = step.getDouble(2);
                        int stepsValue3 = step.getInt(3);
                        String steps4 = step.getString(4);
                        float distance = (float)stepsValue2;
                        boolean isNeedCollect = false;
                        // Codes below 100 or from 200 to 249 are turns, 100 to 189 are POIs, and
                        // 190 or 191 are climbs. For example, 205 is kept as a turn, 150 as a POI,
                        // and 250 only with STEPS_TYPE_ALL.
                        if (steps_type == STEPS_TYPE_ALL)
                        {
                            isNeedCollect = true;
                        }
                        else if (steps_type == STEPS_TYPE_TURNS)
                        {
                            // 找出turn steps
                            isNeedCollect = (stepsValue1 < 100) || (200 <= stepsValue1 && stepsValue1 < 250);
                        }
                        else if (steps_type == STEPS_TYPE_POI)
                        {
                            // 找出POI steps
                            isNeedCollect = 100 <= stepsValue1 && stepsValue1 < 190;
                        }
                        else if (steps_type == STEPS_TYPE_CLIMB)
                        {
                            // 找出Climb steps
                            isNeedCollect = stepsValue1 == 190 || stepsValue1 == 191;
                        }
                        if (isNeedCollect)
                        {
                            // value3 of the new point is 0, and the step's fourth field goes into
                            // stepsValue3, which getMergedStepsJsonArray writes back in the same
                            // position.
                            RoutePoint item = new RoutePoint(stepsValue0,
                                    stepsValue1,
                                    steps4,
                                    distance,
                                    "m",
                                    0,// pointsValue3
                                    stepsValue3);
                            routeTurns.add(item);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return routeTurns;
    }

    /**
     * Replaces the provisional totals from initText with formatted ones. "####.#" keeps at most
     * one decimal, so a converted 1234.56 is shown as 1234.6.
     */
    private void setCountValue() {
        DistanceUtil.valueViewSetValue(binding.distanceView, App.get("路線總距離"), viewModel.route.distance);
        DecimalFormat df = new DecimalFormat("####.#");
        binding.altitudeView.setValue(App.get("路線總爬升"), String.valueOf(df.format(Utils.convertM(viewModel.route.altitude))), Utils.getUnitByM());
    }

    /**
     * The feature query blocks, so it runs on a new thread, and every dialog and the next step are
     * posted back to the UI thread. A result of 0 or below stops here. Otherwise a device must
     * exist and must not be in the SyncActivity, RunningGroupRide or SendServerEeToDev status,
     * checked in that order, before the send flags are set, the progress dialog is shown and
     * checkSptClimbProModeAndSend starts.
     */
    private void checkSptPlanTrip() {
        new Thread(() -> {
            if (DeviceRepository.getInstance().deviceFeatureSupportSync(FeatureUtil.FeatureType.Plantrip) <= 0 ) {
                Log.d(TAG, "checkSptClimbProMode: 0: 不支援");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ConfirmDialog.showSelfSingle(CourseRouteDetailActivity.this, i18N.get("M_NotSupportThisDev"));
                    }
                });
                return;
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!BleService.mbDevExist) {
                        ConfirmDialog.showSelf(activity, i18N.get("M_NoConnectedDev"), "");
                    } else {
                        DeviceBusyStatusUtil.DeviceStatus accessStatus = DeviceBusyStatusUtil.getNowDeviceStatus();
                        if(accessStatus.equals(DeviceBusyStatusUtil.DeviceStatus.SyncActivity)) {
                            ConfirmDialog.showSelfSingle(activity, i18N.get("M_ReadDevice"), i18N.get("B_OK"));
                        }
                        else if(accessStatus.equals(DeviceBusyStatusUtil.DeviceStatus.RunningGroupRide)) {
                            ConfirmDialog.showSelfSingle(activity, i18N.get("StopGRFrist"), i18N.get("B_OK"));
                        }
                        else if(accessStatus.equals(DeviceBusyStatusUtil.DeviceStatus.SendServerEeToDev)) {
                            ConfirmDialog.showSelfSingle(activity, i18N.get("M_DeviceBusy"), i18N.get("B_OK"));
                        } else {
                            setSendPlanTripByApp(true);
                            // start download
                            isRunningDownload = true;
                            showProgressDialog("");
                            checkSptClimbProModeAndSend();
                        }
                    }
                }
            });
        }).start();
    }

    /**
     * Asks all devices about ClimbPro support on a worker thread, then finishes on the UI thread.
     * A result of 1 shows the climbs tab and sets isSptClimb; 0 hides the tab and clears the flag;
     * any other result changes nothing.
     */
    private void checkSptClimbPro() {
        new Thread(() -> {
            int result = DeviceRepository.getInstance().deviceFeatureSupportSyncForAllDevices(FeatureUtil.FeatureType.ClimbPro);
            switch (result) {
                // 不支援
                case 0:
                    Log.d(TAG, "checkSptClimbProMode: 0: 不支援");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            binding.climbsTab.setVisibility(View.GONE);
                            isSptClimb = false;
                        }
                    });
                    break;

                case 1:
                    // 支援
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            binding.climbsTab.setVisibility(View.VISIBLE);
                            isSptClimb = true;
                        }
                    });
                    break;
            }
        }).start();
    }

    /**
     * Runs three blocking device queries on a worker thread, then continues on the UI thread.
     * Without ClimbPro support the route is sent only if a device is connected; otherwise the
     * progress dialog is closed. With support, turns from decodeObj and POIs from
     * viewModel.routePoints are merged by index, climb steps are appended after them, and
     * decodeObj itself is replaced with the result before sending.
     */
    private void checkSptClimbProModeAndSend() {
        new Thread(() -> {
            boolean isConnect = DeviceRepository.getInstance().isDeviceAlreadyConnectedSync();
            int climbPro = DeviceRepository.getInstance().deviceFeatureSupportSync(FeatureUtil.FeatureType.ClimbPro);
            int is3DDevice = DeviceRepository.getInstance().deviceFeatureSupportSync(FeatureUtil.FeatureType.CompressPlantrip);
            switch (climbPro) {
                // 不支援
                case 0:
                    Log.d(TAG, "checkSptClimbProMode: 0: 不支援");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if(isConnect) {
                                sendPlanTripToDevice(is3DDevice);
                            }
                            else
                                dismissProgressDialog();
                        }
                    });
                    break;

                case 1:
                    // 支援
                    Log.d(TAG, "checkSptClimbProMode: 1: 支援");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ArrayList<RoutePoint> steps = getSteps(viewModel.decodeObj, STEPS_TYPE_TURNS);
                            JSONArray routePointsArr = getMergedStepsJsonArray(viewModel.routePoints, steps);
                            JSONArray stepsClimbJsonArray = getClimbJsonArray();
                            JSONArray stepsAllJsonArray = getMergedStepsJsonArray(routePointsArr, stepsClimbJsonArray);
                            viewModel.decodeObj = getStepsReplacedFit(viewModel.decodeObj, stepsAllJsonArray);

                            sendPlanTripToDevice(is3DDevice);
                        }
                    });
                    break;
            }
        }).start();
    }

    /**
     * Logs the send with the route name and provider, then takes one of two paths. With
     * DeviceSupportFeature.PLANTRIP_JUNCTION the track is built here on a background thread and
     * finished through sendPlanTripSupportTurnData; otherwise the view model's
     * sendPlanTripToDevice does the work.
     */
    private void sendPlanTripToDevice(int is3DDevice){
        viewModel.sendPlantripEventToFirebase(viewModel.route.name, PlanTripUtil.getProviderToLogSource(viewModel.route.provider));
        if(DeviceSupportFeature.PLANTRIP_JUNCTION){
            showProgressDialog("");
            runOnBgThread(new Runnable() {
                @Override
                public void run() {

                    JSONObject tripObj = null;
                    try {
                        // tripObj is a copy of viewModel.decodeObj, so replacing its points and
                        // overview below leaves the decoded route held by the view model as it is.
                        tripObj = new JSONObject(viewModel.decodeObj.toString());
                        // If points or overview cannot be read, the empty defaults are kept: the
                        // loop below then writes no points, and no overview field gets scaled.
                        JSONArray sourcePoints = new JSONArray();
                        JSONObject overview = new JSONObject();
                        try {
                            sourcePoints = tripObj.getJSONArray("points");
                            overview = tripObj.getJSONObject("overview");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        JSONObject resultTrip = new JSONObject();
                        JSONArray points = new JSONArray();
                        try {
                            // 更新points
                            for (int i = 0; i < sourcePoints.length(); i++) {
                                // Each output point carries only integer position_lat,
                                // position_long and altitude, plus slope. The three position
                                // fields are written only when all three are present in the source
                                // point.
                                JSONObject pointObj = new JSONObject();
                                JSONObject sourcePointObj = sourcePoints.getJSONObject(i);

                                if (sourcePointObj.has("position_lat") && sourcePointObj.has("position_long") && sourcePointObj.has("altitude")) {
                                    // Coordinates become integers equal to the value times one
                                    // million, cut toward zero: 25.033964 becomes 25033964, and
                                    // -121.5654321 becomes -121565432.
                                    pointObj.put("position_lat", (int)(sourcePointObj.getDouble("position_lat") * 1_000_000.0));
                                    pointObj.put("position_long", (int)(sourcePointObj.getDouble("position_long") * 1_000_000.0));
                                    // getInt drops a fractional altitude, so 123.7 is written as
                                    // 123.
                                    pointObj.put("altitude", sourcePointObj.getInt("altitude"));
                                    Log.d(TAG, "經緯度position_long: pointObj.get[" + pointObj.getInt("position_long") + "], sourcePointObj.getDouble[" + sourcePointObj.getDouble("position_long") + "]");
                                }
                                if (sourcePointObj.has("grade")) {
                                    // The grade is rounded to a whole slope with halves going
                                    // upward: 5.5 gives 6 and -2.5 gives -2. A point with no grade
                                    // gets slope 0.
                                    long tmp = Math.round(sourcePointObj.getDouble("grade"));
                                    pointObj.put("slope", tmp);
                                }
                                else {
                                    pointObj.put("slope", 0);
                                }

                                points.put(pointObj);

                            }
                            // The converted points go into resultTrip, which is used only for the
                            // tile query. They also go into tripObj, which becomes the full track
                            // passed to step3AppProduceDeviceTrack.
                            resultTrip.put("points", points);
                            tripObj.put("points", points);

                        } catch (JSONException e) {
                        }


                        String resultTripStr = resultTrip.toString();
                        // The native query receives the JSON text of resultTrip, which holds
                        // nothing but the converted points. The tile ids it returns drive the
                        // download step.
                        String[] uniqueZxys = step1AppQueryTileIds(resultTripStr);
                        Log.d(TAG, "多少 map tiles : " + uniqueZxys.length);
                        for(String uniqueZxy: uniqueZxys) {
                        }
                        // The native calls run in the order query, release, produce track, with
                        // the tile downloads between release and produce.
                        step2AppReleaseTileIds();
                        // Blocks this background thread for up to one minute while tiles download.
                        prepareDownloadMapTiles(uniqueZxys);

                        //更新overview 經緯度*1000000
                        try {
                            // The overview bounds get the same times-one-million integer scaling
                            // as the points. A key that is absent stays absent.
                            if (overview.has("maxLat")) {
                                overview.put("maxLat", (int) (overview.getDouble("maxLat") * 1_000_000.0));
                            }
                            if (overview.has("minLat")) {
                                overview.put("minLat", (int) (overview.getDouble("minLat") * 1_000_000.0));
                            }
                            if (overview.has("maxLon")) {
                                overview.put("maxLon", (int) (overview.getDouble("maxLon") * 1_000_000.0));
                            }
                            if (overview.has("minLon")) {
                                overview.put("minLon", (int) (overview.getDouble("minLon") * 1_000_000.0));
                            }

                            tripObj.put("overview", overview);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // Base folder built from PlantripJniUtil.baseFolderPath and the app's
                        // files directory, prefixed with "." and ending with a separator.
                        String basePath = "." + String.format(PlantripJniUtil.baseFolderPath, getFilesDir()) + File.separator;

                        // tripObj now holds the steps from decodeObj, the converted points and the
                        // scaled overview. The route name is passed as the folder name.
                        step3AppProduceDeviceTrack(tripObj.toString(), basePath, viewModel.route.name);

                    } catch (Exception e) {
                        // Any exception while building the track reaches the main-thread handler,
                        // which dismisses the progress dialog. The view model call below still
                        // runs afterwards.
                        handler.sendEmptyMessage(0);
                    }

                    // Runs after the native step whether or not that step succeeded.
                    viewModel.sendPlanTripSupportTurnData(is3DDevice, viewModel.route.name);
                }
            });

        } else {
            // Without the junction feature the view model builds and sends the track from its own
            // decodeObj, which checkSptClimbProModeAndSend may just have replaced.
            viewModel.sendPlanTripToDevice(is3DDevice);
        }
    }

    /**
     * Native methods from the library loaded in the static block. sendPlanTripToDevice calls
     * step1AppQueryTileIds, then step2AppReleaseTileIds, then step3AppProduceDeviceTrack.
     */
    public native String[] step1AppQueryTileIds(String manifestPath);

    public native void step2AppReleaseTileIds();

    public native void step3AppProduceDeviceTrack(String str, String basePath, String folderName);
    /**
     * Blocks the calling thread, so it must run off the main thread, as it does from
     * sendPlanTripToDevice. Tiles whose file already exists are skipped, and the rest are queued
     * on a pool of ten threads; the core count is only logged. After shutdown it waits at most one
     * minute; tasks still running then are not waited for, and no failure is reported.
     */
    public void prepareDownloadMapTiles(String[] array) {
        int NUMBER_OF_CORES = Runtime.getRuntime().availableProcessors();
        Log.d(TAG, "DownloadMapTiles NUMBER_OF_CORES: " + NUMBER_OF_CORES);
        ExecutorService executor = Executors.newFixedThreadPool(10);
        startTimeStamp = new Date().getTime();
        Log.d(TAG, "DownloadMapTiles 開始時間: " + sdf.format(startTimeStamp));

        for(String zxy: array) {
            // 已下載過的tile略過
            String tileName = zxy.replaceAll("/", "-");
            // The tile file name replaces every "/" of the id with "-", so an id "a/b/c" is looked
            // up as "a-b-c" under the files directory.
            String strPath = String.format(PlantripJniUtil.baseFilePathWithName, getFilesDir(), tileName);
            File f = new File(strPath);
            if(f.exists()) continue;

            // 下載zxy
            executor.execute(new MyRunnable(CourseRouteDetailActivity.this, zxy));
        }
        // shutdown lets queued downloads finish but accepts no new ones, and awaitTermination then
        // bounds the wait.
        executor.shutdown();
        try {
            executor.awaitTermination(1, TimeUnit.MINUTES);
        } catch (InterruptedException e)
        {
            e.printStackTrace();
        }

        long endTimeStamp = new Date().getTime();
        Log.d(TAG, "DownloadMapTiles 總花費時間: " + ((endTimeStamp - startTimeStamp) / 1000) + "秒");
        Log.d(TAG, "全部map tile 下載完畢");
    }

    /**
     * Start time of the current tile download, used only for the elapsed-time log.
     */
    long startTimeStamp;

    /**
     * Registers display strings in App's shared map under the keys App.get reads elsewhere, so
     * later lookups find them. It also sets provisional totals and builds the two POI value views.
     * Finally it creates the second CombinedChart used for placing POIs, with its PointMarker;
     * that chart is separate from binding.altitudeChart, which the no-argument drawChart fills.
     */
    @Override
    protected void initText() {
        App.put("路線總距離", i18N.get("TotalDistances"));
        App.put("路線總爬升", i18N.get("TotalClimbs"));
        App.put("Points", "POI");
        App.put("坡段數", i18N.get("Slopeamount"));
        App.put("坡段總距離", i18N.get("SlopeDistance"));
        App.put("坡段總爬升", i18N.get("TotalSlopeAscent"));
        App.put("Alti.", i18N.get("B_Altchart"));
        App.put("Turns", i18N.get("B_cuesheet"));
        App.put("Climbs", i18N.get("B_climbsct"));
        App.put("Send to Device", i18N.get("B_DownloadToDev"));
        App.put("Delete Route", i18N.get("B_remove"));
        App.put("Ok", i18N.get("B_Done"));
        App.put("The route has been sent to device!", "The route has been sent to device!");
        App.put("Yes", i18N.get("B_Yes"));
        App.put("Cancel", i18N.get("B_Cancel"));
        App.put("Are you sure you want to delete the route?", i18N.get("M_DeleteTrack"));

        setTitle(viewModel.route.name);
        // Provisional totals shown before decoding; setCountValue overwrites them once the map and
        // the data are ready.
        binding.distanceView.setValue(App.get("路線總距離"), String.valueOf(Utils.convertKM(viewModel.route.distance)), Utils.getUnitByKM());
        binding.altitudeView.setValue(App.get("路線總爬升"), String.valueOf(Utils.convertM(viewModel.route.altitude)), Utils.getUnitByM());
        // The POI and climb counters start at zero. setRoutePoints, the POI handlers and
        // updateClimbInfo update them.
        binding.pointView.setValue(i18N.get("POIamount"), "0", "");
        binding.climbCountView.setValue(App.get("坡段數"), "0", "");
        binding.climbDistanceView.setValue(App.get("坡段總距離"), String.valueOf(Utils.convertKM(0)), Utils.getUnitByKM());
        binding.climbAltitudeView.setValue(App.get("坡段總爬升"), String.valueOf(Utils.convertM(0)), Utils.getUnitByM());

        binding.altitudeTab.setText(App.get("Alti."));
        binding.turnsTab.setText(App.get("Turns"));
        binding.pointsTab.setText(App.get("Points"));
        binding.climbsTab.setText(App.get("Climbs"));

        // poi add
        startView = new ValueView(activity);
        startView.setValue(i18N.get("StartingPointDist"),"--", Utils.getUnitByKM());
        binding.poiValueLayout.addView(startView);
        altitudeView = new ValueView(activity);
        altitudeView.setValue(i18N.get("Altitude"),"--", Utils.getUnitByM());
        binding.poiValueLayout.addView(altitudeView);
        binding.cancelText.setText(i18N.get("B_Cancel"));
        binding.saveText.setText(i18N.get("B_Add"));

        // Created in code and added to chartLayout. The three-argument drawChart fills this chart,
        // and the selection listener set in setListeners reads from it.
        chart = new CombinedChart(activity);
        chart.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        binding.chartLayout.addView(chart);

        cancelLayout = new FreeLayout(activity);
        binding.bottomLayout.addView(cancelLayout);

        chart.setScaleEnabled(false);
        pointMarker = new PointMarker(activity,chart);
    }

    @Override
    protected void setListeners() {
        // The menu is rebuilt on each tap. Send and delete are always at indexes 0 and 1, but the
        // turn-by-turn entry is added only for routes not yet converted. Later entries are
        // therefore matched by their text rather than their index, since "Share" moves from index
        // 3 to 2 when that entry is missing.
        menuMoreIcon.setOnClickListener(v -> {
            ArrayList<String> data = new ArrayList<>();
            data.add(App.get("Send to Device"));
            data.add(App.get("Delete Route"));
            if(!viewModel.isRouteAlreadyTurnByTurn())
                data.add(i18N.get("tranferToTurnByTurn"));
            data.add(i18N.get("Share"));

            PopupDialog popupDialog = new PopupDialog(this);
            popupDialog.setOnMenuItemClickListener(menuIndex -> {
                if (menuIndex == 0) {
                    // Send to Device
                    if (!BleService.mbDevExist) {
                        // checkSptPlanTrip repeats this device check after its feature query.
                        ConfirmDialog.showSelfSingle(CourseRouteDetailActivity.this, i18N.get("M_NoConnectedDev"));
                    } else {
                        checkSptPlanTrip();
                    }
                } else if (menuIndex == 1) {
                    // Delete Route
                    ConfirmDialog.showSelf(activity, App.get("Yes"), App.get("Cancel"), "", App.get("Are you sure you want to delete the route?"), (dialog, which) -> {
                        // Only the positive button deletes. The outcome arrives in the delete
                        // observer, which closes the screen or shows a toast.
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            showProgressDialog("");
                            viewModel.deletePlanTrip();
                        }
                    });
                } else if (data.get(menuIndex).equals(i18N.get("tranferToTurnByTurn")))
                    showComfirmUploadTurnFitDlg();
                else if (data.get(menuIndex).equals(i18N.get("Share"))) {
                    String fitFile = viewModel.route.url;
                    try {
                        // The FIT URL and the route name are each URL-encoded as UTF-8 before
                        // going into the share link, so a name like "Hill Loop" becomes
                        // "Hill+Loop". If encoding fails, the raw text is used.
                        fitFile = URLEncoder.encode(fitFile, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }

                    String ptName = viewModel.route.name;
                    try {
                        ptName = URLEncoder.encode(ptName, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }

                    String sharingUrl = String.format("https://share.example/applinkpt/#/?type=pt&fit=%s&name=%s", fitFile, ptName);

                    String userId = ProfileUtil.getInstance().getPrefString("userId");
                    // The preview image path is relative: the user id, then "png", then the route
                    // id followed by ".png".
                    String imgFilepath = userId + "/png" + File.separator + viewModel.route.id + ".png";
                    SocialSharingUtil.getInst().sharePlantripUrl(activity, sharingUrl, viewModel.route.name, imgFilepath);
                }
            });
            popupDialog.showPopup(data);
        });

        // Dragging either the touch area or the value area hides or shows the action bar through
        // the same callback.
        GestureUtils.dragBottomLayout(this, binding.touchLayout, hide -> {
            setActionbarVisibility(hide ? View.GONE : View.VISIBLE);
        });

        GestureUtils.dragBottomLayout(this, binding.valueLayout, hide -> {
            setActionbarVisibility(hide ? View.GONE : View.VISIBLE);
        });

        // TAB
        View.OnClickListener listener = v -> {
            // Hides every summary view and list layout, then shows only those of the tapped tab.
            // Altitude and turns both show the route distance and climb totals, points shows the
            // POI count, and climbs shows the three climb values.
            Log.d(TAG, "altitudeList: size = onClickListener");
            binding.altitudeTab.setSelected(false);
            binding.turnsTab.setSelected(false);
            binding.pointsTab.setSelected(false);
            binding.climbsTab.setSelected(false);
            v.setSelected(true);

            binding.distanceView.setVisibility(View.GONE);
            binding.altitudeView.setVisibility(View.GONE);
            binding.pointView.setVisibility(View.GONE);
            binding.climbCountView.setVisibility(View.GONE);
            binding.climbDistanceView.setVisibility(View.GONE);
            binding.climbAltitudeView.setVisibility(View.GONE);

            binding.altitudeLayout.setVisibility(View.GONE);
            binding.turnsLayout.setVisibility(View.GONE);
            binding.pointsLayout.setVisibility(View.GONE);
            binding.climbsLayout.setVisibility(View.GONE);

            if (v.equals(binding.altitudeTab)) {
                binding.distanceView.setVisibility(View.VISIBLE);
                binding.altitudeView.setVisibility(View.VISIBLE);

                binding.altitudeLayout.setVisibility(View.VISIBLE);
            } else if(v.equals(binding.turnsTab)) {
                binding.distanceView.setVisibility(View.VISIBLE);
                binding.altitudeView.setVisibility(View.VISIBLE);

                binding.turnsLayout.setVisibility(View.VISIBLE);
            } else if(v.equals(binding.pointsTab)) {
                binding.pointView.setVisibility(View.VISIBLE);

                binding.pointsLayout.setVisibility(View.VISIBLE);
            } else if(v.equals(binding.climbsTab)) {
                binding.climbCountView.setVisibility(View.VISIBLE);
                binding.climbDistanceView.setVisibility(View.VISIBLE);
                binding.climbAltitudeView.setVisibility(View.VISIBLE);

                binding.climbsLayout.setVisibility(View.VISIBLE);

                // setRouteClimbs starts routeClimbs with a null placeholder, so a size above 1 is
                // needed before there is any real climb to draw.
                if(viewModel.routeClimbs.size()>1)
                    setClimbsPoints();
            }
        };
        binding.altitudeTab.setOnClickListener(listener);
        binding.turnsTab.setOnClickListener(listener);
        binding.pointsTab.setOnClickListener(listener);
        binding.climbsTab.setOnClickListener(listener);

        // Turn by Turn
        routeTurnAdapter.setOnActionClickListener(item -> {
            // Removes the turn from the adapter's list only; neither view model flag is set here.
            routeTurnAdapter.deletePoint(item);
        });
        // POI
        routePointAdapter.setOnActionClickListener(new RoutePointAdapter.OnActionClickListener() {

            @Override
            public void onAddClick() {
                int size = viewModel.altitudeList.size();
                Log.d(TAG, "altitudeList: size = " + size);
                Altitude altitude = viewModel.altitudeList.get(size * 1 / 3);
                binding.poiBottomLayout.setVisibility(View.VISIBLE);
                type = 0 ;
                symbolId="poi-layer-id" + routePointAdapter.getAllRoutePoints().size();

                Log.d("susan",symbolId);
                // Creates the preview layer for symbolId if needed and shows the icon for type 0,
                // the value just set.
                onPoiIconSelected(type);
                // The chart selection listener reads distances from totalAltitudeList, so it is
                // assigned before drawChart forces the first selection.
                totalAltitudeList = viewModel.altitudeList;
                drawChart(altitude, viewModel.altitudeList, activity);
            }
            @Override
            public void onDeleteClick(int position, RoutePoint routePoint) {
                viewModel.mIsPOIModified = true;
                routePointAdapter.removeItem(routePoint);
                routePointAdapter.notifyItemRangeChanged(position, routePointAdapter.getItemCount());
                binding.pointView.setValue(String.valueOf(routePointAdapter.getAllRoutePoints().size()));
                for(RoutePoint pt : viewModel.routePoints) {
                    if(pt.pointIndex == routePoint.pointIndex) {
                        viewModel.routePoints.remove(pt);
                        break;
                    }
                }
                // The manager may not exist yet if no POI symbol has been drawn, so it is created
                // here before deleteAll runs.
                if(symbolManager == null) {
                    symbolManager = new SymbolManager(binding.mapView, mMapboxMap, mapBoxStyle);
                    symbolManager.setIconAllowOverlap(true);
                    symbolManager.setTextAllowOverlap(true);
                }
                symbolManager.deleteAll();
                addPoiMarker();
            }
        });


        // Handlers for the climb list. Add and edit open AddRouteClimbDialog: its range callback
        // previews the chosen span on the map, cancel restores the full overlay and removes the
        // preview markers, and save marks climbs as modified and merges overlapping climbs.
        mClickListener = new RouteClimbAdapter.OnActionClickListener() {
            @Override
            public void onAddClick() {

                AddRouteClimbDialog dialog = new AddRouteClimbDialog(activity);
                dialog.setOnActionClickListener(new AddRouteClimbDialog.OnActionClickListener() {
                    @Override
                    public void onSaveClick(RouteClimb item) {
                        viewModel.mIsClimbModified  = true;
                        routeClimbAdapter.addItem(item);
                        // Merging runs before the counts are refreshed, so updateClimbInfo reports
                        // the merged climbs. setClimbsPoints runs last, so the overlay is the last
                        // thing written to the climbs source.
                        mergeClimbData();
                        updateClimbInfo();
                        setClimbsPoints();
                    }

                    @Override
                    public void onRangeChanged(Entry start, Entry end, String range) {
                        // Entry x values are point indices. If the end lies before the start they
                        // are swapped with XOR: for start 40 and end 10, start becomes 34, end
                        // becomes 40, then start becomes 10.
                        int startIdx = (int)start.getX();
                        int endIdx = (int)end.getX();
                        if (endIdx < startIdx)
                        {
                            startIdx ^= endIdx;
                            endIdx ^= startIdx;
                            startIdx ^= endIdx;
                        }
                        else if (endIdx == startIdx)
                        {
                            Log.d(TAG, "endIndex == startIndex");
                        }
                        setClimbsPoints(startIdx, endIdx);
                    }

                    @Override
                    public void onCancelClick() {
                        setClimbsPoints();
                        // Removes the preview markers. The layer ids end in _0 because every
                        // marker call here uses index 0, and the next marker call re-creates a
                        // removed layer.
                        if (mapBoxStyle.getLayer("climb_pro_start_id_0") != null) {
                            mapBoxStyle.removeLayer("climb_pro_start_id_0");
                        }
                        if (mapBoxStyle.getLayer("climb_pro_end_id_0") != null) {
                            mapBoxStyle.removeLayer("climb_pro_end_id_0");
                        }
                    }
                });
                dialog.showPopup(viewModel.route.distance, viewModel.route.altitude, viewModel.altitudeList);
            }

            @Override
            public void onEditClick(RouteClimb item) {
                AddRouteClimbDialog dialog = new AddRouteClimbDialog(activity);
                // Same dialog, preloaded with the chosen climb. On save the adapter is told the
                // item changed before overlaps are merged.
                dialog.setRouteClimb(item).setOnActionClickListener(new AddRouteClimbDialog.OnActionClickListener() {
                    @Override
                    public void onSaveClick(RouteClimb item) {
                        viewModel.mIsClimbModified  = true;
                        routeClimbAdapter.notifyItem(item);
                        mergeClimbData();
                        updateClimbInfo();
                        setClimbsPoints();
                    }

                    @Override
                    public void onRangeChanged(Entry startEntry, Entry endEntry, String range) {
                        int startIdx = (int)startEntry.getX();
                        int endIdx = (int)endEntry.getX();
                        if (endIdx < startIdx)
                        {
                            startIdx ^= endIdx;
                            endIdx ^= startIdx;
                            startIdx ^= endIdx;
                        }
                        else if (endIdx == startIdx)
                        {
                            Log.d(TAG, "endIndex == startIndex");
                        }
                        setClimbsPoints(startIdx, endIdx);
                    }

                    @Override
                    public void onCancelClick() {
                        setClimbsPoints();
                        if (mapBoxStyle.getLayer("climb_pro_start_id_0") != null) {
                            mapBoxStyle.removeLayer("climb_pro_start_id_0");
                        }
                        if (mapBoxStyle.getLayer("climb_pro_end_id_0") != null) {
                            mapBoxStyle.removeLayer("climb_pro_end_id_0");
                        }
                    }
                });
                dialog.showPopup(viewModel.route.distance, viewModel.route.altitude, viewModel.altitudeList);

            }

            @Override
            public void onDeleteClick(RouteClimb item) {
                // The position is looked up before removal, so the range notification starts where
                // the item was. This handler refreshes the counts but neither merges nor redraws
                // the climb lines.
                int indexOfItem = routeClimbAdapter.getItems().indexOf(item);
                routeClimbAdapter.removeItem(item);
                routeClimbAdapter.notifyItemRangeChanged(indexOfItem, routeClimbAdapter.getItemCount());
                updateClimbInfo();
                viewModel.mIsClimbModified  = true;
            }
        };

        routeClimbAdapter.setOnActionClickListener(mClickListener);

        // POI icon listener
        View.OnClickListener poiListener = v -> {
            // Resets all seven icons to their default drawables, then sets type and the chart
            // marker image from the tapped icon. The chart is redrawn and the map preview layer is
            // switched to the matching icon.
            binding.peakIcon.setImageResource(R.drawable.button_point_peak_gy);
            binding.generalIcon.setImageResource(R.drawable.button_point_general_gy);
            binding.foodIcon.setImageResource(R.drawable.button_point_food_gy);
            binding.emergencyIcon.setImageResource(R.drawable.button_point_emergencty_gn);
            binding.checkPointIcon.setImageResource(R.drawable.button_point_check_point_gy);
            binding.meetingPointIcon.setImageResource(R.drawable.button_point_meeting_point_gy);
            binding.drinkIcon.setImageResource(R.drawable.button_point_drink_gy);

            if (v.equals(binding.peakIcon)){
                type = 0;
                binding.peakIcon.setImageResource(R.drawable.button_point_peak_gy_2);
                pointMarker.setImageResource(R.drawable.marker_poi_peak);

            }else if (v.equals(binding.generalIcon)){
                type = 1;
                binding.generalIcon.setImageResource(R.drawable.button_point_general_gy_2);
                pointMarker.setImageResource(R.drawable.marker_poi_general);
            }else if (v.equals(binding.foodIcon)){
                type = 2;
                binding.foodIcon.setImageResource(R.drawable.button_point_food_gy_2);
                pointMarker.setImageResource(R.drawable.marker_poi_food);
            }else if (v.equals(binding.emergencyIcon)){
                type = 3;
                binding.emergencyIcon.setImageResource(R.drawable.button_point_emergencty_gy);
                pointMarker.setImageResource(R.drawable.marker_poi_emergency);
            }else if (v.equals(binding.checkPointIcon)){
                type = 4;
                binding.checkPointIcon.setImageResource(R.drawable.button_point_check_point_gy_2);
                pointMarker.setImageResource(R.drawable.marker_poi_check_point);
            }else if (v.equals(binding.meetingPointIcon)){
                type = 5;
                binding.meetingPointIcon.setImageResource(R.drawable.button_point_meeting_point_gy_2);
                pointMarker.setImageResource(R.drawable.marker_poi_meeting_point);
            }else if (v.equals(binding.drinkIcon)){
                type = 6;
                binding.drinkIcon.setImageResource(R.drawable.button_point_drink_gy_2);
                pointMarker.setImageResource(R.drawable.marker_poi_water);
            }
            chart.postInvalidate();
            onPoiIconSelected(type);
        };
        binding.peakIcon.setOnClickListener(poiListener);
        binding.generalIcon.setOnClickListener(poiListener);
        binding.foodIcon.setOnClickListener(poiListener);
        binding.emergencyIcon.setOnClickListener(poiListener);
        binding.checkPointIcon.setOnClickListener(poiListener);
        binding.meetingPointIcon.setOnClickListener(poiListener);
        binding.drinkIcon.setOnClickListener(poiListener);


        View.OnClickListener poiCancelListener = v -> {
            // Hides the panel and removes the preview layer. Its source stays in the style and is
            // reused by the next preview.
            binding.poiBottomLayout.setVisibility(View.GONE);
            if (mapBoxStyle.getLayer(symbolId) != null) {
                mapBoxStyle.removeLayer(symbolId);
            }
        };
        binding.cancelText.setOnClickListener(poiCancelListener);

        binding.saveText.setOnClickListener(v -> {
            // Copied at tap time, so the name dialog keeps the category chosen now even if type
            // changes before the user confirms.
            int type = this.type;
            String cat = "";
            if (type == 0){
                cat = i18N.get("Peak");
            }else if (type == 1){
                cat = i18N.get("General");
            }else if (type == 2){
                cat = i18N.get("Food");
            }else if (type == 3){
                cat = i18N.get("Emergency");
            }else if (type == 4){
                cat = i18N.get("Checkingpoint");
            }else if (type == 5) {
                cat = i18N.get("Meetingpoint");
            }else if (type == 6){
                cat = i18N.get("Waterpoint");
            }
            // The translated category is both the hint and the name used when the input is left
            // empty.
            String hint = cat;
            InputDialog inputDialog = new InputDialog(activity);
            inputDialog.setTitle(i18N.get("POIName")).setHint(cat)
                    .setOnInputConfirmListener(text -> {
                        if (TextUtils.isEmpty(text)){
                            text = hint;
                        }
                        // Builds the point from the chart selection: x serves as the point index
                        // and again as the distance, and y as the altitude. onSaveClick then
                        // replaces the distance with one from the altitude list.
                        RoutePoint routePoint = new RoutePoint((int) selectedEntry.getX(), type, text, selectedEntry.getX(), Utils.getUnitByKM(),selectedEntry.getY());
                        onSaveClick(routePoint);
                        binding.poiBottomLayout.setVisibility(View.GONE);
                    })
                    .show();
        });
        // Selection on the POI chart shows the distance from the start and the altitude of the
        // chosen sample, then moves the map's preview marker to the matching route point with the
        // current type's icon. Distances over 1000 go through distanceMeteor2Km and are shown with
        // two decimals; shorter ones use DistanceUtil's default format with the metre unit.
        chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {

            @Override
            public void onValueSelected(Entry entry, Highlight highlight) {
                selectedEntry = entry;
                DecimalFormat df = new DecimalFormat("###0.0");
                String x = df.format(entry.getX());
                String y = df.format(entry.getY());
                if (totalAltitudeList.get((int) entry.getX()).distance > 1000) {
                    startView.setValue(String.format("%.2f", DistanceUtil.distanceMeteor2Km(totalAltitudeList.get((int) entry.getX()).distance)));
                } else {
                    startView.setValue(DistanceUtil.distanceDefaultFormat(totalAltitudeList.get((int) entry.getX()).distance));
                    startView.unitText.setText(Utils.getUnitByM());
                }
                altitudeView.setValue(y);
                String distance = String.format("%.2f", DistanceUtil.distanceMeteor2Km(viewModel.altitudeList.get((int) entry.getX()).distance));

                int index = (int) entry.getX();
                String icon = getPoiIconSourceIdByPoiType(type);
                addPoiMarkerImage(mapBoxStyle,icon, points.get(index).latitude(),points.get(index).longitude());
            }

            @Override
            public void onNothingSelected() {

            }
        });

    }

    /**
     * Stores the POI twice. viewModel.routePoints gets the type through getPoiManeuverIdx and the
     * distance in metres, which is what onBackPressed and the send path write into the steps. The
     * adapter gets the UI type and the distance in km. routePoint.pointIndex must be valid in both
     * viewModel.altitudeList and points.
     */
    public void onSaveClick(RoutePoint routePoint){
        viewModel.mIsPOIModified = true;
        float distanceKmOrMile = viewModel.route.distance;

        float distanceMeter = viewModel.altitudeList.get(routePoint.pointIndex).distance;
        float distanceKm = DistanceUtil.distanceMeteor2Km(distanceMeter);
        float altitude = routePoint.altitude;
        viewModel.routePoints.add(new RoutePoint(routePoint.pointIndex, ManeuverUtil.getPoiManeuverIdx(routePoint.type), routePoint.name, distanceMeter, "m", altitude));
        routePointAdapter.addItem(new RoutePoint(routePoint.pointIndex, routePoint.type, routePoint.name, distanceKm, "km", altitude));
        binding.pointView.setValue(String.valueOf(routePointAdapter.getAllRoutePoints().size()));
        // 加點
        addPoiSymbol(getPoiIconSourceIdByPoiType(ManeuverUtil.getPoiManeuverIcon(routePoint.type)), points.get(routePoint.pointIndex).latitude(),points.get(routePoint.pointIndex).longitude());
    }

    /**
     * Needs a loaded style. It creates the preview layer for symbolId on first use, then points
     * the layer's icon at the image registered for type.
     */
    public void onPoiIconSelected(int type){

        String icon = getPoiIconSourceIdByPoiType(type);

        if (mapBoxStyle.getLayer(symbolId) == null) {
            addPoiLayer(symbolId, mapBoxStyle);
        }

        mapBoxStyle.getLayer(symbolId).setProperties(iconImage(icon));
    }

    /**
     * The totals come from the adapter's climbs and are shown with at most one decimal.
     * drawClimbLine then acts on the climbs source, if it exists.
     */
    private void updateClimbInfo() {
        binding.climbCountView.setValue(String.valueOf(routeClimbAdapter.getAllRouteClimbs().size()));

        DecimalFormat df = new DecimalFormat("####.#");
        binding.climbDistanceView.setValue(df.format(routeClimbAdapter.getDistance()));
        binding.climbAltitudeView.setValue(df.format(routeClimbAdapter.getAltitude()));

        drawClimbLine();
    }
    /**
     * Repeats full passes until one finds nothing to change. Each pass sorts by start, then checks
     * neighbouring pairs: a partial overlap becomes one climb from the left start to the right
     * end, a climb strictly inside another is dropped, and of two sharing a start or an end the
     * longer is kept. For example, [10,50] and [40,80] become [10,80]. Each change restarts the
     * pass, because the list has been reordered or shortened.
     */
    private void mergeClimbData(){
        boolean needMergeDone = false;
        do {
            needMergeDone = false;
            // 先排序list
            Collections.sort(viewModel.routeClimbs, new Comparator<RouteClimb>() {

                @Override
                public int compare(RouteClimb arg0, RouteClimb arg1) {
                    return (arg0 != null && arg1 != null && !(arg0.startEntry.getX() > arg1.startEntry.getX())) ? -1 : 1;
                }
            });
            // 檢查是否有任何爬坡段互相有重疊的部分
            if(viewModel.routeClimbs.size() >= 2) {
                int index = 0;
                while(index < viewModel.routeClimbs.size() - 1) {
                    RouteClimb left = viewModel.routeClimbs.get(index);
                    RouteClimb right = viewModel.routeClimbs.get(index + 1);
                    if(left == null || right == null) {
                        Log.d(TAG, "viewModel.routeClimbs.get(" + index + ") = null");
                        index++;
                        continue;
                    }
                    // 依起始點位置由小至大排序，所以左方是起始點相較靠前段，而後段的終點如果有大於排在後方的終點，
                    // 視為有互相重疊部分, 應將此2段合成一段
                    if (left.endEntry.getX() > right.startEntry.getX() && left.endEntry.getX() < right.endEntry.getX()) {
                        // Climbs that only touch, such as [10,40] and [40,70], fail this strict
                        // test and every other branch, so they stay separate. The merged climb is
                        // added to viewModel.routeClimbs, and deleteClimbData then removes both
                        // originals.
                        RouteClimb mergedClimbData = viewModel.getNewRouteClimb(left.startEntry, right.endEntry);

                        // 儲存合併後的物件
                        viewModel.routeClimbs.add(mergedClimbData);

                        deleteClimbData(left);
                        deleteClimbData(right);
                        // 重新再刪合併
                        needMergeDone = true;
                        break;
                    }
                    else if (left.startEntry.getX() < right.startEntry.getX() && left.endEntry.getX() > right.endEntry.getX())
                    {
                        deleteClimbData(right);
                        // 重新再刪合併
                        needMergeDone = true;
                        break;
                    }
                    else if (left.startEntry.getX() == right.startEntry.getX())
                    {
                        // Equal starts: the climb that ends later is kept.
                        if (left.endEntry.getX() < right.endEntry.getX())
                        {
                            deleteClimbData(left);
                        }
                        else
                        {
                            deleteClimbData(right);
                        }
                        // 重新再刪合併
                        needMergeDone = true;
                        break;
                    }
                    else if (left.endEntry.getX() == right.endEntry.getX())
                    {
                        // Equal ends: the list is sorted by start, so the climb that starts
                        // earlier is kept.
                        if (left.startEntry.getX() < right.startEntry.getX())
                        {
                            deleteClimbData(right);
                        }
                        else
                        {
                            deleteClimbData(left);
                        }
                        // 重新再刪合併
                        needMergeDone = true;
                        break;
                    }
                    else {
                        index++;
                    }
                }
            }
        } while(needMergeDone);
        routeClimbAdapter.notifyDataSetChanged();
    }

    /**
     * Removes the climb from the view model list and from the adapter. The adapter position is
     * read first so the range notification starts at the removed row.
     */
    private void deleteClimbData(RouteClimb climbData){
        viewModel.routeClimbs.remove(climbData);
        int indexOfItem = routeClimbAdapter.getItems().indexOf(climbData);
        routeClimbAdapter.removeItem(climbData);
        routeClimbAdapter.notifyItemRangeChanged(indexOfItem, routeClimbAdapter.getItemCount());
    }

    private void setClimbsPoints() {
        // Needs route points and ClimbPro support.
        if (points == null || points.size() == 0) return;
        // 不支援爬坡的型號, 不執行地圖
        if (!isSptClimb) return;
        // Builds one line per non-null climb over points from start up to, but not including, end,
        // since subList excludes its upper bound. It moves the shared index-0 start and end
        // markers for each climb, so after the loop they mark the last climb. All lines go into
        // one MultiLineString feature that replaces the climbs overlay.
        List<LineString> listLineStrings = new ArrayList<LineString>();
        int index = 0;
        int start = 0;
        int end = 0;
        RouteClimb climbPoint;
        for (index = 0; index < viewModel.routeClimbs.size(); index++) {
            if (viewModel.routeClimbs.get(index) == null) continue;
            climbPoint = viewModel.routeClimbs.get(index);
            start = (int)climbPoint.startEntry.getX();
            end = (int)climbPoint.endEntry.getX();
            if (start > end)
            {
                end ^= start;
                start ^= end;
                end ^= start;
            }
            listLineStrings.add(LineString.fromLngLats(points.subList(start, end)));
            //地圖打點
            addClimbStartMarkerImage(points.get(start).latitude(),points.get(start).longitude(), 0);
            addClimbEndMarkerImage(points.get(end).latitude(),points.get(end).longitude(), 0);
        }


        MultiLineString multiLineString = MultiLineString.fromLineStrings(listLineStrings);
        Feature featureResult = Feature.fromGeometry(multiLineString);
        drawClimbsRoute(featureResult);
    }
    /**
     * Previews a single range. The indices are ordered and clamped to 0 and the last point; for
     * example, end 5000 on a 3000-point route becomes 2999. The climbs overlay is replaced by this
     * range alone, together with its start and end markers.
     */
    private void setClimbsPoints(int start, int end)
    {
        if (end < start)
        {
            end ^= start;
            start ^= end;
            end ^= start;
        }
        else if (end == start)
        {
            Log.d(TAG, "endIndex == startIndex");
        }
        if(points != null && points.size() > 0) {
            if(start < 0)
                start = 0;
            if(end >= points.size())
                end = points.size() - 1;
            Feature feature = Feature.fromGeometry(
                    LineString.fromLngLats(
                            points.subList(start, end)));
            drawClimbsRoute(feature);
            addClimbStartMarkerImage(points.get(start).latitude(),points.get(start).longitude(), 0);
            addClimbEndMarkerImage(points.get(end).latitude(),points.get(end).longitude(), 0);
        }
        else{
            Log.d(TAG, "points == null || points.size() == 0");
        }
    }
    /**
     * The first call creates the climbs source and a round-joined 6-pixel line layer in the climb
     * colour. Later calls only swap the geometry, so the layer is added once.
     */
    private void drawClimbsRoute(Feature feature) {
        if (climbsGeoJsonSource == null) {
            climbsGeoJsonSource = new GeoJsonSource("climbs-geojson-source", feature);
            mapBoxStyle.addSource(climbsGeoJsonSource);
            mapBoxStyle.addLayer(new LineLayer("climbs-linelayer", "climbs-geojson-source").withProperties(
                    lineJoin(Property.LINE_JOIN_ROUND),
                    lineWidth(6f),
                    lineColor(getResources().getColor(R.color.climb_yellow))
            ));
        } else {
            climbsGeoJsonSource.setGeoJson(feature);
        }
    }

    /**
     * Maps UI POI types 0 to 6 to their registered image ids; any other value returns an empty
     * string.
     */
    private String getPoiIconSourceIdByPoiType(int type)
    {
        String icon = "";
        switch (type){
            case 0:
                icon = ICON_POI_PEAK_SOURCE_ID;
                break;
            case 1:
                icon = ICON_POI_GENERAL_SOURCE_ID;
                break;
            case 2:
                icon = ICON_POI_FOOD_SOURCE_ID;
                break;
            case 3:
                icon = ICON_POI_EMERGENCY_SOURCE_ID;
                break;
            case 4:
                icon = ICON_POI_CHECK_POINT_SOURCE_ID;
                break;
            case 5:
                icon = ICON_POI_MEETING_POINT_SOURCE_ID;
                break;
            case 6:
                icon = ICON_POI_DRINK_SOURCE_ID;
                break;
        }
        return icon;
    }
    /**
     * Altitude list read by the POI chart's selection listener. onAddClick assigns it before the
     * chart is drawn.
     */
    public ArrayList<Altitude> totalAltitudeList;
    /**
     * Draws the altitude profile into binding.altitudeChart with one entry per altitude sample,
     * using the sample index as x, so a chart selection maps straight to a route point.
     */
    private void drawChart() {
        CombinedChart chart = binding.altitudeChart;
        ArrayList<Altitude> altitudeList = viewModel.altitudeList;
        List<Entry> lineEntryList = new ArrayList<>();

        // Labels use km when route.distance is at least 1000; otherwise they show metres with two
        // decimals.
        boolean isKmUnit = viewModel.route.distance >= 1000;
        List<String> xAxisTagList = new ArrayList<>();
        for (int i = 0; i < altitudeList.size(); i++) {
            Altitude altitude = altitudeList.get(i);
            lineEntryList.add(new Entry(i, altitude.meter));

            if (isKmUnit) {
                xAxisTagList.add(String.format("%.2f", Utils.convertKM(DistanceUtil.distanceMeteor2Km(altitude.distance))) + Utils.getUnitByKM());
            } else {
                xAxisTagList.add(String.format("%.2f", altitude.distance) + " m");
            }
        }

        LineDataSet set = new LineDataSet(lineEntryList, "");
        set.setDrawCircles(false);
        set.setDrawFilled(true);
        set.setLineWidth(2f);
        set.setFillColor(getResources().getColor(R.color.main_green));
        set.setColor(getResources().getColor(R.color.main_green));
        LineData lineData = new LineData();
        lineData.addDataSet(set);
        lineData.setDrawValues(false);
        CombinedData combinedData = new CombinedData();
        combinedData.setData(lineData);

        ChartUtils.setDefaultChartStyle(chart);
        // The axis top is 1.4 times the highest altitude, so 500 gives 700.
        chart.getAxisLeft().setAxisMaximum(ChartUtils.getMaxAltitude(altitudeList) * 1.4f);
        // The bottom is 0 whenever the lowest altitude is above zero, because subtracting a tenth
        // then stays positive. Otherwise it is the lowest altitude minus a tenth of itself, so -50
        // gives -45 and 0 gives 0.
        float theMinimum = ChartUtils.getMinAltitude(altitudeList) - ChartUtils.getMinAltitude(altitudeList) * 0.1f > 0 ?
                0
        : ChartUtils.getMinAltitude(altitudeList) - ChartUtils.getMinAltitude(altitudeList) * 0.1f;
        chart.getAxisLeft().setAxisMinimum(theMinimum);


        chart.setData(combinedData);
        chart.getXAxis().setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Labels are looked up by sample index. A value beyond the label list falls back
                // to formatting the value as seconds through TimeUtils.msToTime.
                long elapsed = Math.round(value) * 1000;
                String elapsedTime;
                if (xAxisTagList.size() > (int)value) {
                    elapsedTime = xAxisTagList.get((int)value);
                } else {
                    elapsedTime = TimeUtils.msToTime(elapsed);
                }
                return elapsedTime;
            }
        });
        chart.invalidate();
        // 手指離開圖表時移除爬坡終點標記
        chart.setOnTouchListener(new View.OnTouchListener() {
            // Removes the climb end marker when the finger lifts, and returns false so the chart
            // still handles the touch itself.
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    if (mapBoxStyle.getLayer("climb_pro_end_id_0") != null) {
                        mapBoxStyle.removeLayer("climb_pro_end_id_0");
                    }
                }
                return false;
            }
        });
        // Selecting a value moves the climb end marker to that route point, using the entry's x as
        // the index into points.
        chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry entry, Highlight h) {
                int index = (int)entry.getX();
                addClimbEndMarkerImage(points.get(index).latitude(),points.get(index).longitude(),0);
             }

            @Override
            public void onNothingSelected() {
            }
        });
    }
    /**
     * Fills the POI chart and selects altitude. Labels are km or m by the same 1000 test, the
     * highlight line is transparent so only PointMarker shows, and the axis top is 1.5 times the
     * highest altitude. The initial selection is found by pixel: on a chart 1000 px wide, index
     * 300 of 900 gives 333.3 px. highlightValue with true calls the selection listener, which sets
     * selectedEntry and the map preview.
     */
    private void drawChart(Altitude altitude, ArrayList<Altitude> altitudeList,Activity activity) {
        this.currentAltitude = altitude;
        this.altitudeList = altitudeList;

        List<Entry> lineEntryList = new ArrayList<>();

        boolean isKmUnit = viewModel.route.distance >= 1000;
        List<String> xAxisTagList = new ArrayList<>();
        for (int i = 0; i < altitudeList.size(); i++) {
            Altitude newAltitude = altitudeList.get(i);
            lineEntryList.add(new Entry(i, newAltitude.meter));

            if (isKmUnit) {
                xAxisTagList.add(String.format("%.2f", DistanceUtil.distanceMeteor2Km(newAltitude.distance)) + " km");
            } else {
                xAxisTagList.add(String.format("%.2f", newAltitude.distance) + " m");
            }
        }

        LineDataSet set = new LineDataSet(lineEntryList, "");
        set.setDrawCircles(false);
        set.setDrawFilled(true);
        set.setLineWidth(2f);
        set.setFillColor(activity.getResources().getColor(R.color.main_green));
        set.setColor(activity.getResources().getColor(R.color.main_green));
        set.setHighLightColor(Color.TRANSPARENT);
        LineData lineData = new LineData();
        lineData.addDataSet(set);
        lineData.setDrawValues(false);
        CombinedData combinedData = new CombinedData();
        combinedData.setData(lineData);

        ChartUtils.setDefaultChartStyle(chart);
        chart.getAxisLeft().setAxisMaximum(ChartUtils.getMaxAltitude(altitudeList) * 1.5f);
        chart.setMarker(pointMarker);
        chart.setData(combinedData);

        chart.getXAxis().setValueFormatter(new IndexAxisValueFormatter(xAxisTagList));
        chart.invalidate();

        Rect chartRect = new Rect();
        chart.getGlobalVisibleRect(chartRect);
        int indexOfCurrentAltitude = altitudeList.indexOf(altitude);
        float widthOfCurrentAltitude = (float) (chartRect.width() * indexOfCurrentAltitude) / (altitudeList.size());

        Highlight highlight = chart.getHighlighter().getHighlight(widthOfCurrentAltitude, 0f);
        chart.highlightValue(highlight, true);
    }

    /**
     * Returns true for the first entry. After that it returns true only when the altitude differs
     * from the last entry's y by more than getDistanceLevel; with a level of 60, a change from 100
     * to 150 returns false.
     */
    private boolean isNeedCount(List<Entry> lineEntryList, Altitude altitude) {
        float distanceLevel = getDistanceLevel();
        if (lineEntryList.size() == 0) {
            return true;
        }
        Entry lastEntry = lineEntryList.get(lineEntryList.size() - 1);
        return Math.abs(altitude.meter - lastEntry.getY()) > distanceLevel;
    }

    /**
     * The threshold grows with route length: route.distance divided by 5000, times 15 when that
     * quotient exceeds 1, otherwise 15. A distance of 20000 gives 60, while 5000 and 3000 both
     * give 15.
     */
    private float getDistanceLevel() {
        float quotient = viewModel.route.distance / 5000;
        if (quotient > 1) {
            return quotient * 15;
        }
        return 15;
    }

    private void setRouteTurns() {
        // get turns data from decode obj
        ArrayList<RouteTurn> routeTurns = viewModel.routeTurns;
        // The adapter wraps viewModel.routeTurns itself, which is the list setMapSteps appends to.
        routeTurnAdapter = new RouteTurnAdapter(activity, routeTurns);
        binding.turnsList.setLayoutManager(new AdvancedLinearLayoutManager(this));
        binding.turnsList.setAdapter(routeTurnAdapter);
    }

    private void setRoutePoints() {
        // Builds the POI list shown by the adapter from viewModel.routePoints. Each type is
        // converted back to the UI type with getPoiManeuverIcon, and the distance is converted to
        // km for routes of at least 1000. An existing adapter is reused through swapItems.
        ArrayList<RoutePoint> routePoints = new ArrayList<>();
        // The list starts with a null entry ahead of the POIs, which RoutePointAdapter receives as
        // its first item.
        routePoints.add(null);
        ArrayList<RoutePoint> routePoint = viewModel.routePoints;
        // get points data from decode obj
        boolean isKM = viewModel.route.distance >= 1000;

        for (int i = 0; i < routePoint.size(); i++) {
            RoutePoint e = routePoint.get(i);
            float distance = e.distance;
            if(isKM){
                distance = DistanceUtil.distanceMeteor2Km(e.distance);
            }

            // RoutePoint IDX轉換為ACTIVE APP的IDX
            RoutePoint item = new RoutePoint(e.pointIndex,
                    ManeuverUtil.getPoiManeuverIcon(e.type),
                    e.name,
                    distance,
                    "m",
                    0);// pointsValue3
            routePoints.add(item);
        }

        if(routePointAdapter == null) {
            routePointAdapter = new RoutePointAdapter(activity, routePoints);
        } else {
            routePointAdapter.swapItems(routePoints);
        }

        binding.pointsList.setLayoutManager(new AdvancedLinearLayoutManager(this));
        binding.pointsList.setAdapter(routePointAdapter);

        // The count shown is read from the adapter after the list has been set.
        binding.pointView.setValue(String.valueOf(routePointAdapter.getAllRoutePoints().size()));
    }

    /**
     * Resets the climb list to a single null placeholder, then lets the view model load saved
     * climbs for this route id. If nothing was added the size is still 1 and climbs are requested
     * from the climb API; otherwise the saved ones are shown. It can run from both the decode
     * observer and mapAndDataReady, and each run starts from a fresh list.
     */
    private void setRouteClimbs() {
        viewModel.routeClimbs = new ArrayList<RouteClimb>();

        viewModel.routeClimbs.add(null);
        viewModel.setClimbsData(getRouteFromBundle().id);
        if (viewModel.routeClimbs.size() == 1 ) {
            // 沒有爬坡資料
            getRouteClimbs();
        } else {
            showClimbsData();
        }
    }

    private void getRouteClimbs() {


        // Converts the altitude samples to ClimbProLocation values and observes the API result
        // with this activity's lifecycle. A null response or empty climb_indexes shows nothing.
        // When slope_indexes is present it feeds countClimbGrade before the list is shown.
        ArrayList<ClimbProLocation> pointsArray = ClimbProUtil.pointsToClimbIndex(viewModel.altitudeList);
        connect3rdPartyRepository.climbApi(pointsArray)
                .observe(this, new Observer<ClimbResponseData>() {
                    @Override
                    public void onChanged(ClimbResponseData responseData) {
                        if (responseData != null) {
                            if (responseData.climb_indexes.size() != 0) {
                                viewModel.setClimbsData(responseData.climb_indexes);
                                if(responseData.slope_indexes != null)
                                    viewModel.countClimbGrade(responseData.slope_indexes);

                                showClimbsData();
                            }
                        }
                    }
                });
    }


    private void showClimbsData() {
        // A new adapter is needed because setRouteClimbs replaced the list object the old adapter
        // held. The saved listener is attached again and the counts are refreshed.
        routeClimbAdapter = new RouteClimbAdapter(activity, viewModel.routeClimbs);
        routeClimbAdapter.setOnActionClickListener(mClickListener);
        binding.climbsList.setLayoutManager(new AdvancedLinearLayoutManager(activity));
        binding.climbsList.setAdapter(routeClimbAdapter);

        updateClimbInfo();
    }

    /**
     * Parses a new Route from the "data" extra on each call. createIntent writes that extra with
     * route.encode(), so the two must stay in step.
     */
    public Route getRouteFromBundle() {
        Intent intent = getIntent();
        return new Route(intent.getStringExtra("data"));
    }

    public static Intent createIntent(Context context, Route route) {
        return new Intent(context, CourseRouteDetailActivity.class)
                .putExtra("data", route.encode());
    }


    /**
     * Needs both coarse and fine location. If both are held, the map is set up now. Otherwise
     * EasyPermissions asks with the translated rationale and, on grant, calls this method again
     * through the RC_LOCATION annotation. If they are denied, initMap never runs and
     * mapAndDataReady never draws.
     */
    @AfterPermissionGranted(RC_LOCATION)
    private void methodRequiresTwoPermission() {
        String[] perms = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
        if (EasyPermissions.hasPermissions(this, perms)) {
            // Already have permission, do the thing
            initMap();
        } else {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(this, i18N.get("FaqGpsTitleFornine"), RC_LOCATION, perms);
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions needs the result forwarded so it can match it to RC_LOCATION and call
        // the annotated method.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Waits for the map and then for its style. Once the style has loaded it is stored and
     * mapAndDataReady is tried, which draws only if decoding has also finished. Map language
     * localisation runs afterwards, and a RuntimeException there is only logged.
     */
    private void initMap() {
        binding.mapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(@NonNull MapboxMap mapboxMap) {
                mMapboxMap = mapboxMap;
                mapboxMap.setStyle("mapbox://styles/mapbox/streets-v11", new Style.OnStyleLoaded() {
                    @Override
                    public void onStyleLoaded(@NonNull Style style) {

                        mapBoxStyle = style;
                        mapAndDataReady();

                        LocalizationPlugin localizationPlugin = new LocalizationPlugin(binding.mapView, mapboxMap, style);

                        // 讀取語系
                        try {
                            localizationPlugin.matchMapLanguageWithDeviceDefault();
                        } catch (RuntimeException exception) {
                            Log.d(TAG, exception.toString());
                        }
                    }
                });

            }
        });
    }


    /**
     * Registers the marker images in the style and adds the start and end symbol layers. Those
     * layers read the ICON_START and ICON_END sources, which addStartEndMarker adds afterwards.
     * The POI images are registered under the ICON_POI_* ids that getPoiIconSourceIdByPoiType
     * returns.
     */
    private void initSymbolLayer(@NonNull Style loadedMapStyle) {
        loadedMapStyle.addImage("icon-start-point", BitmapUtils.getBitmapFromDrawable(
                getResources().getDrawable(R.drawable.icon_on_map_start_point)));
        loadedMapStyle.addImage("icon-end-point", BitmapUtils.getBitmapFromDrawable(
                getResources().getDrawable(R.drawable.icon_on_map_end_point)));

        loadedMapStyle.addImage("icon-poi-point", BitmapUtils.getBitmapFromDrawable(
                getResources().getDrawable(R.drawable.on_map_icon_check_point)));

        loadedMapStyle.addImage(ICON_POI_PEAK_SOURCE_ID, BitmapUtils.getBitmapFromDrawable(
                getResources().getDrawable(R.drawable.on_map_icon_peak)));
        loadedMapStyle.addImage(ICON_POI_GENERAL_SOURCE_ID, BitmapUtils.getBitmapFromDrawable(
                getResources().getDrawable(R.drawable.on_map_icon_general)));
        loadedMapStyle.addImage(ICON_POI_FOOD_SOURCE_ID, BitmapUtils.getBitmapFromDrawable(
                getResources().getDrawable(R.drawable.on_map_icon_food)));
        loadedMapStyle.addImage(ICON_POI_EMERGENCY_SOURCE_ID, BitmapUtils.getBitmapFromDrawable(
                getResources().getDrawable(R.drawable.on_map_icon_emergency)));
        loadedMapStyle.addImage(ICON_POI_CHECK_POINT_SOURCE_ID, BitmapUtils.getBitmapFromDrawable(
                getResources().getDrawable(R.drawable.on_map_icon_check_point)));
        loadedMapStyle.addImage(ICON_POI_MEETING_POINT_SOURCE_ID, BitmapUtils.getBitmapFromDrawable(
                getResources().getDrawable(R.drawable.on_map_icon_meeting_point)));
        loadedMapStyle.addImage(ICON_POI_DRINK_SOURCE_ID, BitmapUtils.getBitmapFromDrawable(
                getResources().getDrawable(R.drawable.on_map_icon_water)));
        loadedMapStyle.addLayer(new SymbolLayer("symbol-layer-id", ICON_START_SOURCE_ID).withProperties(
                iconImage("icon-start-point"),
                iconSize(.3f),
                iconAnchor(Property.ICON_ANCHOR_BOTTOM)
        ));
        loadedMapStyle.addLayer(new SymbolLayer("symbol-layer-id2", ICON_END_SOURCE_ID).withProperties(
                iconImage("icon-end-point"),
                iconSize(.3f),
                iconAnchor(Property.ICON_ANCHOR_BOTTOM)
        ));
    }


    /**
     * Registers an image under ICON_POI_SOURCE_ID and adds a symbol layer with the given id that
     * reads the preview source of that name. onPoiIconSelected replaces the layer's starting icon
     * right after creating it.
     */
    private void addPoiLayer(String symbolId,Style loadedMapStyle){
        Log.d("susan", "addPoiLayer: " + symbolId);

        loadedMapStyle.addImage(ICON_POI_SOURCE_ID, BitmapUtils.getBitmapFromDrawable(
                getResources().getDrawable(R.drawable.on_map_icon_peak)));

        loadedMapStyle.addLayer(new SymbolLayer(symbolId, ICON_POI_SOURCE_ID).withProperties(
                iconImage("icon-poi-point"),
                iconSize(.3f),
                iconAnchor(Property.ICON_ANCHOR_BOTTOM)
        ));
    }
    /**
     * Adds a one-point source under ICON_START_SOURCE_ID for the start layer created in
     * initSymbolLayer.
     */
    private void addStartMarkerImage(@NonNull Style loadedMapStyle, double latitude, double longitude) {
        loadedMapStyle.addSource(new GeoJsonSource(ICON_START_SOURCE_ID,
                FeatureCollection.fromFeatures(new Feature[]{Feature.fromGeometry(
                Point.fromLngLat(longitude, latitude))})));
    }
    /**
     * Re-registers the marker image on each call and adds the symbol layer for this index only
     * when it is missing. For index 0 it creates the source once and afterwards only moves its
     * point. Every call in this class passes index 0, and a removed layer is re-created on the
     * next call because its source is kept.
     */
    private void addClimbStartMarkerImage(double latitude, double longitude, int index) {

        mapBoxStyle.addImage("climb_pro_start_"+index, BitmapUtils.getBitmapFromDrawable(
                getResources().getDrawable(R.drawable.on_map_icon_climb_pro_yew)));
        if(mapBoxStyle.getLayer("climb_pro_start_id_"+index) == null){
            mapBoxStyle.addLayer(new SymbolLayer("climb_pro_start_id_"+index, ICON_CLIMB_START_SOURCE_ID + index).withProperties(
                    iconImage("climb_pro_start_"+index),
                    iconSize(1f),
                    iconAnchor(Property.ICON_ANCHOR_BOTTOM)
            ));
        }
        if (index == 0) {
            if (iconStartMarkerGeoJsonSource == null) {
                iconStartMarkerGeoJsonSource = new GeoJsonSource(ICON_CLIMB_START_SOURCE_ID + index,
                        FeatureCollection.fromFeatures(new Feature[]{Feature.fromGeometry(
                                Point.fromLngLat(longitude, latitude))}));
                if(mapBoxStyle.getSource(ICON_CLIMB_START_SOURCE_ID + index) == null)
                    mapBoxStyle.addSource(iconStartMarkerGeoJsonSource);
            }
            else {
                iconStartMarkerGeoJsonSource.setGeoJson(FeatureCollection.fromFeatures(new Feature[]{Feature.fromGeometry(
                        Point.fromLngLat(longitude, latitude))}));
            }
        }
    }
    /**
     * Same pattern as the start marker, with its own image, layer and source ids. The chart touch
     * handler removes this layer when the finger lifts, and the next selection adds it again.
     */
    private void addClimbEndMarkerImage(double latitude, double longitude, int index) {
        mapBoxStyle.addImage("climb_pro_end_"+index, BitmapUtils.getBitmapFromDrawable(
                getResources().getDrawable(R.drawable.on_map_icon_mark_place_alt)));
        if(mapBoxStyle.getLayer("climb_pro_end_id_"+index) == null){
            mapBoxStyle.addLayer(new SymbolLayer("climb_pro_end_id_"+index, ICON_CLIMB_END_SOURCE_ID + index).withProperties(
                    iconImage("climb_pro_end_"+index),
                    iconSize(1f),
                    iconAnchor(Property.ICON_ANCHOR_BOTTOM)
            ));
        }
        if (index == 0) {
            if (iconEndMarkerGeoJsonSource == null) {
                iconEndMarkerGeoJsonSource = new GeoJsonSource(ICON_CLIMB_END_SOURCE_ID + index,
                        FeatureCollection.fromFeatures(new Feature[]{Feature.fromGeometry(
                                Point.fromLngLat(longitude, latitude))}));
                if(mapBoxStyle.getSource(ICON_CLIMB_END_SOURCE_ID + index) == null)
                    mapBoxStyle.addSource(iconEndMarkerGeoJsonSource);
            }
            else {
                iconEndMarkerGeoJsonSource.setGeoJson(FeatureCollection.fromFeatures(new Feature[]{Feature.fromGeometry(
                        Point.fromLngLat(longitude, latitude))}));
            }
        }
    }
    /**
     * Adds the one-point source for the end layer created in initSymbolLayer.
     */
    private void addEndMarkerImage(@NonNull Style loadedMapStyle, double latitude, double longitude) {
        loadedMapStyle.addSource(new GeoJsonSource(ICON_END_SOURCE_ID,
                FeatureCollection.fromFeatures(new Feature[]{Feature.fromGeometry(
                        Point.fromLngLat(longitude, latitude))})));
    }
    /**
     * Moves the POI preview. It makes sure the preview layer for symbolId exists, and if the layer
     * already existed it switches the icon. It then creates the shared preview source on first use
     * or moves its point; NOW_POI_SOURCE_ID is recorded only on that first creation.
     */
    private void addPoiMarkerImage(@NonNull Style loadedMapStyle, String icon, double latitude, double longitude) {

        if(loadedMapStyle.getLayer(symbolId) == null){
            addPoiLayer(symbolId, loadedMapStyle);

        }else{
            loadedMapStyle.getLayer(symbolId).setProperties(iconImage(icon));
        }

        if (poiMarkerGeoJsonSource == null) {
            NOW_POI_SOURCE_ID = icon;
            poiMarkerGeoJsonSource = new GeoJsonSource(ICON_POI_SOURCE_ID,
                    FeatureCollection.fromFeatures(new Feature[]{Feature.fromGeometry(
                            Point.fromLngLat(longitude, latitude))}));
            loadedMapStyle.addSource(poiMarkerGeoJsonSource);
        }
        else {
            poiMarkerGeoJsonSource.setGeoJson(FeatureCollection.fromFeatures(new Feature[]{Feature.fromGeometry(
                    Point.fromLngLat(longitude, latitude))}));
        }
    }
    /**
     * Rebuilds points from decode.points as longitude-latitude Points and appends each coordinate
     * to latLngList. On the first call, bounds are built only when there are at least two points;
     * later calls rebuild them. A JSONException stops parsing and leaves points holding the
     * entries read so far.
     */
    private void setMapPoints(JSONObject decode) {
        points = new ArrayList<>();

        // get points data from decode obj
        try {
            JSONArray points1 = decode.getJSONArray("points");
            if (points1.length() > 0) {
                for (int i = 0; i < points1.length(); i++) {
                    JSONObject item = points1.getJSONObject(i);

                    double latitude = item.getDouble("position_lat");
                    double longitude = item.getDouble("position_long");

                    // 繪圖工具
                    Point point = Point.fromLngLat(longitude, latitude);
                    points.add(point);
                    // 設定可視區域範圍
                    LatLng latLng = new LatLng(latitude, longitude);
                    latLngList.add(latLng);
                }
                if(latLngBounds == null) {
                    if(points.size() >= 2)
                        latLngBounds = new LatLngBounds.Builder().includes(latLngList).build();
                } else {
                    latLngBounds = null;
                    latLngBounds = new LatLngBounds.Builder().includes(latLngList).build();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * When bounds exist, eases the camera to them with 150 px padding over one second. It then
     * creates or updates the route line source and adds the 4-pixel route line layer.
     */
    private void drawMapRoute() {

        if(latLngBounds != null)
            mMapboxMap.easeCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds, 150), 1000);

        Feature feature = Feature.fromGeometry(
                LineString.fromLngLats(points));


        if (geoJsonSource == null) {
            geoJsonSource = new GeoJsonSource("geojson-source", feature);
            mapBoxStyle.addSource(geoJsonSource);
        } else {
            geoJsonSource.setGeoJson(feature);
        }

        mapBoxStyle.addLayer(new LineLayer("linelayer", "geojson-source").withProperties(
                lineJoin(Property.LINE_JOIN_ROUND),
                lineWidth(4f),
                lineColor(getResources().getColor(R.color.climb_line_color))
        ));
        drawClimbLine();
    }
    /**
     * Does nothing until drawClimbsRoute has created the climbs source.
     */
    private void drawClimbLine() {
        if (climbsGeoJsonSource != null) {
            climbsGeoJsonSource.setGeoJson(FeatureCollection.fromJson(""));
        }
    }

    /**
     * Places the start marker on the first point and the end marker on the last. A one-point route
     * gets both on the same point; an empty one gets neither.
     */
    private void addStartEndMarker() {
        if (points != null && points.size() > 0) {
            Point startPoint = points.get(0);
            Point endPoint = points.get(points.size() - 1);

            addStartMarkerImage(mapBoxStyle, startPoint.latitude(), startPoint.longitude());
            addEndMarkerImage(mapBoxStyle, endPoint.latitude(), endPoint.longitude());
        }
    }

    /**
     * Draws one symbol per POI at points[pointIndex], so each pointIndex must lie inside points,
     * then rebuilds the POI list. With no POIs it does neither.
     */
    private void addPoiMarker(){
        if (viewModel.routePoints != null && viewModel.routePoints.size() > 0) {
            for(int i = 0; i < viewModel.routePoints.size(); i++) {
                RoutePoint point = viewModel.routePoints.get(i);
                addPoiSymbol(getPoiIconSourceIdByPoiType(ManeuverUtil.getPoiManeuverIcon(point.type)), points.get(point.pointIndex).latitude(),points.get(point.pointIndex).longitude());
            }
            setRoutePoints();
        }

    }

    /**
     * Creates the SymbolManager on first use with icon and text overlap allowed, so POIs on nearby
     * points are all drawn. symbol keeps only the last one created.
     */
    private void addPoiSymbol(String image,double lat, double lon){

        if(symbolManager == null) {
            symbolManager = new SymbolManager(binding.mapView, mMapboxMap, mapBoxStyle);
            symbolManager.setIconAllowOverlap(true);
            symbolManager.setTextAllowOverlap(true);
        }
        SymbolOptions symbolOptions = new SymbolOptions()
                .withLatLng(new LatLng(lat, lon))
                .withIconImage(image)
                .withIconSize(.3f)
                .withIconAnchor(Property.ICON_ANCHOR_BOTTOM);
        symbol = symbolManager.create(symbolOptions);
    }

    /**
     * Splits decode.steps into viewModel.routeTurns and viewModel.routePoints, appending to
     * whatever they already hold. Codes below 100 and from 200 to 240 become turns with the
     * distance in km; 100 to 189 become POIs with the distance in metres; 190, 191 and all other
     * codes are skipped. For example, [57,150,1234.5,0,"Water"] adds a POI at point 57, 1234.5 m
     * along. A step that cannot be read ends the whole loop.
     */
    private void setMapSteps(JSONObject decode) {
        float distance = viewModel.route.distance;

        // get steps data from decode obj
        try {
            if(decode.has("steps")) {
                JSONArray steps = decode.getJSONArray("steps");

                if (steps.length() > 0) {
                    for (int i = 0; i < steps.length(); i++) {
                        JSONArray step = steps.getJSONArray(i);
                        int stepsValue0 = step.getInt(0);
                        int stepsValue1 = step.getInt(1);
                        double stepsValue2 = step.getDouble(2);
                        String steps4 = step.getString(4);
                        float stepsValue2Km = (float)DistanceUtil.distanceMeteor2Km(stepsValue2);
                        // 小於100的是轉彎, 等於或大於100為POI
                        if (stepsValue1 < 100) {
                            RouteTurn item = new RouteTurn(ManeuverUtil.getManeuverIcon(stepsValue1),
                                    steps4,
                                    stepsValue2Km,
                                    "km"
                            );
                            // Turns whose code ManeuverUtil maps to direction -1 are dropped.
                            if (item.direction != -1) {
                                viewModel.routeTurns.add(item);
                            }
                        }
                        else if(stepsValue1 < 190) {
                            // RoutePoint IDX轉換為ACTIVE APP的IDX
                            RoutePoint item = new RoutePoint(stepsValue0,
                                    stepsValue1,
                                    steps4,
                                    (float)stepsValue2,
                                    "m",
                                    0);// pointsValue3
                            viewModel.routePoints.add(item);
                        } else if (stepsValue1 == 190 || stepsValue1 == 191) {
                        } else if (200 <= stepsValue1 && stepsValue1 <= 240) {
                            RouteTurn item = new RouteTurn(ManeuverUtil.getManeuverIcon(stepsValue1),
                                    steps4,
                                    stepsValue2Km,
                                    "km"
                            );
                            if (item.direction != -1) {
                                viewModel.routeTurns.add(item);
                            }
                        }
                    }
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Matches the two broadcasts that mGattUpdateReceiver handles.
     */
    private static IntentFilter makeGattUpdateIntentFilter() {

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.lanbeza.active.SERVICE_POST_DATA");
        intentFilter.addAction("com.lanbeza.active.ACTION_DISCONNECTED_PERIPHERAL");
        return intentFilter;
    }

    /**
     * Any posted-data broadcast closes the progress dialog and ends the running send. Post type 11
     * sends the route name and shows the sent dialog only for a send started here; type 23 shows
     * the dialog regardless, and both clear the app-send flag. A disconnect matters only while a
     * send is running, and then shows the failure dialog.
     */
    private final BroadcastReceiver mGattUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            Log.d(TAG, "mGattUpdateReceiver action: " + action);
            switch (action) {
                case "com.lanbeza.active.SERVICE_POST_DATA":
                    int postDataContentType = intent.getIntExtra("com.lanbeza.active.SERVICE_POST_FILE_TYPE", 0);
                    Log.d(TAG, "onReceive post data ok, postDataContentType -> " + postDataContentType);

                    dismissProgressDialog();
                    isRunningDownload = false;
                    if (postDataContentType == 11) {
                        if (isSendPlanTripByApp) {
                            viewModel.sendPlanTripNameToDevice();
                            ConfirmDialog.showSelf(activity, i18N.get("Alert_T_RouteSent"), i18N.get("Alert_M_RouteSent"));
                            setSendPlanTripByApp(false);
                        }
                    }
                    else if (postDataContentType == 23) {
                        ConfirmDialog.showSelf(activity, i18N.get("Alert_T_RouteSent"), i18N.get("Alert_M_RouteSent"));
                        setSendPlanTripByApp(false);
                    }
                    break;
                case "com.lanbeza.active.ACTION_DISCONNECTED_PERIPHERAL":
                    if (isRunningDownload ) {
                        isRunningDownload = false;
                        ConfirmDialog.showSelf(activity, i18N.get("Alert_T_FailedToSendRoute"), i18N.get("Alert_M_FailedToSendRoute"));
                        dismissProgressDialog();
                    }
                    break;
            }

        }
    };

    private Altitude currentAltitude;

    private void observeViewModel() {
        // Deletion result: true closes the screen, false shows a toast.
        viewModel.getPlanTripDeleteResultLive().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean deleteResult) {
                dismissProgressDialog();
                if (deleteResult) {
                    finish();
                } else {
                    ToastUtil.showToast(CourseRouteDetailActivity.this, "failed to delete");
                }
            }
        });

        // Ends the save started in onBackPressed: the current FIT file is deleted again and
        // onBackPressed is re-entered, which now goes back normally because both flags are
        // cleared.
        viewModel.getIsPlanTripUpdateLiveData().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isUpdate) {
                Log.d(TAG, "Result of update is " + isUpdate);
                viewModel.deleteCurrentFitFile(getRouteFromBundle().id);
                onBackPressed();
            }
        });

        // Handles one converted chunk of turn-by-turn data. Its turn steps are sorted and shifted
        // from chunk-local to route indices by the running start index; with a start of 500, local
        // index 12 becomes 512. When runNextTurnByTurnConvert reports no further chunk, points and
        // turns are joined and uploaded, and a null join or a failed upload start shows the
        // failure dialog.
        viewModel.getTurnByTurnResultLiveData().observe(this, new Observer<JSONObject>() {
            @Override
            public void onChanged(JSONObject turnByTurnResultJson) {
                if (turnByTurnResultJson == null) {
                    showUploadTurnFitFailedDlg();
                    return;
                }
                ArrayList<RoutePoint> steps = getSteps(turnByTurnResultJson, STEPS_TYPE_TURNS);
                // 排序steps的位置index
                Collections.sort(steps, new Comparator<RoutePoint>() {

                    @Override
                    public int compare(RoutePoint arg0, RoutePoint arg1) {
                        return arg0.pointIndex > arg1.pointIndex ? 1 : -1;
                    }
                });

                int lastValidIdx = viewModel.getRunningTurnByTurnStartIdx();
                Log.d(TAG,"0410 TurnByTurn nStartIdx: " + lastValidIdx);

                for(RoutePoint item: steps) {
                    item.pointIndex += lastValidIdx;
                }

                int nConvertedTurnListSize = viewModel.getConvertedTurnList().size();
                Log.d(TAG,"0410 TurnByTurn currentSize: " + nConvertedTurnListSize);

                // -10001 cannot match a non-negative index, so it stands in when fewer than one or
                // two turns have been converted so far.
                int i1 = -10001, i2 = -10001;
                if (nConvertedTurnListSize >= 1) {
                    i1 = viewModel.getConvertedTurnList().get(nConvertedTurnListSize - 1).pointIndex;
                }
                if (nConvertedTurnListSize >= 2) {
                    i2 = viewModel.getConvertedTurnList().get(nConvertedTurnListSize - 2).pointIndex;
                }

                // Up to two leading steps whose index equals one of the last two converted indices
                // are dropped, so a step repeated at the start of a chunk is not added twice.
                if (steps.size() >= 1 && (steps.get(0).pointIndex == i1 || steps.get(0).pointIndex == i2)) {
                    steps.remove(0);
                    if (steps.size() >= 1 && (steps.get(0).pointIndex == i1 || steps.get(0).pointIndex == i2)) {
                        steps.remove(0);
                    }
                }
                //  DecodePlanTrip的StepsArray轉換成UI
                viewModel.getConvertedTurnList().addAll(steps);
                viewModel.concatTurnByTurn(turnByTurnResultJson);
                if (!viewModel.runNextTurnByTurnConvert()) {
                    JSONObject decodeObj = viewModel.concatPointAndTurn(viewModel.decodeObj, null);
                    if (decodeObj != null) {
                        if (!viewModel.uploadFit(viewModel.getFilenameToUpload(), decodeObj))
                            showUploadTurnFitFailedDlg();
                    } else
                        showUploadTurnFitFailedDlg();
                }
            }
        });

        // Upload outcome: success shows the save note and failure the transfer-failed dialog; both
        // close the progress dialog.
        viewModel.getIsPlanTripUploadLiveData().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isUpload) {
                if (isUpload) {
                    dismissProgressDialog();
                    showUploadTurnFitSuccessDlg();
                } else {
                    // 上傳至轉彎檔資料庫失敗
                    showUploadTurnFitFailedDlg();
                    dismissProgressDialog();
                }
            }
        });

        // Decoding finished: the result is stored for mapAndDataReady, which draws if the style
        // has loaded, and climbs are also loaded when ClimbPro is supported.
        viewModel.getPlanTripDecodeLiveData().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isDecodeSuccess) {
                isPlanTripAlreadyDecode = isDecodeSuccess;
                if (isDecodeSuccess) {
                    mapAndDataReady();

                    if(isSptClimb) {
                        setRouteClimbs();
                    }
                }
            }
        });

        // A finished FIT download triggers decoding again, and its result reaches the decode
        // observer.
        viewModel.getPlanTripFitDownloadLiveData().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isDownload) {
                Log.d(TAG, "PlanTripFitDownload 狀態: " + isDownload);
                if(isDownload) {
                    viewModel.decodePlanTripFitForDetail(getRouteFromBundle());
                }
            }
        });
    }

    private void showUploadTurnFitFailedDlg() {
        dismissProgressDialog();
        ConfirmDialog.showSelf(activity, "", i18N.get("transferFileFail"));
    }

    private void showUploadTurnFitSuccessDlg() {
        dismissProgressDialog();
        ConfirmDialog.showSelf(activity, "", i18N.get("saveRouteNote"));
    }

    private void showComfirmUploadTurnFitDlg() {
        // The prompt is shown until the user confirms with the checkbox ticked. OK stores the
        // inverse of the checkbox under show_prompt in the turnbyturn preferences and continues to
        // the name dialog; any other button only dismisses.
        EasySharedPreference localStored = new EasySharedPreference(CourseRouteDetailActivity.this, "turnbyturn");
        boolean showPrompt = localStored.getBoolean("show_prompt", true);
        if(showPrompt) {
            CheckboxConfirmDialog.showSelf(activity, i18N.get("tranferToTurninfo"), "", i18N.get("M_ShowPrompt"), i18N.get("B_OK"), i18N.get("B_Cancel"), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        boolean value = !((CheckboxConfirmDialog) dialog).isChecked();
                        SharedPreferences.Editor editor = new EasySharedPreference(activity, "turnbyturn").getEditor();
                        editor.putBoolean("show_prompt", value);
                        editor.commit();
                        showInputTurnFitFilenameDlg();
                    } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                        dialog.dismiss();
                    } else {
                        dialog.dismiss();
                    }
                }
            });
        }else
            showInputTurnFitFilenameDlg();
    }

    private void showInputTurnFitFilenameDlg() {
        // The default name is the route name plus "-1", so "Coast Ride" becomes "Coast Ride-1",
        // and an empty entry uses it. If encodeAndUploadTurnByTrunFit returns false the failure is
        // shown at once; otherwise the result arrives through the turn-by-turn observers.
        String defaultStr = viewModel.route.name + "-1";
        new InputDialog(activity)
                .setTitle(i18N.get("importRouteName"))
                .setHint(defaultStr)
                .setOnInputConfirmListener(text -> {
                    viewModel.setFilenameToUpload(text.isEmpty() ? defaultStr : text);
                    showProgressDialog(i18N.get("M_Loading"));
                    // update fit file
                    if (!viewModel.encodeAndUploadTurnByTrunFit())
                        showUploadTurnFitFailedDlg();
                })
                .show();
    }


    // 因為會先執行mapView init cb，所以確保mapBoxStyle不為空，然後Data解出來了才可執行本法
    private synchronized void mapAndDataReady(){
        // Called from both onStyleLoaded and the decode observer, so whichever arrives second
        // passes the check. The order inside matters: setMapSteps fills the turn and POI lists,
        // and setMapPoints must run before drawMapRoute, addStartEndMarker and addPoiMarker index
        // into points. initSymbolLayer must also register the images before those markers use
        // them.
        Log.d(TAG, "mapAndDataReady: isPlanTripAlreadyDecode(" + isPlanTripAlreadyDecode + "), mapBoxStyle(" + (mapBoxStyle != null) + ")");
        if(isPlanTripAlreadyDecode && mMapboxMap != null && mapBoxStyle != null){
            setCountValue();
            drawChart();


            setMapSteps(viewModel.decodeObj);

            if(isSptClimb) {
                setRouteClimbs();
            }

            setMapPoints(viewModel.decodeObj);
            drawMapRoute();
            initSymbolLayer(mapBoxStyle);
            addStartEndMarker();
            addPoiMarker();
        }
    }

    /**
     * Set true when a send starts, and false once the receiver has shown the sent dialog.
     */
    public void setSendPlanTripByApp(boolean isSendPlanTripByApp) {
        this.isSendPlanTripByApp = isSendPlanTripByApp;
    }


    /**
     * Chart marker holding one image view inflated from view_marker. setImageResource swaps the
     * icon and asks for a redraw and a new layout.
     */
    private class PointMarker extends com.github.mikephil.charting.components.MarkerView {

        /**
         * Needed for its height and its x-axis label height in getOffsetForDrawingAtPoint.
         */
        private CombinedChart chart;
        private ImageView markerImage;

        public void setImageResource(int id_image){
            markerImage.setImageResource(id_image);
            postInvalidate();
            requestLayout();
        }

        public PointMarker(Context context, CombinedChart chart) {
            super(context, R.layout.view_marker);
            markerImage = (ImageView) findViewById(R.id.marker_image);
            this.chart = chart;
        }

        @Override
        public MPPointF getOffsetForDrawingAtPoint(float xpos, float ypos) {
            MPPointF offset = super.getOffsetForDrawingAtPoint(xpos, ypos);
            offset.x -= getWidth() / 2.0F;
            offset.y = -ypos + chart.getHeight() - findViewById(R.id.marker_image).getHeight() - chart.getXAxis().mLabelHeight*2;
            return offset;
        }
    }
}
