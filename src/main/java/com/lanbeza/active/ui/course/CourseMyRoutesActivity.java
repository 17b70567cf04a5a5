/*
 * Shows the signed-in user's saved routes, lets them sort, multi-select and delete them, add new
 * ones through four entry screens, or, in pick and group-page modes, return one tapped route as
 * the result. Each start calls startSync, and the route list LiveData then feeds observeViewModel,
 * which filters out routes from providers that are not linked and hands the rest to
 * refreshRouteList. refreshRouteList renders the list and queues provider list-download tasks in
 * the view model. The list handlers compare remote and local routes to queue route downloads and
 * removals, and the route handlers queue uploads. When the task counter reaches zero after a
 * change, the list is loaded again. The view model's routes list, provider fields and the
 * mIsRefreshing, mIsListUpdated and hasKomootLockUpdated flags are shared state read and written
 * by nearly every handler here.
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
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanbeza.active.BuildConfig;
import com.lanbeza.active.R;
import com.lanbeza.active.api.account.vo.AccountUserInfo;
import com.lanbeza.active.api.account.vo.Services;
import com.lanbeza.active.base.App;
import com.lanbeza.active.bleplugin.ParserUtil;
import com.lanbeza.active.databinding.ActivityCourseMyRoutesBinding;
import com.lanbeza.active.db.course.entity.FileIdHistoryEntity;
import com.lanbeza.active.repo.profile.Connect3rdPartyRepository;
import com.lanbeza.active.ui.course.adapter.MyRouteAdapter;
import com.lanbeza.active.ui.profile.Profile3rdPartyActivity;
import com.lanbeza.active.utils.DistanceUtil;
import com.lanbeza.active.utils.FileIdHistoryUtil;
import com.lanbeza.active.utils.NetworkUtil;
import com.lanbeza.active.utils.PlanTripUtil;
import com.lanbeza.active.utils.ProfileUtil;
import com.lanbeza.active.utils.ToastUtil;
import com.lanbeza.active.utils.i18N;
import com.lanbeza.active.views.dialog.ConfirmDialog;
import com.lanbeza.active.views.dialog.PopupDialog;
import com.lanbeza.active.views.layoutmanager.AdvancedLinearLayoutManager;
import com.lanbeza.active.vm.base.DayActivity;
import com.lanbeza.active.vm.base.Route;
import com.lanbeza.active.vm.base.RouteDecodeState;
import com.lanbeza.active.vm.base.RouteGetImage;
import com.lanbeza.active.vm.course.CourseMyRoutesViewModel;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Implements EasyPermissions.PermissionCallbacks so the location-permission outcome for the
 * proximity sort comes back through onPermissionsGranted and onPermissionsDenied.
 */
@AndroidEntryPoint(BaseActivity.class)
public class CourseMyRoutesActivity extends Hilt_CourseMyRoutesActivity<ActivityCourseMyRoutesBinding, CourseMyRoutesViewModel> implements EasyPermissions.PermissionCallbacks {

    static final String TAG = CourseMyRoutesActivity.class.getSimpleName();

    /**
     * Holds the rows on screen, while viewModel.routes holds the full list used for sorting and
     * for comparison with third-party lists; several handlers update both, and they can differ (a
     * planned route is added only to the adapter).
     */
    private MyRouteAdapter myRouteAdapter;

    /**
     * These three toolbar icons switch between normal mode (sort and delete) and edit mode
     * (select-all and delete) through showEdit and hideEdit.
     */
    private ImageView menuSortIcon;
    private ImageView menuSelectIcon;
    private ImageView menuDeleteIcon;

    /**
     * 要更新的plantrip的起始編號
     */
    private int firstVisiblePosition = 0;

    /**
     * 要更新的plantrip的結束編號
     */
    private int lastVisiblePosition = 0;

    /**
     * Read once in onCreate; when true, tapping a route returns it as the result, as in pick mode,
     * and the sort, delete and add controls stay hidden.
     */
    private boolean isFromGrPage = false;

