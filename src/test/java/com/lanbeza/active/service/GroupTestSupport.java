package com.lanbeza.active.service;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanbeza.active.api.ApiService;
import com.lanbeza.active.api.NetTestSupport;
import com.lanbeza.active.api.course.GroupTrackApi;
import com.lanbeza.active.base.App;
import com.lanbeza.active.utils.ProfileUtil;
import com.lanbeza.active.vm.account.AccountConfirmationViewModel;
import com.lanbeza.active.vm.account.SignUpViewModel;

import org.json.JSONArray;
import org.json.JSONObject;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Response;

/**
 * Group rides against the stand-in server: riders (accounts) to switch between, a group made by
 * one of them, what another rider reports, and dialogs to click through.
 */
public final class GroupTestSupport {
    private GroupTestSupport() {
    }

    public static final class Rider {
        public final String userId;
        public final String token;
        public final String nickname;

        Rider(String userId, String token, String nickname) {
            this.userId = userId;
            this.token = token;
            this.nickname = nickname;
        }
    }

    /**
     * A new rider as the app makes one: signed up with this nickname, the mailed link opened, and
     * the first sign-in's profile sync run (the app's sign-in state is this rider's). The nickname
     * kept is the one the app stored.
     */
    public static Rider newRider(String nickname) throws Exception {
        String email = NetTestSupport.newEmail();
        SignUpViewModel signUp = viewModel(SignUpViewModel.class);
        signUp.sign(nickname, email, "secret-1");
        assertTrue(NetTestSupport.await(signUp.isSignSuccessLiveData()));
        signUp.login(email, "secret-1");
        assertTrue(NetTestSupport.await(signUp.isLoginSuccessLiveData()));
        java.net.HttpURLConnection link = (java.net.HttpURLConnection) new java.net.URL(
                NetTestSupport.server().lastMailLink(email, "verify")).openConnection();
        assertTrue(link.getResponseCode() == 200);
        AccountConfirmationViewModel confirmation = viewModel(AccountConfirmationViewModel.class);
        confirmation.startProfileSync();
        NetTestSupport.await(confirmation.getUserProfileSyncLiveData());
        // the app forgets the sign-up nickname at sign-out; the next rider's sign-up sets its own
        App.signupProfileNickName = null;
        return new Rider(ProfileUtil.getInstance().getPrefString("userId"),
                ProfileUtil.getInstance().getPrefString("com.lanbeza.active.loginToken"),
                ProfileUtil.getInstance().getPrefString("nickName"));
    }

    /** Makes the app use this rider's sign-in. */
    public static void use(Rider rider) {
        ProfileUtil.getInstance().set("userId", rider.userId);
        ProfileUtil.getInstance().set("com.lanbeza.active.loginToken", rider.token);
        ProfileUtil.getInstance().set("nickName", rider.nickname);
    }

    static GroupTrackApi api() {
        return ApiService.getInstance().getGroupTrackApi();
    }

    static RequestBody json(JSONObject o) {
        return RequestBody.create(MediaType.parse("application/json"), o.toString());
    }

    /** A group made by rider that started minutes ago and lasts hours; its code. */
    public static String createGroup(Rider rider, String name, int startedMinutesAgo, int hours, String routeUrl) throws Exception {
        JSONObject info = new JSONObject()
                .put("id", rider.userId).put("nickname", rider.nickname).put("groupName", name)
                .put("startTime", String.valueOf(System.currentTimeMillis() / 1000 - startedMinutesAgo * 60L))
                .put("duration", hours).put("routeName", "Loop").put("url", routeUrl == null ? "" : routeUrl)
                .put("totalEle", "120.0").put("dist", "25000.0").put("note", "").put("icon", "");
        JSONObject body = new JSONObject().put("cred", "****").put("expiration", hours * 3600).put("info", info);
        Response<ResponseBody> r = api().putCreateGroup(rider.userId, rider.token, json(body)).execute();
        assertTrue(r.isSuccessful());
        return new JSONObject(r.body().string()).getString("result");
    }

