/*
 * Hosts a map view whose lifecycle calls are forwarded from the activity's own callbacks. It draws
 * the track from App.resultMapPointsObj through ResultRouteMap.show once, at creation. Start and
 * resume are forwarded after super, while pause, stop and destroy are forwarded before super, so
 * the map is set up after the activity and torn down before it.
 */
package com.lanbeza.active.ui.result;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.lanbeza.active.base.App;
import com.lanbeza.active.base.EasyBaseFragmentActivity;
import com.lanbeza.active.databinding.ActivityResultMapBinding;

/**
 * The ride's track on a full-screen, movable map. The ride screen leaves the track in
 * App.resultMapPointsObj before starting it (request code 99).
 */
public class ResultMapActivity extends EasyBaseFragmentActivity {
    public ActivityResultMapBinding binding;

    public static Intent createIntent(Context context) {
        return new Intent(context, ResultMapActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityResultMapBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());
        // The map view gets the saved state first, before the mode is set and the track is drawn.
        binding.mapView.onCreate(savedInstanceState);
        binding.mapView.SetActivityAndMode(this, true);
        // The points are read once here, so a later change to App.resultMapPointsObj is not
        // redrawn.
        ResultRouteMap.show(binding.mapView, App.resultMapPointsObj);
    }

    @Override
    protected void onStart() {
        super.onStart();
        binding.mapView.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        binding.mapView.onResume();
    }

    @Override
    protected void onPause() {
        binding.mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        binding.mapView.onStop();
        super.onStop();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Passing low memory on lets the map view release what it can.
        binding.mapView.onLowMemory();
    }

    @Override
    protected void onDestroy() {
        // The map view is destroyed while the activity is still intact, before super.onDestroy.
        binding.mapView.onDestroy();
        super.onDestroy();
    }
}
