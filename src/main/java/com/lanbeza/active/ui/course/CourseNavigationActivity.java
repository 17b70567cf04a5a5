/*
 * Shows a map for picking a navigation destination and hands the chosen point to
 * CourseMarkPositionActivity, together with the current camera zoom. The map is set up only after
 * location permission is granted, in this order: map ready, then style loaded, then the location
 * component is activated and the tap listener is attached. A destination comes from a map tap or
 * from the result CourseSearchActivity returns. A background check of device feature support
 * decides whether the favorites menu icon follows the view model's favorites list. A receiver
 * registered in onCreate and unregistered in onDestroy restarts the app at CourseActivity in a
 * cleared task when the disconnect broadcast arrives.
 */
package com.lanbeza.active.ui.course;

import com.lanbeza.active.base.BaseActivity;
import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.lanbeza.active.R;
import com.lanbeza.active.base.App;
import com.lanbeza.active.base.EasyBaseFragmentActivity;
import com.lanbeza.active.databinding.ActivityCourseNavigationBinding;
import com.lanbeza.active.repo.setting.DeviceRepository;
import com.lanbeza.active.utils.DistanceUtil;
import com.lanbeza.active.utils.FeatureUtil;
import com.lanbeza.active.utils.i18N;
import com.lanbeza.active.views.dialog.ConfirmDialog;
import com.lanbeza.active.vm.base.SearchResult;
import com.lanbeza.active.vm.course.CourseNavigationViewModel;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.location.LocationComponent;
import com.mapbox.mapboxsdk.location.LocationComponentActivationOptions;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback;
import com.mapbox.mapboxsdk.maps.Style;
import com.mapbox.mapboxsdk.plugins.localization.LocalizationPlugin;

import java.util.List;

import dagger.hilt.android.AndroidEntryPoint;
import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

@AndroidEntryPoint(BaseActivity.class)
public class CourseNavigationActivity extends Hilt_CourseNavigationActivity<ActivityCourseNavigationBinding, CourseNavigationViewModel> implements EasyPermissions.PermissionCallbacks {

    private static final int RC_LOCATION = 20;

    /**
     * Stays null until onMapReady runs, which is why the search click handler checks it first.
     */
    private MapboxMap mMapboxMap;
    private Style mapBoxStyle;
    private boolean isRouteCounting;
    private ImageView menuFavoriteIcon;

    /**
     * Builds a destination from the tapped point and the last known fix. It returns true to
     * consume the tap, or false when there is no fix, which leaves the tap unhandled.
     */
    MapboxMap.OnMapClickListener mapClickListener = new MapboxMap.OnMapClickListener() {
        @Override
        public boolean onMapClick(@NonNull LatLng point) {
            // No location fix yet, so no distance can be computed
            if (mMapboxMap.getLocationComponent().getLastKnownLocation() == null) {
                return false;
            }
            double currentLat = mMapboxMap.getLocationComponent().getLastKnownLocation().getLatitude();
            double currentLng = mMapboxMap.getLocationComponent().getLastKnownLocation().getLongitude();
            double distance = DistanceUtil.distance(currentLat, currentLng, point.getLatitude(), point.getLongitude());

            // The raw distance is divided by 1000 and kept as plain text, so a distance of 2500
            // becomes "2.5".
            String sDist = String.valueOf((distance / 1000));

            // The result carries both the tapped point and the current position, so the next
            // screen gets both ends.
            SearchResult searchResult = new SearchResult(0, R.drawable.icon_my_fav_gn, i18N.get("M_PinLocation"), "",
                    sDist, false, point.getLatitude(), point.getLongitude(), currentLat, currentLng);

            double zoom = mMapboxMap.getCameraPosition().zoom;
            Log.d("jordan", "zoom: " + zoom);
            startActivity(CourseMarkPositionActivity.createIntent(activity, searchResult, zoom));
            return true;
        }
    };

    @Override
    protected CourseNavigationViewModel createViewModel() {
        return new ViewModelProvider(this).get(CourseNavigationViewModel.class);
    }

