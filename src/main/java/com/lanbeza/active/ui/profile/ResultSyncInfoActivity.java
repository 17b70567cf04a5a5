/*
 * Shows and toggles automatic result syncing for one third-party service, described by the Sync
 * object passed in the launching intent. Turning the switch on starts an authorization flow: most
 * services go through a web login screen that returns a code, and Ride with GPS uses its own login
 * screen. Turning the switch off asks the view model to unbind the service. LiveData observers on
 * the view model then close the loading dialog, refresh user info, and show toasts or error
 * dialogs. The Sync is read again from the intent on each use, so the activity must be started
 * with the "resultSync" extra that createIntent sets.
 */
package com.lanbeza.active.ui.profile;

import com.lanbeza.active.base.BaseActivity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.CompoundButton;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.lanbeza.active.R;
import com.lanbeza.active.api.account.vo.AccountErrorVo;
import com.lanbeza.active.databinding.ActivityResultSyncInfoBinding;
import com.lanbeza.active.utils.ProfileUtil;
import com.lanbeza.active.utils.ToastUtil;
import com.lanbeza.active.utils.i18N;
import com.lanbeza.active.views.dialog.ConfirmDialog;
import com.lanbeza.active.vm.base.Sync;
import com.lanbeza.active.vm.profile.ResultSyncInfoViewModel;

import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint(BaseActivity.class)
public class ResultSyncInfoActivity extends Hilt_ResultSyncInfoActivity<ActivityResultSyncInfoBinding, ResultSyncInfoViewModel> {

    /**
     * Request code for the web login launched by openLoginWebView, and checked in
     * onActivityResult. The Ride with GPS login passes its own result callback when it is launched
     * instead.
     */
    private final int RC_AUTH = 10;

    @Override
    protected ResultSyncInfoViewModel createViewModel() {
        return new ViewModelProvider(this).get(ResultSyncInfoViewModel.class);
    }

    @Override
    protected ActivityResultSyncInfoBinding createViewBinding(LayoutInflater inflater) {
        return ActivityResultSyncInfoBinding.inflate(inflater);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // The switch starts from the stored isChecked state of the service passed in the intent.
        binding.syncToggleButton.setChecked( getResultSyncFromBundle().isChecked );
        observeViewModel();
    }

    @Override
    protected void initFont() {

    }

    @Override
    protected void initText() {
        setTitle( getResultSyncFromBundle().appName );
        // The switch label is the app name, a space, and the localized "AutoSync" text.
        binding.syncSwitchTitle.setText( getResultSyncFromBundle().appName + " " + i18N.get("AutoSync") );
        setDescContent( getResultSyncFromBundle() );
    }

