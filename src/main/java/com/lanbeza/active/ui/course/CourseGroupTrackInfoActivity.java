/*
 * Shows a group ride's details before the rider enters it: name, time window, creator, distance,
 * climb, note, joined members and group code, plus a map of the planned route with start and end
 * markers. Group data is read again from the response cached on BleService each time the screen
 * resumes. The route comes from the view model's decoded plan object, which onCreate decodes
 * before the location-permission check can start the map. The map is built in a fixed chain:
 * permission, async map, style load, then points, route line, symbol layers and marker sources. A
 * broadcast receiver copies device connect state into the group track, and the menu lets the rider
 * share the group or leave it; leaving also resets shared group-ride state on BleService.
 */
package com.lanbeza.active.ui.course;

import com.lanbeza.active.base.BaseActivity;
import dagger.hilt.android.AndroidEntryPoint;
import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

import com.lanbeza.active.R;
import com.lanbeza.active.base.App;
import com.lanbeza.active.databinding.ActivityCourseGroupTrackInfoBinding;
import com.lanbeza.active.repo.course.GroupRideRepository;
import com.lanbeza.active.service.BleService;
import com.lanbeza.active.utils.DebugUtil;
import com.lanbeza.active.utils.FirebaseCustomUtil;
import com.lanbeza.active.utils.GroupRideUtil;
import com.lanbeza.active.utils.ProfileUtil;
import com.lanbeza.active.utils.SocialSharingUtil;
import com.lanbeza.active.utils.ToastUtil;
import com.lanbeza.active.utils.Utils;
import com.lanbeza.active.utils.i18N;
import com.lanbeza.active.views.dialog.PopupDialog;
import com.lanbeza.active.vm.base.GroupTrackMemberInfo;
import com.lanbeza.active.vm.course.CourseGroupTrackInfoViewModel;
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
import com.mapbox.mapboxsdk.style.layers.LineLayer;
import com.mapbox.mapboxsdk.style.layers.PropertyFactory;
import com.mapbox.mapboxsdk.style.layers.SymbolLayer;
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;
import com.mapbox.mapboxsdk.utils.BitmapUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

@AndroidEntryPoint(BaseActivity.class)
public class CourseGroupTrackInfoActivity extends Hilt_CourseGroupTrackInfoActivity<ActivityCourseGroupTrackInfoBinding, CourseGroupTrackInfoViewModel> {

    Boolean mbBroadcastReceiverRegistered;
    /**
     * The chained assignment sets both flags to false. They make onResume register the receiver
     * and run the connection check only once per activity instance, and let onDestroy and the
     * enter button unregister without doing it twice.
     */
    Boolean mbIsDeviceAlreadyConnected = mbBroadcastReceiverRegistered = false;

