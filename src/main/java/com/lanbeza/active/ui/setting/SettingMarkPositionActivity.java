/*
 * Shows one search result on a map and lets the user confirm it as the marked place. onCreate
 * decodes the SearchResult from the "data" extra, which createIntent writes with encode(). It then
 * slides in the bottom panel and starts the location-permission check. Once both permissions are
 * granted and the style loads, a symbol layer with the end-point icon is registered, a GeoJSON
 * source holding the result's point feeds that layer, and the camera moves to the point. Mark
 * returns RESULT_OK with "data" set to a JSON array of latitude and longitude. Cancel finishes
 * without setting a result, so the caller sees RESULT_CANCELED.
 */
package com.lanbeza.active.ui.setting;

import com.lanbeza.active.base.BaseActivity;
import dagger.hilt.android.AndroidEntryPoint;
import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

import com.lanbeza.active.R;
import com.lanbeza.active.base.App;
import com.lanbeza.active.databinding.ActivitySettingMarkPositionBinding;
import com.lanbeza.active.utils.i18N;
import com.lanbeza.active.vm.base.SearchResult;
import com.lanbeza.active.vm.setting.SettingMarkPositionViewModel;
import com.mapbox.geojson.Feature;
import com.mapbox.geojson.FeatureCollection;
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
import com.mapbox.mapboxsdk.style.layers.Property;
import com.mapbox.mapboxsdk.style.layers.PropertyFactory;
import com.mapbox.mapboxsdk.style.layers.SymbolLayer;
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;
import com.mapbox.mapboxsdk.utils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