    /**
     * Builds the description from localized templates, formatting in the app name. The text
     * depends on serviceKey and on whether sync is currently on: the checked text describes what
     * is being synced, and the unchecked text invites the user to enable it. Keys not listed here,
     * such as "routeyou", leave the description empty.
     */
    private void setDescContent(Sync resultSync){
        String descContent = "";
        String appName = resultSync.appName;
        // A switch on a String throws NullPointerException if serviceKey is null.
        switch (resultSync.serviceKey){
            case "relive":
            case "todaysplan":
            case "selfloops":
                // Relive, Today's Plan and Selfloops share one set of templates and differ only by
                // the app name. The "．" prefix marks a bullet line within the paragraph.
                descContent = resultSync.isChecked
                        ? String.format( i18N.get("M_AutoSyncFeatureMsg"), appName) + "\n\n．" + i18N.get("M_UploadToBrytonMsg") + "\n\n" + String.format( i18N.get("M_ConnectedWith3rdMsg"), appName) + i18N.get("M_SyncWithMinsMsg") + i18N.get("M_EnjoySharing") + "\n\n" + String.format(i18N.get("M_AwareSyncMsg3"), appName)
                        : String.format( i18N.get("M_EnableAppAutoSync"), appName ) + "\n\n" + String.format(i18N.get("M_WorkSeamlesslyMsg"), appName) + i18N.get("M_QuickStepMsg") + String.format( i18N.get("M_AutoSyncMsg"), appName) + "\n\n" + String.format(i18N.get("M_AwareSyncMsg3"), appName);
                break;
            case "ridewithgps":
                // Ride with GPS mentions routes rather than uploads to the device, and it has its
                // own sync and awareness messages that are not formatted with the app name.
                descContent = resultSync.isChecked
                        ? String.format( i18N.get("M_AutoSyncFeatureMsg"), appName ) + "\n\n．" + String.format( i18N.get("M_RoutesOn3rd"), appName) + "\n\n" + String.format(i18N.get("M_ConnectedWith3rdMsg"), appName) + i18N.get("M_RWGpsSyncMsg") + i18N.get("M_EnjoySharing") + "\n\n" + i18N.get("M_AwareSyncMsg4")
                        : String.format( i18N.get("M_EnableAppAutoSync"), appName ) + "\n\n" + String.format(i18N.get("M_WorkSeamlesslyMsg"), appName) + i18N.get("M_QuickStepMsg") + i18N.get("M_RWGpsSyncBrytonMsg") + "\n\n" + i18N.get("M_AwareSyncMsg4");
                break;
            case "komoot":
                descContent = resultSync.isChecked
                        ? String.format( i18N.get("M_AutoSyncFeatureMsg"), appName ) + "\n\n．" + i18N.get("M_UploadToBrytonMsg") + "\n．" + String.format( i18N.get("M_RoutesOn3rd"), appName ) + "\n\n" + String.format(i18N.get("M_ConnectedWith3rdMsg"), appName) + i18N.get("M_KomootAutoSyncMsg") + i18N.get("M_EnjoySharing") + "\n\n" + i18N.get("M_AwareSyncKomootMsg")
                        : String.format( i18N.get("M_EnableAppAutoSync"), appName ) + "\n\n" + String.format( i18N.get("M_WorkSeamlesslyMsg"), appName) + i18N.get("M_QuickStepMsg") + i18N.get("M_AutoSyncQuickMsg") + "\n\n．" + i18N.get("M_UploadToBrytonMsg") + "\n．" + String.format(i18N.get("M_RoutesOn3rd"), appName) + "\n\n" + i18N.get("M_AwareSyncKomootMsg");
                break;
            case "strava":
                descContent = resultSync.isChecked
                        ? String.format( i18N.get("M_AutoSyncFeatureMsg"), appName ) + "\n\n．" + i18N.get("M_UploadToBrytonMsg") + "\n．" + i18N.get("M_StravaSyncFeature") + "\n\n" + String.format(i18N.get("M_ConnectedWith3rdMsg"), appName) + i18N.get("M_StravaAutoSyncMsg") + i18N.get("M_EnjoySharing") + "\n\n" + i18N.get("M_AwareSyncMsg1")
                        : String.format( i18N.get("M_EnableAppAutoSync"), appName ) + "\n" + String.format( i18N.get("M_WorkSeamlesslyMsg"), appName) + i18N.get("M_QuickStepMsg") + i18N.get("M_AutoSyncQuickMsg") + "\n\n．" + i18N.get("M_UploadToBrytonMsg") + "\n．" + i18N.get("M_StravaSyncFeature") + "\n\n" + i18N.get("M_AwareSyncMsg1");
                break;
            case "trainingpeaks":
                descContent = resultSync.isChecked
                        ? String.format( i18N.get("M_AutoSyncFeatureMsg"), appName ) + "\n\n．" + i18N.get("M_UploadToBrytonMsg") + "\n．" + i18N.get("M_TPFeature") + "\n\n" + String.format(i18N.get("M_ConnectedWith3rdMsg"), appName) + i18N.get("M_TPSyncMsg") + i18N.get("M_EnjoySharing") + "\n\n" + i18N.get("M_AwareSyncMsg2")
                        : String.format( i18N.get("M_EnableAppAutoSync"), appName ) + "\n\n" + String.format( i18N.get("M_WorkSeamlesslyMsg"), appName) + i18N.get("M_QuickStepMsg") + i18N.get("M_AutoSyncQuickMsg") + "\n\n．" + i18N.get("M_UploadToBrytonMsg") + "\n．" + i18N.get("M_TPFeature") + "\n\n" + i18N.get("M_AwareSyncMsg2");
                break;
            default:
                break;
        }
        binding.contentText.setText( descContent );
    }

