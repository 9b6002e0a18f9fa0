/*
 * Stand-in for the Google Maps SDK, which needs Google Play services, absent here.
 * SupportMapFragment calls it once its view exists.
 */
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap map);
}
