/*
 * Decides where a launch goes before any other screen is shown. onCreate registers an app-internal
 * announcement receiver, resets the announcement flags on App, hooks the profile-sync observer and
 * then calls clearAppData. When the "Native App" profile value is missing or empty, the app data
 * directory is wiped except "lib", the user is logged out and WelcomeActivity opens. Otherwise
 * checkUserIdLogin sends unverified users to WelcomeActivity, sends deep links and the OPEN_GR
 * action to CourseActivity, and in the remaining case starts a profile sync whose LiveData result,
 * handled in observeViewModel, leads to ResultActivity.
 */
package com.lanbeza.active.ui.account;

import com.lanbeza.active.base.BaseActivity;
import dagger.hilt.android.AndroidEntryPoint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.net.UrlQuerySanitizer;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.lanbeza.active.R;
import com.lanbeza.active.base.App;
import com.lanbeza.active.databinding.ActivitySplashBinding;
import com.lanbeza.active.ui.course.CourseActivity;
import com.lanbeza.active.ui.result.ResultActivity;
import com.lanbeza.active.utils.FirebaseCustomUtil;
import com.lanbeza.active.utils.NetworkUtil;
import com.lanbeza.active.utils.NotifyPostUtil;
import com.lanbeza.active.utils.ProfileUtil;
import com.lanbeza.active.utils.i18N;
import com.lanbeza.active.views.dialog.ConfirmDialog;
import com.lanbeza.active.vm.account.SplashViewModel;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@AndroidEntryPoint(BaseActivity.class)
public class SplashActivity extends Hilt_SplashActivity<ActivitySplashBinding, SplashViewModel> {
    /**
     * Used both as the log tag and as the "page" field in the profile-sync detail messages.
     */
    static final String TAG = "SplashActivity";

    @Override
    protected SplashViewModel createViewModel() {
        return new ViewModelProvider(this).get(SplashViewModel.class);
    }

    @Override
    protected ActivitySplashBinding createViewBinding(LayoutInflater layoutInflater) {
        return ActivitySplashBinding.inflate(layoutInflater);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        setActionbarVisibility(View.GONE);
        App.getInstance().nowAskingLocPermissionState = false; // 還原詢問定位權限狀態預設值
        // The overload that takes an export flag exists only from API 33 (TIRAMISU), so older
        // versions fall back to the two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(mGattUpdateReceiver, makeGattUpdateIntentFilter(), Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mGattUpdateReceiver, makeGattUpdateIntentFilter());
        }
        // Hooked before clearAppData, because that call can reach checkUserIdLogin and start the
        // profile sync whose result this observer turns into navigation.
        observeViewModel();

