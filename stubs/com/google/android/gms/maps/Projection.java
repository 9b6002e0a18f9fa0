/*
 * Stand-in for the Google Maps SDK, which needs Google Play services, absent here. Converts
 * between points and screen pixels for one camera and view size, in Web Mercator with a world
 * 256 * 2^zoom pixels wide, centred on the camera's target. The map is drawn north up, whatever
 * the bearing.
 */
package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

public final class Projection {
    final CameraPosition camera;
    final int width;
    final int height;

    Projection(CameraPosition camera, int width, int height) {
        this.camera = camera;
        this.width = width;
        this.height = height;
    }

    public Point toScreenLocation(LatLng point) {
        double size = worldSize();
        return new Point(
                (int) Math.round(width / 2.0 + (x(point.longitude) - x(camera.target.longitude)) * size),
                (int) Math.round(height / 2.0 + (y(point.latitude) - y(camera.target.latitude)) * size));
    }

    public LatLng fromScreenLocation(Point point) {
        double size = worldSize();
        double x = x(camera.target.longitude) + (point.x - width / 2.0) / size;
        double y = y(camera.target.latitude) + (point.y - height / 2.0) / size;
        return new LatLng(Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y)))), x * 360 - 180);
    }

    public VisibleRegion getVisibleRegion() {
        LatLng southwest = fromScreenLocation(new Point(0, height));
        LatLng northeast = fromScreenLocation(new Point(width, 0));
        return new VisibleRegion(new LatLngBounds(southwest, northeast));
    }

    private double worldSize() {
        return 256 * Math.pow(2, camera.zoom);
    }

    /** Mercator x from 0 to 1, west to east. */
    private static double x(double longitude) {
        return (longitude + 180) / 360;
    }

    /** Mercator y from 0 to 1, north to south. */
    private static double y(double latitude) {
        double sin = Math.sin(Math.toRadians(latitude));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }
}
