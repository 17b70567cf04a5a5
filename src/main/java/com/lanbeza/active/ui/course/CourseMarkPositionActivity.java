/*
 * Shows one place on a Mapbox map with a pin and a bottom panel of name, distance and address, and
 * lets the user save it as a favorite or plan a route to it. The place arrives as an encoded
 * SearchResult in the intent. Once location permission is held, the map style loads, the pin layer
 * and location puck are set up, and the pin is placed. Each map tap with a known current location
 * replaces the view model's result with a new pin and refreshes the panel. View-model route points
 * are drawn as a line, and a peripheral-disconnect broadcast restarts CourseActivity in a fresh
 * task.
 */
package com.lanbeza.active.ui.course;

import com.lanbeza.active.base.BaseActivity;
import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.lanbeza.active.R;
import com.lanbeza.active.base.App;
import com.lanbeza.active.databinding.ActivityCourseMarkPositionBinding;
import com.lanbeza.active.utils.DistanceUtil;
import com.lanbeza.active.utils.Utils;
import com.lanbeza.active.utils.i18N;
import com.lanbeza.active.views.dialog.InputDialog;
import com.lanbeza.active.vm.base.SearchResult;
import com.lanbeza.active.vm.course.CourseMarkPositionViewModel;
import com.mapbox.geojson.Feature;
import com.mapbox.geojson.FeatureCollection;
import com.mapbox.geojson.LineString;
import com.mapbox.geojson.Point;
import com.mapbox.mapboxsdk.camera.CameraPosition;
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

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import dagger.hilt.android.AndroidEntryPoint;
import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

@AndroidEntryPoint(BaseActivity.class)
public class CourseMarkPositionActivity extends Hilt_CourseMarkPositionActivity<ActivityCourseMarkPositionBinding, CourseMarkPositionViewModel> {
    private static final int RC_LOCATION = 21;

    /**
     * Null until onMapReady runs; the plan-route listener checks it, while the map click listener
     * is only registered after it is set.
     */
    private MapboxMap mMapboxMap;
    /**
     * Set in onStyleLoaded; setMapView and drawMapRoute add sources to it, so they depend on the
     * style having loaded.
     */
    private Style mapBoxStyle;

    /**
     * The same ID links the symbol layer made in initSymbolLayer to the source made in
     * addMarkerImage; the layer is added first and shows the pin once a source with this ID
     * exists.
     */
    private String ICON_SOURCE_ID = "icon-source-id";
    /**
     * Created on the first addMarkerImage call; later calls only replace its geometry.
     */
    private GeoJsonSource iconGeoJsonSource;
    /**
     * Both lists grow with every route result passed to setMapPoints and are not cleared in this
     * class, so bounds and the drawn line cover all points received so far.
     */
    private List<LatLng> latLngList = new ArrayList<>();
    private List<com.mapbox.geojson.Point> points = new ArrayList<>();
    /**
     * Camera bounds around latLngList, used by drawMapRoute to frame the route.
     */
    private LatLngBounds latLngBounds;
    /**
     * Route line source, created on the first drawMapRoute call and updated in place afterwards.
     */
    private GeoJsonSource geoJsonSource;
    /**
     * Created on the first addMarkerView call. The markerView field below holds only the most
     * recently added marker.
     */
    private MarkerViewManager markerViewManager;
    private MarkerView markerView;

    @Override
    protected CourseMarkPositionViewModel createViewModel() {
        // The search result is decoded from the intent and attached here, so code that reads
        // viewModel.searchResult sees the place passed in by createIntent.
        CourseMarkPositionViewModel viewModel = new ViewModelProvider(this).get(CourseMarkPositionViewModel.class);
        viewModel.searchResult = getSearchResultFromBundle();
        return viewModel;
    }

    @Override
    protected ActivityCourseMarkPositionBinding createViewBinding(LayoutInflater layoutInflater) {
        return ActivityCourseMarkPositionBinding.inflate(layoutInflater);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Null is passed instead of the saved state, so the MapView restores nothing from a
        // previous instance.
        binding.mapView.onCreate(null);
        setActionbarVisibility(View.GONE);
        // Posted so the slide-in animation starts after the panel has been laid out.
        post(() -> binding.bottomLayout.startAnimation(AnimationUtils.loadAnimation(this, R.anim.trans_bottom_in)));
        // The map is set up only through this permission check, either now or after the user
        // grants access.
        methodRequiresTwoPermission();
        observeViewModel();
        // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
        // the activity.
        registerReceiver(mGattUpdateReceiver, makeGattUpdateIntentFilter());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // MapView needs each activity lifecycle call forwarded to it; the same applies to onStart,
        // onPause, onStop and onDestroy below.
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
        unregisterReceiver(mGattUpdateReceiver);
    }

