/*
 * Shows a map that follows the user's location and lets them search for a place to mark. Once both
 * location permissions are held, the map loads its style, turns on the location component and
 * matches label language to the device. Tapping the search field opens CourseSearchActivity with
 * the last known latitude and longitude; a returned "data" extra is decoded into a SearchResult
 * and passed to SettingMarkPositionActivity. When that screen returns OK with "data", its intent
 * becomes this activity's result and the activity closes, so the caller receives the marked
 * coordinates.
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

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

import com.lanbeza.active.base.App;
import com.lanbeza.active.databinding.ActivityCourseNavigationBinding;
import com.lanbeza.active.ui.course.CourseSearchActivity;
import com.lanbeza.active.utils.i18N;
import com.lanbeza.active.vm.base.SearchResult;
import com.lanbeza.active.vm.setting.SettingMarkNavigationViewModel;
import com.mapbox.mapboxsdk.location.LocationComponent;
import com.mapbox.mapboxsdk.location.LocationComponentActivationOptions;
import com.mapbox.mapboxsdk.location.modes.CameraMode;
import com.mapbox.mapboxsdk.location.modes.RenderMode;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback;
import com.mapbox.mapboxsdk.maps.Style;
import com.mapbox.mapboxsdk.plugins.localization.LocalizationPlugin;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

@AndroidEntryPoint(BaseActivity.class)
public class SettingMarkNavigationActivity
        extends Hilt_SettingMarkNavigationActivity<ActivityCourseNavigationBinding, SettingMarkNavigationViewModel> {

    @Override
    protected SettingMarkNavigationViewModel createViewModel() {
        // Scoped to this activity through ViewModelProvider, so the same view model instance
        // survives configuration changes.
        return new ViewModelProvider(this).get(SettingMarkNavigationViewModel.class);
    }

    @Override
    protected ActivityCourseNavigationBinding createViewBinding(LayoutInflater layoutInflater) {
        return ActivityCourseNavigationBinding.inflate(layoutInflater);
    }

    @Override
    protected void initFont() {

    }

    @Override
    protected void initColor() {

    }

    /**
     * Stays null until onMapReady runs, which is why the search click checks it before use.
     */
    private MapboxMap mMapboxMap;
    private Style mapBoxStyle;

    @Override
    protected void onCreate() {
        super.onCreate();

        // Starts map setup directly if permission is already held; otherwise the map is set up
        // later through the AfterPermissionGranted callback.
        methodRequiresTwoPermission();

        // A null bundle is passed, so no saved camera state is restored.
        binding.mapView.onCreate(null);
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
        App.put("MARK THE PLACE", "MARK THE PLACE");
        App.put("Where to?", i18N.get("_750Wereto"));
        setTitle(i18N.get("T_MarkPlace"));
        binding.searchEdit.setHint(i18N.get("_750Wereto"));
    }

    @Override
    protected void setListeners() {
        binding.searchEdit.setOnClickListener(v -> {
            // Each condition in this chain must hold. A tap before the map is ready, before the
            // location component is activated or before any location fix exists does nothing.
            if (mMapboxMap != null && mMapboxMap.getLocationComponent() != null && mMapboxMap.getLocationComponent().isLocationComponentActivated() && mMapboxMap.getLocationComponent().getLastKnownLocation() != null) {
                // The lambda receives the search screen's result instead of onActivityResult.
                startActivityForResult(CourseSearchActivity.createIntent(this, mMapboxMap.getLocationComponent().getLastKnownLocation().getLatitude(), mMapboxMap.getLocationComponent().getLastKnownLocation().getLongitude()), ((requestCode, resultCode, data) -> {
                    // Only an OK result carrying a "data" extra is decoded. A cancelled search
                    // leaves this screen open.
                    if (resultCode == Activity.RESULT_OK && data.hasExtra("data")) {
                        handleSearchResult(new SearchResult(data.getStringExtra("data")));
                    }
                }));
            }
        });
    }

    private void handleSearchResult(SearchResult searchResult) {
        // The result lambda forwards the position screen's intent unchanged. Any other outcome
        // keeps this screen open so the user can search again.
        startActivityForResult(SettingMarkPositionActivity.createIntent(activity, searchResult), (requestCode, resultCode, data) -> {
            if (resultCode == Activity.RESULT_OK && data.hasExtra("data")) {
                setResult(resultCode, data);
                finish();
            }
        });

    }

    public static Intent createIntent(Context context) {
        return new Intent(context, SettingMarkNavigationActivity.class);
    }


    //region MAPBOX

    private static final int RC_LOCATION = 20;

    /**
     * EasyPermissions runs this method again once both permissions are granted for request code
     * 20, which then reaches initMap.
     */
    @AfterPermissionGranted(RC_LOCATION)
    private void methodRequiresTwoPermission() {
        String[] perms = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
        if (EasyPermissions.hasPermissions(this, perms)) {
            initMap();
        } else {
            // The rationale text comes from the i18N key.
            EasyPermissions.requestPermissions(this, i18N.get("FaqGpsTitleFornine"), RC_LOCATION, perms);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passing the result to EasyPermissions lets it call the AfterPermissionGranted method.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    private void initMap() {
        binding.mapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(@NonNull final MapboxMap mapboxMap) {
                mMapboxMap = mapboxMap;
                // The style loads asynchronously. The location component can only be activated
                // with a loaded style, so setup continues in the callback.
                mMapboxMap.setStyle("mapbox://styles/mapbox/streets-v11", new Style.OnStyleLoaded() {
                    @Override
                    public void onStyleLoaded(@NonNull Style style) {
                        mapBoxStyle = style;
                        enableLocationComponent(mapBoxStyle);

                        LocalizationPlugin localizationPlugin = new LocalizationPlugin(binding.mapView, mapboxMap, style);

                        // A runtime failure during localization is logged and swallowed, so the
                        // map stays usable with its default labels.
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

    /**
     * Must be called after mMapboxMap is assigned and the style has loaded. Tracking camera mode
     * keeps the camera on the user, and compass render mode also shows their heading.
     */
    private void enableLocationComponent(Style loadedMapStyle) {
        // Get an instance of the component
        LocationComponent locationComponent = mMapboxMap.getLocationComponent();

        // Activate with options
        locationComponent.activateLocationComponent(LocationComponentActivationOptions.builder(this, loadedMapStyle).build());

        // Enable to make component visible
        locationComponent.setLocationComponentEnabled(true);

        // Set the component's camera mode
        locationComponent.setCameraMode(CameraMode.TRACKING);

        // Set the component's render mode
        locationComponent.setRenderMode(RenderMode.COMPASS);
    }

    //endregion


}
