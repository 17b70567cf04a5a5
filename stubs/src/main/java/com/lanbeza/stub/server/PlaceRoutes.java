// Stand-in for the map services behind the app's cloud backend, which cannot be had: place text
// search over the places the server has been given, and plain stand-ins for routing
// (turn-by-turn), elevation and climb detection computed from the coordinates sent.
package com.lanbeza.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * /place/textsearch/json, /route/turnbyturn, /route/gpx2turnbyturn, /elevation, /climb and
 * /admin/places.
 */
final class PlaceRoutes {
    private static final double EARTH_RADIUS_M = 6371000.0;
    /** Spacing of the points of a planned stand-in route. */
    private static final double STEP_M = 50.0;

    private final StubServer server;
    private final Store store;

    PlaceRoutes(StubServer server) {
        this.server = server;
        this.store = server.store();
    }

    void register() {
        server.route("GET", "/place/textsearch/json", this::textSearch);
        server.route("POST", "/admin/places", this::addPlaces);
        server.route("GET", "/route/turnbyturn", this::turnByTurn);
        server.route("POST", "/route/gpx2turnbyturn", this::gpxToTurnByTurn);
        server.route("POST", "/elevation", this::elevation);
        server.route("POST", "/climb", this::climb);
    }

    /**
     * Stand-in terrain: a smooth height field in metres, the same for the same position.
     */
    static double terrain(double lat, double lng) {
        return Math.round((120 + 90 * Math.sin(Math.toRadians(lat) * 180) * Math.cos(Math.toRadians(lng) * 140)
                + 35 * Math.sin(Math.toRadians(lat + lng) * 900)) * 10) / 10.0;
    }

    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS_M * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private void addPlaces(Exchange ex) {
        JsonElement body;
        try {
            body = JsonParser.parseString(ex.bodyText());
        } catch (RuntimeException e) {
            ex.error(400, "Body is not JSON");
            return;
        }
        JsonArray items = body.isJsonArray() ? body.getAsJsonArray() : new JsonArray();
        if (body.isJsonObject()) {
            items.add(body);
        }
        for (JsonElement e : items) {
            JsonObject p = e.getAsJsonObject();
            if (!p.has("name") || !p.has("lat") || !p.has("lng")) {
                ex.error(400, "A place needs name, lat and lng");
                return;
            }
            store.places.add(p.deepCopy());
        }
        JsonObject ok = Exchange.success();
        ok.addProperty("count", store.places.size());
        ex.json(ok);
    }

    /**
     * Places whose name or vicinity contains the query, nearest to "location" first.
     */
    private void textSearch(Exchange ex) {
        String query = ex.param("query");
        double[] at = latLng(ex.param("location"));
        JsonArray results = new JsonArray();
        if (query != null && !query.trim().isEmpty()) {
            String q = query.trim().toLowerCase(Locale.ROOT);
            List<JsonObject> hits = new ArrayList<>();
            for (JsonObject p : store.places) {
                String name = p.get("name").getAsString();
                String vicinity = p.has("vicinity") ? p.get("vicinity").getAsString() : "";
                if (name.toLowerCase(Locale.ROOT).contains(q) || vicinity.toLowerCase(Locale.ROOT).contains(q)) {
                    hits.add(p);
                }
            }
            if (at != null) {
                hits.sort((a, b) -> Double.compare(
                        distance(at[0], at[1], a.get("lat").getAsDouble(), a.get("lng").getAsDouble()),
                        distance(at[0], at[1], b.get("lat").getAsDouble(), b.get("lng").getAsDouble())));
            }
            for (JsonObject p : hits) {
                JsonObject r = new JsonObject();
                r.addProperty("name", p.get("name").getAsString());
                r.addProperty("vicinity", p.has("vicinity") ? p.get("vicinity").getAsString() : "");
                JsonObject loc = new JsonObject();
                loc.addProperty("lat", p.get("lat").getAsDouble());
                loc.addProperty("lng", p.get("lng").getAsDouble());
                JsonObject geometry = new JsonObject();
                geometry.add("location", loc);
                r.add("geometry", geometry);
                results.add(r);
            }
        }
        JsonObject out = new JsonObject();
        out.addProperty("status", results.size() > 0 ? "OK" : "ZERO_RESULTS");
        out.add("results", results);
        ex.json(out);
    }

