/*
 * Loads the service list through the view model and keeps the latest AccountUserInfo from LiveData
 * to mark links and read tokens. On an upload page it runs an upload across LiveData callbacks. A
 * tap calls upload, and the answer arrives in onUploadResult. A refused token is stored in
 * refusedAccessToken and a refresh is requested. A successful refresh sets isWaitingNewToken and
 * reloads the account, and retryWithNewToken uploads again once a different access token appears.
 * A non-null refusedAccessToken marks the single refresh as used; uploadFailed and a new tap clear
 * both flags. isLinked and tokensOf read only their arguments and the Ride with GPS preference.
 */
package com.lanbeza.active.ui.profile;

import com.lanbeza.active.base.BaseActivity;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.lanbeza.active.R;
import com.lanbeza.active.api.account.vo.AccountUserInfo;
import com.lanbeza.active.api.account.vo.OAuthService;
import com.lanbeza.active.api.account.vo.Services;
import com.lanbeza.active.api.account.vo.Strava;
import com.lanbeza.active.databinding.ActivityProfile3rdPartyBinding;
import com.lanbeza.active.repo.profile.Connect3rdPartyRepository;
import com.lanbeza.active.ui.profile.adapter.Profile3rdPartyAdapter;
import com.lanbeza.active.utils.ProfileUtil;
import com.lanbeza.active.utils.ToastUtil;
import com.lanbeza.active.utils.i18N;
import com.lanbeza.active.views.dialog.ConfirmDialog;
import com.lanbeza.active.views.layoutmanager.AdvancedLinearLayoutManager;
import com.lanbeza.active.vm.base.Sync;
import com.lanbeza.active.vm.profile.Profile3rdPartyViewModel;

import dagger.hilt.android.AndroidEntryPoint;

/**
 * The third-party services for one page ("profile", "plantrip", "workout" or "activity"), each
 * marked when it is linked to the account. A tap opens the service's connection page
 * (ResultSyncInfoActivity), where it is linked or unlinked. Opened from a ride ("activity" with a
 * file id), a tap on a linked service uploads that ride to it instead; a refused token is
 * refreshed once and the upload tried again.
 */
@AndroidEntryPoint(BaseActivity.class)
public class Profile3rdPartyActivity extends Hilt_Profile3rdPartyActivity<ActivityProfile3rdPartyBinding, Profile3rdPartyViewModel> {

    static final String EXTRA_PAGE_FROM = "pageFrom";
    static final String EXTRA_FILE_ID = "fileId";
    static final String EXTRA_DISPLAY_NAME = "displayName";

    private Profile3rdPartyAdapter adapter;
    /**
     * Null until the first account emission; isLinked and tokensOf accept null and then report no
     * link and no tokens.
     */
    private AccountUserInfo accountUserInfo;
    /** The access token the service refused; the upload is tried again once a newer one is kept. */
    private String refusedAccessToken = null;
    /**
     * True from a successful refresh until the retry starts or fails; while it is true, upload
     * results are ignored.
     */
    private boolean isWaitingNewToken = false;

    @Override
    protected Profile3rdPartyViewModel createViewModel() {
        return new ViewModelProvider(this).get(Profile3rdPartyViewModel.class);
    }

    @Override
    protected ActivityProfile3rdPartyBinding createViewBinding(LayoutInflater inflater) {
        return ActivityProfile3rdPartyBinding.inflate(inflater);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        String pageFrom = getIntent().getStringExtra(EXTRA_PAGE_FROM);
        // A missing page name falls back to the "profile" list.
        viewModel.load3rdPartyListFromPageType(pageFrom == null ? "profile" : pageFrom);

        // The adapter shows the view model's own list, whose Sync items are later updated in place
        // by setChecked before notifyDataSetChanged.
        adapter = new Profile3rdPartyAdapter(this, viewModel.getSyncList());
        binding.profileSyncList.setLayoutManager(new AdvancedLinearLayoutManager(this));
        binding.profileSyncList.setAdapter(adapter);

        // The stored account is read first, so the list can be marked before the server answers.
        viewModel.getUserInfoFromDb();
        observeViewModel();
        // The stored account may be older than its links on the server.
        viewModel.getUserInfo();
    }

    @Override
    protected void initFont() {
    }

    @Override
    protected void initText() {
        setTitle(i18N.get("F_3rdLink"));
        binding.profileSyncText.setText(i18N.get("T_Authorizedapps"));
    }

    @Override
    protected void initColor() {
        binding.getRoot().setBackgroundResource(R.color.bg_dark_primary);
    }

    @Override
    protected void setListeners() {
        adapter.setOnSyncClickListener(sync -> {
            // Upload only from a ride, only for a linked service, and never for Ride with GPS,
            // which upload has no case for. Every other tap opens the connection page; for
            // example, tapping an unlinked Komoot from a ride opens ResultSyncInfoActivity.
            if (isUploadPage() && isLinked(sync.serviceKey, accountUserInfo) && !"ridewithgps".equals(sync.serviceKey)) {
                viewModel.init2UploadState(sync);
                // Clearing both flags starts each new upload with its one refresh unused.
                refusedAccessToken = null;
                isWaitingNewToken = false;
                showProgressDialog("");
                upload(sync);
            } else {
                startActivity(ResultSyncInfoActivity.createIntent(activity, sync));
            }
        });
    }

