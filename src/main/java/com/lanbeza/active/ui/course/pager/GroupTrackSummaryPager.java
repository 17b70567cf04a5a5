/*
 * Drives a MapView that loads asynchronously. Until the style has loaded, style and symbolManager
 * stay null, so drawRoute and the dot part of showMembers are skipped; the load callback then
 * draws both. setGroupTrack reads the route points into routePoints and draws them as one line.
 * showMembers redraws the dots and fills the panel for the chosen rider, whose id comes from the
 * detail screen's summaryPageChoiceUserId or else the stored userId. Tapping the name cycles that
 * choice through the riders. The host must forward its lifecycle calls through onStart to
 * onDestroy, which pass them to the MapView.
 */
package com.lanbeza.active.ui.course.pager;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.lanbeza.active.R;
import com.lanbeza.active.databinding.PagerGroupTrackSummaryBinding;
import com.lanbeza.active.fit.BrytonPlanTrip;
import com.lanbeza.active.service.BleService;
import com.lanbeza.active.ui.course.CourseGroupTrackDetailActivity;
import com.lanbeza.active.utils.ProfileUtil;
import com.lanbeza.active.utils.Utils;
import com.lanbeza.active.utils.i18N;
import com.lanbeza.active.vm.base.GroupTrack;
import com.lanbeza.active.vm.base.GroupTrackMemberInfo;
import com.mapbox.geojson.Feature;
import com.mapbox.geojson.LineString;
import com.mapbox.geojson.Point;
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.Style;
import com.mapbox.mapboxsdk.plugins.annotation.SymbolManager;
import com.mapbox.mapboxsdk.plugins.annotation.SymbolOptions;
import com.mapbox.mapboxsdk.style.layers.LineLayer;
import com.mapbox.mapboxsdk.style.layers.PropertyFactory;
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The map tab of a group ride: the group's route, every rider with a position as a dot in the
 * rider's colour, and below it the chosen rider (the one tapped in the member list, else the
 * rider himself): name, speed, distance ridden and the time of the last position.
 */
public class GroupTrackSummaryPager extends RelativeLayout {
    /**
     * The ids are fixed, so a later drawRoute finds the source it added before and only swaps its
     * data.
     */
    static final String ROUTE_SOURCE_ID = "group-route-source";
    static final String ROUTE_LAYER_ID = "group-route-layer";

    private final Activity activity;
    public final PagerGroupTrackSummaryBinding binding;
    private GroupTrack groupTrack;
    private MapboxMap mapboxMap;
    private Style style;
    private SymbolManager symbolManager;
    private final List<Point> routePoints = new ArrayList<>();
    /** The rider shown below the map. */
    private GroupTrackMemberInfo shownMember;