    @Override
    protected ActivityCourseNavigationBinding createViewBinding(LayoutInflater layoutInflater) {
        return ActivityCourseNavigationBinding.inflate(layoutInflater);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // The icon is added hidden and becomes visible only when the favorites observer reports
        // true.
        menuFavoriteIcon = addMenu(R.drawable.icon_my_fav);
        menuFavoriteIcon.setVisibility(View.INVISIBLE);
        checkMyFavSettingSupport();
        // Either starts the map setup at once or shows the permission dialog first.
        methodRequiresTwoPermission();
        binding.mapView.onCreate(null);
        // Listens for the disconnect broadcast for as long as this screen exists. It is paired
        // with the unregister in onDestroy.
        registerReceiver(mGattUpdateReceiver, makeGattUpdateIntentFilter());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // MapView must receive each lifecycle event itself, so each lifecycle callback below
        // forwards to it.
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
        // Drops the keyword result cache that CourseSearchActivity checks through
        // App.getPlaceSearchKeyWordResultObj before saving a query to its history.
        App.clearPlaceSearchKeyWordResultObj();
    }

    @Override
    protected void initColor() {

    }

    @Override
    protected void initText() {
        // Translated strings are stored in App under fixed keys, and the search hint is read back
        // from that store.
        App.put("NAVIGATION" , i18N.get("navigation"));
        App.put("Where to?" , i18N.get("_750Wereto"));
        setTitle(i18N.get("navigation"));
        binding.searchEdit.setHint(App.get("Where to?"));
        binding.hintText.setHint(i18N.get("M_CreatePlanTrip"));
    }

    @Override
    protected void initFont() {

    }

