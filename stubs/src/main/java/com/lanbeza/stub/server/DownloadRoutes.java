// Stand-in for the app's cloud backend, which cannot be had: the direct downloads the app makes
// (announcement JSON, default workout FIT files, static map images, firmware and language packs)
// and the admin endpoints that give the server those files.
package com.lanbeza.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import javax.imageio.ImageIO;

/**
 * Downloads by path: any GET that no other route serves is answered from the stored files.
 */
final class DownloadRoutes {
    private final StubServer server;
    private final Store store;

    DownloadRoutes(StubServer server) {
        this.server = server;
        this.store = server.store();
    }

    void register() {
        seedDefaultWorkouts();
        server.route("PUT", "/admin/files/(.+)", ex -> {
            String type = ex.header("Content-Type");
            server.putFile(ex.group(1), ex.body, type == null ? "application/octet-stream" : type);
            ex.json(Exchange.success());
        });
        server.route("GET", "/admin/mail", ex -> {
            String to = ex.param("to");
            JsonArray out = new JsonArray();
            for (Store.Mail m : store.outbox) {
                if (to == null || m.to.equalsIgnoreCase(to)) {
                    JsonObject o = new JsonObject();
                    o.addProperty("to", m.to);
                    o.addProperty("kind", m.kind);
                    o.addProperty("subject", m.subject);
                    o.addProperty("link", m.link);
                    o.addProperty("sentAt", m.sentAt);
                    out.add(o);
                }
            }
            ex.json(out);
        });
        server.route("POST", "/admin/clock", ex -> {
            Integer seconds = ex.intParam("advance");
            server.advanceClock(seconds == null ? 0 : seconds * 1000L);
            JsonObject ok = Exchange.success();
            ok.addProperty("now", server.now());
            ex.json(ok);
        });
        server.route("GET", "/styles/[^/]+/static/[^/]+/(\\d+)x(\\d+)\\.png", this::staticMap);
        server.route("GET", "/api/v1/firmware/([^/]+)", this::latestFirmware);
        server.route("GET", "/api/v1/langpacks/([^/]+)/([^/]+)", ex -> {
            String prefix = "langpacks/" + ex.group(1).toLowerCase() + "/" + ex.group(2) + "/";
            JsonArray langs = new JsonArray();
            for (String path : store.blobs.keySet()) {
                if (path.startsWith(prefix) && path.indexOf('/', prefix.length()) < 0) {
                    langs.add(path.substring(prefix.length()));
                }
            }
            if (langs.size() == 0) {
                ex.error(404, "No language packs for " + ex.group(1) + " " + ex.group(2));
                return;
            }
            JsonObject out = new JsonObject();
            out.addProperty("model", ex.group(1));
            out.addProperty("version", ex.group(2));
            out.add("languages", langs);
            ex.json(out);
        });
        server.route("GET", "/api/v1/langpacks/([^/]+)/([^/]+)/([^/]+)", ex -> {
            Store.Blob blob = store.blobs.get("langpacks/" + ex.group(1).toLowerCase() + "/" + ex.group(2) + "/" + ex.group(3));
            if (blob == null) {
                ex.error(404, "No such language pack");
                return;
            }
            ex.send(200, "text/plain; charset=utf-8", blob.data);
        });
        server.route("GET", "/(.+)", ex -> {
            Store.Blob blob = store.blobs.get(StubServer.stripSlash(ex.path));
            if (blob == null) {
                ex.error(404, "not found: " + ex.path);
                return;
            }
            ex.send(200, blob.contentType, blob.data);
        });
    }

    /**
     * The three workouts the app offers to every rider, as FIT workout files.
     */
    private void seedDefaultWorkouts() {
        long created = server.now() / 1000;
        server.putFile("device/IntervalWorkout.fit", FitFiles.writeWorkout("Interval Workout", new FitFiles.Step[]{
                new FitFiles.Step("Warm up", 600, 4, 50, 65, 2),
                new FitFiles.Step("Interval", 180, 4, 105, 120, 0),
                new FitFiles.Step("Recover", 180, 4, 50, 60, 1),
                new FitFiles.Step("Interval", 180, 4, 105, 120, 0),
                new FitFiles.Step("Recover", 180, 4, 50, 60, 1),
                new FitFiles.Step("Interval", 180, 4, 105, 120, 0),
                new FitFiles.Step("Cool down", 600, 4, 40, 55, 3)}, created), "application/octet-stream");
        server.putFile("device/EasyTempo.fit", FitFiles.writeWorkout("Easy Tempo", new FitFiles.Step[]{
                new FitFiles.Step("Warm up", 600, 4, 50, 65, 2),
                new FitFiles.Step("Tempo", 1800, 4, 76, 90, 0),
                new FitFiles.Step("Cool down", 600, 4, 40, 55, 3)}, created), "application/octet-stream");
        server.putFile("device/EnduranceTraining.fit", FitFiles.writeWorkout("Endurance Training", new FitFiles.Step[]{
                new FitFiles.Step("Warm up", 900, 1, 60, 70, 2),
                new FitFiles.Step("Endurance", 5400, 1, 70, 80, 0),
                new FitFiles.Step("Cool down", 600, 1, 55, 65, 3)}, created), "application/octet-stream");
    }