    public GroupTrackSummaryPager(Activity activity) {
        super(activity);
        this.activity = activity;
        binding = PagerGroupTrackSummaryBinding.inflate(LayoutInflater.from(activity));
        addView(binding.getRoot(), new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        binding.speedTitle.setText(i18N.get("Speed"));
        binding.destTitle.setText(i18N.get("Distance"));
        // Called with no saved state. The host's later lifecycle calls go through the methods
        // below.
        binding.mapView.onCreate(null);
        binding.mapView.getMapAsync(map -> {
            mapboxMap = map;
            // Everything that needs the style waits for this callback: the symbol manager, one dot
            // image per colour, and then the route and members that may have arrived earlier.
            map.setStyle(Style.MAPBOX_STREETS, loaded -> {
                style = loaded;
                symbolManager = new SymbolManager(binding.mapView, map, loaded);
                // Lets dots overlap instead of hiding one another when riders are close together.
                symbolManager.setIconAllowOverlap(true);
                for (int i = 0; i < GroupTrackMembersPager.MEMBER_COLORS.length; i++) {
                    // Adds one image per colour index, named so that iconName(colorid) finds it
                    // for any colorid.
                    loaded.addImage(iconName(i), dot(GroupTrackMembersPager.MEMBER_COLORS[i]));
                }
                drawRoute();
                showMembers();
            });
        });
        binding.nameLayout.setOnClickListener(v -> showNextMember());
    }

    static String iconName(int colorid) {
        // Uses the same floorMod as memberColor, so a dot gets the colour its list row shows.
        // Colorid 10 uses group-member-1.
        return "group-member-" + Math.floorMod(colorid, GroupTrackMembersPager.MEMBER_COLORS.length);
    }

    private static Bitmap dot(int color) {
        // A 48 px square: a white disc of radius 24 with an 18 px coloured disc on top, leaving a
        // 6 px white ring.
        Bitmap bitmap = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(24, 24, 24, paint);
        paint.setColor(color);
        canvas.drawCircle(24, 24, 18, paint);
        return bitmap;
    }

    /** The group ride shown: its route is read from its route file. */
    public void setGroupTrack(GroupTrack groupTrack) {
        this.groupTrack = groupTrack;
        routePoints.clear();
        // Without a route file on disk, the point list stays empty.
        if (groupTrack != null && groupTrack.fit != null && !groupTrack.fit.isEmpty() && new File(groupTrack.fit).exists()) {
            BrytonPlanTrip planTrip = new BrytonPlanTrip();
            planTrip.encodeFileSet(groupTrack.fit);
            JSONObject decoded = new JSONObject();
            // Only a decode that reports success is read. Points lacking either coordinate are
            // skipped.
            if (planTrip.decode(decoded)) {
                JSONArray points = decoded.optJSONArray("points");
                for (int i = 0; points != null && i < points.length(); i++) {
                    JSONObject p = points.optJSONObject(i);
                    if (p != null && p.has("position_lat") && p.has("position_long")) {
                        // GeoJSON points take longitude first.
                        routePoints.add(Point.fromLngLat(p.optDouble("position_long"), p.optDouble("position_lat")));
                    }
                }
            }
        }
        // Before the style has loaded this returns at once, and the style callback draws the route
        // later.
        drawRoute();
    }

    private void drawRoute() {
        // A line needs at least two points, and the source and camera need the loaded style.
        if (style == null || routePoints.size() < 2) {
            return;
        }
        Feature feature = Feature.fromGeometry(LineString.fromLngLats(routePoints));
        GeoJsonSource source = (GeoJsonSource) style.getSource(ROUTE_SOURCE_ID);
        // The first call adds the source and the blue line layer. Later calls only replace the
        // source's data, since the ids are already in the style.
        if (source == null) {
            style.addSource(new GeoJsonSource(ROUTE_SOURCE_ID, feature));
            style.addLayer(new LineLayer(ROUTE_LAYER_ID, ROUTE_SOURCE_ID).withProperties(
                    PropertyFactory.lineJoin("round"),
                    PropertyFactory.lineWidth(4f),
                    PropertyFactory.lineColor(getResources().getColor(R.color.route_blue))));
        } else {
            source.setGeoJson(feature);
        }
        List<LatLng> latLngs = new ArrayList<>();
        for (Point p : routePoints) {
            latLngs.add(new LatLng(p.latitude(), p.longitude()));
        }
        // Eases over 1000 ms to a box around the whole route, with 150 px padding.
        mapboxMap.easeCamera(CameraUpdateFactory.newLatLngBounds(new LatLngBounds.Builder().includes(latLngs).build(), 150), 1000);
    }

    /**
     * The members' positions were read (isInit: shown first, from what is known): the dots and the
     * chosen rider are shown again.
     */
    public void onGetGroupMemberCurrentLiveData(boolean isInit) {
        showMembers();
    }

    private String chosenUserId() {
        if (activity instanceof CourseGroupTrackDetailActivity) {
            String chosen = ((CourseGroupTrackDetailActivity) activity).summaryPageChoiceUserId;
            if (chosen != null && !chosen.isEmpty()) {
                return chosen;
            }
        }
        return ProfileUtil.getInstance().getPrefString("userId");
    }

    private void showMembers() {
        ArrayList<GroupTrackMemberInfo> riders = GroupTrackMembersPager.ridingMembers();
        // When the chosen id is unknown or that member has not joined, the choice falls back to
        // the first rider by id. With no riders, the panel is hidden.
        GroupTrackMemberInfo chosen = BleService.aryGroupTrackMember.get(chosenUserId());
        if (chosen == null || !chosen.join) {
            chosen = riders.isEmpty() ? null : riders.get(0);
        }
        showMember(chosen);
        // The panel is filled even before the map is ready. Only the dots wait for the symbol
        // manager.
        if (symbolManager == null) {
            return;
        }
        // All dots are removed and made again from the current positions, so riders who left lose
        // their dot and moved riders appear in their new place.
        symbolManager.deleteAll();
        for (GroupTrackMemberInfo member : riders) {
            // Riders without a position report get no dot.
            if (member.timestamp > 0) {
                symbolManager.create(new SymbolOptions()
                        .withLatLng(new LatLng(member.lat, member.lng))
                        .withIconImage(iconName(member.colorid))
                        .withIconSize(1.0f)
                        .withIconAnchor("center"));
            }
        }
        // The camera follows the chosen rider only when he has a position.
        if (chosen != null && chosen.timestamp > 0 && mapboxMap != null) {
            mapboxMap.animateCamera(CameraUpdateFactory.newLatLng(new LatLng(chosen.lat, chosen.lng)), 1000);
        }
    }

    private void showNextMember() {
        ArrayList<GroupTrackMemberInfo> riders = GroupTrackMembersPager.ridingMembers();
        if (riders.isEmpty() || !(activity instanceof CourseGroupTrackDetailActivity)) {
            return;
        }
        // indexOf gives -1 when no rider is shown or the shown one is no longer riding, so the
        // cycle starts at the first rider. With three riders and the third shown, (2 + 1) % 3
        // wraps back to the first.
        int index = shownMember == null ? -1 : riders.indexOf(shownMember);
        GroupTrackMemberInfo next = riders.get((index + 1) % riders.size());
        ((CourseGroupTrackDetailActivity) activity).summaryPageChoiceUserId = next.userid;
        // Redraws with the new choice, which also updates shownMember.
        showMembers();
    }

    private void showMember(GroupTrackMemberInfo member) {
        shownMember = member;
        if (member == null) {
            binding.memberLayout.setVisibility(View.GONE);
            return;
        }
        binding.memberLayout.setVisibility(View.VISIBLE);
        binding.nameText.setText(member.nickname);
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(GroupTrackMembersPager.memberColor(member.colorid));
        binding.headCircle.setImageDrawable(circle);
        // The head matches a member row: the avatar over the circle, or else the first letter in
        // upper case, or ? when the nickname is empty.
        if (member.bmp != null) {
            binding.headImage.setImageBitmap(member.bmp);
            binding.headText.setText("");
        } else {
            // Cleared so that the avatar of the rider shown before does not stay.
            binding.headImage.setImageDrawable(null);
            binding.headText.setText(member.nickname.isEmpty() ? "?" : member.nickname.substring(0, 1).toUpperCase());
        }
        // With a position, the speed, distance and report time are shown. Without one, a notice
        // replaces them.
        if (member.timestamp > 0) {
            binding.memberDataLayout.setVisibility(View.VISIBLE);
            binding.viewerDataLayout.setVisibility(View.GONE);
            binding.speedText.setText(String.format(Locale.US, "%.1f %s", Utils.convertKmH((float) member.speed), Utils.getUnitByKmH()));
            binding.destText.setText(Utils.convertKMStr((float) (member.distance / 1000)) + " " + Utils.getUnitByKM());
            binding.syncText.setText(i18N.get("GRLastUpdate"));
            binding.timeText.setText(GroupTrackMembersPager.timeText(member.timestamp));
        } else {
            binding.memberDataLayout.setVisibility(View.GONE);
            binding.viewerDataLayout.setVisibility(View.VISIBLE);
            binding.viewerMessageText.setText(i18N.get("GRNoPositionYet"));
        }
    }

    public void onStart() {
        binding.mapView.onStart();
    }

    public void onResume() {
        binding.mapView.onResume();
    }

    public void onPause() {
        binding.mapView.onPause();
    }

    public void onStop() {
        binding.mapView.onStop();
    }

    public void onSaveInstanceState(Bundle bundle) {
        binding.mapView.onSaveInstanceState(bundle);
    }

    public void onLowMemory() {
        binding.mapView.onLowMemory();
    }

    public void onDestroy() {
        // The symbol manager is released before the map view it was built on. It is null when the
        // style never loaded.
        if (symbolManager != null) {
            symbolManager.onDestroy();
        }
        binding.mapView.onDestroy();
    }
}