    public static void join(Rider rider, String groupId) throws Exception {
        JSONObject body = new JSONObject().put("action", "join")
                .put("payload", new JSONObject().put("id", rider.userId).put("icon", "").put("nickname", rider.nickname));
        assertTrue(api().putGroupMember(rider.userId, rider.token, groupId, json(body)).execute().isSuccessful());
    }

    /** rider reports a position and, when message is not null, a chat message. */
    public static void report(Rider rider, String groupId, double lat, double lng, String message) throws Exception {
        JSONObject body = new JSONObject().put("timestamp", System.currentTimeMillis() / 1000)
                .put("location", new JSONObject().put("lat", lat).put("lng", lng))
                .put("speed", 24.5).put("distance", 3200.0).put("devGroupRideState", 1);
        JSONArray messages = new JSONArray();
        if (message != null) {
            messages.put(new JSONObject().put("message", message));
        }
        body.put("message", messages);
        assertTrue(api().putGroupReport(rider.userId, rider.token, groupId, json(body)).execute().isSuccessful());
    }

    /** The server's answer for the group ({"info": ...} or {"error": ...}). */
    public static JSONObject info(Rider rider, String groupId) throws Exception {
        return new JSONObject(api().getGroupInfo(rider.userId, rider.token, groupId).execute().body().string());
    }

    /** The group's join/leave operations. */
    public static JSONArray operations(Rider rider, String groupId) throws Exception {
        return new JSONObject(api().getGroupMember(rider.userId, rider.token, groupId, 0, 100).execute().body().string()).getJSONArray("result");
    }

    /** The group's current positions by user id. */
    public static JSONObject current(Rider rider, String groupId) throws Exception {
        return new JSONObject(api().getGroupMemberCurrent(rider.userId, rider.token, groupId).execute().body().string());
    }

    /** Every chat message of the group, oldest first. */
    public static JSONArray messages(Rider rider, String groupId) throws Exception {
        JSONArray data = new JSONObject(api().getGroupHistory(rider.userId, rider.token, groupId, 0, 1000).execute().body().string())
                .getJSONObject("result").getJSONArray("data");
        JSONArray all = new JSONArray();
        for (int i = 0; i < data.length(); i++) {
            JSONArray m = data.getJSONObject(i).getJSONArray("message");
            for (int j = 0; j < m.length(); j++) {
                all.put(m.getJSONObject(j));
            }
        }
        return all;
    }

    /** Clicks the view showing exactly this text in the dialog; false when there is none. */
    public static boolean clickText(Dialog dialog, String text) {
        View found = find(dialog.getWindow().getDecorView(), text);
        if (found == null) {
            return false;
        }
        found.performClick();
        return true;
    }

    static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View f = find(group.getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /**
     * A ViewModel with its @Inject fields filled as the app's Hilt graph fills them: a new
     * repository of each field's type, BleRepoImpl for BleRepository (repo.BleModule).
     */
    @SuppressWarnings("unchecked")
    public static <T> T viewModel(Class<T> type) {
        try {
            T vm = type.getDeclaredConstructor().newInstance();
            for (Class<?> c = type; c != null; c = c.getSuperclass()) {
                for (java.lang.reflect.Field f : c.getDeclaredFields()) {
                    if (f.isAnnotationPresent(javax.inject.Inject.class)) {
                        Class<?> t = f.getType() == com.lanbeza.active.repo.BleRepository.class
                                ? com.lanbeza.active.repo.BleRepoImpl.class : f.getType();
                        f.setAccessible(true);
                        f.set(vm, t.getDeclaredConstructor().newInstance());
                    }
                }
            }
            return vm;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** A condition that asks the server, for DeviceLinkTestSupport.pumpUntil. */
    public static java.util.function.BooleanSupplier holds(java.util.concurrent.Callable<Boolean> condition) {
        return () -> {
            try {
                return condition.call();
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        };
    }

    /** The live-track id stored in the rider's profile on the server. */
    public static String liveTrackIdOnServer(Rider rider) throws Exception {
        return ApiService.getInstance().getAccountApi().getUserProfile(rider.userId, rider.token).execute().body().live_track_id;
    }
}
