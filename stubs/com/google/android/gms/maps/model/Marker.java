/*
 * Stand-in for the Google Maps SDK, which needs Google Play services, absent here. A marker on
 * the stand-in map: it draws its icon (a plain red dot without one) with its anchor on its
 * position, and redraws the map view when it changes.
 */
package com.google.android.gms.maps.model;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import java.util.List;

public final class Marker {
    private static final int DEFAULT_SIZE = 40;
    private static final Paint DEFAULT_PAINT = new Paint(Paint.ANTI_ALIAS_FLAG);

    static {
        DEFAULT_PAINT.setColor(Color.RED);
    }

    private final List<Marker> markers;
    private final View view;
    private final float anchorU;
    private final float anchorV;
    private final boolean draggable;
    private LatLng position;
    private BitmapDescriptor icon;
    private float zIndex;
    private Object tag;

    /** Made by the stand-in GoogleMap, which keeps its markers in the given list. */
    public Marker(MarkerOptions options, List<Marker> markers, View view) {
        this.markers = markers;
        this.view = view;
        anchorU = options.anchorU;
        anchorV = options.anchorV;
        draggable = options.draggable;
        position = options.position;
        icon = options.icon;
        zIndex = options.zIndex;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
        view.invalidate();
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public float getZIndex() {
        return zIndex;
    }

    public void setZIndex(float zIndex) {
        this.zIndex = zIndex;
        view.invalidate();
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
        view.invalidate();
    }

    public boolean isDraggable() {
        return draggable;
    }

    public void remove() {
        markers.remove(this);
        view.invalidate();
    }

    /** The screen rectangle the icon covers when the marker's position is at x, y. */
    public RectF bounds(float x, float y) {
        float width = icon != null ? icon.bitmap.getWidth() : DEFAULT_SIZE;
        float height = icon != null ? icon.bitmap.getHeight() : DEFAULT_SIZE;
        float left = x - anchorU * width;
        float top = y - anchorV * height;
        return new RectF(left, top, left + width, top + height);
    }

    /** Draws the icon with the marker's position at x, y. */
    public void draw(Canvas canvas, float x, float y) {
        RectF bounds = bounds(x, y);
        if (icon != null) {
            canvas.drawBitmap(icon.bitmap, bounds.left, bounds.top, null);
        } else {
            canvas.drawOval(bounds, DEFAULT_PAINT);
        }
    }
}
