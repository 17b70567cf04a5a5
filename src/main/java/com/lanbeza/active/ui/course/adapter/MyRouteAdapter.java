package com.lanbeza.active.ui.course.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import com.lanbeza.active.R;
import com.lanbeza.active.base.App;
import com.lanbeza.active.databinding.ItemRouteBinding;
import com.lanbeza.active.plantriplib.RouteResult;
import com.lanbeza.active.utils.PlanTripUtil;
import com.lanbeza.active.utils.ProfileUtil;
import com.lanbeza.active.utils.Utils;
import com.lanbeza.active.utils.i18N;
import com.lanbeza.active.views.adapter.FreeRecyclerViewAdapter;
import com.lanbeza.active.vm.base.Route;
import com.lanbeza.active.vm.course.CourseMyRoutesViewModel;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Locale;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The rider's routes: source, name, date, map thumbnail, distance and climb. A locked Komoot
 * route shows only its name and a hint.
 *
 * Showing a route fetches what it lacks: its file (downloaded once, which also draws its
 * thumbnail), or only its thumbnail (from the file already here). A route whose summary has no
 * distance and no climb gets them counted from its file once, one route at a time: the distance
 * and start are set on the route and the result is posted
 * to CourseMyRoutesViewModel.brytonAltCountServerLiveData as {routeId, gain, distance,
 * startPoint}, and the screen calls queueCompleted() when it has taken it.
 *
 * In edit mode a tap selects or unselects a route; otherwise it opens the route. A long press
 * starts edit mode with that route selected.
 */
public class MyRouteAdapter extends FreeRecyclerViewAdapter<Route> {
    static final String TAG = "MyRouteAdapter";

    private final boolean isPick;
    private final CourseMyRoutesViewModel viewModel;
    private final Set<Route> selected = Collections.newSetFromMap(new java.util.IdentityHashMap<>());
    private final Set<String> downloadRequested = new HashSet<>();
    private final Set<String> altCountRequested = new HashSet<>();
    private final LinkedList<Route> altCountQueue = new LinkedList<>();
    private Route altCounting;
    private boolean isEdit = false;
    private boolean enableLongClick = true;
    private OnActionClickListener onActionClickListener;

    public interface OnActionClickListener {
        void onEdit();

        void onRouteClick(Route route);
    }

    public MyRouteAdapter(Activity activity, boolean isPick, ArrayList<Route> list, CourseMyRoutesViewModel viewModel) {
        super(activity, list);
        this.isPick = isPick;
        this.viewModel = viewModel;
    }

    public void setOnActionClickListener(OnActionClickListener onActionClickListener) {
        this.onActionClickListener = onActionClickListener;
    }

    public void setEnableLongClick(boolean enableLongClick) {
        this.enableLongClick = enableLongClick;
    }

    /**
     * Entering or leaving edit mode clears the selection.
     */
    public void setEdit(boolean isEdit) {
        this.isEdit = isEdit;
        selected.clear();
        notifyDataSetChanged();
    }

    public boolean isEdit() {
        return isEdit;
    }

    public void selectAll() {
        selected.addAll(getItems());
        notifyDataSetChanged();
    }

    public void unselectAll() {
        selected.clear();
        notifyDataSetChanged();
    }

    public boolean hasAllSelection() {
        return !getItems().isEmpty() && selected.containsAll(getItems());
    }

    /**
     * The selected routes, in list order.
     */
    public ArrayList<Route> getSelectedRoutes() {
        ArrayList<Route> routes = new ArrayList<>();
        for (Route route : getItems()) {
            if (selected.contains(route)) {
                routes.add(route);
            }
        }
        return routes;
    }

    @Override
    public void removeItem(Route item) {
        super.removeItem(item);
        selected.remove(item);
    }

    public void clearItems() {
        getItems().clear();
        selected.clear();
        notifyDataSetChanged();
    }

    /**
     * The screen has taken the last counted route: the next waiting route is counted.
     */
    public synchronized void queueCompleted() {
        altCounting = null;
        startNextAltCount();
    }

    @Override
    public View initView(int viewType) {
        ItemRouteBinding binding = ItemRouteBinding.inflate(LayoutInflater.from(activity));
        binding.getRoot().setTag(binding);
        return binding.getRoot();
    }

    @Override
    public int getViewType(int position) {
        return 0;
    }

