/*
 * Stand-in for the Google Maps SDK, which needs Google Play services, absent here. The plain view
 * that SupportMapFragment shows: a background colour (another one for satellite types), the
 * location dot and the markers' icons at their projected positions. A tap on a marker goes to
 * the marker-click listener, a tap elsewhere to the map-click listener; a drag pans the camera as
 * a user gesture, or moves a draggable marker when it starts on one.
 */
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.location.Location;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

final class MapSurface extends View {
    private static final int MAP_COLOUR = 0xFFE8E4D8;
    private static final int SATELLITE_COLOUR = 0xFF3D4A35;
    private static final float DOT_RADIUS = 12;

    final GoogleMap map = new GoogleMap(this);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int touchSlop;

    // The gesture under way, from its ACTION_DOWN.
    private float downX;
    private float downY;
    private Projection downProjection;
    private Marker draggedMarker;
    private Point draggedMarkerPoint;
    private boolean moved;

    MapSurface(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        dotPaint.setColor(0xFF1A73E8);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(map.getMapType() == GoogleMap.MAP_TYPE_NORMAL ? MAP_COLOUR : SATELLITE_COLOUR);
        Projection projection = map.getProjection();
        Location location = map.myLocation;
        if (location != null) {
            Point point = projection.toScreenLocation(new LatLng(location.getLatitude(), location.getLongitude()));
            canvas.drawCircle(point.x, point.y, DOT_RADIUS, dotPaint);
        }
        for (Marker marker : map.markersInDrawingOrder()) {
            Point point = projection.toScreenLocation(marker.getPosition());
            marker.draw(canvas, point.x, point.y);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                moved = false;
                downProjection = map.getProjection();
                Marker marker = map.markerAt(x, y);
                draggedMarker = marker != null && marker.isDraggable() ? marker : null;
                if (draggedMarker != null) {
                    draggedMarkerPoint = downProjection.toScreenLocation(draggedMarker.getPosition());
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (!moved) {
                    if (Math.hypot(x - downX, y - downY) < touchSlop) {
                        break;
                    }
                    moved = true;
                    if (draggedMarker == null) {
                        map.cameraMoveStarted(GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE);
                    } else if (map.markerDragListener != null) {
                        map.markerDragListener.onMarkerDragStart(draggedMarker);
                    }
                }
                int dx = Math.round(x - downX);
                int dy = Math.round(y - downY);
                if (draggedMarker == null) {
                    // The point that was at the centre follows the finger.
                    Point centre = new Point(downProjection.width / 2 - dx, downProjection.height / 2 - dy);
                    CameraPosition camera = downProjection.camera;
                    map.setCamera(new CameraPosition(downProjection.fromScreenLocation(centre),
                            camera.zoom, camera.tilt, camera.bearing));
                } else {
                    Point point = new Point(draggedMarkerPoint.x + dx, draggedMarkerPoint.y + dy);
                    draggedMarker.setPosition(downProjection.fromScreenLocation(point));
                    if (map.markerDragListener != null) {
                        map.markerDragListener.onMarkerDrag(draggedMarker);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!moved) {
                    tap(x, y);
                } else if (draggedMarker == null) {
                    map.cameraIdle();
                } else if (map.markerDragListener != null) {
                    map.markerDragListener.onMarkerDragEnd(draggedMarker);
                }
                break;
        }
        return true;
    }

    private void tap(float x, float y) {
        Marker marker = map.markerAt(x, y);
        if (marker != null) {
            // Whatever the listener returns, the stand-in does nothing more.
            if (map.markerClickListener != null) {
                map.markerClickListener.onMarkerClick(marker);
            }
        } else if (map.mapClickListener != null) {
            map.mapClickListener.onMapClick(map.getProjection().fromScreenLocation(new Point(Math.round(x), Math.round(y))));
        }
    }
}