    /**
     * Request code that ties the location permission request to the AfterPermissionGranted method
     * below, so EasyPermissions can call that method again once the user grants access.
     */
    private static final int RC_LOCATION = 24;
    private MapboxMap mMapboxMap;
    private ImageView menuMoreIcon;
    private List<Point> points = new ArrayList<>();
    private List<LatLng> latLngList = new ArrayList<>();
    private LatLngBounds latLngBounds;
    private Style mapBoxStyle;
    private GeoJsonSource geoJsonSource;
    private String ICON_START_SOURCE_ID = "icon-start-source-id";
    private String ICON_END_SOURCE_ID = "icon-end-source-id";
    private String ICON_POI_SOURCE_ID = "icon-poi-source-id";
    private String ICON_POI_PEAK_SOURCE_ID = "icon-poi-peak-source-id";
    private String ICON_POI_GENERAL_SOURCE_ID = "icon-poi-general-source-id";
    private String ICON_POI_FOOD_SOURCE_ID = "icon-poi-food-source-id";
    private String ICON_POI_EMERGENCY_SOURCE_ID = "icon-poi-emergency-source-id";
    private String ICON_POI_CHECK_POINT_SOURCE_ID = "icon-poi-checkpoint-source-id";
    private String ICON_POI_MEETING_POINT_SOURCE_ID = "icon-poi-meetingpoint-source-id";
    private String ICON_POI_DRINK_SOURCE_ID = "icon-poi-drink-source-id";
    private String NOW_POI_SOURCE_ID = "";
    private GeoJsonSource poiMarkerGeoJsonSource = null;
    /**
     * 12-hour clock with an AM/PM marker, used for both ends of the ride's time window.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd hh:mm a");
    final static String TAG = "CourseGroupTrackInfoActivity";

    @Override
    protected CourseGroupTrackInfoViewModel createViewModel() {
        // Seeds groupTrack from the app-wide value so the screen has data before onResume replaces
        // it with BleService's cached response in updateGroupInfo.
        CourseGroupTrackInfoViewModel mCourseGroupTrackInfoViewModel = new ViewModelProvider(this).get(CourseGroupTrackInfoViewModel.class);
        mCourseGroupTrackInfoViewModel.groupTrack = App.groupTrack;

        return mCourseGroupTrackInfoViewModel;
    }

    @Override
    protected ActivityCourseGroupTrackInfoBinding createViewBinding(LayoutInflater inflater) {
        return ActivityCourseGroupTrackInfoBinding.inflate(inflater);
    }

    @Override
    protected void initText() {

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
        menuMoreIcon = addMenu(R.drawable.icon_more);

        // Passing null gives the map view no saved state, so it always starts fresh and is rebuilt
        // from the decoded plan.
        binding.mapView.onCreate(null);
        binding.mapView.SetActivityAndMode(this, false);
        binding.groupCodeTitle.setText(i18N.get("GroupCode"));
        binding.enterButton.setText(i18N.get("B_Entertheroad"));

        // This must run before methodRequiresTwoPermission, because the map is only started when
        // decodeObj is non-null.
        viewModel.decodePlanTripFitForDetail();
        JSONObject decodeObj = viewModel.decodeObj;

        methodRequiresTwoPermission();

        // Publishes the connection result to BleService.mbDevExist, which leaveGroup later checks
        // before it sends the leave command to the device.
        viewModel.getIsDeviceAlreadyConnectedLive().observe(this, isDeviceAlreadyConnected -> {
            if(isDeviceAlreadyConnected){
                BleService.mbDevExist = true;
                DebugUtil.log(32L,TAG,"團騎流程0426: 機器已連線 Info page -> BleService.devStartGroupRide: " + BleService.devStartGroupRide);
            } else {
                DebugUtil.log(32L,TAG,"團騎流程0426: 機器未連線 Info page ->");
                BleService.mbDevExist = false;
            }
        });
        // When the device has not started the group ride, any cached quick replies are cleared and
        // nulled, so they are not carried into the new ride.
        if(!BleService.devStartGroupRide && App.quickReplies != null){
            DebugUtil.log(32L,TAG,"團騎流程0426 進到GR Info 頁(機器GR尚未開始): 清除罐頭訊息 -> App.quickReplies");
            App.quickReplies.clear();
            App.quickReplies=null;
        }
    }

    public void onMapViewTouchCallback() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 99 marks a return from a screen opened from the map; the map's touch flag
        // is reset so touch handling starts clean again.
        if (requestCode == 99) {

            binding.mapView.ResetTouchEventFlag();
        }
    }

    private IntentFilter makeGattUpdateIntentFilter() {
        final IntentFilter iiFilter = new IntentFilter();
        iiFilter.addAction("com.lanbeza.active.SERVICE_DEVICE_CONNECT_OR_DISCONNECT_FOR_GROUP_RIDE");
        iiFilter.addAction("com.lanbeza.active.GROUP_RIDE_DOWNLOAD_LOCATION_SUCCESS");
        return iiFilter;
    }
    /**
     * Keeps groupTrack.mbBTDisconnected in step with device connect broadcasts: an int extra of 0
     * marks the device as disconnected, and any other value marks it as connected. The
     * download-success action is in the filter, but no case handles it here.
     */
    private final BroadcastReceiver mGattUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent veIntent) {

            final String action = veIntent.getAction();
            switch (action) {
                case "com.lanbeza.active.SERVICE_DEVICE_CONNECT_OR_DISCONNECT_FOR_GROUP_RIDE":

                    int nnIsConnect = veIntent.getIntExtra("com.lanbeza.active.SERVICE_INT_EXTRA_DATA", 0);

                    // Broadcasts that arrive before group data is loaded, or after onDestroy has
                    // cleared it, are ignored.
                    if (viewModel.groupTrack == null) {
                        break;
                    }
                    if (nnIsConnect == 0) {

                        viewModel.groupTrack.mbBTDisconnected = true;
                    } else {

                        viewModel.groupTrack.mbBTDisconnected = false;
                    }
                    break;
            }
        }
    };
    @Override
    public void onResume() {
        super.onResume();

        // Registration happens here and not in onCreate, so the enter button can unregister before
        // the detail screen opens; onDestroy checks the flag before it unregisters.
        if (!mbBroadcastReceiverRegistered) {
            registerReceiver(mGattUpdateReceiver, makeGattUpdateIntentFilter());
            mbBroadcastReceiverRegistered = true;
        }

        if (!mbIsDeviceAlreadyConnected) {
            viewModel.isDeviceAlreadyConnected();
            mbIsDeviceAlreadyConnected = true;

        }

        // Group info is refreshed on every resume so the screen reflects the latest cached
        // response. The preview event is only sent when that response held a group.
        try {
            updateGroupInfo();
            if (viewModel.groupTrack != null) {
                viewModel.sendGroupRideEventToFirebase(viewModel.groupTrack.groupid, FirebaseCustomUtil.BRYTON_GR_PAGE_PREVIEW, null);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        binding.mapView.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        binding.mapView.onStart();
    }

    @Override
    public void onPause() {
        super.onPause();
        binding.mapView.onPause();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        binding.mapView.onLowMemory();
    }

    @Override
    protected void onStop() {
        super.onStop();
        binding.mapView.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The enter button may already have unregistered the receiver, so the flag guards against
        // unregistering twice.
        if (mbBroadcastReceiverRegistered) {
            unregisterReceiver(mGattUpdateReceiver);
            mbBroadcastReceiverRegistered = false;
        }

        binding.mapView.onDestroy();
        // Clearing groupTrack and the BleService sending parameters stops later broadcasts or
        // callbacks from acting on this ride after the screen is gone.
        viewModel.groupTrack =null;
        BleService.initGrSendingParam();

    }

    /**
     * Builds the time text. startTime is read as epoch seconds and multiplied by 1000 for Date, so
     * "90" becomes 90000 ms. Any parse failure, including a null startTime, falls back to the
     * current time. An end time is appended after " - " only when msEndTime is non-empty.
     */
    private String getShowTimeText(){
        Date datetime = new Date();
        String oriStartTime;
        try{
            long startTime = Long.parseLong(viewModel.groupTrack.startTime);
            datetime = new Date(startTime * 1000);
            oriStartTime = dateFormat.format(datetime);
        } catch (Exception e) {
            oriStartTime = dateFormat.format(new Date());
        }
        if(viewModel.groupTrack.msEndTime==null || viewModel.groupTrack.msEndTime.isEmpty()) {
            return oriStartTime;
        }else{
            // msEndTime is passed as a date string to the Date(String) constructor, unlike
            // startTime, which is numeric seconds.
            Date endTimeDate = new Date(viewModel.groupTrack.msEndTime);
            String oriEndTime = dateFormat.format(endTimeDate);
            return oriStartTime + " - " + oriEndTime;
        }
    }
    private void updateGroupInfo() throws ParseException {

        // If BleService has no cached response, groupTrack becomes null and every view is left as
        // it was.
        viewModel.groupTrack = BleService.moGroupRideInfoResponseData == null ? null : BleService.moGroupRideInfoResponseData.info;

        if (viewModel.groupTrack != null) {
            setTitle(viewModel.groupTrack.groupName);

            binding.nameText.setText(viewModel.groupTrack.groupName);
            binding.timeText.setText(getShowTimeText());
            binding.createdByText.setText(i18N.get("Createby") + viewModel.groupTrack.nickname);

            // dist is taken as meters, so "12500" gives 12.5 km. totalEle is used as meters as-is,
            // and both values go through the unit helpers for display.
            float fTotalKM = (float) (Double.parseDouble(viewModel.groupTrack.dist) /1000);
            Log.d(TAG, "updateGroupInfo 距離: " + viewModel.groupTrack.dist);
            float fTotalM = (float) Double.parseDouble(viewModel.groupTrack.totalEle);
            binding.distanceView.setValue(i18N.get("TotalDistances"), Utils.convertKMStr(fTotalKM), Utils.getUnitByKM());
            binding.altitudeView.setValue(i18N.get("TotalClimbs"), Utils.convertMStr(fTotalM), Utils.getUnitByM());

            if (viewModel.groupTrack.note != null && !viewModel.groupTrack.note.isEmpty()) {
                binding.noteTitle.setText(i18N.get("Note"));
                try {
                    // The note is stored URL-encoded: "Meet%20here" displays as "Meet here", and a
                    // '+' becomes a space.
                    binding.noteText.setText(URLDecoder.decode(viewModel.groupTrack.note, "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            } else {
                binding.noteTitle.setVisibility(View.GONE);
                binding.noteText.setVisibility(View.GONE);
            }

            StringBuilder sbJoinMember = new StringBuilder();
            int nnJoinMember = 0;

            // Walks the member collection by index, turning each index into a key with keyAt and
            // then looking the member up by that key. Only members whose join flag is set are
            // counted and listed.
            for (int nn = 0; nn <viewModel.groupTrack.moaryGroupTrackMember.size(); nn++) {

                GroupTrackMemberInfo member;
                member = viewModel.groupTrack.moaryGroupTrackMember.get(viewModel.groupTrack.moaryGroupTrackMember.keyAt(nn));

                if (member.join) {
                    nnJoinMember++;

                    if (member.nickname == null || member.nickname.isEmpty()) {
                        // A missing nickname is replaced with a fixed placeholder and written back
                        // into the member object, so it also shows wherever that member is used
                        // later.
                        member.nickname = "Barringer";
                    }
                    sbJoinMember.append(member.nickname).append(", ");
                }
            }

            // Drops the trailing separator, so "A, B, " becomes "A, B". If no one has joined, the
            // text stays empty and the count shows (0).
            if (sbJoinMember.toString().endsWith(", ")) {
                sbJoinMember = new StringBuilder(sbJoinMember.substring(0, sbJoinMember.length() - 2));
            }

            binding.memberTitle.setText(i18N.get("member") + "(" + nnJoinMember + ")");
            binding.memberText.setText(sbJoinMember.toString());
            binding.groupCodeText.setText(viewModel.groupTrack.groupid);

        }
    }

    @Override
    protected void setListeners() {

        menuMoreIcon.setOnClickListener(v -> {
            ArrayList<String> titles = new ArrayList<>();

            titles.add(i18N.get("Share"));
            titles.add(i18N.get("B_Leave_gt"));

            PopupDialog popupDialog = new PopupDialog(this);
            // Menu clicks are matched by comparing the localized title text at the clicked index,
            // so each branch depends on i18N.get returning the same string as when the titles were
            // built.
            popupDialog.setOnMenuItemClickListener(index -> {
                if (titles.get(index).equals(i18N.get("T_AlertSettings"))) {
                    startActivity(CourseGroupTrackAlertSettingActivity.createIntent(activity, viewModel.groupTrack));
                } else if (titles.get(index).equals(i18N.get("Share")) && viewModel.groupTrack != null) {
                    // The share link is built from the group id, so anyone who opens it reaches
                    // this group.
                    SocialSharingUtil.getInst().shareTextUrl(getBaseContext(), String.format("https://share.example/applinkgr/#/?type=gr&id=%s", viewModel.groupTrack.groupid));
                } else if (titles.get(index).equals(i18N.get("B_Leave_gt"))) {
                    leaveGroup();
                }


            }) ;
            popupDialog.showPopup(titles);

        });

        binding.copyIcon.setOnClickListener(v -> {
            // Copies the group code exactly as it is shown on screen.
            String label = binding.groupCodeText.getText().toString();
            ClipboardManager clipboard = (ClipboardManager)
                    getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("label", label);
            if (clipboard != null && clip != null) {
                clipboard.setPrimaryClip(clip);
                ToastUtil.showToastI18N(activity, i18N.get("CopiedCode"));
            }

        });


        binding.enterButton.setOnClickListener(v -> {
            openLoading();

            // The receiver is unregistered before the detail screen starts, so connect broadcasts
            // no longer update this screen's group track while the rider is on the ride screen.
            if (mbBroadcastReceiverRegistered) {
                unregisterReceiver(mGattUpdateReceiver);
                mbBroadcastReceiverRegistered = false;
            }

            // CLEAR_TOP and the from_activity extra tell the detail screen it was opened from this
            // info page; the detail screen is given no group track and gets its data elsewhere.
            startActivity(CourseGroupTrackDetailActivity.createIntent(activity, null).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    .putExtra("from_activity", "CourseGroupTrackInfoActivity"));
            dismissProgressDialog();
        });
    }

    private void leaveGroup() {
        openLoading();

        // The payload carries the signed-in user's stored userId, not a group id. It is built by
        // string concatenation into {"action": "leave", "payload": {"id": ...}}.
        String sLeaveGroupId = ProfileUtil.getInstance().getPrefString("userId");
        String sLeavePayload = "{\"action\": \"leave\", \"payload\": {\"id\": \"" + sLeaveGroupId + "\"}}";

        if (viewModel.groupTrack == null) {
            return;
        }

        // The repository returns observable data. On SUCCESS, cleanup runs and the screen
        // finishes; any other result keeps the screen open, shows a failure toast with code 60001
        // and logs a failed event.
        GroupRideRepository.getInstance().putGroupTrackMemberToLeave(viewModel.groupTrack.groupid, sLeavePayload).observe(this, integer -> {
            if (integer == GroupRideUtil.SUCCESS) {
                // The device is only told about the leave when it is known to be connected and
                // supports group rides. The pending command name and action 0 are stored on
                // BleService before the send, so the service knows which command is in flight.
                if (BleService.mbDevExist && BleService.devSptGroupRide) {
                    BleService.msCurpassSettingCmd = "set.groupRide.base";
                    BleService.mnCurpassSettingCmdGroupAction = 0;
                    viewModel.passSettingCmdByDEVICE_CMD_SET_GROUP_RIDE_BASE(viewModel.groupTrack.groupid, BleService.mnCurpassSettingCmdGroupAction);

                }

                // Removes the stored groupRideId, resets the started flag and clears the
                // repository and BleService caches, so a later visit does not reload this group.
                ProfileUtil.getInstance().removeKey("groupRideId");
                BleService.devStartGroupRide = false;
                GroupRideRepository.getInstance().reSetData();
                BleService.cleanData();

                BleService.cleanGroupRideStorageData();
                dismissProgressDialog();

                viewModel.sendGroupRideEventToFirebase(viewModel.groupTrack.groupid, FirebaseCustomUtil.BRYTON_GR_ACTION_LEAVE, FirebaseCustomUtil.BRYTON_GR_ACTION_SUCCESS);

                finish();
            } else {
                dismissProgressDialog();
                ToastUtil.showToastI18N(this, i18N.get("Fail") + "(60001)");
                viewModel.sendGroupRideEventToFirebase(viewModel.groupTrack.groupid, FirebaseCustomUtil.BRYTON_GR_ACTION_LEAVE, FirebaseCustomUtil.BRYTON_GR_ACTION_FAILED);
            }

        });

    }

    public static Intent createIntent(Context context) {
        return new Intent(context, CourseGroupTrackInfoActivity.class);
    }


    /**
     * Because of the annotation, EasyPermissions calls this again after a grant that arrives
     * through onRequestPermissionsResult. The map is therefore only built once both location
     * permissions are held and a decoded plan exists.
     */
    @AfterPermissionGranted(RC_LOCATION)
    private void methodRequiresTwoPermission() {
        String[] perms = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};

        if (EasyPermissions.hasPermissions(this, perms)) {
            if (viewModel.decodeObj != null) {
                initMap();
            }
        } else {

            EasyPermissions.requestPermissions(this, i18N.get("FaqGpsDirectionsFornine"),
                    RC_LOCATION, perms);

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Passing the result to EasyPermissions is what triggers the AfterPermissionGranted method
        // after the user grants both permissions.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    private void initMap() {

        binding.mapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(@NonNull MapboxMap mapboxMap) {
                mMapboxMap = mapboxMap;
                // Everything that touches the style waits for this callback, because sources,
                // layers and images can only be added to a loaded style.
                mMapboxMap.setStyle("mapbox://styles/mapbox/streets-v11", new Style.OnStyleLoaded() {
                    @Override
                    public void onStyleLoaded(@NonNull Style style) {


                        mapBoxStyle = style;

                        LocalizationPlugin localizationPlugin = new LocalizationPlugin(binding.mapView, mapboxMap, style);

                        // A failure to localize map labels is only logged, so the route is still
                        // drawn in the style's default language.
                        try {
                            localizationPlugin.matchMapLanguageWithDeviceDefault();
                        } catch (RuntimeException exception) {
                            Log.d(TAG, exception.toString());
                        }


                        // The order matters: setMapPoints fills points and bounds, which
                        // drawMapRoute and addStartEndMarker read. initSymbolLayer adds the start
                        // and end layers by source id, and addStartEndMarker then adds the sources
                        // they draw from.
                        if (viewModel.decodeObj != null) {
                            setMapPoints(viewModel.decodeObj);
                            drawMapRoute();
                            initSymbolLayer(style);
                            addStartEndMarker();

                        }

                    }


                });

            }

        });
    }

    /**
     * Registers the start and end icons and adds one symbol layer for each marker source. The
     * icons are scaled to 0.3 and anchored at the bottom, so the icon's lower edge sits on the
     * coordinate.
     */
    private void initSymbolLayer(Style loadedMapStyle) {
        // Add the marker image to map
        loadedMapStyle.addImage("icon-start-point",
                BitmapUtils.getBitmapFromDrawable(getResources().
                        getDrawable(R.drawable.icon_on_map_start_point)));
        loadedMapStyle.addImage("icon-end-point",
                BitmapUtils.getBitmapFromDrawable(getResources().
                        getDrawable(R.drawable.icon_on_map_end_point)));

        loadedMapStyle.addLayer(new SymbolLayer("symbol-layer-id", ICON_START_SOURCE_ID).withProperties(
                PropertyFactory.iconImage("icon-start-point"),
                PropertyFactory.iconSize(0.3f),
                PropertyFactory.iconAnchor("bottom")
        ));
        loadedMapStyle.addLayer(new SymbolLayer("symbol-layer-id2", ICON_END_SOURCE_ID).withProperties(
                PropertyFactory.iconImage("icon-end-point"),
                PropertyFactory.iconSize(0.3f),
                PropertyFactory.iconAnchor("bottom")
        ));
    }


    private void addStartMarkerImage(@NonNull Style loadedMapStyle, double msStartLat, double msStartLng) {

        // Point.fromLngLat takes longitude first, so the lat and lng parameters are passed in
        // swapped order here.
        loadedMapStyle.addSource(new GeoJsonSource(ICON_START_SOURCE_ID,
                FeatureCollection.fromFeatures(new Feature[]{Feature.fromGeometry(
                        Point.fromLngLat(msStartLng, msStartLat))})));
    }

    private void addEndMarkerImage(@NonNull Style loadedMapStyle, double msEndLat, double msEndLng) {

        // Same construction as the start marker: one point feature in its own source, with
        // longitude first.
        loadedMapStyle.addSource(new GeoJsonSource(ICON_END_SOURCE_ID,
                FeatureCollection.fromFeatures(new Feature[]{Feature.fromGeometry(
                        Point.fromLngLat(msEndLng, msEndLat))})));
    }

    private void setMapPoints(JSONObject decodeObj) {

        // points is replaced with a new list on each call, while latLngList keeps adding to the
        // same list and supplies the bounds.
        points = new ArrayList<>();

        try {
            // The plan's "points" array holds objects with position_lat and position_long. A
            // missing key or an entry of the wrong type throws JSONException, and the catch below
            // stops the loop at that point.
            JSONArray mJSONArray = decodeObj.getJSONArray("points");

            if (mJSONArray.length() > 0) {

                for (int i = 0; i < mJSONArray.length(); i++) {
                    JSONObject mPointObj = mJSONArray.getJSONObject(i);
                    double lat = mPointObj.getDouble("position_lat");
                    double lng = mPointObj.getDouble("position_long");

                    Point point = Point.fromLngLat(lng, lat);
                    points.add(point);
                    LatLng latLng = new LatLng(lat, lng);
                    latLngList.add(latLng);
                }
                //Zoom to map bounds
                if (latLngBounds == null) {
                    // On the first build, bounds are only made from two or more points, so a
                    // one-point route leaves latLngBounds null and the camera is not moved. If
                    // bounds already exist, they are always rebuilt.
                    if (points.size() >= 2) {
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
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void drawMapRoute() {

        if (latLngBounds != null) {

            // Eases the camera over 1000 ms to fit the route, with 150 pixels of padding on each
            // side.
            mMapboxMap.easeCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds, 150), 1000);
        }

        Feature feature = Feature.fromGeometry(LineString.fromLngLats(points));


        // The line source is created once and updated on later calls, so the source id
        // "geojson-source" is only added to the style once.
        if (geoJsonSource == null) {

            geoJsonSource = new GeoJsonSource("geojson-source", feature);

            mapBoxStyle.addSource(geoJsonSource);
        } else {
            geoJsonSource.setGeoJson(feature);
        }

        // Draws the route as a 4-pixel rounded line in the app's route color, reading from the
        // source added above.
        mapBoxStyle.addLayer(new LineLayer("linelayer", "geojson-source").withProperties(
                PropertyFactory.lineJoin("round"),
                PropertyFactory.lineWidth(4f),
                PropertyFactory.lineColor(getResources().getColor(R.color.route_blue))));
    }


    private void addStartEndMarker() {

        // The first point becomes the start marker and the last point the end marker. A one-point
        // route puts both markers on the same spot, and an empty route adds neither source.
        if (points != null && points.size() > 0) {

            Point pointStart = points.get(0);
            Point pointEnd = points.get(points.size() - 1);

            addStartMarkerImage(mapBoxStyle, pointStart.latitude(), pointStart.longitude());
            addEndMarkerImage(mapBoxStyle, pointEnd.latitude(), pointEnd.longitude());

        }

    }

    private void openLoading() {
        // Shows the progress dialog with an empty message; the enter button and leaveGroup close
        // it with dismissProgressDialog.
        showProgressDialog("");
    }


}