    /**
     * Listens for one action only: the peripheral-disconnected broadcast.
     */
    private IntentFilter makeGattUpdateIntentFilter() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.lanbeza.active.ACTION_DISCONNECTED_PERIPHERAL");
        return intentFilter;
    }

    private final BroadcastReceiver mGattUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if (action != null) {
                switch (action) {
                    case "com.lanbeza.active.ACTION_DISCONNECTED_PERIPHERAL":
                        Intent newIntent = new Intent(context, CourseActivity.class);
                        // CLEAR_TASK takes effect only together with NEW_TASK; together they drop
                        // this activity and its back stack and open CourseActivity as the only
                        // screen.
                        newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        context.startActivity(newIntent);
                        break;
                }
            }
        }
    };

    @Override
    protected void initText() {
        // Localized strings are cached under English keys, which initText and setListeners later
        // read back with App.get.
        App.put("Save as Favorite", i18N.get("SavePoiFavorite"));
        App.put("You can find the saved locations in “My Favorites”.", i18N.get("FindSaveFavoritesPOI"));
        App.put("My Favorite 01", i18N.get("MyFavorite") + "01");
        App.put("Save", i18N.get("B_Save"));
        App.put("Plan Route", i18N.get("PlanRoute"));

        Log.d("dana", "searchResult.distance: " + viewModel.searchResult.distance);
        // Fills the panel from the result decoded from the intent.
        setPointInfo();
        binding.addressText.setText(viewModel.searchResult.address);
        binding.saveText.setText(App.get("Save"));
        binding.planRouteButton.setText(App.get("Plan Route"));
        // A place that is already a favorite shows the favorite icon instead of the save button.
        if (viewModel.searchResult.isFavorite) {
            binding.favoriteIcon.setVisibility(View.VISIBLE);
            binding.saveButton.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initColor() {

    }

    @Override
    protected void initFont() {

    }

    @Override
    protected void setListeners() {
        binding.cancelButton.setOnClickListener(view -> finish());
        // The dialog's confirmed text becomes the favorite name. The panel switches to the saved
        // state, and the view model syncs the name; its outcome is only logged by the
        // mIsMyFavSynced observer.
        binding.saveButton.setOnClickListener(view -> new InputDialog(activity)
                .setTitle(App.get("Save as Favorite"))
                .setMessage(i18N.get("FindSaveFavoritesPOI"))
                .setHint(App.get("My Favorite 01"))
                .setOnInputConfirmListener(s -> {
                    binding.nameText.setText(s);
                    binding.favoriteIcon.setVisibility(View.VISIBLE);
                    binding.saveButton.setVisibility(View.GONE);
                    viewModel.syncDeviceMyFavList(activity, s);
                }).show());
        binding.planRouteButton.setOnClickListener(view -> {
            // Routing needs an activated location component with a last known fix; without one,
            // the tap does nothing.
            if (mMapboxMap != null && mMapboxMap.getLocationComponent() != null && mMapboxMap.getLocationComponent()
                    .isLocationComponentActivated() && mMapboxMap.getLocationComponent()
                    .getLastKnownLocation() != null) {
                double originLat = mMapboxMap.getLocationComponent().getLastKnownLocation().getLatitude();
                double originLng = mMapboxMap.getLocationComponent().getLastKnownLocation().getLongitude();

                // The current position is written into the result as the route origin before it is
                // encoded into the navigation intent.
                viewModel.searchResult.nowLat = originLat;
                viewModel.searchResult.nowLng = originLng;
                startActivity(CourseNavigationInfoActivity.createIntent(activity, viewModel.searchResult));
            }
        });
    }

    private SearchResult getSearchResultFromBundle() {
        // Reads the string written by searchResult.encode() in createIntent.
        return new SearchResult(getIntent().getStringExtra("data"));
    }

    /**
     * A missing extra reads as 0 and gives 16, and any value below 16 is raised to 16. For
     * example, 12 becomes 16, while 18 stays 18.
     */
    private double getZoom() {
        double zoom = getIntent().getDoubleExtra("zoom", 0);
        if (zoom == 0) {
            return 16;
        } else {
            return zoom < 16 ? 16 : zoom;
        }
    }

    public static Intent createIntent(Context context, SearchResult searchResult) {
        return new Intent(context, CourseMarkPositionActivity.class).putExtra("data", searchResult.encode());
    }

    /**
     * Same as the other createIntent, but also passes an initial zoom that getZoom limits to at
     * least 16.
     */
    public static Intent createIntent(Context context, SearchResult searchResult, double zoom) {
        return new Intent(context, CourseMarkPositionActivity.class).putExtra("data", searchResult.encode())
                .putExtra("zoom", zoom);
    }

    @AfterPermissionGranted(RC_LOCATION)
    private void methodRequiresTwoPermission() {
        String[] perms = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
        // Either permission being missing triggers a request for both, using the localized GPS
        // text as the rationale.
        if (EasyPermissions.hasPermissions(this, perms)) {
            initMap();
        } else {
            EasyPermissions.requestPermissions(this, i18N.get("FaqGpsTitleFornine"), RC_LOCATION, perms);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Handing the result to EasyPermissions lets it run the @AfterPermissionGranted method
        // when the request code matches.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    private void initMap() {
        binding.mapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(@NonNull MapboxMap mapboxMap) {
                CourseMarkPositionActivity.this.mMapboxMap = mapboxMap;
                // The style loads asynchronously, so all layer and source setup waits for
                // onStyleLoaded.
                mapboxMap.setStyle("mapbox://styles/mapbox/streets-v11", new Style.OnStyleLoaded() {
                    @Override
                    public void onStyleLoaded(@NonNull Style style) {
                        mapBoxStyle = style;
                        // The pin layer goes in before setMapView adds its source. The location
                        // component is activated while the style is loaded, and the click listener
                        // is added only after mMapboxMap is set.
                        initSymbolLayer(style);
                        enableLocationComponent(mapBoxStyle);
                        mMapboxMap.addOnMapClickListener(mapClickListener);
                        // The first call adds the pin source and moves the camera to the intent's
                        // place.
                        setMapView();

                        LocalizationPlugin localizationPlugin = new LocalizationPlugin(
                                binding.mapView, mapboxMap, style);
                        // A failure to localize map labels is logged, so the map stays usable in
                        // its default language.
                        try {
                            localizationPlugin.matchMapLanguageWithDeviceDefault();
                        } catch (RuntimeException exception) {
                            Log.d("ActivityBase", exception.toString());
                        }
                        if (mMapboxMap.getLocationComponent().getLastKnownLocation() != null) {
                            Log.d("ActivityBase", "onStyleLoaded: " + mMapboxMap.getLocationComponent()
                                    .getLastKnownLocation().getLatitude() + ", " + mMapboxMap.getLocationComponent()
                                    .getLastKnownLocation().getLongitude());
                        }
                    }
                });
            }
        });
    }

    MapboxMap.OnMapClickListener mapClickListener = new MapboxMap.OnMapClickListener() {
        @Override
        public boolean onMapClick(@NonNull LatLng point) {
            // With no location fix, the tap is left unconsumed and the pin and panel stay as they
            // are.
            if (mMapboxMap.getLocationComponent().getLastKnownLocation() == null) {
                return false;
            }
            double originLat = mMapboxMap.getLocationComponent().getLastKnownLocation().getLatitude();
            double originLng = mMapboxMap.getLocationComponent().getLastKnownLocation().getLongitude();

            double pinLat = point.getLatitude();
            double pinLng = point.getLongitude();

            // The result from DistanceUtil.distance is divided by 1000 and stored as text. For
            // example, 2500.0 becomes "2.5", which setPointInfo later parses back from the first
            // space-separated token.
            double km = DistanceUtil.distance(originLat, originLng, pinLat, pinLng);

            CharSequence dis = String.valueOf(km / 1000.0);
            // The whole search result is replaced, so the place from the intent is lost. Later
            // saves and route plans use this pin, with the current position stored as its origin.
            viewModel.searchResult = new SearchResult(0, R.drawable.icon_my_fav_gn, i18N.get("M_PinLocation"), "", dis.toString(), false, pinLat, pinLng, originLat, originLng);
            // The pin moves first, then the panel refreshes. Because the pin source already exists
            // at this point, the camera does not move.
            setMapView();
            setPointInfo();
            return true;
        }
    };

    private void setPointInfo() {
        binding.nameText.setText(viewModel.searchResult.text);
        double meters;
        // A distance such as "1.2 km" gives the token "1.2", parsed with English number rules and
        // formatted by DistanceUtil. Only a string made entirely of spaces splits into an empty
        // array and is shown unchanged.
        String[] split = viewModel.searchResult.distance.split(" ");
        if (split.length > 0) {
            meters = Utils.parseDouble(split[0], Locale.ENGLISH);
            DistanceUtil.setTextViewValue(binding.distanceText, meters, true);
        } else {
            binding.distanceText.setText(viewModel.searchResult.distance);
        }

        binding.addressText.setText(viewModel.searchResult.address);
        // Both branches set visibility, because a map tap can turn a favorite result into an
        // unsaved pin.
        if (viewModel.searchResult.isFavorite) {
            binding.favoriteIcon.setVisibility(View.VISIBLE);
            binding.saveButton.setVisibility(View.GONE);
        } else {
            binding.favoriteIcon.setVisibility(View.GONE);
            binding.saveButton.setVisibility(View.VISIBLE);
        }
    }

    private void setMapView() {
        // Any exception from adding or moving the pin is logged instead of thrown, so a tap or
        // style callback cannot crash the activity.
        try {
            //Add Mark Position Marker
            addMarkerImage(mapBoxStyle, viewModel.searchResult.lat, viewModel.searchResult.lng);
        } catch (Exception e) {
            Log.e("ActivityBase", "setMapView: ", e);
        }
    }

    private void initSymbolLayer(Style loadedMapStyle) {
        Drawable drawable = getResources().getDrawable(R.drawable.icon_on_map_end_point);
        // The bitmap is registered under the image name the symbol layer uses. It is scaled to 0.3
        // and anchored at its bottom edge, so the icon's tip sits on the coordinate.
        loadedMapStyle.addImage("moving-pink-dot", BitmapUtils.getBitmapFromDrawable(drawable));

        loadedMapStyle.addLayer(new SymbolLayer("symbol-layer-id", ICON_SOURCE_ID).withProperties(
                PropertyFactory.iconImage("moving-pink-dot"), PropertyFactory.iconSize(0.3f),
                PropertyFactory.iconAnchor(Property.ICON_ANCHOR_BOTTOM)));
    }

    private void addMarkerImage(Style loadedMapStyle, double lati, double longi) {
        // On the first call, the source is created and the camera is placed once on the result at
        // getZoom. Later calls only move the point, so map taps never recenter the view.
        if (iconGeoJsonSource == null) {
            iconGeoJsonSource = new GeoJsonSource(ICON_SOURCE_ID, FeatureCollection.fromFeatures(new Feature[]{
                    Feature.fromGeometry(com.mapbox.geojson.Point.fromLngLat(longi, lati))}));

            loadedMapStyle.addSource(iconGeoJsonSource);

            LatLng latLng = new LatLng(viewModel.searchResult.lat, viewModel.searchResult.lng);
            CameraPosition position = new CameraPosition.Builder().target(latLng) // Sets the new camera position
                    .zoom(getZoom())
                    .build(); // Creates a CameraPosition from the builder
            mMapboxMap.moveCamera(CameraUpdateFactory.newCameraPosition(position));
        } else {
            iconGeoJsonSource.setGeoJson(FeatureCollection.fromFeatures(new Feature[]{
                    Feature.fromGeometry(com.mapbox.geojson.Point.fromLngLat(longi, lati))}));
        }


    }

    private void addMarkerView(int no, LatLng latLng) {
        // The manager is created lazily, and each call inflates a new numbered marker view at
        // latLng.
        if (markerViewManager == null) {
            markerViewManager = new MarkerViewManager(binding.mapView, mMapboxMap);
        }
        View customView = LayoutInflater.from(this).inflate(R.layout.marker_view_custom, null);
        customView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        TextView titleTextView = customView.findViewById(R.id.marker_window_snippet);
        titleTextView.setText(String.valueOf(no));
        markerView = new MarkerView(latLng, customView);
        markerViewManager.addMarker(markerView);
    }

    /**
     * Activation needs the loaded style.
     */
    private void enableLocationComponent(@NonNull Style loadedMapStyle) {
        // Get an instance of the component
        LocationComponent locationComponent = mMapboxMap.getLocationComponent();

        // Set the LocationComponent activation options
        LocationComponentActivationOptions locationComponentActivationOptions =
                LocationComponentActivationOptions.builder(this, loadedMapStyle)
                        .build();

        // Activate with the LocationComponentActivationOptions object
        locationComponent.activateLocationComponent(locationComponentActivationOptions);

        // Enable to make component visible
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat
                .checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Without either location permission, the component stays activated but hidden, and no
            // tracking or compass mode is set.
            return;
        }
        // Tracking mode makes the camera follow location updates, and compass mode draws the
        // device bearing on the puck.
        locationComponent.setLocationComponentEnabled(true);

        // Set the component's camera mode
        locationComponent.setCameraMode(CameraMode.TRACKING);

        // Set the component's render mode
        locationComponent.setRenderMode(RenderMode.COMPASS);

    }

    private void observeViewModel() {
        viewModel.getTurnByTurnResultLiveData().observe(this, new Observer<JSONObject>() {
            @Override
            public void onChanged(@Nullable JSONObject jsonObject) {
                JSONArray jsonArrayPoint = null;
                try {
                    // A result without a "points" array raises JSONException, which is caught,
                    // leaving the array null so nothing is drawn.
                    jsonArrayPoint = jsonObject.getJSONArray("points");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Only a non-empty point list updates the stored points and redraws the route.
                if (jsonArrayPoint != null && jsonArrayPoint.length() > 0) {
                    setMapPoints(jsonObject);
                    drawMapRoute();
                }
            }
        });

        viewModel.mIsMyFavSynced.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                Log.d("ActivityBase", "My fav sync result = " + aBoolean);
            }
        });
    }


    private void setMapPoints(JSONObject finalTurnByTurnJsonResult) {
        if (points == null) {
            points = new ArrayList<>();
        }

        JSONArray jsonArrayPoint = null;
        try {
            jsonArrayPoint = finalTurnByTurnJsonResult.getJSONArray("points");
            if (jsonArrayPoint != null && jsonArrayPoint.length() > 0) {
                // Each element needs position_lat and position_long. A missing key throws and ends
                // the loop, but points already added are kept.
                for (int i = 0; i < jsonArrayPoint.length(); i++) {
                    JSONObject jsonObject = jsonArrayPoint.getJSONObject(i);
                    double lat = jsonObject.getDouble("position_lat");
                    double lon = jsonObject.getDouble("position_long");
                    com.mapbox.geojson.Point point = com.mapbox.geojson.Point.fromLngLat(lon, lat);
                    points.add(point);

                    LatLng latLng = new LatLng(lat, lon);
                    latLngList.add(latLng);
                }

                // The first bounds are built only once there are at least two points. Later
                // results always rebuild them, because the lists then already hold two or more
                // points.
                if (latLngBounds == null) {
                    if (points.size() >= 2) {
                        latLngBounds = new LatLngBounds.Builder().includes(latLngList).build();
                    }
                } else {
                    latLngBounds = null;
                    latLngBounds = new LatLngBounds.Builder().includes(latLngList).build();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    private void drawMapRoute() {
        if (latLngBounds != null) {
            // Frames the route with 150-pixel padding, animated over 1000 ms.
            mMapboxMap.easeCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds, 150), 1000);
        }
        // The line is built from every point collected so far.
        Feature feature = Feature.fromGeometry(LineString.fromLngLats(points));
        // The first call creates the source and a round-joined 4-pixel blue line layer. Later
        // calls swap the geometry on the existing source, since adding the same IDs twice would
        // clash.
        if (geoJsonSource == null) {
            geoJsonSource = new GeoJsonSource("geojson-source", feature);
            mapBoxStyle.addSource(geoJsonSource);
            mapBoxStyle.addLayer(new LineLayer("linelayer", "geojson-source").withProperties(
                    PropertyFactory.lineJoin(Property.LINE_JOIN_ROUND), PropertyFactory.lineWidth(4f),
                    PropertyFactory.lineColor(getResources().getColor(R.color.route_blue))));
        } else {
            geoJsonSource.setGeoJson(feature);
        }
    }
}
