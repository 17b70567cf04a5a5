package com.lanbeza.active.api;

import com.lanbeza.active.api.account.AccountApi;
import com.lanbeza.active.api.course.GroupTrackApi;
import com.lanbeza.active.api.course.LiveTrackApi;
import com.lanbeza.active.api.course.PlaceApi;
import com.lanbeza.active.api.course.PlanTripWorkoutApi;
import com.lanbeza.active.api.profile.RideWithGpsApi;
import com.lanbeza.active.api.profile.StravaApi;
import com.lanbeza.active.api.profile.ThirdPartyApi;
import com.lanbeza.active.api.result.BrytonActivityApi;
import com.lanbeza.active.api.setting.FirmwareApi;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.time.Instant;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One place for the cloud addresses. Every API reaches its host through a placeholder base URL
 * (hosts ending in ".example", as the rest of the code names them). The single setting
 * {@link #getServerUrl()} says where those placeholder hosts really are: when it is set, every
 * request to a ".example" host, from any API here or from {@link #getOkHttpClient()}, goes to that
 * server with its path and query unchanged, and the original host in the X-Forwarded-Host header.
 * The setting comes from {@link #setServerUrl(String)} or, until that is called, from the system
 * property {@value #SERVER_URL_PROPERTY}; runs and tests point it at the loopback stand-in server.
 */
public class ApiService {
    public static final String SERVER_URL_PROPERTY = "lanbeza.server.url";
    /** Retrofit calls back on the main thread, as it does on Android. */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static final String ACCOUNT_BASE_URL = "https://account.example/";
    public static final String ACTIVITY_BASE_URL = "https://activity.example/";
    public static final String FILES_BASE_URL = "https://files.example/";
    public static final String GROUP_RIDE_BASE_URL = "https://groupride.example/";
    public static final String PLACE_BASE_URL = "https://maps.example/";
    public static final String FIRMWARE_BASE_URL = "https://firmware.example/";
    public static final String THIRD_PARTY_BASE_URL = "https://oauth.example/";

    private static volatile String serverUrl;
    private static ApiService instance;

    private final OkHttpClient okHttpClient;
    private final Gson gson;
    private final AccountApi accountApi;
    private final BrytonActivityApi brytonActivityApi;
    private final PlanTripWorkoutApi planTripWorkoutApi;
    private final GroupTrackApi groupTrackApi;
    private final LiveTrackApi liveTrackApi;
    private final PlaceApi placeApi;
    private final StravaApi stravaApi;
    private final RideWithGpsApi rideWithGpsApi;
    private final ThirdPartyApi thirdPartyApi;
    private final FirmwareApi firmwareApi;

    /**
     * Sets where the placeholder hosts are served, e.g. "http://127.0.0.1:43211/". Null goes back
     * to the system property. Takes effect for the next request, also on APIs already handed out.
     */
    public static void setServerUrl(String url) {
        serverUrl = url;
    }

    public static String getServerUrl() {
        String url = serverUrl;
        return url != null ? url : System.getProperty(SERVER_URL_PROPERTY);
    }

    /**
     * The address a placeholder URL is really fetched from; other URLs are returned unchanged.
     */
    public static String resolveUrl(String url) {
        HttpUrl httpUrl = url == null ? null : HttpUrl.parse(url);
        if (httpUrl == null) {
            return url;
        }
        return redirect(httpUrl).toString();
    }

    static boolean isPlaceholderHost(String host) {
        return host.endsWith(".example");
    }

    private static HttpUrl redirect(HttpUrl url) {
        String server = getServerUrl();
        HttpUrl serverHttpUrl = server == null ? null : HttpUrl.parse(server);
        if (serverHttpUrl == null || !isPlaceholderHost(url.host())) {
            return url;
        }
        return url.newBuilder()
                .scheme(serverHttpUrl.scheme())
                .host(serverHttpUrl.host())
                .port(serverHttpUrl.port())
                .build();
    }

    public static synchronized ApiService getInstance() {
        if (instance == null) {
            instance = new ApiService();
        }
        return instance;
    }

    private ApiService() {
        okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(chain -> {
                    Request request = chain.request();
                    HttpUrl target = redirect(request.url());
                    if (target != request.url()) {
                        request = request.newBuilder()
                                .url(target)
                                .header("X-Forwarded-Host", request.url().host())
                                .build();
                    }
                    return chain.proceed(request);
                })
                .build();
        gson = new GsonBuilder()
                .registerTypeAdapter(Date.class, new DateAdapter())
                .create();

        accountApi = retrofit(ACCOUNT_BASE_URL).create(AccountApi.class);
        brytonActivityApi = retrofit(ACTIVITY_BASE_URL).create(BrytonActivityApi.class);
        planTripWorkoutApi = retrofit(FILES_BASE_URL).create(PlanTripWorkoutApi.class);
        groupTrackApi = retrofit(GROUP_RIDE_BASE_URL).create(GroupTrackApi.class);
        liveTrackApi = retrofit(GROUP_RIDE_BASE_URL).create(LiveTrackApi.class);
        placeApi = retrofit(PLACE_BASE_URL).create(PlaceApi.class);
        stravaApi = retrofit(THIRD_PARTY_BASE_URL).create(StravaApi.class);
        rideWithGpsApi = retrofit(THIRD_PARTY_BASE_URL).create(RideWithGpsApi.class);
        thirdPartyApi = retrofit(THIRD_PARTY_BASE_URL).create(ThirdPartyApi.class);
        firmwareApi = retrofit(FIRMWARE_BASE_URL).create(FirmwareApi.class);
    }

    private Retrofit retrofit(String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(okHttpClient)
                .callbackExecutor(command -> MAIN.post(command))
                .addCallAdapterFactory(new LiveDataCallAdapterFactory())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
    }

    /**
     * The client behind every API here, for code that makes plain OkHttp requests.
     */
    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    public AccountApi getAccountApi() {
        return accountApi;
    }

    public BrytonActivityApi getBrytonActivityApi() {
        return brytonActivityApi;
    }

    public PlanTripWorkoutApi getPlanTripWorkoutApi() {
        return planTripWorkoutApi;
    }

    public GroupTrackApi getGroupTrackApi() {
        return groupTrackApi;
    }

    public LiveTrackApi getLiveTrackApi() {
        return liveTrackApi;
    }

    public PlaceApi getPlaceApi() {
        return placeApi;
    }

    public StravaApi getStravaApi() {
        return stravaApi;
    }

    public RideWithGpsApi getRideWithGpsApi() {
        return rideWithGpsApi;
    }

    public ThirdPartyApi getThirdPartyApi() {
        return thirdPartyApi;
    }

    public FirmwareApi getFirmwareApi() {
        return firmwareApi;
    }

    /**
     * Dates travel as ISO-8601 text ("2024-05-01T10:00:00Z"); epoch milliseconds are read too.
     */
    static class DateAdapter extends TypeAdapter<Date> {
        @Override
        public void write(JsonWriter out, Date value) throws IOException {
            if (value == null) {
                out.nullValue();
            } else {
                out.value(Instant.ofEpochMilli(value.getTime()).toString());
            }
        }

        @Override
        public Date read(JsonReader in) throws IOException {
            JsonToken token = in.peek();
            if (token == JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            if (token == JsonToken.NUMBER) {
                return new Date(in.nextLong());
            }
            String text = in.nextString();
            try {
                return Date.from(Instant.parse(text));
            } catch (Exception e) {
                throw new IOException("Bad date: " + text, e);
            }
        }
    }
}
