/*
 * Stand-in for the Google Maps SDK, which needs Google Play services, absent here. The map keeps
 * its camera, type, style, markers and listeners, and redraws its view (a MapSurface) when they
 * change. Camera moves happen at once: moveCamera sets the camera and reports camera-idle;
 * animateCamera first reports a move started by the app, then sets the camera, finishes the
 * callback and reports camera-idle.
 */
package com.google.android.gms.maps;

import android.graphics.Point;
import android.location.Location;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public final class GoogleMap {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_HYBRID = 4;

    /** The view size assumed before the view is laid out. */
    private static final int DEFAULT_WIDTH = 1080;
    private static final int DEFAULT_HEIGHT = 1920;

    private final View view;
    private final List<Marker> markers = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2, 0, 0);
    private int mapType = MAP_TYPE_NORMAL;
    private MapStyleOptions style;
    private LocationSource locationSource;
    private boolean myLocationEnabled;
    /** The last fix from the location source, drawn as the location dot. */
    Location myLocation;
    OnMarkerClickListener markerClickListener;
    OnMapClickListener mapClickListener;
    OnCameraMoveStartedListener cameraMoveStartedListener;
    OnCameraIdleListener cameraIdleListener;
    OnMarkerDragListener markerDragListener;

    private final LocationSource.OnLocationChangedListener locationDot = location -> {
        myLocation = location;
        redraw();
    };

    GoogleMap(View view) {
        this.view = view;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public int getMapType() {
        return mapType;
    }

    public void setMapType(int mapType) {
        this.mapType = mapType;
        redraw();
    }

    /** Keeps the style, which the stand-in does not draw, and reports success. */
    public boolean setMapStyle(MapStyleOptions style) {
        this.style = style;
        return true;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnCameraMoveStartedListener(OnCameraMoveStartedListener listener) {
        cameraMoveStartedListener = listener;
    }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) {
        cameraIdleListener = listener;
    }

    public void setOnMarkerDragListener(OnMarkerDragListener listener) {
        markerDragListener = listener;
    }

    public void setContentDescription(String description) {
        view.setContentDescription(description);
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public void moveCamera(CameraUpdate update) {
        setCamera(update.camera);
        cameraIdle();
    }

    public void animateCamera(CameraUpdate update) {
        animateCamera(update, 0, null);
    }

    /** The duration is ignored: the camera arrives at once. */
    public void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
        cameraMoveStarted(OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION);
        setCamera(update.camera);
        if (callback != null) {
            callback.onFinish();
        }
        cameraIdle();
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, markers, view);
        markers.add(marker);
        redraw();
        return marker;
    }

    public void clear() {
        markers.clear();
        redraw();
    }

    public Projection getProjection() {
        int width = view.getWidth() > 0 ? view.getWidth() : DEFAULT_WIDTH;
        int height = view.getHeight() > 0 ? view.getHeight() : DEFAULT_HEIGHT;
        return new Projection(camera, width, height);
    }

    /** Replaces the location source, moving an active location layer over to the new one. */
    public void setLocationSource(LocationSource source) {
        if (myLocationEnabled && locationSource != null) {
            locationSource.deactivate();
        }
        locationSource = source;
        if (myLocationEnabled && source != null) {
            source.activate(locationDot);
        }
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    /** Enabling activates the location source and disabling deactivates it. */
    public void setMyLocationEnabled(boolean enabled) {
        if (enabled == myLocationEnabled) {
            return;
        }
        myLocationEnabled = enabled;
        if (locationSource == null) {
            return;
        }
        if (enabled) {
            locationSource.activate(locationDot);
        } else {
            locationSource.deactivate();
        }
    }

    void setCamera(CameraPosition camera) {
        this.camera = camera;
        redraw();
    }

    void cameraMoveStarted(int reason) {
        if (cameraMoveStartedListener != null) {
            cameraMoveStartedListener.onCameraMoveStarted(reason);
        }
    }

    void cameraIdle() {
        if (cameraIdleListener != null) {
            cameraIdleListener.onCameraIdle();
        }
    }

    /** The markers from bottom to top: by z-index, then in the order they were added. */
    List<Marker> markersInDrawingOrder() {
        List<Marker> ordered = new ArrayList<>(markers);
        ordered.sort(Comparator.comparingDouble(Marker::getZIndex));
        return ordered;
    }

    /** The topmost marker whose icon covers the screen point x, y, or null. */
    Marker markerAt(float x, float y) {
        Projection projection = getProjection();
        List<Marker> ordered = markersInDrawingOrder();
        for (int i = ordered.size() - 1; i >= 0; i--) {
            Marker marker = ordered.get(i);
            Point point = projection.toScreenLocation(marker.getPosition());
            if (marker.bounds(point.x, point.y).contains(x, y)) {
                return marker;
            }
        }
        return null;
    }

    private void redraw() {
        view.invalidate();
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface OnCameraMoveStartedListener {
        int REASON_GESTURE = 1;
        int REASON_DEVELOPER_ANIMATION = 3;

        void onCameraMoveStarted(int reason);
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface OnMarkerDragListener {
        void onMarkerDragStart(Marker marker);

        void onMarkerDrag(Marker marker);

        void onMarkerDragEnd(Marker marker);
    }

    public interface CancelableCallback {
        void onFinish();
    }
}