    static double[] latLng(String text) {
        if (text == null) {
            return null;
        }
        String[] parts = text.split(",");
        if (parts.length != 2) {
            return null;
        }
        try {
            return new double[]{Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim())};
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static void routeError(Exchange ex, int code, String message) {
        JsonObject err = new JsonObject();
        err.addProperty("errorMsg", message);
        err.addProperty("code", code);
        ex.json(400, err);
    }

    /**
     * Stand-in router: the straight way from "from" to "to" (lat,lng), a point every 50 m with
     * the stand-in terrain's height, one step for the whole way.
     */
    private void turnByTurn(Exchange ex) {
        double[] from = latLng(ex.param("from"));
        double[] to = latLng(ex.param("to"));
        if (from == null || to == null) {
            routeError(ex, 400, "from and to must be lat,lng");
            return;
        }
        double total = distance(from[0], from[1], to[0], to[1]);
        if (total > 500000) {
            routeError(ex, 5, "Connection between locations not found");
            return;
        }
        int n = Math.max(1, (int) Math.ceil(total / STEP_M));
        List<double[]> points = new ArrayList<>();
        for (int i = 0; i <= n; i++) {
            double f = (double) i / n;
            points.add(new double[]{from[0] + (to[0] - from[0]) * f, from[1] + (to[1] - from[1]) * f, Double.NaN});
        }
        ex.json(turnByTurnJson(points, ex.param("mode")));
    }

    private static final Pattern TRKPT = Pattern.compile(
            "<(?:trkpt|rtept|wpt)\\b([^>]*?)(/>|>(.*?)</(?:trkpt|rtept|wpt)>)", Pattern.DOTALL);
    private static final Pattern LAT = Pattern.compile("lat\\s*=\\s*\"([-0-9.eE+]+)\"");
    private static final Pattern LON = Pattern.compile("lon\\s*=\\s*\"([-0-9.eE+]+)\"");
    private static final Pattern ELE = Pattern.compile("<ele>\\s*([-0-9.eE+]+)\\s*</ele>");

    /**
     * Stand-in for turning a GPX track into turn-by-turn JSON: the track's own points (heights
     * from the file, else the stand-in terrain) with a step at each sharp change of heading.
     */
    private void gpxToTurnByTurn(Exchange ex) {
        List<double[]> points = new ArrayList<>();
        Matcher m = TRKPT.matcher(ex.bodyText());
        while (m.find()) {
            Matcher lat = LAT.matcher(m.group(1));
            Matcher lon = LON.matcher(m.group(1));
            if (!lat.find() || !lon.find()) {
                continue;
            }
            double ele = Double.NaN;
            if (m.group(3) != null) {
                Matcher e = ELE.matcher(m.group(3));
                if (e.find()) {
                    ele = Double.parseDouble(e.group(1));
                }
            }
            points.add(new double[]{Double.parseDouble(lat.group(1)), Double.parseDouble(lon.group(1)), ele});
        }
        if (points.size() < 2) {
            routeError(ex, 400, "GPX has fewer than two points");
            return;
        }
        ex.json(turnByTurnJson(points, null));
    }

    /**
     * {version, points [{position_lat, position_long, altitude}], steps [[index, maneuver,
     * distance to next step (m), 0, text]], distance, gain, loss}. Maneuver 0 goes straight on,
     * 2 turns right and -2 turns left (at heading changes over 45 degrees).
     */
    static JsonObject turnByTurnJson(List<double[]> points, String mode) {
        JsonArray pts = new JsonArray();
        double total = 0;
        double gain = 0;
        double loss = 0;
        double[] cumulative = new double[points.size()];
        double prevAlt = Double.NaN;
        for (int i = 0; i < points.size(); i++) {
            double[] p = points.get(i);
            double alt = Double.isNaN(p[2]) ? terrain(p[0], p[1]) : p[2];
            if (i > 0) {
                double[] q = points.get(i - 1);
                total += distance(q[0], q[1], p[0], p[1]);
                double d = alt - prevAlt;
                if (d > 0) {
                    gain += d;
                } else {
                    loss -= d;
                }
            }
            cumulative[i] = total;
            prevAlt = alt;
            JsonObject o = new JsonObject();
            o.addProperty("position_lat", p[0]);
            o.addProperty("position_long", p[1]);
            o.addProperty("altitude", alt);
            pts.add(o);
        }
        List<int[]> turns = new ArrayList<>();
        turns.add(new int[]{0, 0});
        for (int i = 1; i < points.size() - 1; i++) {
            double h1 = heading(points.get(i - 1), points.get(i));
            double h2 = heading(points.get(i), points.get(i + 1));
            double diff = ((h2 - h1 + 540) % 360) - 180;
            if (Math.abs(diff) > 45) {
                turns.add(new int[]{i, diff > 0 ? 2 : -2});
            }
        }
        JsonArray steps = new JsonArray();
        for (int k = 0; k < turns.size(); k++) {
            int idx = turns.get(k)[0];
            int next = k + 1 < turns.size() ? turns.get(k + 1)[0] : points.size() - 1;
            int maneuver = turns.get(k)[1];
            JsonArray step = new JsonArray();
            step.add(idx);
            step.add(maneuver);
            step.add(Math.round((cumulative[next] - cumulative[idx]) * 10) / 10.0);
            step.add(0);
            step.add(maneuver == 0 ? "Continue" : maneuver > 0 ? "Turn right" : "Turn left");
            steps.add(step);
        }
        JsonObject version = new JsonObject();
        version.addProperty("engine", "stand-in");
        version.addProperty("mode", mode == null ? "" : mode);
        version.addProperty("ver", 1);
        JsonObject out = new JsonObject();
        out.add("version", version);
        out.add("points", pts);
        out.add("steps", steps);
        out.addProperty("distance", Math.round(total * 10) / 10.0);
        out.addProperty("gain", Math.round(gain * 10) / 10.0);
        out.addProperty("loss", Math.round(loss * 10) / 10.0);
        return out;
    }

    private static double heading(double[] a, double[] b) {
        double y = Math.sin(Math.toRadians(b[1] - a[1])) * Math.cos(Math.toRadians(b[0]));
        double x = Math.cos(Math.toRadians(a[0])) * Math.sin(Math.toRadians(b[0]))
                - Math.sin(Math.toRadians(a[0])) * Math.cos(Math.toRadians(b[0])) * Math.cos(Math.toRadians(b[1] - a[1]));
        return (Math.toDegrees(Math.atan2(y, x)) + 360) % 360;
    }

    /**
     * Body {"locations": [{"lat", "lng"}...]}; answers {"results": [{"elevation", "location"}]}
     * from the stand-in terrain.
     */
    private void elevation(Exchange ex) {
        JsonObject body = ex.json();
        if (body == null || !body.has("locations") || !body.get("locations").isJsonArray()) {
            ex.error(400, "Body must be {\"locations\": [...]}");
            return;
        }
        JsonArray results = new JsonArray();
        for (JsonElement e : body.getAsJsonArray("locations")) {
            JsonObject loc = e.getAsJsonObject();
            double lat = loc.get("lat").getAsDouble();
            double lng = loc.has("lng") ? loc.get("lng").getAsDouble() : loc.get("lon").getAsDouble();
            JsonObject r = new JsonObject();
            r.addProperty("elevation", terrain(lat, lng));
            JsonObject l = new JsonObject();
            l.addProperty("lat", lat);
            l.addProperty("lng", lng);
            r.add("location", l);
            results.add(r);
        }
        JsonObject out = new JsonObject();
        out.addProperty("status", "OK");
        out.add("results", results);
        ex.json(out);
    }

    /**
     * Body {"points": [{"distance" (m from start), "altitude" (m)}...]}. Finds the climbs (from a
     * low point to the next high point, at least 300 m long, 20 m of gain and 3 % on average) and
     * answers {"climb_indexes": [[start, end]...], "slope_indexes": [index every ~100 m]}.
     */
    private void climb(Exchange ex) {
        JsonObject body = ex.json();
        if (body == null || !body.has("points") || !body.get("points").isJsonArray()) {
            ex.error(400, "Body must be {\"points\": [...]}");
            return;
        }
        JsonArray in = body.getAsJsonArray("points");
        int n = in.size();
        double[] dist = new double[n];
        double[] alt = new double[n];
        for (int i = 0; i < n; i++) {
            JsonObject p = in.get(i).getAsJsonObject();
            dist[i] = p.get("distance").getAsDouble();
            alt[i] = p.get("altitude").getAsDouble();
        }
        JsonArray climbs = new JsonArray();
        int i = 0;
        while (i < n - 1) {
            int start = i;
            while (start < n - 1 && alt[start + 1] <= alt[start]) {
                start++;
            }
            int top = start;
            int j = start;
            while (j < n - 1) {
                j++;
                if (alt[j] >= alt[top]) {
                    top = j;
                } else if (alt[top] - alt[j] > 10) {
                    break;
                }
            }
            double length = dist[top] - dist[start];
            double gain = alt[top] - alt[start];
            if (top > start && length >= 300 && gain >= 20 && gain / length >= 0.03) {
                JsonArray c = new JsonArray();
                c.add((double) start);
                c.add((double) top);
                climbs.add(c);
            }
            i = Math.max(top, start + 1);
        }
        JsonArray slopes = new JsonArray();
        double nextMark = 0;
        for (int k = 0; k < n; k++) {
            if (dist[k] >= nextMark || k == n - 1) {
                slopes.add(k);
                nextMark = dist[k] + 100;
            }
        }
        JsonObject out = new JsonObject();
        out.add("climb_indexes", climbs);
        out.add("slope_indexes", slopes);
        ex.json(out);
    }
}
