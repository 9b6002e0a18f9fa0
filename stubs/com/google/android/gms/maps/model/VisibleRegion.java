/*
 * Stand-in for the Google Maps SDK, which needs Google Play services, absent here. The part of
 * the map on screen, as bounds only.
 */
package com.google.android.gms.maps.model;

public final class VisibleRegion {
    public final LatLngBounds latLngBounds;

    public VisibleRegion(LatLngBounds latLngBounds) {
        this.latLngBounds = latLngBounds;
    }
}