        App.isAppNeedGetAnnouncement = true; // 需要重新取得公告
        App.announcementSupportList = null; // 清空資料
        clearAppData();
    }

    @Override
    protected void initText() {

    }

    @Override
    protected void setListeners() {

    }

    @Override
    protected void initColor() {
        binding.getRoot().setBackgroundResource(R.color.bg_dark_primary);
    }

    @Override
    protected void initFont() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate for the lifetime of this activity.
        unregisterReceiver(mGattUpdateReceiver);
    }

    /**
     * A missing or empty "Native App" value marks the first run since install, and only then is
     * stored data wiped.
     */
    public void clearAppData() {// [用來判斷複寫(升版apk檔)]
        if (ProfileUtil.getInstance().get("Native App") == null ||
                TextUtils.isEmpty((String) ProfileUtil.getInstance().get("Native App"))) {
            //安裝後第一次執行要刪除app裡面的資料
            clearApplicationData();
        } else {
            checkUserIdLogin();
        }

        // Written after either branch, so every later launch goes to the login check instead of
        // wiping data again.
        ProfileUtil.getInstance().set("Native App", "true");
    }

    public void clearApplicationData() {
        //刪除 app 資料夾內除 lib 以外的所有檔案
        File cacheDirectory = getCacheDir();
        // The parent of the cache directory is the app's private data directory, and each entry in
        // it except "lib" is deleted.
        File applicationDirectory = new File(cacheDirectory.getParent());

        if (applicationDirectory.exists()) {
            String[] fileNames = applicationDirectory.list();
            for (String fileName : fileNames) {
                if (!fileName.equals("lib"))
                    deleteFile(new File(applicationDirectory, fileName));
            }

            //由於是升版，因此需要清除掉原有的Token與UserProfile等資訊(登出行為)
            viewModel.logout();
            // After the wipe and logout there is no usable session, so the user starts again from
            // WelcomeActivity and finish() keeps the splash out of the back stack.
            startActivity(WelcomeActivity.createIntent(activity));
            finish();

        } else {
            checkUserIdLogin();
        }
    }

    /**
     * Listens for the same announcement action that WelcomeActivity handles, but for that action
     * only.
     */
    private static IntentFilter makeGattUpdateIntentFilter() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.lanbeza.active.getAnnouncement");
        return intentFilter;
    }

    private final BroadcastReceiver mGattUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, final Intent intent) {
            final String action = intent.getAction();
            switch (action) {
                case "com.lanbeza.active.getAnnouncement":
                    String result = intent.getStringExtra("com.lanbeza.active.getAnnouncementResult");
                    if (result != null && !result.isEmpty()) {
                    }
                    break;
            }
        }
    };

    private void openLoading() {
        showProgressDialog("");
    }

    private void closeLoading() {
        dismissProgressDialog();
    }

    /**
     * Both "userId" and "userAccountVerified" are read from the profile; an empty id or an
     * unverified account goes to WelcomeActivity. Otherwise the token refresh check runs and
     * notification listening is added before routing.
     */
    private void checkUserIdLogin() {//有登入過資訊就進入首頁，若無則進入歡迎頁
        String userId = (String) ProfileUtil.getInstance().get("userId");
        boolean isAccountVerified = (boolean) ProfileUtil.getInstance().get("userAccountVerified");
        if (userId.isEmpty() || !isAccountVerified) {
            startActivity(WelcomeActivity.createIntent(activity));
            finish();
        } else {
            viewModel.checkLoginTokenUpdateTime(); // 檢查 token 是否需要更新
            NotifyPostUtil.getInst().addListening("com.google.android.gm");

            // Stays true unless the intent is a recognised deep link or the OPEN_GR action, and
            // only then does a profile sync or the ResultActivity jump happen.
            boolean isFetchProfile = true;
            App.checkBlePermission = false;
            //for Deep Link
            Intent intent = getIntent();
            String action = intent.getAction();
            // A deep link needs both an action and a data URI. The "type" query value picks the
            // target, e.g. "...?type=gr&id=42" opens CourseActivity for route "42". Any other type
            // leaves isFetchProfile true.
            if (action != null && intent.getData() != null) {
                Uri data = intent.getData();
                UrlQuerySanitizer sanitizer = new UrlQuerySanitizer();
                sanitizer.setAllowUnregisteredParamaters(true);
                sanitizer.parseUrl(data.toString());
                String openType = sanitizer.getValue("type"); //路線 (pt)/ GR (gr)
                if("gr".equals(openType)){
                    String routeId = sanitizer.getValue("id");
                    Log.d(TAG,"GR ID->"+routeId);
                    Log.d(TAG,"GR TYPE->"+openType);

                    Intent intent1 = CourseActivity.createIntent(activity, routeId);
                    // The launch_from extra tells the three entry paths in this method apart: 2
                    // for a "gr" link, 3 for a "pt" link, 4 for the OPEN_GR action.
                    intent1.putExtra("launch_from",2);
                    startActivity(intent1);

                    isFetchProfile = false;

                } else if("pt".equals(openType)){
                    String fit_original = sanitizer.getValue("fit");
                    // "name" is read raw rather than through the sanitizer. Plus signs are escaped
                    // before decoding so that a literal '+' survives instead of turning into a
                    // space: "a+b%20c" becomes "a%2Bb%20c", then "a+b c". If decoding fails, the
                    // escaped string is kept.
                    String file_name = getQueryString(data.toString(),"name").replaceAll("\\+","%2B");
                    try {
                        file_name = URLDecoder.decode(file_name,"UTF-8");
                    } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                    Log.d(TAG,"分享路線 URL->"+fit_original);
                    Log.d(TAG,"分享路線 TYPE->"+openType);
                    Log.d(TAG,"分享路線 NAME->"+file_name);

                    Intent intent1 = CourseActivity.createIntentForShareRoute(activity, fit_original,file_name);
                    intent1.putExtra("launch_from",3);
                    startActivity(intent1);

                    isFetchProfile = false;
                }
            } else if(action != null && action.equals("OPEN_GR")){
                Log.d("susan","判斷為來自GR開始");
                Intent intent1 = CourseActivity.createIntent(activity);
                intent1.putExtra("launch_from",4);
                startActivity(intent1);
                isFetchProfile = false;
            }

            // With a network connection, navigation waits for the sync result in observeViewModel.
            // Without one, the app goes straight to ResultActivity.
            if(isFetchProfile){
                Log.d(TAG,"Profile Sync: 開始同步");
                if(NetworkUtil.isNetworkConnect(this)){
                    viewModel.startProfileSync();
                }else{
                    viewModel.checkHasDeviceConnect();
                    enterResultHome();
                }
            }else{
                viewModel.checkHasDeviceConnect();
            }
        }
    }

    private void enterResultHome(){
        startActivity(ResultActivity.createIntent(activity));
        finish();
    }

    /**
     * Every emission, including a null one, closes the loading dialog and ends in
     * checkHasDeviceConnect and ResultActivity. Failures only add an error dialog and a detail
     * message.
     */
    private void observeViewModel() {
        viewModel.getUserProfileSyncLiveData().observe(this, new Observer<JSONObject>() {
            @Override
            public void onChanged(JSONObject responseObj) {
                closeLoading();
                String userId = (String) ProfileUtil.getInstance().get("userId");
                if(responseObj != null){
                    Log.d(TAG,"0630-Profile get profile sync 結果: "+ responseObj.toString());
                    if (responseObj.has("code")) {
                        try {
                            int code = responseObj.getInt("code");
                            String message = "";
                            if (responseObj.has("message"))
                                message = responseObj.getString("message");

                            // 200 is the only code treated as success, and it needs no extra
                            // handling before the shared navigation below.
                            if (code == 200) {
                                Log.d(TAG, "tytu 成功進入首頁: ");

                            } else {
                                Log.d(TAG, "tytu 取得UserProfile 失敗，清除紀錄的userId: ");

                                // The dialog joins the server message and code, e.g. message
                                // "Expired" with code 401 shows "Expired (code: 401)".
                                ConfirmDialog.showSelfSingle(activity, message + " (" + "code: " + code + ")", i18N.get("B_OK"));

                                //有可能 Server 驗證有問題，这里抓取特别的 log (debug 用)
                                String detailMessage = String.format("取得server userProfile 錯誤: userId[%s] page[%s] code[%d] message[%s]",
                                        userId, TAG, code, message
                                );
                                // The detail message records the stored userId, page and code, and
                                // is handed to FirebaseCustomUtil.
                                FirebaseCustomUtil.getInstance().setAccountDetailMessage(detailMessage);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // A response without "code" still counts as a failure and shows only the
                        // message, which is empty when "message" is absent.
                        try {
                            String message = "";
                            if (responseObj.has("message"))
                                message = responseObj.getString("message");
                            ConfirmDialog.showSelfSingle(activity, message, i18N.get("B_OK"));

                            //有可能 Server 驗證有問題，这里抓取特别的 log (debug 用)
                            String detailMessage = String.format("取得server userProfile 失敗: userId[%s] page[%s] message[%s]",
                                    userId, TAG, message
                            );
                            FirebaseCustomUtil.getInstance().setAccountDetailMessage(detailMessage);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                Log.d(TAG,"Profile Sync: 同步完成");
                viewModel.checkHasDeviceConnect();
                // Reached on success, on failure and on a null response alike.
                enterResultHome();
            }
        });
    }

    /**
     * Takes everything after the first '?', or the whole string when there is none, splits it on
     * '&', and splits each pair on '='. A pair without a value maps to "". For example,
     * "x?type=pt&name=a" with sign "name" returns "a". A key that is absent returns "".
     */
    public static String getQueryString(String str,String sign){ //取得網址帶入的getQueryString文字
        //字串透過&分隔

        String[] outerArr = str.substring(str.indexOf('?') + 1).split("&");
        Map<String,String> map = new HashMap<>();
        //每組會在透過 = 分隔
        for (int i = 0;i<outerArr.length;i++){
            String temp = outerArr[i];
            String[] pair = temp.split("=");
            map.put(pair[0], pair.length > 1 ? pair[1] : "");
        }

        // HashMap iteration order is unspecified, so the keys printed to stdout before a match
        // vary. A duplicate key keeps its last value.
        for (String key : map.keySet()) {
            if(key.equals(sign)){
                return map.get(key);
            }else{
                System.out.println("Name=" + key);
                System.out.println("Value=" + map.get(key));
            }

        }
        return "";
    }

}
