package com.lanbeza.active.api;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.lanbeza.active.api.account.vo.AccountLoginVo;
import com.lanbeza.active.api.account.vo.AccountUserIdResponse;
import com.lanbeza.active.utils.ProfileUtil;
import com.lanbeza.stub.server.StubServer;

import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import retrofit2.Response;

/**
 * Runs the app's network code against the stand-in server: starts it, points ApiService at it,
 * signs a rider in, and waits for the values the repositories post.
 */
public final class NetTestSupport {
    private static final long TIMEOUT_MS = 15000;

    private NetTestSupport() {
    }

    public static StubServer server() {
        StubServer server = StubServer.start();
        ApiService.setServerUrl(server.url());
        return server;
    }

    /**
     * Lets the calls still on their way (an earlier test's too) answer and their answers run, so
     * they cannot change this test's data later.
     */
    public static void quiet() throws Exception {
        okhttp3.Dispatcher calls = ApiService.getInstance().getOkHttpClient().dispatcher();
        until(() -> {
            boolean none = calls.runningCallsCount() == 0;
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            return none && calls.runningCallsCount() == 0;
        });
    }

    public static String newEmail() {
        return "rider-" + UUID.randomUUID().toString().substring(0, 8) + "@example.com";
    }

    /**
     * Creates an account and stores its sign-in the way LoginRepository.login does; returns the
     * user id.
     */
    public static String signedInRider() throws Exception {
        AccountLoginVo vo = new AccountLoginVo();
        vo.setEmail(newEmail());
        vo.setPassword("secret-1");
        assertTrue(ApiService.getInstance().getAccountApi().createUserAccount(vo).execute().isSuccessful());
        Response<AccountUserIdResponse> login = ApiService.getInstance().getAccountApi().getUserId(vo).execute();
        assertTrue(login.isSuccessful());
        String userId = login.body().getData().getUserId();
        ProfileUtil.getInstance().set("userId", userId);
        ProfileUtil.getInstance().set("com.lanbeza.active.loginToken", login.body().getData().getAuthToken());
        return userId;
    }

    /**
     * The next value the LiveData delivers (the current one when it already has one), running the
     * main looper while the network answers.
     */
    public static <T> T await(LiveData<T> liveData) {
        List<T> values = new ArrayList<>();
        boolean[] got = {false};
        Observer<T> observer = value -> {
            values.add(value);
            got[0] = true;
        };
        liveData.observeForever(observer);
        try {
            long end = System.currentTimeMillis() + TIMEOUT_MS;
            while (!got[0]) {
                Shadows.shadowOf(Looper.getMainLooper()).idle();
                if (got[0]) {
                    break;
                }
                if (System.currentTimeMillis() > end) {
                    fail("no value posted in time");
                }
                Thread.sleep(10);
            }
            return values.get(0);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        } finally {
            liveData.removeObserver(observer);
        }
    }

    /**
     * Runs the call on a worker thread (the database refuses the main thread) and returns its
     * result.
     */
    public static <T> T onWorker(java.util.concurrent.Callable<T> call) throws Exception {
        java.util.concurrent.ExecutorService executor = java.util.concurrent.Executors.newSingleThreadExecutor();
        try {
            return executor.submit(call).get();
        } finally {
            executor.shutdown();
        }
    }

    /**
     * Waits until the condition holds, running the main looper meanwhile.
     */
    public static void until(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + TIMEOUT_MS;
        while (!condition.call()) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            if (System.currentTimeMillis() > end) {
                fail("condition not met in time");
            }
            Thread.sleep(10);
        }
    }
}