    @Override
    public void setView(int position, int viewType, View view) {
        ItemRouteBinding binding = (ItemRouteBinding) view.getTag();
        Route route = getItem(position);

        binding.nameText.setText(route.name);
        binding.sourceIcon.setImageResource(getSourceIcon(route.provider));
        binding.selectIcon.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        binding.selectIcon.setImageResource(selected.contains(route) ? R.drawable.icon_selected : R.drawable.icon_to_select);

        if (route.isKomootLockRoute) {
            binding.dateText.setText("");
            binding.mapImage.setImageDrawable(null);
            binding.normalDataLayout.setVisibility(View.GONE);
            binding.komootLockLayout.setVisibility(View.VISIBLE);
            binding.lockHintText.setText(i18N.get("M_KomootAutoSyncMsg"));
        } else {
            binding.komootLockLayout.setVisibility(View.GONE);
            binding.normalDataLayout.setVisibility(View.VISIBLE);
            binding.dateText.setText(formatDate(route.time));
            DecimalFormat df = new DecimalFormat("0.##");
            binding.distanceText.setText(df.format(Utils.convertKM(route.distance)) + " " + Utils.getUnitByKM());
            binding.altitudeText.setText(new DecimalFormat("0").format(Utils.convertM(route.altitude)) + " " + Utils.getUnitByM());
            showMap(binding, route);
        }

        binding.baseLayout.setOnClickListener(v -> {
            if (isEdit) {
                if (selected.contains(route)) {
                    selected.remove(route);
                } else {
                    selected.add(route);
                }
                notifyItem(route);
            } else if (onActionClickListener != null) {
                onActionClickListener.onRouteClick(route);
            }
        });
        binding.baseLayout.setOnLongClickListener(v -> {
            if (!enableLongClick || isEdit || isPick) {
                return false;
            }
            if (onActionClickListener != null) {
                onActionClickListener.onEdit();
            }
            selected.add(route);
            notifyItem(route);
            return true;
        });
    }

    /**
     * Shows the thumbnail when there is one; otherwise asks for what makes it, and queues the
     * distance and climb count of a route that has neither.
     */
    private void showMap(ItemRouteBinding binding, Route route) {
        String userId = ProfileUtil.getInstance().getPrefString("userId");
        File png = new File(App.getInstance().getFilesDir(), userId + File.separator + "png" + File.separator + route.id + ".png");
        Bitmap bitmap = png.exists() ? BitmapFactory.decodeFile(png.getPath()) : null;
        binding.mapImage.setImageBitmap(bitmap);

        if (!viewModel.isPlanTripFileExist(route.id)) {
            if (!route.url.isEmpty() && downloadRequested.add(route.id)) {
                viewModel.getPlanTripFile(route.id, route.url);
            }
            return;
        }
        if (bitmap == null) {
            viewModel.decodePlantripFit(route);
        }
        if (route.distance == 0 && route.altitude == 0 && altCountRequested.add(route.id)) {
            route.needCallAltServer = true;
            queueAltCount(route);
        }
    }

    private synchronized void queueAltCount(Route route) {
        altCountQueue.add(route);
        startNextAltCount();
    }

    private synchronized void startNextAltCount() {
        if (altCounting != null || altCountQueue.isEmpty()) {
            return;
        }
        altCounting = altCountQueue.poll();
        final Route route = altCounting;
        new Thread(() -> {
            JSONObject payload = countDistanceAndGain(route);
            viewModel.brytonAltCountServerLiveData.postValue(payload);
        }).start();
    }

    /**
     * {routeId, gain, distance, startPoint} of the route's file: the file's climb when it knows it
     * (not -1), else the climb of its point altitudes.
     */
    private JSONObject countDistanceAndGain(Route route) {
        JSONObject payload = new JSONObject();
        try {
            payload.put("routeId", route.id);
            JSONObject decoded = viewModel.decodePlantripFitForCountDisAlt(route);
            double gain = decoded.optDouble("gain", -1);
            if (gain == -1 || Double.isNaN(gain)) {
                ArrayList<JSONObject> routes = new ArrayList<>();
                routes.add(decoded);
                RouteResult routeResult = PlanTripUtil.calPlanTripRouteGain(routes);
                gain = routeResult != null ? routeResult.gain : -1;
            }
            payload.put("gain", (int) Math.round(gain));
            double distance = decoded.optDouble("distance", 0);
            payload.put("distance", distance);
            // The screen takes the climb from the payload; the distance goes on the route here.
            route.distanceUnitM = (float) distance;
            route.distance = (float) (distance / 1000.0);
            JSONArray points = decoded.optJSONArray("points");
            if (points != null) {
                for (int i = 0; i < points.length(); i++) {
                    JSONObject point = points.getJSONObject(i);
                    if (point.has("position_lat") && point.has("position_long")) {
                        JSONObject startPoint = new JSONObject();
                        startPoint.put("lat", point.getDouble("position_lat"));
                        startPoint.put("lng", point.getDouble("position_long"));
                        payload.put("startPoint", startPoint);
                        route.startLat = (float) point.getDouble("position_lat");
                        route.startLng = (float) point.getDouble("position_long");
                        break;
                    }
                }
            }
        } catch (JSONException e) {
            Log.d(TAG, "countDistanceAndGain: " + e.getMessage());
        }
        return payload;
    }

    private static String formatDate(long time) {
        if (time <= 0) {
            return "";
        }
        String pattern = App.profile != null && App.profile.timeUnit != null ? App.profile.timeUnit.getDateFormat() : null;
        if (pattern == null || pattern.isEmpty()) {
            pattern = "yyyy/MM/dd";
        }
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }

    private static int getSourceIcon(String provider) {
        if (provider == null) {
            return R.drawable.icon_3_rd_party_bryton;
        }
        if (provider.contains(PlanTripUtil.strava)) {
            return R.drawable.icon_3_rd_party_strava;
        } else if (provider.contains(PlanTripUtil.komoot)) {
            return R.drawable.icon_3_rd_party_komoot;
        } else if (provider.contains(PlanTripUtil.rideWithGps)) {
            return R.drawable.icon_3_rd_party_ridewith_gps;
        }
        return R.drawable.icon_3_rd_party_bryton;
    }
}