    private boolean isUploadPage() {
        // Both conditions are needed: the "activity" page opened without a file id only lists
        // services.
        return "activity".equals(getIntent().getStringExtra(EXTRA_PAGE_FROM))
                && getIntent().getStringExtra(EXTRA_FILE_ID) != null;
    }

    private void observeViewModel() {
        viewModel.getAccountUserInfoLiveData().observe(this, info -> {
            accountUserInfo = info;
            // Every emission re-marks each Sync item from the new account; list items of other
            // types are left unchanged.
            for (Object item : viewModel.getSyncList()) {
                if (item instanceof Sync) {
                    ((Sync) item).setChecked(isLinked(((Sync) item).serviceKey, info));
                }
            }
            adapter.notifyDataSetChanged();
            // The account reloaded after a refresh also arrives here, so this callback can start
            // the retry.
            retryWithNewToken();
        });

        // Each service has its own LiveData; the key passed lets onUploadResult drop results for
        // services that are not running.
        viewModel.getUpload2StravaLiveData().observe(this, result -> onUploadResult("strava", result));
        viewModel.getUpload2TrainingPeaksLiveData().observe(this, result -> onUploadResult("trainingpeaks", result));
        viewModel.getUpload2ReliveLiveData().observe(this, result -> onUploadResult("relive", result));
        viewModel.getUpload2TodaysplanLiveData().observe(this, result -> onUploadResult("todaysplan", result));
        viewModel.getUpload2SelfloopsLiveData().observe(this, result -> onUploadResult("selfloops", result));
        viewModel.getUpload2KomootLiveData().observe(this, result -> onUploadResult("komoot", result));

        viewModel.getToken2ServerLiveData().observe(this, result -> {
            Sync running = viewModel.getRunningSync();
            // Only a refresh this page asked for counts: a non-null refusedAccessToken shows that
            // the running upload requested one, and result.name() must match the running service.
            if (result == null || running == null || refusedAccessToken == null || !running.serviceKey.equals(result.name())) {
                return;
            }
            if (result.result()) {
                // Set before the reload so that the account and success emissions it causes are
                // treated as the retry wait.
                isWaitingNewToken = true;
                viewModel.getUserInfo();
            } else {
                uploadFailed(null);
            }
        });

        viewModel.isUserInfoSuccessLiveData().observe(this, isSuccess -> {
            // Success outside a refresh wait, such as the load started in onCreate, is ignored.
            if (!isWaitingNewToken) {
                return;
            }
            if (Boolean.TRUE.equals(isSuccess)) {
                // The account observer may also retry. Whichever sees the new token first uploads,
                // and because retryWithNewToken clears isWaitingNewToken first, the other call
                // returns early.
                retryWithNewToken();
            } else {
                uploadFailed(null);
            }
        });
    }

    /**
     * Sends the ride to the service with the tokens stored for it.
     */
    private void upload(Sync sync) {
        OAuthService tokens = tokensOf(sync.serviceKey, accountUserInfo);
        // Without stored tokens or an access token, the upload fails at once and no request is
        // made.
        if (tokens == null || tokens.getAccessToken() == null) {
            uploadFailed(null);
            return;
        }
        String fileId = getIntent().getStringExtra(EXTRA_FILE_ID);
        String displayName = getIntent().getStringExtra(EXTRA_DISPLAY_NAME);
        String accessToken = tokens.getAccessToken();
        // Keys match those in tokensOf; Selfloops is sent without a display name, and an unknown
        // key fails.
        switch (sync.serviceKey) {
            case "strava":
                viewModel.uploadActivity2Strava(accessToken, fileId, displayName);
                break;
            case "trainingpeaks":
                viewModel.uploadActivity2TrainingPeaks(accessToken, fileId, displayName);
                break;
            case "relive":
                viewModel.uploadActivity2Relive(accessToken, fileId, displayName);
                break;
            case "todaysplan":
                viewModel.uploadActivity2Todaysplan(accessToken, fileId, displayName);
                break;
            case "selfloops":
                viewModel.uploadActivity2Selfloops(accessToken, fileId);
                break;
            case "komoot":
                viewModel.uploadActivity2Komoot(accessToken, fileId, displayName);
                break;
            default:
                uploadFailed(null);
                break;
        }
    }