    /**
     * Newest version among the stored files firmware/{model}/{version}/{file}.
     */
    private void latestFirmware(Exchange ex) {
        String model = ex.group(1).toLowerCase();
        String prefix = "firmware/" + model + "/";
        TreeSet<String> versions = new TreeSet<>(DownloadRoutes::compareVersions);
        for (String path : store.blobs.keySet()) {
            if (path.startsWith(prefix)) {
                String rest = path.substring(prefix.length());
                int slash = rest.indexOf('/');
                if (slash > 0) {
                    versions.add(rest.substring(0, slash));
                }
            }
        }
        if (versions.isEmpty()) {
            ex.error(404, "No firmware for " + ex.group(1));
            return;
        }
        String version = versions.last();
        JsonArray files = new JsonArray();
        for (Map.Entry<String, Store.Blob> e : store.blobs.entrySet()) {
            String versionPrefix = prefix + version + "/";
            if (e.getKey().startsWith(versionPrefix)) {
                JsonObject f = new JsonObject();
                f.addProperty("name", e.getKey().substring(versionPrefix.length()));
                f.addProperty("url", "https://firmware.example/" + e.getKey());
                f.addProperty("size", e.getValue().data.length);
                files.add(f);
            }
        }
        JsonObject out = new JsonObject();
        out.addProperty("model", ex.group(1));
        out.addProperty("version", version);
        out.add("files", files);
        ex.json(out);
    }

    static int compareVersions(String a, String b) {
        String[] pa = a.split("[^0-9]+");
        String[] pb = b.split("[^0-9]+");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            long x = i < pa.length && !pa[i].isEmpty() ? Long.parseLong(pa[i]) : 0;
            long y = i < pb.length && !pb[i].isEmpty() ? Long.parseLong(pb[i]) : 0;
            if (x != y) {
                return Long.compare(x, y);
            }
        }
        return a.compareTo(b);
    }

    /**
     * Draws the "path" (|lng,lat|lng,lat...) on a plain background, fitted to the image, in the
     * "stroke" colour and "width".
     */
    private void staticMap(Exchange ex) throws IOException {
        int w = Math.min(2048, Math.max(1, Integer.parseInt(ex.group(1))));
        int h = Math.min(2048, Math.max(1, Integer.parseInt(ex.group(2))));
        List<double[]> points = new ArrayList<>();
        String path = ex.param("path");
        if (path != null) {
            for (String item : path.split("\\|")) {
                String[] xy = item.split(",");
                if (xy.length == 2) {
                    try {
                        points.add(new double[]{Double.parseDouble(xy[0].trim()), Double.parseDouble(xy[1].trim())});
                    } catch (NumberFormatException ignored) {
                        // Skips what is not a coordinate pair.
                    }
                }
            }
        }
        if (points.isEmpty()) {
            ex.error(400, "path has no coordinates");
            return;
        }
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(new Color(0xEE, 0xEB, 0xE3));
        g.fillRect(0, 0, w, h);
        g.setColor(new Color(0xD8, 0xD4, 0xC8));
        for (int x = 0; x < w; x += Math.max(8, w / 8)) {
            g.drawLine(x, 0, x, h);
        }
        for (int y = 0; y < h; y += Math.max(8, h / 8)) {
            g.drawLine(0, y, w, y);
        }
        double minX = Double.MAX_VALUE, maxX = -Double.MAX_VALUE, minY = Double.MAX_VALUE, maxY = -Double.MAX_VALUE;
        for (double[] p : points) {
            double x = p[0];
            double y = mercatorY(p[1]);
            minX = Math.min(minX, x);
            maxX = Math.max(maxX, x);
            minY = Math.min(minY, y);
            maxY = Math.max(maxY, y);
        }
        double margin = Math.min(w, h) * 0.1;
        double spanX = Math.max(maxX - minX, 1e-9);
        double spanY = Math.max(maxY - minY, 1e-9);
        double scale = Math.min((w - 2 * margin) / spanX, (h - 2 * margin) / spanY);
        double offX = (w - spanX * scale) / 2;
        double offY = (h - spanY * scale) / 2;
        Integer width = ex.intParam("width");
        g.setStroke(new BasicStroke(width == null ? 3 : width, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
        g.setColor(color(ex.param("stroke")));
        int[] xs = new int[points.size()];
        int[] ys = new int[points.size()];
        for (int i = 0; i < points.size(); i++) {
            xs[i] = (int) Math.round(offX + (points.get(i)[0] - minX) * scale);
            ys[i] = (int) Math.round(h - (offY + (mercatorY(points.get(i)[1]) - minY) * scale));
        }
        g.drawPolyline(xs, ys, points.size());
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        ex.send(200, "image/png", out.toByteArray());
    }

    private static double mercatorY(double lat) {
        double r = Math.toRadians(Math.max(-85, Math.min(85, lat)));
        return Math.toDegrees(Math.log(Math.tan(Math.PI / 4 + r / 2)));
    }

    private static Color color(String name) {
        if (name == null) {
            return Color.BLUE;
        }
        switch (name.toLowerCase()) {
            case "red":
                return Color.RED;
            case "green":
                return new Color(0, 150, 0);
            case "black":
                return Color.BLACK;
            case "orange":
                return Color.ORANGE;
            default:
                try {
                    return Color.decode(name.startsWith("#") ? name : "#" + name);
                } catch (NumberFormatException e) {
                    return Color.BLUE;
                }
        }
    }
}