    // 刷新目前可見範圍的路線項目
    private Handler updateRouteImageHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Message 1 asks for a redraw of the rows between firstVisiblePosition and
            // lastVisiblePosition, which the observers record from the layout manager.
            if (msg.what == 1) {
                // Clears any copies of message 1 still in the queue, so a burst of requests ends
                // in one redraw instead of several.
                updateRouteImageHandler.removeMessages(1);
                // The count includes both ends: with first 2 and last 6 it redraws 6 - 2 + 1 = 5
                // rows starting at position 2.
                myRouteAdapter.notifyItemRangeChanged(firstVisiblePosition, lastVisiblePosition - firstVisiblePosition + 1);
                Log.d(TAG, "updateRouteImageHandler -> firstVisiblePosition: " + firstVisiblePosition + ", 更新幾筆: " + (lastVisiblePosition - firstVisiblePosition + 1) + ", getItemCount: " + myRouteAdapter.getItemCount());
            }
            // Returning true tells the Handler that the callback consumed the message.
            return true;
        }
    });


    @Override
    protected CourseMyRoutesViewModel createViewModel() {
        // ViewModelProvider returns the same view model across configuration changes; the value
        // returned by the chained loadMockData() is what the activity keeps, so that call has to
        // return the view model.
        return new ViewModelProvider(this).get(CourseMyRoutesViewModel.class)
                .loadMockData()
                ;
    }

    @Override
    protected ActivityCourseMyRoutesBinding createViewBinding(LayoutInflater inflater) {
        return ActivityCourseMyRoutesBinding.inflate(inflater);
    }

    @Override
    protected void initFont() {

    }

    @Override
    protected void initColor() {

    }

    @Override
    protected void onCreate() {
        super.onCreate();

        // Only warns when offline; setup continues, and sync still starts in onStart.
        if (!NetworkUtil.isNetworkConnect(this)) {
            ConfirmDialog.showSelfSingle(activity, i18N.get("M_NoInternet"));
        }

        // Has to be read before the visibility choices below, which depend on it.
        this.isFromGrPage = getIsFromGrPageFromBundle();

        menuSortIcon = addMenu(R.drawable.icon_sortby);
        menuSelectIcon = addMenu(R.drawable.icon_select_all);
        menuDeleteIcon = addMenu(R.drawable.icon_delete);

        // Group-page mode hides the sort, delete and add controls whatever isPickRoute returns.
        if (this.isFromGrPage) {
            menuSortIcon.setVisibility(View.GONE);
            menuDeleteIcon.setVisibility(View.GONE);
            binding.addButton.setVisibility(View.GONE);
        } else {
            // In pick mode the user only chooses a route, so the sort, delete and add controls are
            // hidden.
            menuSortIcon.setVisibility(isPickRoute() ? View.GONE : View.VISIBLE);
            menuDeleteIcon.setVisibility(isPickRoute() ? View.GONE : View.VISIBLE);
            binding.addButton.setVisibility(isPickRoute() ? View.GONE : View.VISIBLE);
        }

        // Select-all is only meaningful in edit mode, where showEdit makes it visible.
        menuSelectIcon.setVisibility(View.GONE);

        // The adapter starts empty and is filled when the route list LiveData emits and
        // refreshRouteList calls swapItems.
        ArrayList<Route> routes = new ArrayList<>();
        myRouteAdapter = new MyRouteAdapter(this, isPickRoute(), routes, viewModel);
        // A long click leads to the onEdit callback and so to showEdit; it is turned off in pick
        // mode so a picker can't enter delete mode that way.
        myRouteAdapter.setEnableLongClick(!isPickRoute());

        binding.routeList.setItemAnimator(new DefaultItemAnimator());
        // Several observers cast the layout manager to LinearLayoutManager to read the visible
        // range, so this class must remain a LinearLayoutManager subclass.
        binding.routeList.setLayoutManager(new AdvancedLinearLayoutManager(this));
        binding.routeList.setAdapter(myRouteAdapter);

        // The observers are registered here, before onStart calls startSync, so they are in place
        // for the first results.
        observeViewModel();

        // Paired with the unregisterReceiver call in onDestroy; the two must stay balanced or
        // Android reports a leaked receiver or throws on unregister.
        registerReceiver(mGattUpdateReceiver, makeGattUpdateIntentFilter());
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, not only the first, so coming back from the import, planning or
        // third-party linking screens reloads the list and starts a new sync round.
        startSync(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        unregisterReceiver(mGattUpdateReceiver);
    }


    /**
     * When the peripheral-disconnected broadcast arrives, it leaves this screen for
     * CourseActivity.
     */
    private final BroadcastReceiver mGattUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if (action != null) {
                if (action.equals("com.lanbeza.active.ACTION_DISCONNECTED_PERIPHERAL")) {
                    Intent i = new Intent(context, CourseActivity.class);
                    // FLAG_ACTIVITY_CLEAR_TASK only takes effect together with
                    // FLAG_ACTIVITY_NEW_TASK; together they remove the whole current task, this
                    // screen included, before CourseActivity starts.
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(i);
                }
            }
        }
    };

    /**
     * Filters only for the disconnect action that mGattUpdateReceiver checks.
     */
    private IntentFilter makeGattUpdateIntentFilter() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.lanbeza.active.ACTION_DISCONNECTED_PERIPHERAL");
        return intentFilter;
    }

    @Override
    protected void initText() {
        // Stores display strings under fixed keys: the first five use the English key as the
        // value, and the last four take translated text from i18N. The App.get calls below read
        // them back, so these puts must come first.
        App.put("MY ROUTES", "MY ROUTES");
        App.put("Name (A-Z)", "Name (A-Z)");
        App.put("Distance", "Distance");
        App.put("Added Date", "Added Date");
        App.put("Source", "Source");
        App.put("Import Files", i18N.get("B_importroute"));
        App.put("Generate from Activities", i18N.get("GeneratefromResults"));
        App.put("Sync from 3rd Party", i18N.get("F_3rdLink"));
        App.put("Plan Route", i18N.get("F_PlanTrip"));

        setTitle(i18N.get("F_MyRoute"));

        binding.importFilesTitle.setText(App.get("Import Files"));
        binding.generateFromActivitiesTitle.setText(App.get("Generate from Activities"));
        binding.syncFrom3rdPartyTitle.setText(App.get("Sync from 3rd Party"));
        binding.planRouteTitle.setText(App.get("Plan Route"));
    }

    @Override
    protected void setListeners() {
        menuSortIcon.setOnClickListener(v -> {

            // While the add panel covers the screen, the toolbar icons do nothing; the same check
            // guards the select and delete icons.
            if (binding.fabLayout.isShown()) {
                return;
            }

            // The order of this list fixes the positions that onMenuItemClick switches on: 0 name,
            // 1 distance, 2 added date, 3 source, 4 proximity.
            ArrayList<String> menus = new ArrayList<>();
            menus.add(i18N.get("B_Name"));
            menus.add(i18N.get("Distance"));
            menus.add(i18N.get("B_AddedDate"));
            menus.add(i18N.get("B_Source"));
            menus.add(i18N.get("Proximity"));

            new PopupDialog(this)
                    .setOnMenuItemClickListener(position -> {
                        // Only proximity (position 4) needs location. On Android 6.0 and later, if
                        // either the fine or the coarse permission is missing, the click goes
                        // through methodRequiresTwoPermission instead of sorting now.
                        if (position == 4 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                                (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                                        || checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)
                        ) {
                            methodRequiresTwoPermission();
                        } else {
                            onMenuItemClick(position);
                        }
                    })
                    .showPopup(menus);
        });

        menuSelectIcon.setOnClickListener(v -> {
            if (binding.fabLayout.isShown()) {
                return;
            }

            // Toggles the selection: if every row is already selected it clears them all,
            // otherwise it selects them all.
            if (this.myRouteAdapter.hasAllSelection()) {
                this.myRouteAdapter.unselectAll();
            } else {
                this.myRouteAdapter.selectAll();
            }
        });

        menuDeleteIcon.setOnClickListener(v -> {
            if (binding.fabLayout.isShown()) {
                return;
            }

            // The first tap on delete only enters edit mode; a later tap acts on the current
            // selection.
            if (myRouteAdapter.isEdit()) {
                List<Route> routes = myRouteAdapter.getSelectedRoutes();

                // With nothing selected, the dialog's positive button just leaves edit mode.
                if (routes.size() == 0) {
                    ConfirmDialog.showSelf(this, i18N.get("M_DeleteZero"), (dialog, which) -> {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            hideEdit();
                        }
                    });
                } else {
                    ConfirmDialog.showSelf(this, i18N.get("B_remove"), i18N.get("B_Cancel"), i18N.get("M_DeleteTrack"), (dialog, which) -> {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            // Removes the selected routes from viewModel.routes and the adapter at
                            // once, while deletePlanTripList runs. Its result reaches the
                            // getPlanTripDeleteResultLive observer, which removes the selection
                            // from the adapter again and leaves edit mode.
                            ArrayList<Route> list = myRouteAdapter.getSelectedRoutes();
                            viewModel.deletePlanTripList(list);
                            viewModel.routes.removeAll(list);
                            myRouteAdapter.swapItems(viewModel.routes);
                        } else {
                            // Any button other than positive clears the selection and leaves edit
                            // mode without deleting.
                            myRouteAdapter.unselectAll();
                            hideEdit();
                        }
                    });
                }
            } else {
                showEdit();
            }
        });

        binding.addButton.setOnClickListener(v -> {
            // Opens the add panel. Each of the four rows slides up from a different distance (1 to
            // 4 times its own height), so the rows arrive one after another even though they share
            // the same 200 ms duration.
            setActionbarAlphaVisibility(View.VISIBLE);
            binding.fabLayout.setVisibility(View.VISIBLE);
            binding.importView.startAnimation(getBottomInAnimation(1));
            binding.generateFromActivitiesView.startAnimation(getBottomInAnimation(2));
            binding.syncFrom3rdPartyView.startAnimation(getBottomInAnimation(3));
            binding.planRouteView.startAnimation(getBottomInAnimation(4));
        });

        // The close button and a tap on the panel's backdrop both hide the panel; the back key
        // does not (see onBackPressed).
        binding.closeButton.setOnClickListener(v -> {
            setActionbarAlphaVisibility(View.GONE);
            binding.fabLayout.setVisibility(View.GONE);
        });

        binding.fabLayout.setOnClickListener(v -> {
            setActionbarAlphaVisibility(View.GONE);
            binding.fabLayout.setVisibility(View.GONE);
        });

        binding.planRouteView.setOnClickListener(v -> {
            setActionbarAlphaVisibility(View.GONE);
            binding.fabLayout.setVisibility(View.GONE);

            // The planning screen returns the new route as encoded text in the "data" extra; it is
            // decoded into a Route and added only to the adapter, not to viewModel.routes.
            startActivityForResult(CoursePlanRouteActivity.createIntent(activity), (requestCode, resultCode, intent) -> {
                if (resultCode == Activity.RESULT_OK) {
                    if (intent.hasExtra("data")) {
                        Route route = new Route(intent.getStringExtra("data"));
                        myRouteAdapter.addItem(route);
                    }
                }
            });
        });

        binding.syncFrom3rdPartyView.setOnClickListener(v -> {
            setActionbarAlphaVisibility(View.GONE);
            binding.fabLayout.setVisibility(View.GONE);

            startActivity(Profile3rdPartyActivity.createIntent(activity,"plantrip"));
        });



        binding.generateFromActivitiesView.setOnClickListener(v -> {
            setActionbarAlphaVisibility(View.GONE);
            binding.fabLayout.setVisibility(View.GONE);

            // A successful result carries the chosen day activity as encoded text in the "data"
            // extra.
            startActivityForResult(CourseActivitiesActivity.createIntent(activity), (requestCode, resultCode, intent) -> {
                if (resultCode == Activity.RESULT_OK) {
                    DayActivity dayActivity = new DayActivity(intent.getStringExtra("data"));
                    // The three view-model calls run in this order on a background thread: decode
                    // the activity's file, send the analytics event, then encode the activity into
                    // a route file named after it.
                    runOnBgThread(new Runnable() {
                        @Override
                        public void run() {

                            String userId = (String) ProfileUtil.getInstance().get("userId");
                            // The files are looked up under a per-user folder, for example "u1" +
                            // File.separator + "fit" gives "u1/fit" on Android, and the file name
                            // comes from fileIdToFormatString applied to the activity's local
                            // start time.
                            String filePath = userId + File.separator + "fit";
                            viewModel.decodeActivityFit("", filePath, ParserUtil.fileIdToFormatString(dayActivity.localStartTime));


                            viewModel.sendPlantripEventToFirebase(dayActivity.name, PlanTripUtil.brytonActivityFromCourse);

                            viewModel.activity2PlanTripEncodeToFit(dayActivity.name);

                        }
                    });
                }
            });
        });

        binding.importView.setOnClickListener(v -> {
            setActionbarAlphaVisibility(View.GONE);
            binding.fabLayout.setVisibility(View.GONE);
            startActivity(CourseImportFilesActivity.createIntent(activity));
        });

        myRouteAdapter.setOnActionClickListener(new MyRouteAdapter.OnActionClickListener() {
            @Override
            public void onEdit() {
                showEdit();
            }

            @Override
            public void onRouteClick(Route route) {
                // In pick or group-page mode the tapped route goes back to the caller, encoded, in
                // the "data" extra. finish() is overridden below and only leaves edit mode if the
                // adapter is in edit mode.
                if (isPickRoute() || isFromGrPage) {
                    setResult(Activity.RESULT_OK, new Intent().putExtra("data", route.encode()));
                    finish();
                } else {
                    // Locked routes are the placeholder entries built from komootLockRouteList in
                    // onGetDecoded3rdPartyPlantripList; tapping one does nothing.
                    if (route.isKomootLockRoute) {
                        return;
                    }
                    // A RESULT_OK from the detail screen returns the route, and this screen then
                    // deletes it through deletePlanTrip; any other result code changes nothing.
                    startActivityForResult(CourseRouteDetailActivity.createIntent(activity, route), (requestCode, resultCode, intent) -> {
                        if (Activity.RESULT_OK != resultCode) { return; }

                        Route resultRoute = new Route(intent.getStringExtra("data"));

                        viewModel.deletePlanTrip(resultRoute);
                    });
                }
            }
        });
    }

    // *  -----------
    // *  | sort    | <--- sortIcon
    // *  | select  | <--- selectIcon
    // *  | delete  | <--- deleteIcon
    // *  -----------
    private void showEdit() {
        // Enters edit mode: hides sort and add, shows select-all, and keeps delete visible unless
        // picking, then puts the adapter into selection mode.
        menuSortIcon.setVisibility(View.GONE);
        menuSelectIcon.setVisibility(View.VISIBLE);
        menuDeleteIcon.setVisibility(isPickRoute() ? View.GONE : View.VISIBLE);
        binding.addButton.setVisibility(View.GONE);
        myRouteAdapter.setEdit(true);
    }

    private void hideEdit() {
        // Shows the add button whatever the pick or group-page mode, unlike onCreate, which hides
        // it in those modes.
        binding.addButton.setVisibility(View.VISIBLE);
        menuSortIcon.setVisibility(isPickRoute() ? View.GONE : View.VISIBLE);
        menuSelectIcon.setVisibility(View.GONE);
        menuDeleteIcon.setVisibility(isPickRoute() ? View.GONE : View.VISIBLE);
        myRouteAdapter.setEdit(false);
    }

    private Animation getBottomInAnimation(int index) {
        // Moves along Y from index times the view's own height below its place up to its place,
        // with no X movement; index 3, for example, starts three heights lower.
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, index,
                Animation.RELATIVE_TO_SELF, 0.0f);
        translateAnimation.setDuration(200);
        return translateAnimation;
    }

    private void onMenuItemClick(int position) {
        // Refreshes location whenever both location permissions are held, even for sorts that
        // don't use it; on versions before Android 6.0, permissions granted at install count as
        // held.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M ||
                (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                        && checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
            updateLocation();
        }
        // Proximity with no known location leaves the list as it is, for example after the
        // permission was denied and nothing has set mLocation.
        if (position == 4 && mLocation == null) {
            return;
        }

        // Sorts viewModel.routes in place, so the chosen order also affects later comparisons and
        // deletions that walk that list.
        Collections.sort(viewModel.routes, new Comparator<Route>() {
            @Override
            public int compare(Route o1, Route o2) {
                if (position == 0) {
                    // String.compareTo is case-sensitive and compares character codes, so "Zurich"
                    // sorts before "alps".
                    return o1.name.compareTo(o2.name);
                } else if (position == 1) {
                    return Double.compare(o1.distance, o2.distance);
                } else if (position == 2) {
                    // The arguments are swapped so the newest time comes first, the same order
                    // refreshRouteList uses.
                    return Long.compare(o2.time, o1.time);
                } else if (position == 3) {
                    return o1.provider.compareTo(o2.provider);
                } else if (position == 4 && mLocation != null) {
                    // Each route's start point is measured against the current location, with "K"
                    // passed as the unit argument, and the nearest route comes first.
                    double d1 = DistanceUtil.distance(o1.startLat, o1.startLng, mLocation.getLatitude(), mLocation.getLongitude(), "K");
                    double d2 = DistanceUtil.distance(o2.startLat, o2.startLng, mLocation.getLatitude(), mLocation.getLongitude(), "K");
                    return Double.compare(d1, d2);
                }
                // Positions not handled here compare as equal; Collections.sort is stable, so
                // equal items keep their order.
                return 0;
            }
        });


        // The adapter gets its own copy, so later adapter removals don't change viewModel.routes
        // and later in-place sorts don't change the adapter.
        ArrayList<Route> newRoutes = new ArrayList<>();
        newRoutes.addAll(viewModel.routes);
        myRouteAdapter.swapItems(newRoutes);
    }

    @Override
    public void onBackPressed() {
        // While the add panel is open, back is ignored; only the close button or the backdrop
        // closes it.
        if (binding.fabLayout.isShown()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void finish() {
        // In edit mode, finishing only leaves edit mode, so the back key and the finish() after a
        // pick both cancel selection first; a second call then closes the screen.
        if (myRouteAdapter.isEdit()) {
            hideEdit();
        } else {
            super.finish();
        }
    }

    private boolean isPickRoute() {
        // Read from the intent on every call, so the answer can't go stale; it is false when the
        // extra is absent, including for both createIntent overloads here.
        return getIntent().getBooleanExtra("isPickRoute", false);
    }


    public static Intent createIntent(Context context) {
        return new Intent(context, CourseMyRoutesActivity.class);
    }

    /**
     * Sets the group-page flag that getIsFromGrPageFromBundle reads in onCreate.
     */
    public static Intent createIntent(Context context, boolean isFromGrPage) {
        return new Intent(context, CourseMyRoutesActivity.class)
                .putExtra("isFromGrPage", isFromGrPage);
    }

    public boolean getIsFromGrPageFromBundle() {
        // When the extra is absent this returns false, the same value getBooleanExtra's default
        // would give.
        if (getIntent().hasExtra("isFromGrPage")) {
            return getIntent().getBooleanExtra("isFromGrPage", false);
        }
        return false;
    }

    private void openLoading() {
        showProgressDialog("");
    }

    /**
     * Called when a delete result arrives and when the task counter reaches zero without a list
     * change.
     */
    private void closeLoading() {
        dismissProgressDialog();
    }

    /**
     * Despite the name, it keeps only routes whose provider does not contain filterProvider:
     * routes from that source are dropped from the result, and the input list is left unchanged.
     */
    private List<Route> filterRoutesByProvider(final List<Route> routes, final String filterProvider) {

        List<Route> filteredRoutes = new ArrayList<>();
        for (Route item : routes) {
            if (!item.provider.contains(filterProvider)) { // 不包含省略掉，不需要顯示出來
                filteredRoutes.add(item);
            }
        }

        return filteredRoutes;
    }

    private void refreshRouteList(List<Route> routes, AccountUserInfo accountUserInfo) {
        Log.d(TAG, "[第三方同步] refreshRouteList: ");
        // Normal path: test mode off, so completion marks task 1 done.
        refreshRouteList(routes, accountUserInfo, false);
    }

    /**
     * Callers clear viewModel.routes before this runs, because this method appends to it. Locked
     * placeholders are added, everything is sorted newest first, rendered, and then, unless a
     * token refresh is in progress, the list-download tasks for each linked provider are queued.
     * Finally the list task itself is marked done.
     */
    private void refreshRouteList(List<Route> routes, AccountUserInfo accountUserInfo, boolean isTestPlantripMode) {
        Log.d(TAG, "[第三方同步] refreshRouteList: isTestPlantripMode[" + isTestPlantripMode +"]");

        if (viewModel.komootLockRouteList != null && viewModel.komootLockRouteList.size() > 0) {
            // Adds the locked placeholders that onGetDecoded3rdPartyPlantripList built, so they
            // show among the real routes; an observer clears this list when the provider is not
            // linked.
            routes.addAll(viewModel.komootLockRouteList);
        }

        Collections.sort(routes, new Comparator<Route>() {
            @Override
            public int compare(Route o1, Route o2) {
                return Long.compare(o2.time, o1.time);
            }
        });

        viewModel.routes.addAll(routes);

        //先用原來的方法render出來，如果後面有更新token的行為，會再重新render一次
        myRouteAdapter.swapItems((ArrayList<Route>) routes);

        // During a token refresh or a resync, the list is only rendered and no provider tasks are
        // queued, so a resync can't start a new download round by itself.
        if (!viewModel.mIsRefreshing) {
            Services services;

            if (accountUserInfo != null && accountUserInfo.getServices() != null) {
                services = accountUserInfo.getServices();

                // The build flag replaces the account's linked services with fixed test accounts.
                viewModel.strava = BuildConfig.PLANTRIP_WORKOUT_SYNC_USE_TEST_MODE ? PlanTripUtil.getTestModeStrava() : services.getStrava();
                viewModel.komoot = BuildConfig.PLANTRIP_WORKOUT_SYNC_USE_TEST_MODE ? PlanTripUtil.getTestModeKomoot() : services.getKomoot();
            }

            loadPlantripTest3rdParty();

            if (!viewModel.mIsRefreshing) { //如果還在更新token的時候，就不加入task
                // Strava counts as linked only with a non-null, non-zero id; the list task queued
                // here is marked done in the "strava" branch at the end of
                // onGetDecoded3rdPartyPlantripList.
                if (viewModel.strava != null && viewModel.strava.getId() != null && viewModel.strava.getId() != 0) { //只有連結的帳號才做比對
                    Log.d(TAG, "[第三方同步] addTask: TASK_DL_STRAVA_LIST -> refreshRouteList()");
                    viewModel.addTask(7, null);
                }

                if (viewModel.komoot != null) {
                    // Task 5 is completed by the full-list handler, and task 9 by the unlock-only
                    // handler, which compares against komootPlanTripAllList saved by the full-list
                    // handler, so it needs task 5 to have finished first.
                    viewModel.addTask(5, null);
                    viewModel.addTask(9, null);
                }

                String rideWithGpsUserId = (String) ProfileUtil.getInstance().get("rideWithGpsUserId");
                // The ride-with-GPS link is read from the stored profile value, not from the
                // account's services; any non-empty id counts as linked.
                if (rideWithGpsUserId != null && !rideWithGpsUserId.isEmpty()) {
                    viewModel.addTask(2, null);
                }
            }
        }

        // Task 11 ends the test-mode pass from the debug list, and task 1 ends the normal list
        // load.
        if (BuildConfig.PLANTRIP_WORKOUT_SYNC_USE_TEST_MODE && isTestPlantripMode) {
            viewModel.setTaskDone(11, null);
        } else {
            viewModel.setTaskDone(1, null);
        }
    }


    /**
     * Same render step as the two-argument version, but it reads the account itself and adds no
     * locked placeholders and no unlock-only task. Task 1 is marked done either inside the
     * observer or at the end, never both on one path.
     */
    private void refreshRouteList(List<Route> routes) {

        Collections.sort(routes, new Comparator<Route>() {
            @Override
            public int compare(Route o1, Route o2) {
                return Long.compare(o2.time, o1.time);
            }
        });

        viewModel.routes.addAll(routes);

        //先用原來的方法render出來，如果後面有更新token的行為，會再重新render一次
        myRouteAdapter.swapItems((ArrayList<Route>) routes);

        if (!viewModel.mIsRefreshing) {
            LiveData<AccountUserInfo> userInfoFromDb = viewModel.getUserInfoFromDb();
            if (userInfoFromDb != null) {
                // The observer stays registered with this activity as owner, so every later
                // account emission runs this block again, including setTaskDone(1).
                userInfoFromDb.observe((LifecycleOwner) activity, new Observer<AccountUserInfo>() {
                    @Override
                    public void onChanged(AccountUserInfo accountUserInfo) {
                        if (accountUserInfo != null && accountUserInfo.getServices() != null) {
                            Services services = accountUserInfo.getServices();

                            viewModel.strava = BuildConfig.PLANTRIP_WORKOUT_SYNC_USE_TEST_MODE ? PlanTripUtil.getTestModeStrava() : services.getStrava();
                            viewModel.komoot = BuildConfig.PLANTRIP_WORKOUT_SYNC_USE_TEST_MODE ? PlanTripUtil.getTestModeKomoot() : services.getKomoot();
                        }
                        if (!viewModel.mIsRefreshing) { //如果還在更新token的時候，就不加入task
                            if (viewModel.strava != null && viewModel.strava.getId() != null && viewModel.strava.getId() != 0) { //只有連結的帳號才做比對
                                viewModel.addTask(7, null);
                            }

                            if (viewModel.komoot != null) {
                                viewModel.addTask(5, null);
                            }

                            String rideWithGpsUserId = (String) ProfileUtil.getInstance().get("rideWithGpsUserId");
                            if (rideWithGpsUserId != null && !rideWithGpsUserId.isEmpty()) {
                                viewModel.addTask(2, null);
                            }
                        }

                        viewModel.setTaskDone(1, null);

                    }
                });
                // Returns so the setTaskDone(1) at the end doesn't run too; the observer marks the
                // task done.
                return;
            } else {
                // With no stored account only ride-with-GPS can be checked, because its link comes
                // from the profile.
                String rideWithGpsUserId = (String) ProfileUtil.getInstance().get("rideWithGpsUserId");
                if (rideWithGpsUserId != null && !rideWithGpsUserId.isEmpty()) {
                    viewModel.addTask(2, null);
                }
            }
        }

        viewModel.setTaskDone(1, null);
    }

    private void observeViewModel() {
        viewModel.getLiveAccountErrorResponse().observe(this, accountErrorVo -> {
            if (accountErrorVo.getMessage() != null && !accountErrorVo.getMessage().isEmpty()) {
                // Only a 401 with this exact message opens the token-expired dialog; other account
                // errors are ignored here.
                if (accountErrorVo.getCode() == 401 && accountErrorVo.getMessage().equals("You must be logged in to do this.")) {
                    showTokenExpireDialog();
                }
            }


        });


        viewModel.getRouteListResultLiveData().observe(this, routes -> {
            // Cleared first because refreshRouteList appends to this list rather than replacing
            // it.
            viewModel.routes.clear();

            Log.d(TAG, "[第三方同步] getRouteListResultLiveData: 筆數[" + routes.size() + "]");

            // The lambda parameter is reassigned in the else branch, so it can't be captured by
            // the inner class; this separate variable is what gets captured.
            List<Route> finalRoutes = routes;
            LiveData<AccountUserInfo> userInfoFromDb = viewModel.getUserInfoFromDb();
            if (userInfoFromDb != null) {
                userInfoFromDb.observe((LifecycleOwner) activity, new Observer<AccountUserInfo>() {
                    @Override
                    public void onChanged(AccountUserInfo accountUserInfo) {
                        Services services;

                        if (accountUserInfo != null && accountUserInfo.getServices() != null) {
                            services = accountUserInfo.getServices();

                            viewModel.strava = BuildConfig.PLANTRIP_WORKOUT_SYNC_USE_TEST_MODE ? PlanTripUtil.getTestModeStrava() : services.getStrava();
                            viewModel.komoot = BuildConfig.PLANTRIP_WORKOUT_SYNC_USE_TEST_MODE ? PlanTripUtil.getTestModeKomoot() : services.getKomoot();
                        }

                        loadPlantripTest3rdParty();

                        List<Route> newListData = finalRoutes;
                        // Routes from a provider that isn't linked are hidden. An unlinked komoot
                        // also clears the locked placeholders so refreshRouteList doesn't add them
                        // back.
                        if (viewModel.strava == null) {
                            newListData = filterRoutesByProvider(newListData, PlanTripUtil.strava);
                        }

                        if (viewModel.komoot == null) {
                            newListData = filterRoutesByProvider(newListData, PlanTripUtil.komoot);
                            viewModel.komootLockRouteList.clear();
                        }

                        String rideWithGpsUserId = (String) ProfileUtil.getInstance().get("rideWithGpsUserId");
                        if (rideWithGpsUserId == null || rideWithGpsUserId.isEmpty()) {
                            newListData = filterRoutesByProvider(newListData, PlanTripUtil.rideWithGps);
                        }

                        refreshRouteList(newListData, accountUserInfo);
                    }
                });
            } else {
                // With no stored account only the ride-with-GPS filter applies, because that link
                // comes from the profile; strava and komoot routes stay.
                String rideWithGpsUserId = (String) ProfileUtil.getInstance().get("rideWithGpsUserId");
                if (rideWithGpsUserId == null || rideWithGpsUserId.isEmpty()) {
                    routes = filterRoutesByProvider(routes, PlanTripUtil.rideWithGps);
                }

                refreshRouteList(routes, null);
            }
        });


        viewModel.getDebugRouteListResultLiveData().observe(this, routes -> {
            // New third-party routes go ahead of the routes already in viewModel.routes; that list
            // is then cleared because refreshRouteList appends to it again.
            List<Route> finalRoutes = new ArrayList<>();
            finalRoutes.addAll(routes);
            finalRoutes.addAll(viewModel.routes);

            Log.d(TAG, "[第三方同步] 新增第三方同步筆數: " + routes.size() + ", 測試帳號我的路線總筆數: " + viewModel.routes.size());
            viewModel.routes.clear();

            LiveData<AccountUserInfo> userInfoFromDb = viewModel.getUserInfoFromDb();
            if (userInfoFromDb != null) {
                userInfoFromDb.observe((LifecycleOwner) activity, new Observer<AccountUserInfo>() {
                    @Override
                    public void onChanged(AccountUserInfo accountUserInfo) {
                        Services services;

                        if (accountUserInfo != null && accountUserInfo.getServices() != null) {
                            services = accountUserInfo.getServices();

                            viewModel.strava = BuildConfig.PLANTRIP_WORKOUT_SYNC_USE_TEST_MODE ? PlanTripUtil.getTestModeStrava() : services.getStrava();
                            viewModel.komoot = BuildConfig.PLANTRIP_WORKOUT_SYNC_USE_TEST_MODE ? PlanTripUtil.getTestModeKomoot() : services.getKomoot();
                        }

                        loadPlantripTest3rdParty();

                        List<Route> newListData = finalRoutes;
                        if (viewModel.strava == null) {
                            newListData = filterRoutesByProvider(newListData, PlanTripUtil.strava);
                        }

                        if (viewModel.komoot == null) {
                            newListData = filterRoutesByProvider(newListData, PlanTripUtil.komoot);
                            viewModel.komootLockRouteList.clear();
                        }

                        String rideWithGpsUserId = (String) ProfileUtil.getInstance().get("rideWithGpsUserId");
                        if (rideWithGpsUserId == null || rideWithGpsUserId.isEmpty()) {
                            newListData = filterRoutesByProvider(newListData, PlanTripUtil.rideWithGps);
                        }

                        Log.d(TAG, "[第三方同步] 過濾完最後UI總筆數: " + newListData.size());

                        // Passing true makes refreshRouteList mark task 11 done instead of task 1
                        // when the test-mode flag is set.
                        refreshRouteList(newListData, accountUserInfo, true);
                    }
                });
            } else {
                List<Route> filteredRoutes = finalRoutes;
                String rideWithGpsUserId = (String) ProfileUtil.getInstance().get("rideWithGpsUserId");
                if (rideWithGpsUserId == null || rideWithGpsUserId.isEmpty()) {
                    filteredRoutes = filterRoutesByProvider(finalRoutes, PlanTripUtil.rideWithGps);
                }

                refreshRouteList(filteredRoutes, null, true);
            }
        });


        viewModel.getRouteImageSaveLiveData().observe(this, new Observer<RouteGetImage>() {
            @Override
            public void onChanged(RouteGetImage routeGetImage) {
                // The visible range is recorded before the failure check, so it stays current for
                // the redraw handler even when the image failed.
                firstVisiblePosition = ((LinearLayoutManager) binding.routeList.getLayoutManager()).findFirstVisibleItemPosition();
                lastVisiblePosition = ((LinearLayoutManager) binding.routeList.getLayoutManager()).findLastVisibleItemPosition();

                if (routeGetImage == null || routeGetImage.getGetImageSuccess() == false) {
                    return;
                }

                // Only rows on screen are checked and only the first matching id is redrawn;
                // off-screen rows show the new image when they are next bound.
                for (int i = firstVisiblePosition; i <= lastVisiblePosition; i++) {
                    Route route = myRouteAdapter.getItem(i);
                    if (route == null || route.id == null
                            || routeGetImage.getRouteId() == null
                            || !route.id.equals(routeGetImage.getRouteId())) {
                        continue;
                    }

                    myRouteAdapter.notifyItem(route);
                    break;
                }
            }
        });

        viewModel.getPlanTripDeleteResultLive().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isOk) {
                // The loading dialog is closed on success and on failure alike.
                closeLoading();
                if (isOk) {
                    // When every row was selected the adapter is simply cleared; otherwise each
                    // selected route is removed one by one.
                    if (myRouteAdapter.getSelectedRoutes().size() == myRouteAdapter.getItems().size()) {
                        myRouteAdapter.clearItems();
                    } else {
                        for (int i= 0; i < myRouteAdapter.getSelectedRoutes().size(); i++) {
                            Route data = myRouteAdapter.getSelectedRoutes().get(i);
                            myRouteAdapter.removeItem(data);
                        }
                    }
                    myRouteAdapter.notifyDataSetChanged();

                    ToastUtil.showToast(CourseMyRoutesActivity.this, i18N.get("M_DeleteSuccess"));
                    Log.d(TAG, i18N.get("M_DeleteSuccess"));

                    // Leaves edit mode only after a successful delete; on failure the selection
                    // and edit mode stay so the user can retry.
                    hideEdit();
                } else {
                    Log.d(TAG, i18N.get("M_DeleteFail"));
                    ToastUtil.showToast(CourseMyRoutesActivity.this, i18N.get("M_DeleteFail"));
                }
            }
        });

        viewModel.mTasksStatusChanged.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer taskNumberLeft) {
                Log.d(TAG, "[第三方同步]: mTasksStatusChanged -> 剩下多少task: " + taskNumberLeft);

                // Acts only when no task is left. A sync that changed nothing closes the loading
                // dialog; a changed list starts one more load.
                if (taskNumberLeft == 0) {
                    Log.d(TAG, "[第三方同步]: mTasksStatusChanged -> 沒有task 在執行了");
                    // A change made only to the locked komoot list is turned into mIsListUpdated
                    // once, so it reloads the list like any other change.
                    if (!viewModel.mIsListUpdated && viewModel.hasKomootLockUpdated) {
                        Log.d(TAG, "mTasksStatusChanged -> mIsListUpdated: " + viewModel.mIsListUpdated + ", hasKomootLockUpdated: " + viewModel.hasKomootLockUpdated);

                        viewModel.hasKomootLockUpdated = false;
                        viewModel.mIsListUpdated = true;
                    }

                    if (viewModel.mIsListUpdated) {
                        Log.d(TAG, "mTasksStatusChanged 準備 startSync-> mIsListUpdated: " + viewModel.mIsListUpdated);

                        viewModel.mIsListUpdated = false;
                        // Setting mIsRefreshing before the new start makes refreshRouteList and
                        // onGetDecoded3rdPartyPlantripList skip queuing provider work. For
                        // example, a successful upload sets mIsListUpdated, the counter reaches 0,
                        // the list reloads, and task 1 finishes without a new download round.
                        viewModel.mIsRefreshing = true;
                        startSync(false);

                    } else {
                        closeLoading();
                    }
                }
            }
        });

        viewModel.getRideWithGpsPlanTripListLiveData().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String result) {
                // The source names passed here ("rwgps", "komoot", "strava", "komoot_onlyUnlock")
                // must match the switch cases in onGetDecoded3rdPartyPlantripList.
                onGetDecoded3rdPartyPlantripList(result, "rwgps");
            }
        });


        viewModel.getToken2ServerLiveDataLiveData().observe(this, new Observer<Connect3rdPartyRepository.Token2ServerResult>() {
            @Override
            public void onChanged(Connect3rdPartyRepository.Token2ServerResult result) {

                if (result != null && result.result()) {
                    ToastUtil.showToast(CourseMyRoutesActivity.this, "[第三方同步]: Token2Server (refresh token 完成並寫回server)完成-> " + result.name());
                    Log.d(TAG, "[第三方同步]: Token2Server (refresh token 完成並寫回server)完成-> ");

                    // After the refreshed token reaches the server, the account is fetched again
                    // so the provider fields pick up the new token.
                    viewModel.getUserInfo();

                    String providerName = result.name();
                    Log.d(TAG, "[第三方同步]: Token2Server -> " + providerName + ", 緊接著 完成下載 第三方 LIST");
                    // Both branches end the same way: the provider's list task (7 for strava, 5
                    // for komoot) is marked done, and any other name completes whatever task is
                    // running, so the queue moves on whether the token upload worked or not.
                    switch (providerName) {
                        case "strava": {
                            viewModel.setTaskDone(7, null);
                            break;
                        }

                        case "komoot": {
                            viewModel.setTaskDone(5, null);
                            break;
                        }

                        default: {
                            viewModel.setTaskDone(viewModel.getRunningTaskID(), null);
                            break;
                        }
                    }

                } else {
                    // A null result gives an empty name, which goes to the default case.
                    String providerName = result != null ? result.name() : "";

                    Log.d(TAG, "[第三方同步]: Token2Server -> " + providerName + ", 緊接著 完成下載 STRAVA_LIST");
                    switch (providerName) {
                        case "strava": {
                            viewModel.setTaskDone(7, null);
                            break;
                        }

                        case "komoot": {
                            viewModel.setTaskDone(5, null);
                            break;
                        }

                        default: {
                            viewModel.setTaskDone(viewModel.getRunningTaskID(), null);
                            break;
                        }
                    }
                }

            }
        });

        viewModel.getKomootPlanTripListLiveData().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String result) {
                onGetDecoded3rdPartyPlantripList(result, "komoot");
            }
        });



        viewModel.getStravaPlanTripListLiveData().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String result) {
                onGetDecoded3rdPartyPlantripList(result, "strava");
            }
        });



        viewModel.getRideWithGpsRouteLiveData().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String result) {
                // Stays null if parsing fails, and setTaskDone then gets null as the task key.
                String decodedTaskId = null;

                try {
                    JSONObject route = new JSONObject(result);
                    decodedTaskId = route.has("tmp_orgid") ? route.getString("tmp_orgid") : "";

                    // Each downloaded route is queued for upload (task 4) with its JSON; its
                    // tmp_orgid is the key used to close this download task.
                    viewModel.addTask(4, route);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Task 3, queued per route from the ride-with-GPS list, is closed even when
                // parsing failed, so the queue doesn't stall.
                viewModel.setTaskDone(3, decodedTaskId);
            }
        });

        viewModel.getKomootRouteLiveData().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String result) {
                String decodedTaskId = null;

                // A null result skips parsing but still closes task 6 below.
                if (result != null) {
                    try {
                        JSONObject route = new JSONObject(result);
                        decodedTaskId = route.has("tmp_orgid") ? route.getString("tmp_orgid") : "";

                        viewModel.addTask(4, route);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                viewModel.setTaskDone(6, decodedTaskId);
            }
        });



        viewModel.getStravaRouteLiveData().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String result) {
                // Unlike the komoot handler, a null result returns without calling setTaskDone(8).
                if (result == null) {
                    return;
                }

                String decodedTaskId = null;

                try {
                    JSONObject route = new JSONObject(result);
                    decodedTaskId = route.has("tmp_orgid") ? route.getString("tmp_orgid") : "";

                    //這邊會進行上傳plantrip的路線的動作
                    Log.d(TAG, "[第三方同步]: getStravaRouteLiveData -> 將上傳STRAVA 路線到server動作加到task裡");
                    viewModel.addTask(4, route);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Log.d(TAG, "[第三方同步]: getStravaRouteLiveData -> 下載STRAVA 路線完成");
                viewModel.setTaskDone(8, decodedTaskId);
            }
        });

        viewModel.mTasksUploadBrytonBypass.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String tmpTaskId) {
                // Closes the upload task (4) for this temporary id without uploading.
                viewModel.setTaskDone(4, tmpTaskId);
            }
        });




        viewModel.getIsPlanTripUploadLiveData().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean bResult) {
                Log.d(TAG, "[第三方同步]: getIsPlanTripUploadLiveData -> 上傳STRAVA 路線到bryton 成功");
                if (bResult) {
                    // A successful upload marks the list as changed, so the counter observer
                    // reloads it once the queue is empty.
                    viewModel.mIsListUpdated = true;
                } else {
                    Log.e(TAG, "Could not upload route to server");
                }

                // Task 4 is closed whatever the upload result.
                viewModel.setTaskDone(4, null);
            }
        });




        viewModel.isUserInfoSuccessLiveData().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean bResult) {
                Log.d(TAG, "[第三方同步]: isUserInfoSuccessLiveData-> token refresh 後取得user info 成功");
            }
        });




        viewModel.getKomootPlanTripOnlyUnlockListLiveData().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String result) {
                onGetDecoded3rdPartyPlantripList(result, "komoot_onlyUnlock");
            }
        });




        viewModel.getRouteDecodeStateLiveData().observe(this, new Observer<RouteDecodeState>() {
            @Override
            public void onChanged(RouteDecodeState routeDecodeState) {
                // Only decode failures are handled; a null state or a successful decode changes
                // nothing.
                if (routeDecodeState == null || routeDecodeState.getDecodeOk()) {
                    return;
                }

                viewModel.setRouteDecodeState(routeDecodeState);

                firstVisiblePosition = ((LinearLayoutManager) binding.routeList.getLayoutManager()).findFirstVisibleItemPosition();
                lastVisiblePosition = ((LinearLayoutManager) binding.routeList.getLayoutManager()).findLastVisibleItemPosition();
                // Redraws the first visible row whose id matches the failed route, so it can show
                // the failure state just stored in the view model.
                for (int i = firstVisiblePosition; i <= lastVisiblePosition; i++) {
                    final Route route = myRouteAdapter.getItem(i);

                    if (route.id.equals(routeDecodeState.getRouteId())) {
                        myRouteAdapter.notifyItem(route);
                        break;
                    }
                }
            }
        });




        viewModel.getPlanTripDeleteFor3rdPartySyncLive().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean bResult) {
                // A removal that worked marks the list as changed, which leads to a reload; task
                // 10 is closed either way.
                if (bResult) {
                    viewModel.mIsListUpdated = true;
                }

                viewModel.setTaskDone(10, null);
            }
        });




        viewModel.getBrytonAltCountServerLiveData().observe(this, new Observer<JSONObject>() {
            @Override
            public void onChanged(JSONObject payload) {

                // Finds the visible row that the altitude payload belongs to, updates its
                // altitude, and stops at the first match.
                firstVisiblePosition = ((LinearLayoutManager) binding.routeList.getLayoutManager()).findFirstVisibleItemPosition();
                lastVisiblePosition = ((LinearLayoutManager) binding.routeList.getLayoutManager()).findLastVisibleItemPosition();
                for (int i = firstVisiblePosition; i <= lastVisiblePosition; i++) {
                    // findFirstVisibleItemPosition returns NO_POSITION (-1) when nothing is laid
                    // out; that index is skipped.
                    if (i == RecyclerView.NO_POSITION) {
                        continue;
                    }

                    Route route = myRouteAdapter.getItem(i);

                    if (payload == null) {
                        continue;
                    }

                    String routeId = "";
                    if (payload.has("routeId")) {
                        try {
                            routeId = payload.getString("routeId");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    Log.d(TAG, "高度 onChanged routeId: " + routeId);

                    int gain = 0;
                    if (payload.has("gain")) {
                        try {
                            gain = payload.getInt("gain");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // The distance is read and then discarded; only gain and startPoint are used
                    // below.
                    if (payload.has("distance")) {
                        try {
                            payload.getDouble("distance");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    JSONObject startPoint = null;
                    if (payload.has("startPoint")) {
                        try {
                            startPoint = payload.getJSONObject("startPoint");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    if (route == null || route.id == null || !route.id.equals(routeId)) {
                        continue;
                    }

                    // A gain of -1 is shown as 0 altitude; any other value is used as it is, for
                    // example 350 gives 350.
                    if (gain == -1) {
                        route.altitude = 0;
                    } else {
                        route.altitude = gain;
                    }

                    // Clearing this flag marks the route as already having its altitude.
                    route.needCallAltServer = false;

                    myRouteAdapter.notifyItem(route);

                    // The computed distance and gain are sent to the server only when online; the
                    // row has already been updated locally either way.
                    if (NetworkUtil.isNetworkConnect(CourseMyRoutesActivity.this)) {
                        viewModel.updateDistanceAndGain2Server(route, startPoint);
                    }

                    break;
                }

                // Runs whether or not a row matched, including when the payload is null, so the
                // adapter's request queue can move on.
                myRouteAdapter.queueCompleted();
            }
        });
    }


    /**
     * EasyPermissions calls this method again after a grant for request code RC_LOCATION, and
     * hasPermissions then succeeds and runs the proximity sort.
     */
    @AfterPermissionGranted(RC_LOCATION)
    private void methodRequiresTwoPermission() {
        String[] perms = {
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
        };

        if (EasyPermissions.hasPermissions(this, perms)) {
            onMenuItemClick(4);
        } else {
            // Shows i18N's FaqGpsTitleFornine text as the rationale and asks for both location
            // permissions under RC_LOCATION.
            EasyPermissions.requestPermissions(this,
                    i18N.get("FaqGpsTitleFornine"),
                    RC_LOCATION,
                    perms
            );
        }
    }

    /**
     * easy-permission setup
     **/
    private static final int RC_LOCATION = 25;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the system result to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied and, on a full grant, the @AfterPermissionGranted method.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Left empty because the annotated methodRequiresTwoPermission already runs the sort after a
     * grant.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // After a denial the proximity sort is still attempted; onMenuItemClick skips
        // updateLocation without the permissions and returns early if mLocation is null.
        onMenuItemClick(4);
    }

    /** easy-permission setup END **/


    private void startSync(boolean bInitial) {
        // True comes from onStart, false from the counter observer's reload after a change.
        viewModel.startSyncTask(bInitial);
    }

    /**
     * @param result 第三方路線清單 (JSON)，或 "401" 表示需 refresh token
     * @param from3rdParty 第三方來源名稱
     */
    private void onGetDecoded3rdPartyPlantripList(String result, String from3rdParty) {
        // Nothing runs during a token refresh or a reload, for an empty result, or without a
        // source name. On these paths the list task is not closed here.
        if (viewModel.mIsRefreshing || result == null || result.isEmpty() || from3rdParty == null || from3rdParty.isEmpty()) { //在更新token的時候，就不往下執行了
            return;
        }

        JSONArray requestList = new JSONArray();

        // The text "401" means the provider rejected the token. The two komoot sources first drop
        // both komoot list tasks, since both need the new token; strava only refreshes. A "401"
        // from ride-with-GPS matches no case and is only logged.
        if (result.equals("401")) {
            String providerName = from3rdParty;

            Log.d(TAG, "[第三方同步]: onGetDecoded3rdPartyPlantripList -> 401 需refresh token");
            boolean bToRefresh = false;
            switch (providerName) {
                case "strava": {
                    bToRefresh = viewModel.refreshStravaToken();
                    break;
                }

                case "komoot": {
                    viewModel.removeTask(5, null);
                    viewModel.removeTask(9, null);

                    bToRefresh = viewModel.refreshKomootToken();
                    break;
                }

                case "komoot_onlyUnlock": {
                    viewModel.removeTask(5, null);
                    viewModel.removeTask(9, null);

                    bToRefresh = viewModel.refreshKomootToken();
                    break;
                }
            }

            Log.d(TAG, "[第三方同步]: onGetDecoded3rdPartyPlantripList -> bToRefresh = " + bToRefresh);
        } else {
            Log.d(TAG, "[第三方同步]: onGetDecoded3rdPartyPlantripList -> 200 取得[" + from3rdParty + "]清單成功");

            // The history of file ids for this provider is loaded as LiveData, and all comparison
            // work runs in its observer.
            LiveData<List<FileIdHistoryEntity>> fileIdHistoryList = viewModel.loadFileIdHistoryListByTypeLive(FileIdHistoryUtil.getTypeBy3rdPartyProvider(from3rdParty));
            fileIdHistoryList.observe((LifecycleOwner) activity, new Observer<List<FileIdHistoryEntity>>() {
                @Override
                public void onChanged(List<FileIdHistoryEntity> fileIdHistoryLit) {

                    try {
                        JSONObject resultJson = new JSONObject(result);

                        JSONArray planTripList;
                        JSONArray planTripListFilterByLocalFileIdHistory;

                        // A response without "data" counts as an empty list and goes to the else
                        // branch, which queues every local route of this provider for removal.
                        planTripList = resultJson.has("data") ? resultJson.getJSONArray("data") : null;

                        planTripListFilterByLocalFileIdHistory = new JSONArray();

                        // 濾掉過去已刪除的路線
                        if (planTripList != null && planTripList.length() > 0) {

                            // Remote entries whose "id" matches a stored file id are dropped, so
                            // routes the user deleted before are not downloaded again. For
                            // example, with remote ids A, B and a history entry B, only A is kept.
                            if (fileIdHistoryLit != null && fileIdHistoryLit.size() > 0) {
                                for (int z = 0; z < planTripList.length(); z++) {
                                    JSONObject jsonRtObj =  planTripList.getJSONObject(z);

                                    boolean isNotExistInFileIdHistory = true;
                                    if (jsonRtObj != null) {
                                        String orgID = jsonRtObj.has("id") ? jsonRtObj.getString("id") : null;

                                        for (int idx = 0; idx < fileIdHistoryLit.size(); idx++) {
                                            FileIdHistoryEntity fileIdHistoryEntity = fileIdHistoryLit.get(idx);
                                            if (orgID != null && orgID.equals(fileIdHistoryEntity.getFileId())) {
                                                Log.d(TAG, "檢查 Bryton 清單有刪除過的紀錄 fileId: " + fileIdHistoryEntity.getFileId());
                                                isNotExistInFileIdHistory = false;
                                                break;
                                            }
                                        }
                                    }

                                    if (isNotExistInFileIdHistory) {
                                        planTripListFilterByLocalFileIdHistory.put(jsonRtObj);
                                    }
                                }

                                planTripList = planTripListFilterByLocalFileIdHistory;
                            }

                            for (int i = 0; i < viewModel.routes.size(); i++) {
                                Route biRouteInfo = viewModel.routes.get(i);

                                // && binds tighter than ||, so a route is skipped when it is null,
                                // has no provider, or goes through throughGH without orgFile, or
                                // comes from another source. Routes planned through throughGH
                                // without the original file are never queued for removal.
                                if (biRouteInfo == null
                                        || biRouteInfo.provider == null
                                        || biRouteInfo.provider.contains(PlanTripUtil.throughGH)
                                        && !biRouteInfo.provider.contains(PlanTripUtil.orgFile)
                                        || !biRouteInfo.provider.contains(from3rdParty)
                                ) {
                                    continue;
                                }

                                // A local route of this source whose orgID no longer appears in
                                // the remote list is queued for removal (task 10).
                                boolean isNoLongExistInComparison = true;
                                for (int j = 0; j < planTripList.length(); j++) {
                                    JSONObject jsonRtObj = planTripList.getJSONObject(j);
                                    String jsonRtOrgId = jsonRtObj.has("id") ? jsonRtObj.getString("id") : null;
                                    if (!biRouteInfo.orgID.equals(jsonRtOrgId)) {
                                        continue;
                                    }

                                    isNoLongExistInComparison = false;
                                    break;
                                }

                                // 進行移除task的內容
                                if (isNoLongExistInComparison) {
                                    viewModel.addTask(10, biRouteInfo);
                                }
                            }

                            // 比較完本地和rider的路線後，要篩出，要請求的路線清單
                            for (int i = 0; i < planTripList.length(); i++) {
                                JSONObject jsonRtObj = planTripList.getJSONObject(i);

                                if (jsonRtObj == null) {
                                    continue;
                                }

                                String jsonRtOrgId = jsonRtObj.has("id") ? jsonRtObj.getString("id") : null;
                                String jsonRtProvider = jsonRtObj.has("provider") ? jsonRtObj.getString("provider") : null;
                                if (jsonRtOrgId == null || jsonRtOrgId.isEmpty() || jsonRtProvider == null || jsonRtProvider.isEmpty()) {
                                    continue;
                                }

                                boolean isExistInComparison = false;
                                for (int j = 0; j < viewModel.routes.size(); j++) {
                                    Route biRouteInfo = viewModel.routes.get(j);

                                    if (biRouteInfo != null) {
                                        if (jsonRtOrgId.equals(biRouteInfo.orgID) &&
                                                biRouteInfo.provider != null && biRouteInfo.provider.contains(from3rdParty)
                                        ) {
                                            isExistInComparison = true;
                                            break;
                                        }
                                    }
                                }

                                if (!isExistInComparison) {
                                    requestList.put(jsonRtObj);
                                }
                            }

                        } else {
                            for (int i = 0; i < viewModel.routes.size(); i++) {
                                Route biRouteInfo = viewModel.routes.get(i);

                                if (biRouteInfo == null
                                        || biRouteInfo.provider == null
                                        || biRouteInfo.provider.contains(PlanTripUtil.throughGH)
                                        && !biRouteInfo.provider.contains(PlanTripUtil.orgFile)
                                        || !biRouteInfo.provider.contains(from3rdParty)
                                ) {
                                    continue;
                                }

                                // 進行移除task的內容
                                viewModel.addTask(10, biRouteInfo);
                            }
                        }

                    } catch (JSONException e) {

                        e.printStackTrace();
                    }

                    // The full komoot list keeps only remote entries not yet stored locally; the
                    // unlock-only pass later compares against this saved array.
                    if (from3rdParty.equals("komoot")) {
                        viewModel.komootPlanTripAllList = requestList;
                    } else if (from3rdParty.equals("komoot_onlyUnlock")) {
                        // Entries in the saved full list that don't appear among the unlock-only
                        // requests are marked lock_route true. For example, full list A, B, C and
                        // unlocked A gives A false, B true and C true.
                        if (viewModel.komootPlanTripAllList != null && viewModel.komootPlanTripAllList.length() > 0) {
                            String orgId = null;
                            try {
                                for (int i = 0; i < viewModel.komootPlanTripAllList.length(); i++) {
                                    JSONObject planTripObj = viewModel.komootPlanTripAllList.getJSONObject(i);
                                    if (planTripObj != null) {
                                        orgId = planTripObj.has("id") ? planTripObj.getString("id") : null;
                                        if (orgId == null || orgId.isEmpty()) {
                                            continue;
                                        }

                                        boolean isEqual = false;
                                        for (int j = 0; j < requestList.length(); j++) {
                                            JSONObject requestObj = requestList.getJSONObject(j);
                                            if (requestObj != null) {
                                                String requestOrgId = requestObj.has("id") ? requestObj.getString("id") : null;
                                                if (requestOrgId == null || requestOrgId.isEmpty()) {
                                                    continue;
                                                }
                                                if (orgId.equals(requestOrgId)) {
                                                    isEqual = true;
                                                    break;
                                                }
                                            }
                                        }

                                        // 不在解鎖清單中的路線視為鎖住
                                        if (isEqual) {
                                            planTripObj.put("lock_route", false);
                                        } else {
                                            planTripObj.put("lock_route", true);
                                        }
                                    }
                                }
                            } catch (JSONException e) {}
                        }
                    }

                    String providerName = from3rdParty;
                    // The locked list is rebuilt from scratch. Locked entries become placeholder
                    // routes with their changed_at time, and unlocked ones are queued for download
                    // as task 6.
                    if (providerName.equals("komoot_onlyUnlock") && viewModel.komootPlanTripAllList != null && viewModel.komootPlanTripAllList.length() > 0) {
                        viewModel.komootLockRouteList.clear();

                        for (int i = 0; i < viewModel.komootPlanTripAllList.length(); i++) {
                            try {
                                JSONObject planTripObj = viewModel.komootPlanTripAllList.getJSONObject(i);
                                if (planTripObj != null) {
                                    boolean isLockRoute = planTripObj.has("lock_route") ? planTripObj.getBoolean("lock_route") : false;
                                    if (isLockRoute) {
                                        // No time zone is set, so changed_at is read in the
                                        // device's default zone; a value that doesn't fit the
                                        // pattern throws ParseException and only that entry is
                                        // skipped.
                                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");
                                        Date date = format.parse(planTripObj.getString("changed_at"));

                                        viewModel.komootLockRouteList.add(new Route(planTripObj.getString("name"), planTripObj.getString("provider"), planTripObj.getString("id"), true, date.getTime()));
                                    } else {
                                        viewModel.addTask(6, planTripObj);
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        // For strava each new entry becomes a route download (task 8), and for
                        // ride-with-GPS task 3. The full komoot list queues nothing here; komoot
                        // downloads come only from the unlock-only pass.
                        Log.d(TAG, "[第三方同步]: onGetDecoded3rdPartyPlantripList -> 取得[" + from3rdParty + "], 需要同步的筆數[" + requestList.length() + "]");
                        if (requestList.length() > 0) {
                            for (int i = 0; i < requestList.length(); i++) {
                                try {
                                    JSONObject planTripObj = requestList.getJSONObject(i);

                                    if (planTripObj == null) {
                                        continue;
                                    }

                                    switch (from3rdParty) {
                                        case "strava": {
                                            viewModel.addTask(8, planTripObj);
                                            break;
                                        }
                                        case "rwgps": {
                                            viewModel.addTask(3, planTripObj);
                                            break;
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }

                    Log.d(TAG, "[第三方同步]: onGetDecoded3rdPartyPlantripList 完成路線清單下載 -> from3rdParty = " + from3rdParty);
                    // Each source closes its own list task, the same one refreshRouteList or
                    // onTokenRefreshed queued.
                    switch (from3rdParty) {
                        case "strava": {
                            viewModel.setTaskDone(7, null);
                            break;
                        }

                        case "komoot": {
                            viewModel.setTaskDone(5, null);
                            break;
                        }

                        case "komoot_onlyUnlock": {
                            // When every entry of the full list is locked, no downloads are
                            // queued, so hasKomootLockUpdated is what later makes the counter
                            // observer reload and show the placeholders. For example, 3 entries
                            // with 3 locked sets it.
                            if (viewModel.komootLockRouteList != null && viewModel.komootLockRouteList.size() > 0 && viewModel.komootPlanTripAllList.length() == viewModel.komootLockRouteList.size()) { // 所有的list鎖住了，完全沒有要抓取的清單，也就是unlock list沒有要下載route了
                                viewModel.hasKomootLockUpdated = true;
                            }

                            viewModel.setTaskDone(9, null);
                            break;
                        }

                        case "rwgps": {
                            viewModel.setTaskDone(2, null);
                            break;
                        }

                    }

                }
            });

        }

    }


    /**
     * After a successful token refresh, and when no reload is in progress, the account is read
     * again and all queued tasks except the running one are replaced by fresh list tasks. On
     * failure only the queue is cleared. In every case the running task is closed so the queue
     * continues.
     */
    private void onTokenRefreshed(boolean bRefresh) {
        Log.d(TAG, "[第三方同步]: onTokenRefreshed-> bResult[" + bRefresh + "], viewModel.mIsRefreshing[" + viewModel.mIsRefreshing +"]");

        if (bRefresh) {
            if (!viewModel.mIsRefreshing) {
                LiveData<AccountUserInfo> userInfoFromDb = viewModel.getUserInfoFromDb();
                if (userInfoFromDb != null) {
                    userInfoFromDb.observe((LifecycleOwner) activity, new Observer<AccountUserInfo>() {
                        @Override
                        public void onChanged(AccountUserInfo accountUserInfo) {
                            if (accountUserInfo != null) {
                                Services services = accountUserInfo.getServices();

                                viewModel.strava = BuildConfig.PLANTRIP_WORKOUT_SYNC_USE_TEST_MODE ? PlanTripUtil.getTestModeStrava() : services.getStrava();
                                viewModel.komoot = BuildConfig.PLANTRIP_WORKOUT_SYNC_USE_TEST_MODE ? PlanTripUtil.getTestModeKomoot() : services.getKomoot();
                            }

                            loadPlantripTest3rdParty();

                            if (!viewModel.mIsRefreshing) { //如果還在更新token的時候，就不加入task
                                viewModel.removeAllTasksExceptRunning();

                                // Here strava only needs to be non-null, not the non-zero id that
                                // refreshRouteList requires.
                                if (viewModel.strava != null) {
                                    Log.d(TAG, "[第三方同步] addTask: TASK_DL_STRAVA_LIST -> onTokenRefreshed()");
                                    viewModel.addTask(7, null);
                                }

                                if (viewModel.komoot != null) {
                                    viewModel.addTask(5, null);
                                    viewModel.addTask(9, null);
                                }
                                String rideWithGpsUserId = (String) ProfileUtil.getInstance().get("rideWithGpsUserId");
                                if (rideWithGpsUserId != null && !rideWithGpsUserId.isEmpty()) {
                                    viewModel.addTask(2, null);
                                }
                            }

                            // The running task is closed only after the new tasks are queued, so
                            // the queue goes straight on into them.
                            viewModel.setTaskDone(viewModel.getRunningTaskID(), null);
                        }
                    });
                    return;
                }
            }

            // With no stored account, or during a reload, nothing is queued again and only the
            // running task is closed.
            viewModel.setTaskDone(viewModel.getRunningTaskID(), null);
        } else { //更新失敗的話，就把task全部拿掉，並將目前的task設為完成
            viewModel.removeAllTasksExceptRunning();
            viewModel.setTaskDone(viewModel.getRunningTaskID(), null);
        }

    }

    private void loadPlantripTest3rdParty() {
        // Called after every assignment from the account so that, with the test flag on, the fixed
        // test accounts always replace the real ones.
        if (BuildConfig.PLANTRIP_WORKOUT_SYNC_USE_TEST_MODE) {
            viewModel.strava = PlanTripUtil.getTestModeStrava();
            viewModel.komoot = PlanTripUtil.getTestModeKomoot();
        }
    }
}
