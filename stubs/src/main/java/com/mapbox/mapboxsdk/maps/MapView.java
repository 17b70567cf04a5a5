// Stand-in for the Mapbox Maps SDK for Android (com.mapbox.mapboxsdk, a native renderer that cannot run on the JVM):
// the map View. It owns one MapboxMap and hands it to getMapAsync callbacks (posted to the main
// looper, as the SDK calls back asynchronously). A tap reaches the map's click listeners and a
// drag pans the camera. Drawing is a plain rendering of the style's line and symbol layers
// and the user location, without base-map tiles.
package com.mapbox.mapboxsdk.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.mapbox.geojson.Feature;
import com.mapbox.geojson.FeatureCollection;
import com.mapbox.geojson.Geometry;
import com.mapbox.geojson.LineString;
import com.mapbox.geojson.MultiLineString;
import com.mapbox.geojson.MultiPoint;
import com.mapbox.geojson.Point;
import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.style.layers.Layer;
import com.mapbox.mapboxsdk.style.layers.LineLayer;
import com.mapbox.mapboxsdk.style.layers.Property;
import com.mapbox.mapboxsdk.style.layers.PropertyValue;
import com.mapbox.mapboxsdk.style.layers.SymbolLayer;
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;
import com.mapbox.mapboxsdk.style.sources.Source;

import java.util.ArrayList;
import java.util.List;

public class MapView extends FrameLayout {
    private final MapboxMap mapboxMap;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean destroyed;
    private boolean created;
    private float downX, downY, lastX, lastY;
    private boolean dragging;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MapView(Context context) {
        super(context);
        mapboxMap = new MapboxMap(this);
        setWillNotDraw(false);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mapboxMap = new MapboxMap(this);
        setWillNotDraw(false);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mapboxMap = new MapboxMap(this);
        setWillNotDraw(false);
    }

    public void onCreate(Bundle savedInstanceState) {
        created = true;
        if (savedInstanceState != null && savedInstanceState.containsKey("mapbox_cameraPosition_zoom")) {
            final double lat = savedInstanceState.getDouble("mapbox_cameraPosition_lat");
            final double lng = savedInstanceState.getDouble("mapbox_cameraPosition_lng");
            final double zoom = savedInstanceState.getDouble("mapbox_cameraPosition_zoom");
            mapboxMap.moveCamera(m -> new CameraPosition.Builder(m.getCameraPosition()).target(new LatLng(lat, lng)).zoom(zoom).build());
        }
    }

    /**
     * Saves only the target and zoom, so bearing and tilt are lost when the view is recreated,
     * unlike the SDK, which saves the whole camera position.
     */
    public void onSaveInstanceState(Bundle outState) {
        CameraPosition p = mapboxMap.getCameraPosition();
        if (p.target != null) {
            outState.putDouble("mapbox_cameraPosition_lat", p.target.getLatitude());
            outState.putDouble("mapbox_cameraPosition_lng", p.target.getLongitude());
        }
        outState.putDouble("mapbox_cameraPosition_zoom", p.zoom);
    }

    /**
     * onStart through onLowMemory are empty here; in the SDK they drive the native renderer.
     */
    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onLowMemory() {
    }

