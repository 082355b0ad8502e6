/*
 * Stand-in for the AMap 3D map SDK (com.amap.api.maps, not served by any registry; the served
 * com.amap.api:map2d holds only com.amap.api.maps2d). A map renderer is not rebuilt: the map keeps
 * its camera, markers and shapes as state and draws nothing.
 */
package com.amap.api.maps;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;
import android.view.MotionEvent;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

/** The map's state: camera, overlays and listeners. It is "loaded" on the next main-loop turn. */
public class AMap {

    public static final int LOCATION_TYPE_LOCATE = 1;
    static final float MIN_ZOOM = 3f;
    static final float MAX_ZOOM = 19f;

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapScreenShotListener {
        void onMapScreenShot(Bitmap bitmap);

        void onMapScreenShot(Bitmap bitmap, int status);
    }

    private final MapView view;
    private final UiSettings uiSettings = new UiSettings();
    private final List<Object> overlays = new ArrayList<>();
    private CameraPosition camera = new CameraPosition(new LatLng(39.908692, 116.397477), 10, 0, 0);
    private LocationSource locationSource;
    private boolean myLocationEnabled;
    private int myLocationType;
    OnMarkerClickListener markerClickListener;

    AMap(MapView view) {
        this.view = view;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public float getMaxZoomLevel() {
        return MAX_ZOOM;
    }

    public float getMinZoomLevel() {
        return MIN_ZOOM;
    }

    public void moveCamera(CameraUpdate update) {
        camera = update.apply(camera);
    }

    /** Metres that one pixel covers at the camera's latitude and zoom (Web Mercator). */
    public float getScalePerPixel() {
        return (float) (156543.03392 * Math.cos(Math.toRadians(camera.target.latitude)) / Math.pow(2, camera.zoom));
    }

    public Projection getProjection() {
        return new Projection(camera, width(), height());
    }

    /** The centre of the two points and the largest zoom at which both fit inside the paddings. */
    public Pair<Float, LatLng> calculateZoomToSpanLevel(int left, int right, int top, int bottom, LatLng a, LatLng b) {
        LatLng center = new LatLng((a.latitude + b.latitude) / 2, (a.longitude + b.longitude) / 2);
        double w = Math.max(1, width() - left - right), h = Math.max(1, height() - top - bottom);
        double dx = Math.abs(Projection.x(a.longitude) - Projection.x(b.longitude));
        double dy = Math.abs(Projection.y(a.latitude) - Projection.y(b.latitude));
        double zoom = MAX_ZOOM;
        while (zoom > MIN_ZOOM && (dx * 256 * Math.pow(2, zoom) > w || dy * 256 * Math.pow(2, zoom) > h)) {
            zoom--;
        }
        return new Pair<>((float) zoom, center);
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        overlays.add(marker);
        return marker;
    }

    public Circle addCircle(CircleOptions options) {
        Circle circle = new Circle(this, options);
        overlays.add(circle);
        return circle;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline line = new Polyline(this, options);
        overlays.add(line);
        return line;
    }

    /** Used by the overlays' remove(). */
    public void remove(Object overlay) {
        overlays.remove(overlay);
    }

    public void clear() {
        overlays.clear();
    }

    public void setLocationSource(LocationSource source) {
        this.locationSource = source;
    }

    /** Turning the location layer on activates the location source, as the SDK does. */
    public void setMyLocationEnabled(boolean enabled) {
        if (enabled == myLocationEnabled) {
            return;
        }
        myLocationEnabled = enabled;
        if (locationSource == null) {
            return;
        }
        if (enabled) {
            locationSource.activate(location -> moveCamera(CameraUpdateFactory.changeLatLng(
                    new LatLng(location.getLatitude(), location.getLongitude()))));
        } else {
            locationSource.deactivate();
        }
    }

    public void setMyLocationType(int type) {
        this.myLocationType = type;
    }

    public void setOnMapLoadedListener(OnMapLoadedListener listener) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(listener::onMapLoaded);
        }
    }

    public void setOnMapTouchListener(OnMapTouchListener listener) {
        view.setOnTouchListener(listener == null ? null : (v, event) -> {
            listener.onTouch(event);
            return false;
        });
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        this.markerClickListener = listener;
    }

    /** A picture of the map's view as it stands (the overlays are not drawn). */
    public void getMapScreenShot(OnMapScreenShotListener listener) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, width()), Math.max(1, height()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        listener.onMapScreenShot(bitmap);
        listener.onMapScreenShot(bitmap, 1);
    }

    private int width() {
        return view.getWidth() > 0 ? view.getWidth() : view.getResources().getDisplayMetrics().widthPixels;
    }

    private int height() {
        return view.getHeight() > 0 ? view.getHeight() : view.getResources().getDisplayMetrics().heightPixels;
    }
}