    /**
     * Results of other services, and the result the shared repository held before this page
     * started an upload, are not this page's.
     */
    private void onUploadResult(String serviceKey, String result) {
        Sync running = viewModel.getRunningSync();
        // Results that arrive during a refresh wait are skipped; the retry's own result counts
        // once the wait has ended.
        if (result == null || running == null || !running.serviceKey.equals(serviceKey) || isWaitingNewToken) {
            return;
        }
        if (Connect3rdPartyRepository.RESULT_OK.equals(result)) {
            dismissProgressDialog();
            viewModel.resetUploadState();
            ToastUtil.showToast(activity, i18N.get("UploadSuccess"));
        } else if (Connect3rdPartyRepository.RESULT_TOKEN_REFUSED.equals(result) && refusedAccessToken == null) {
            OAuthService tokens = tokensOf(serviceKey, accountUserInfo);
            // "" when there are no tokens, so the field still becomes non-null and marks the
            // refresh as used.
            refusedAccessToken = tokens == null ? "" : tokens.getAccessToken();
            // A false return, either because no refresh started or because the service has none
            // such as Today's Plan, ends the upload as failed.
            if (tokens == null || !refreshToken(serviceKey, tokens.getRefreshToken())) {
                uploadFailed(null);
            }
        } else {
            uploadFailed(result);
        }
    }

    /**
     * One refresh per upload; Today's Plan has no refresh.
     */
    private boolean refreshToken(String serviceKey, String refreshToken) {
        // Returns what the view model reports for starting the refresh; unknown keys get false.
        switch (serviceKey) {
            case "strava":
                return viewModel.refreshStravaToken(refreshToken);
            case "trainingpeaks":
                return viewModel.refreshTrainingPeaksToken(refreshToken);
            case "relive":
                return viewModel.refreshReliveToken(refreshToken);
            case "selfloops":
                return viewModel.refreshSelfloopsToken(refreshToken);
            case "komoot":
                return viewModel.refreshKomootToken(refreshToken);
            default:
                return false;
        }
    }

    /**
     * After a refresh, uploads again once the stored account holds a token other than the refused
     * one.
     */
    private void retryWithNewToken() {
        Sync running = viewModel.getRunningSync();
        if (!isWaitingNewToken || running == null) {
            return;
        }
        OAuthService tokens = tokensOf(running.serviceKey, accountUserInfo);
        // An account that still holds the refused token leaves the wait in place until a different
        // token arrives.
        if (tokens != null && tokens.getAccessToken() != null && !tokens.getAccessToken().equals(refusedAccessToken)) {
            isWaitingNewToken = false;
            upload(running);
        }
    }

    private void uploadFailed(String message) {
        // Resetting every flag means pending emissions are ignored and the next tap starts clean.
        isWaitingNewToken = false;
        refusedAccessToken = null;
        viewModel.resetUploadState();
        dismissProgressDialog();
        String text = i18N.get("UploadFailed");
        // The service's message is appended only when it is non-empty and not the refusal code.
        if (message != null && !message.isEmpty() && !Connect3rdPartyRepository.RESULT_TOKEN_REFUSED.equals(message)) {
            text = text + "\n" + message;
        }
        ConfirmDialog.showSelfSingle(activity, text, i18N.get("B_OK"));
    }

    /**
     * Whether the service is linked: Strava with an athlete id, Ride with GPS by the user id kept
     * on this device, the others when the account holds their tokens.
     */
    static boolean isLinked(String serviceKey, AccountUserInfo info) {
        // Ride with GPS depends only on the preference, so it can show as linked even when info is
        // null.
        if ("ridewithgps".equals(serviceKey)) {
            Object id = ProfileUtil.getInstance().get("rideWithGpsUserId");
            return id instanceof String && !((String) id).isEmpty();
        }
        if ("strava".equals(serviceKey)) {
            Strava strava = info == null || info.getServices() == null ? null : info.getServices().getStrava();
            // Strava counts as linked only with a non-null, non-zero athlete id; having tokens is
            // not enough.
            return strava != null && strava.getId() != null && strava.getId() != 0;
        }
        return tokensOf(serviceKey, info) != null;
    }

    /**
     * The tokens the account holds for the service, or null.
     */
    static OAuthService tokensOf(String serviceKey, AccountUserInfo info) {
        Services services = info == null ? null : info.getServices();
        // No account, no services or a null key all give null, which upload treats as having no
        // tokens.
        if (services == null || serviceKey == null) {
            return null;
        }
        switch (serviceKey) {
            case "strava":
                return services.getStrava();
            case "komoot":
                return services.getKomoot();
            case "trainingpeaks":
                return services.getTrainingpeaks();
            case "relive":
                return services.getRelive();
            case "todaysplan":
                return services.getTodaysplan();
            case "selfloops":
                return services.getSelfloops();
            default:
                return null;
        }
    }

    /**
     * Opens the list for a page without a ride, so taps only open connection pages.
     */
    public static Intent createIntent(Context context, String pageFrom) {
        return new Intent(context, Profile3rdPartyActivity.class)
                .putExtra(EXTRA_PAGE_FROM, pageFrom);
    }

    /**
     * For a ride: fileId names its FIT file, displayName is the name it gets on the service.
     */
    public static Intent createIntent(Context context, String pageFrom, String fileId, String displayName) {
        // Adds the ride extras to the same page intent; with pageFrom "activity" this turns taps
        // on linked services into uploads.
        return createIntent(context, pageFrom)
                .putExtra(EXTRA_FILE_ID, fileId)
                .putExtra(EXTRA_DISPLAY_NAME, displayName);
    }
}