    public void onDestroy() {
        destroyed = true;
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    /** Calls back from the main looper; nothing happens once the view is destroyed. */
    public void getMapAsync(final OnMapReadyCallback callback) {
        // Always posts the callback, even once the map is ready, whereas the SDK then calls back
        // at once.
        if (destroyed || callback == null) return;
        handler.post(() -> {
            if (!destroyed) callback.onMapReady(mapboxMap);
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        // Handles only one-finger taps and drags; the SDK also zooms on pinch and double tap,
        // rotates, tilts and reports long presses.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.hypot(event.getX() - downX, event.getY() - downY) > slop) dragging = true;
                if (dragging) {
                    mapboxMap.panBy(event.getX() - lastX, event.getY() - lastY);
                    lastX = event.getX();
                    lastY = event.getY();
                }
                return true;
            case MotionEvent.ACTION_UP:
                // A press held past the long-press timeout is dropped, where the SDK would hand it
                // to long-click listeners.
                if (!dragging && event.getEventTime() - event.getDownTime() < ViewConfiguration.getLongPressTimeout()) {
                    mapboxMap.onTap(event.getX(), event.getY());
                    performClick();
                }
                dragging = false;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(Color.rgb(238, 236, 230));
        Style style = mapboxMap.getStyle();
        if (style == null) return;
        for (Layer layer : style.getLayers()) {
            if (Property.NONE.equals(layer.getVisibility().getValue())) continue;
            Source source = layer.getSourceId() == null ? null : style.getSource(layer.getSourceId());
            // Only GeoJsonSource data is drawn; vector, raster and other sources show nothing
            // here.
            if (!(source instanceof GeoJsonSource)) continue;
            List<Geometry> geometries = geometries(((GeoJsonSource) source).getFeatureCollection());
            if (layer instanceof LineLayer) drawLines(canvas, (LineLayer) layer, geometries);
            else if (layer instanceof SymbolLayer) drawSymbols(canvas, style, (SymbolLayer) layer, geometries);
        }
        Location location = mapboxMap.getLocationComponent().isLocationComponentEnabled()
                ? mapboxMap.getLocationComponent().getLastKnownLocation() : null;
        if (location != null) {
            PointF p = mapboxMap.toScreen(location.getLatitude(), location.getLongitude());
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.WHITE);
            // The dot is the same in every render mode, unlike the SDK's location puck.
            canvas.drawCircle(p.x, p.y, 9 * mapboxMap.getPixelRatio(), paint);
            paint.setColor(Color.rgb(27, 116, 232));
            canvas.drawCircle(p.x, p.y, 6 * mapboxMap.getPixelRatio(), paint);
        }
    }

    private static List<Geometry> geometries(FeatureCollection fc) {
        List<Geometry> out = new ArrayList<>();
        if (fc == null || fc.features() == null) return out;
        for (Feature f : fc.features()) {
            if (f != null && f.geometry() != null) out.add(f.geometry());
        }
        return out;
    }

    private void drawLines(Canvas canvas, LineLayer layer, List<Geometry> geometries) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setColor(parseColor(layer.getLineColor().getValue(), Color.BLACK));
        Float w = layer.getLineWidth().getValue();
        paint.setStrokeWidth((w == null ? 1f : w) * mapboxMap.getPixelRatio());
        for (Geometry g : geometries) {
            List<List<Point>> lines = new ArrayList<>();
            if (g instanceof LineString) lines.add(((LineString) g).coordinates());
            else if (g instanceof MultiLineString) lines.addAll(((MultiLineString) g).coordinates());
            for (List<Point> line : lines) {
                Path path = new Path();
                boolean first = true;
                for (Point pt : line) {
                    PointF p = mapboxMap.toScreen(pt.latitude(), pt.longitude());
                    if (first) path.moveTo(p.x, p.y);
                    else path.lineTo(p.x, p.y);
                    first = false;
                }
                canvas.drawPath(path, paint);
            }
        }
    }

    private void drawSymbols(Canvas canvas, Style style, SymbolLayer layer, List<Geometry> geometries) {
        String imageName = layer.getIconImage().getValue();
        Bitmap image = imageName == null ? null : style.getImage(imageName);
        Float sizeValue = layer.getIconSize().getValue();
        float size = sizeValue == null ? 1f : sizeValue;
        String anchor = layer.getIconAnchor().getValue();
        for (Geometry g : geometries) {
            List<Point> points = new ArrayList<>();
            if (g instanceof Point) points.add((Point) g);
            else if (g instanceof MultiPoint) points.addAll(((MultiPoint) g).coordinates());
            for (Point pt : points) {
                PointF p = mapboxMap.toScreen(pt.latitude(), pt.longitude());
                // Where the image is missing the SDK draws no icon; this stub draws a grey dot.
                if (image == null) {
                    paint.setStyle(Paint.Style.FILL);
                    paint.setColor(Color.DKGRAY);
                    canvas.drawCircle(p.x, p.y, 5 * mapboxMap.getPixelRatio(), paint);
                    continue;
                }
                float w = image.getWidth() * size, h = image.getHeight() * size;
                float left = p.x - w / 2, top = p.y - h / 2;
                // Only bottom and top are honoured; left, right and the corner anchors fall back
                // to centred, unlike the SDK.
                if (Property.ICON_ANCHOR_BOTTOM.equals(anchor)) top = p.y - h;
                else if (Property.ICON_ANCHOR_TOP.equals(anchor)) top = p.y;
                canvas.drawBitmap(image, null, new RectF(left, top, left + w, top + h), null);
            }
        }
    }

    /** Parses "rgba(r, g, b, a)" (as PropertyFactory writes colours) or "#rrggbb". */
    static int parseColor(String value, int fallback) {
        if (value == null) return fallback;
        try {
            String v = value.trim();
            if (v.startsWith("rgba(") || v.startsWith("rgb(")) {
                String[] parts = v.substring(v.indexOf('(') + 1, v.indexOf(')')).split(",");
                int r = Integer.parseInt(parts[0].trim());
                int g = Integer.parseInt(parts[1].trim());
                int b = Integer.parseInt(parts[2].trim());
                int a = parts.length > 3 ? Math.round(Float.parseFloat(parts[3].trim()) * 255) : 255;
                return Color.argb(a, r, g, b);
            }
            return Color.parseColor(v);
        } catch (RuntimeException e) {
            return fallback;
        }
    }
}