    @Override
    protected void setListeners() {
        menuFavoriteIcon.setOnClickListener(v -> {
            startActivity(CourseFavoriteActivity.createIntent(activity));
        });
        // Opening the search needs a starting position. A tap does nothing until the map exists,
        // its location component is activated and a fix is known.
        binding.searchEdit.setOnClickListener(v -> {

            if (mMapboxMap == null) {
                return;
            }
            if (mMapboxMap.getLocationComponent() == null || !mMapboxMap.getLocationComponent().isLocationComponentActivated()) {
                return;
            }
            if (mMapboxMap.getLocationComponent().getLastKnownLocation() == null) {
                return;
            }
            double currentLat = mMapboxMap.getLocationComponent().getLastKnownLocation().getLatitude();
            double currentLng = mMapboxMap.getLocationComponent().getLastKnownLocation().getLongitude();
            // Uses the callback form of startActivityForResult from the base class, so the result
            // is handled here rather than in onActivityResult.
            startActivityForResult(CourseSearchActivity.createIntent(activity, currentLat, currentLng), new EasyBaseFragmentActivity.OnActivityResultCall() {
                @Override
                public void onActivityResult(int requestCode, int resultCode, Intent data) {
                    if (resultCode == Activity.RESULT_OK) {
                        // The extra is the encoded SearchResult that CourseSearchActivity puts
                        // under "data". It is decoded and sent on the same way as a map tap.
                        if (data.hasExtra("data")) {
                            SearchResult searchResult = new SearchResult(data.getStringExtra("data"));
                            double zoom = mMapboxMap.getCameraPosition().zoom;
                            Log.d("jordan", "zoom: " + zoom);
                            startActivity(CourseMarkPositionActivity.createIntent(activity, searchResult, zoom));
                        }
                    }
                }
            });

        });
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, CourseNavigationActivity.class);
    }

    /**
     * EasyPermissions calls this method again through the annotation after a grant. Because
     * hasPermissions then succeeds, initMap runs on that second call.
     */
    @AfterPermissionGranted(RC_LOCATION)
    private void methodRequiresTwoPermission() {
        String[] perms = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
        if (EasyPermissions.hasPermissions(this, perms)) {
            initMap();
        } else {
            // An explanatory dialog comes before the system prompt. The positive button asks for
            // both permissions, and the negative button closes this screen after 500 ms.
            ConfirmDialog.showSelf(this, i18N.get("M_Permission_LocationforNavig"), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        dialog.dismiss();
                        EasyPermissions.requestPermissions(CourseNavigationActivity.this, i18N.get("M_Permission_LocationforNavig"),
                                RC_LOCATION, perms);
                    } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                        runOnUiThreadDelay(CourseNavigationActivity.this::finish, 500);
                    }
                }
            });
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Passes the result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied and any @AfterPermissionGranted method for this request code.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);

        // This screen is closed whenever either location permission is still missing after a
        // permission result.
        if (!EasyPermissions.hasPermissions(this, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)) {
            finish();
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        finish();

    }

    private void initMap() {
        // The callbacks are nested so that each step runs only after the one before it: the style
        // loads only on a ready map, and the location component and tap listener need the loaded
        // style.
        binding.mapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(MapboxMap mapboxMap) {

                mMapboxMap = mapboxMap;
                mapboxMap.setStyle("mapbox://styles/mapbox/streets-v11", new Style.OnStyleLoaded() {
                    @Override
                    public void onStyleLoaded(@NonNull Style style) {
                        mapBoxStyle = style;
                        enableLocationComponent(mapBoxStyle);
                        // The tap listener is attached only here, so mapClickListener always sees
                        // a non-null mMapboxMap and an activated location component.
                        mMapboxMap.addOnMapClickListener(mapClickListener);

                        LocalizationPlugin localizationPlugin = new LocalizationPlugin(binding.mapView, mapboxMap, style);
                        // If the map labels cannot be localized, the exception is only logged and
                        // the map stays usable in its default language.
                        try {
                            localizationPlugin.matchMapLanguageWithDeviceDefault();
                        } catch (RuntimeException exception) {
                            Log.d("ActivityBase", exception.toString());
                        }

                        // Only logs the starting fix, when there is one.
                        if (mMapboxMap.getLocationComponent().getLastKnownLocation() != null) {
                            Log.d("ActivityBase", "onStyleLoaded: " +
                                    mMapboxMap.getLocationComponent().getLastKnownLocation().getLatitude() + ", " +
                                    mMapboxMap.getLocationComponent().getLastKnownLocation().getLongitude()
                            );
                        }
                    }
                });
            }
        });
    }

    /**
     * The permission lint warning is suppressed because this method runs only from initMap, which
     * is reached only after both location permissions pass.
     */
    @SuppressWarnings({"MissingPermission"})
    private void enableLocationComponent(@NonNull Style loadedMapStyle) {
        // Get an instance of the component
        LocationComponent locationComponent = mMapboxMap.getLocationComponent();

        // Activate with options
        locationComponent.activateLocationComponent(
                LocationComponentActivationOptions.builder(this, loadedMapStyle).build());

        // Enable to make component visible
        locationComponent.setLocationComponentEnabled(true);

        // Set the component's camera mode
        locationComponent.setCameraMode(24);

        // Set the component's render mode
        locationComponent.setRenderMode(4);
    }

    private void checkMyFavSettingSupport() {
        // The feature query is synchronous, so it runs off the main thread, and its result is
        // applied on the UI thread.
        new Thread(() -> {
            int isFeatureSupported = DeviceRepository.getInstance().deviceFeatureSupportSync(FeatureUtil.FeatureType.NaviMyFavorite);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A result of zero leaves the favorites icon hidden for the life of the
                    // screen. Any other value makes the icon follow the favorites list.
                    if(isFeatureSupported != 0) {
                        // The observer is registered before the request, so the response from
                        // requestMyFavList reaches it.
                        viewModel.mIsMyFavListReady.observe((LifecycleOwner) activity, new Observer<Boolean>() {
                            @Override
                            public void onChanged(Boolean aBoolean) {
                                if (menuFavoriteIcon != null) {
                                    menuFavoriteIcon.setVisibility(aBoolean ? View.VISIBLE : View.INVISIBLE);
                                }
                            }
                        });
                        viewModel.requestMyFavList();
                    }
                }
            });
        }).start();
    }


    /**
     * On the disconnect action it starts CourseActivity with NEW_TASK and CLEAR_TASK. This removes
     * this screen and the rest of the task. Other actions are ignored.
     */
    private final BroadcastReceiver mGattUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if (action != null) {
                if (action.equals("com.lanbeza.active.ACTION_DISCONNECTED_PERIPHERAL")) {
                    Intent i = new Intent(context, CourseActivity.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    context.startActivity(i);
                }
            }
        }
    };

    private static IntentFilter makeGattUpdateIntentFilter() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.lanbeza.active.ACTION_DISCONNECTED_PERIPHERAL");
        return intentFilter;
    }

}
