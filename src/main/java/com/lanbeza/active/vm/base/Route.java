package com.lanbeza.active.vm.base;

import com.lanbeza.active.utils.PlanTripUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A route (plan trip) of the rider's route list: server id, file url, provider (who made it),
 * name, the third-party id (orgID), last update (ms), distance (km as shown, and distanceUnitM in
 * m), gain (m), start position, and the app's state of its file. encode() and Route(String) carry
 * it between screens.
 */
public class Route {
    public String id = "";
    public String url = "";
    public String provider = "";
    public String name = "";
    public String orgID = "";
    public long time;
    public float distance;
    public float distanceUnitM;
    public float altitude;
    public float startLat;
    public float startLng;
    public boolean isFitDecodeOk;
    public boolean isRunFitDecode;
    public boolean isKomootLockRoute;
    public boolean needCallAltServer;

    public Route() {
    }

    /** A route of a third-party list that is not downloaded yet. */
    public Route(String name, String provider, String id, boolean isKomootLockRoute, long time) {
        this.name = name;
        this.provider = provider;
        this.id = id;
        this.isKomootLockRoute = isKomootLockRoute;
        this.time = time;
    }

    /**
     * Reads what encode() wrote; missing keys keep their defaults, and text that is not JSON gives
     * an empty route.
     */
    public Route(String encoded) {
        if (encoded == null) {
            return;
        }
        try {
            JSONObject obj = new JSONObject(encoded);
            id = obj.optString("id", "");
            url = obj.optString("url", "");
            provider = obj.optString("provider", "");
            name = obj.optString("name", "");
            orgID = obj.optString("orgID", "");
            time = obj.optLong("time");
            distance = (float) obj.optDouble("distance", 0);
            distanceUnitM = (float) obj.optDouble("distanceUnitM", 0);
            altitude = (float) obj.optDouble("altitude", 0);
            startLat = (float) obj.optDouble("startLat", 0);
            startLng = (float) obj.optDouble("startLng", 0);
            isFitDecodeOk = obj.optBoolean("isFitDecodeOk");
            isRunFitDecode = obj.optBoolean("isRunFitDecode");
            isKomootLockRoute = obj.optBoolean("isKomootLockRoute");
            needCallAltServer = obj.optBoolean("needCallAltServer");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String encode() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("id", id);
            obj.put("url", url);
            obj.put("provider", provider);
            obj.put("name", name);
            obj.put("orgID", orgID);
            obj.put("time", time);
            obj.put("distance", distance);
            obj.put("distanceUnitM", distanceUnitM);
            obj.put("altitude", altitude);
            obj.put("startLat", startLat);
            obj.put("startLng", startLng);
            obj.put("isFitDecodeOk", isFitDecodeOk);
            obj.put("isRunFitDecode", isRunFitDecode);
            obj.put("isKomootLockRoute", isKomootLockRoute);
            obj.put("needCallAltServer", needCallAltServer);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj.toString();
    }

    /**
     * Whether the route's file already has turn instructions: it went through the turn-by-turn
     * service, or it is a shared route that carried them.
     */
    public boolean isRouteAlreadyTurnByTurn() {
        if (provider == null) {
            return false;
        }
        return provider.contains(PlanTripUtil.throughGH) || provider.equals(PlanTripUtil.PROVIDER_SHARE_WITH_TURN);
    }
}
