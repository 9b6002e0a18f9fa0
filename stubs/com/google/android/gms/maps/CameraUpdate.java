/*
 * Stand-in for the Google Maps SDK, which needs Google Play services, absent here. A camera
 * update here is simply the camera position to go to.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public final class CameraUpdate {
    final CameraPosition camera;

    CameraUpdate(CameraPosition camera) {
        this.camera = camera;
    }
}