    @Override
    protected void initColor() {
        binding.getRoot().setBackgroundResource( R.color.bg_dark_primary );
    }

    @Override
    protected void setListeners() {
        // CompoundButton calls this listener on every change of the checked state, including
        // setChecked calls made from code. So the places that later reset the switch to false also
        // run the unbind branch below.
        binding.syncToggleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isCheck) {
                // The switch already holds isCheck here, so this call changes no state and does
                // not fire the listener again.
                binding.syncToggleButton.setChecked(isCheck);

                // The loading dialog is opened before either branch and closed later by the
                // observers or by the activity-result handlers.
                openLoading();
                if(isCheck){
                    getAuthCode();
                }else {
                    viewModel.unbindService(getResultSyncFromBundle().serviceKey);
                }
            }
        });
    }

    private void observeViewModel(){
        // A successful unbind triggers a user-info refresh, and that refresh's observer closes the
        // loading dialog. A failed unbind only closes the dialog.
        viewModel.isUnbindServiceSuccessLiveData().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isSuccess) {
                if(isSuccess){
                    viewModel.getUserInfo();
                } else {
                    closeLoading();
                }
            }
        });

        viewModel.isUserInfoSuccessLiveData().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isSuccess) {
                // This closes the loading dialog whether or not the refresh succeeded, and shows a
                // toast only on failure.
                closeLoading();

                if(!isSuccess){
                    ToastUtil.showToast(ResultSyncInfoActivity.this, "get user info failed");
                }
            }
        });

        viewModel.isRideWithGpsUnBindSuccessLiveData().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isSuccess) {
                closeLoading();
            }
        });

        // Reports whether the service's token info reached the server. On success, user info is
        // refreshed. On failure, the switch is forced off, which through the listener also starts
        // an unbind.
        viewModel.getUpdateService2ServerSuccessLiveData().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean) {
                    viewModel.getUserInfo();
                } else {
                    closeLoading();
                    ToastUtil.showToast(ResultSyncInfoActivity.this, "update 3rd party service oauth token info to server failed");
                    binding.syncToggleButton.setChecked(false);
                }
            }
        });

        viewModel.getLiveAccountErrorResponse().observe(this, new Observer<AccountErrorVo>() {
            @Override
            public void onChanged(AccountErrorVo accountErrorVo) {
                // The loading dialog is closed first. A null error or an empty message shows
                // nothing more.
                closeLoading();
                if (accountErrorVo != null && accountErrorVo.getMessage() != null && !accountErrorVo.getMessage().isEmpty()) {
                    // Only code 401 with this exact message is treated as an expired session.
                    // Every other message is shown as-is in a single-button dialog.
                    if (accountErrorVo.getCode() == 401 && accountErrorVo.getMessage().equals("You must be logged in to do this.")) {
                        showTokenExpireDialog();
                    } else {
                        ConfirmDialog.showSelfSingle(activity,accountErrorVo.getMessage(), i18N.get("B_OK"));
                    }
                }
            }
        });
    }

    private void openLoading(){
        showProgressDialog("");
    }

    private void closeLoading(){
        dismissProgressDialog();
    }

    /**
     * Returns null if the intent lacks the "resultSync" extra. Every caller dereferences the
     * result directly.
     */
    private Sync getResultSyncFromBundle(){
        return getIntent().getParcelableExtra("resultSync");
    }

    /**
     * The extra key must match the one read in getResultSyncFromBundle.
     */
    public static Intent createIntent(Context context, Sync resultSync){
        return new Intent(context, ResultSyncInfoActivity.class)
                .putExtra("resultSync", resultSync);
    }

    /**
     * Chooses the login flow from serviceKey. A key not listed here starts no flow.
     */
    public void getAuthCode(){
        switch (getResultSyncFromBundle().serviceKey){
            case "strava":
                getStravaAuthCode();
                break;
            case "komoot":
                getKomootAuthCode();
                break;
            case "trainingpeaks":
                getTrainingPeaksAuthCode();
                break;
            case "ridewithgps":
                openRideWithGpsLoginPage();
                break;
            case "relive":
                getReliveAuthCode();
                break;
            case "todaysplan":
                getTodaysplanAuthCode();
                break;
            case "selfloops":
                getSelfloopsAuthCode();
                break;
            case "routeyou":
                getRouteyouAuthCode();
                break;
        }
    }

    /**
     * When the login screen returns, the switch ends up on only if the result is OK and a
     * non-empty Ride with GPS user id is stored in ProfileUtil. For example, an OK result with an
     * empty id turns the switch off.
     */
    private void openRideWithGpsLoginPage() {
        startActivityForResult(Profile3rdPartyLoginActivity.createIntent(activity), (requestCode, resultCode, data) -> {
            closeLoading();
            if(resultCode == RESULT_OK){
                String rideWithGpsUserId = (String) ProfileUtil.getInstance().get("rideWithGpsUserId");
                if(rideWithGpsUserId.isEmpty()){
                    binding.syncToggleButton.setChecked(false);
                } else {
                    binding.syncToggleButton.setChecked(true);
                }
            } else {
                binding.syncToggleButton.setChecked(false);
            }
        });
    }

    /**
     * Strava, Komoot, TrainingPeaks, Today's Plan and Selfloops share viewModel.redirectUrl.
     * Relive and RouteYou use their own redirect fields.
     */
    public void getStravaAuthCode() {
        String redirectUrl = viewModel.redirectUrl;
        openLoginWebView(viewModel.getStravaAuthCodeUrl(), redirectUrl);
    }

    public void getKomootAuthCode() {
        String redirectUrl = viewModel.redirectUrl;
        openLoginWebView(viewModel.getKomootAuthCodeUrl(), redirectUrl);
    }

    public void getTrainingPeaksAuthCode() {
        String redirectUrl = viewModel.redirectUrl;
        openLoginWebView(viewModel.getTrainingPeaksAuthCodeUrl(), redirectUrl);
    }

    public void getReliveAuthCode(){
        String redirectUrl = viewModel.reliveRedirectUrl;
        openLoginWebView(viewModel.getReliveAuthCodeUrl(), redirectUrl);
    }

    public void getTodaysplanAuthCode(){
        String redirectUrl = viewModel.redirectUrl;
        openLoginWebView(viewModel.getTodaysplanAuthCodeUrl(), redirectUrl);
    }

    public void getSelfloopsAuthCode(){
        String redirectUrl = viewModel.redirectUrl;
        openLoginWebView(viewModel.getSelfloopsAuthCodeUrl(), redirectUrl);
    }

    public void getRouteyouAuthCode(){
        String redirectUrl = viewModel.routeyouRedirectUri;
        openLoginWebView(viewModel.getRouteyouAuthCodeUrl(), redirectUrl);
    }

    /**
     * Every web-based service reuses StravaLoginActivity, passing the authorization URL and the
     * redirect URL under these literal extra keys. The result is handled in onActivityResult under
     * RC_AUTH.
     */
    public void openLoginWebView(String authUrl, String redirectUrl) {
        Intent intent = new Intent(this, StravaLoginActivity.class);
        intent.putExtra("StravaLoginActivity.EXTRA_LOGIN_URL", authUrl);
        intent.putExtra("StravaLoginActivity.EXTRA_REDIRECT_URL", redirectUrl);
        startActivityForResult(intent, RC_AUTH);
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == RC_AUTH && null != data) {
            String userCode = data.getStringExtra("StravaLoginActivity.RESULT_CODE");
            Log.d("ActivityBase", "onActivityResult: userCode = "+userCode);
            // A non-empty code reopens the loading dialog and asks the view model to exchange it
            // for a token for this serviceKey. An empty code leads to no exchange and no change to
            // the switch.
            if(!userCode.isEmpty()){
                openLoading();
                viewModel.getTokenByCode( getResultSyncFromBundle().serviceKey, userCode );
            }
        } else {
            closeLoading();
            if(!getResultSyncFromBundle().appName.equals("Ride with GPS")){
                binding.syncToggleButton.setChecked(false);
            }
        }
    }
}