@AndroidEntryPoint(BaseActivity.class)
public class SettingMarkPositionActivity
        extends Hilt_SettingMarkPositionActivity<ActivitySettingMarkPositionBinding, SettingMarkPositionViewModel> {
    @Override
    protected SettingMarkPositionViewModel createViewModel() {
        return new ViewModelProvider(this).get(SettingMarkPositionViewModel.class);
    }

    @Override
    protected ActivitySettingMarkPositionBinding createViewBinding(LayoutInflater layoutInflater) {
        return ActivitySettingMarkPositionBinding.inflate(layoutInflater);
    }

    @Override
    protected void initColor() {

    }

    @Override
    protected void initFont() {

    }

    @Override
    protected void onCreate() {
        super.onCreate();

        // A null bundle is passed, so no saved map state is restored.
        binding.mapView.onCreate(null);

        // This must be set before the map callbacks run, because setMapView reads latitude and
        // longitude from it.
        viewModel.searchResult = getSearchResultFromBundle();
        if (viewModel.searchResult != null) {
            // Formats the coordinates in parentheses. For example, lat 51.5 and lng -0.12 give
            // "(51.5, -0.12)".
            binding.addressText.setText("(" + viewModel.searchResult.lat + ", " + viewModel.searchResult.lng + ")");
        }

        setActionbarVisibility(View.GONE);

        // The bottom panel's slide-in animation is queued with post rather than started inline.
        post(() -> binding.bottomLayout.startAnimation(AnimationUtils.loadAnimation(this, R.anim.trans_bottom_in)));

        // Map setup starts here or after the permission grant. In both cases
        // viewModel.searchResult is already set.
        methodRequiresTwoPermission();

        observeViewModel();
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
    }

    @Override
    protected void initText() {
        App.put("Mark", i18N.get("T_MarkPlace"));

        // Reads fields straight from viewModel.searchResult, so it depends on that value having
        // been assigned.
        binding.nameText.setText(viewModel.searchResult.text);
        binding.distanceText.setText(viewModel.searchResult.distance);
        binding.addressText.setText(viewModel.searchResult.address);
        binding.markText.setText(App.get("Mark"));
    }

    @Override
    protected void setListeners() {
        binding.cancelButton.setOnClickListener(v -> finish());

        binding.markButton.setOnClickListener(v -> {

            // Builds a two-element array, for example [51.5,-0.12]. SettingMarkNavigationActivity
            // passes this on to its own caller.
            JSONArray jsonArray = new JSONArray();
            // org.json rejects NaN or infinite doubles with JSONException. The exception is only
            // printed, and the array keeps whatever was added before it.
            try {
                jsonArray.put(viewModel.searchResult.lat);
                jsonArray.put(viewModel.searchResult.lng);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            setResult(Activity.RESULT_OK, new Intent().putExtra("data", jsonArray.toString()));
            finish();
        });
    }

    private SearchResult getSearchResultFromBundle() {
        // The decoding counterpart of searchResult.encode() in createIntent.
        return new SearchResult(getIntent().getStringExtra("data"));
    }

    public static Intent createIntent(Context context, SearchResult searchResult) {
        // The SearchResult is sent as its encoded string under "data" and rebuilt by
        // getSearchResultFromBundle.
        return new Intent(context, SettingMarkPositionActivity.class).putExtra("data", searchResult.encode());
    }

    //region MAPBOX

    private MapboxMap mMapboxMap;
    private Style mapBoxStyle;
    /**
     * Uses a different request code from the navigation screen's 20, so each screen's
     * AfterPermissionGranted method reacts only to its own request.
     */
    private static final int RC_LOCATION = 21;

    @AfterPermissionGranted(RC_LOCATION)
    private void methodRequiresTwoPermission() {
        String[] perms = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
        if (EasyPermissions.hasPermissions(this, perms)) {
            initMap();
        } else {
            EasyPermissions.requestPermissions(this, i18N.get("FaqGpsTitleFornine"), RC_LOCATION, perms);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    private void initMap() {
        binding.mapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(@NonNull final MapboxMap mapboxMap) {
                mMapboxMap = mapboxMap;
                mMapboxMap.setStyle("mapbox://styles/mapbox/streets-v11", new Style.OnStyleLoaded() {
                    @Override
                    public void onStyleLoaded(@NonNull Style style) {
                        mapBoxStyle = style;

                        // The layer is added before its source exists. It refers to ICON_SOURCE_ID
                        // by name and draws nothing until addMarkerImage adds that source.
                        initSymbolLayer(mapBoxStyle);

                        setMapView();

                        LocalizationPlugin localizationPlugin = new LocalizationPlugin(binding.mapView, mapboxMap, style);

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
        LatLng latLng = new LatLng(viewModel.searchResult.lat, viewModel.searchResult.lng);

        // Any exception while adding the source, such as a source with that id already existing in
        // the style, is logged. The camera still moves to the point.
        try {
            addMarkerImage(mapBoxStyle, viewModel.searchResult.lat, viewModel.searchResult.lng);
        } catch (Exception e) {
            Log.e("ActivityBase", "setMapView: ", e);
        }
        mMapboxMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));
    }

    private void initSymbolLayer(Style loadedMapStyle) {
        // The icon is registered under "moving-pink-dot", the same id that iconImage below refers
        // to.
        loadedMapStyle.addImage("moving-pink-dot", BitmapUtils.getBitmapFromDrawable(getResources().getDrawable(R.drawable.icon_on_map_end_point)));

        // The icon is drawn at 0.3 of its bitmap size and anchored at its bottom edge, so the
        // icon's lower tip sits on the coordinate.
        SymbolLayer symbolLayer = new SymbolLayer("symbol-layer-id", ICON_SOURCE_ID)
                .withProperties(
                        PropertyFactory.iconImage("moving-pink-dot"),
                        PropertyFactory.iconSize(0.3f),
                        PropertyFactory.iconAnchor(Property.ICON_ANCHOR_BOTTOM)
                );
        loadedMapStyle.addLayer(symbolLayer);
    }

    /**
     * Both the symbol layer and the GeoJSON source use this id. They must match, or the icon never
     * appears.
     */
    private String ICON_SOURCE_ID = "icon-source-id";


    private void addMarkerImage(Style loadedMapStyle, double lat, double lng) {
        // Point.fromLngLat takes longitude first, so the arguments are swapped relative to this
        // method's lat and lng parameters.
        GeoJsonSource iconSource = new GeoJsonSource(ICON_SOURCE_ID, FeatureCollection.fromFeatures(new Feature[]{
                Feature.fromGeometry(Point.fromLngLat(lng, lat)),
        }));
        loadedMapStyle.addSource(iconSource);
    }


    private MarkerViewManager markerViewManager;


    private MarkerView markerView;


    private List<LatLng> latLngList = new ArrayList<>();
    private List<Point> points = new ArrayList<>();


    private GeoJsonSource geoJsonSource;
    private LatLngBounds latLngBounds;

    private void observeViewModel() {

    }
    //endregion
}
