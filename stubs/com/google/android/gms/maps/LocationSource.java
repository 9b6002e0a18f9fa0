/*
 * Stand-in for the Google Maps SDK, which needs Google Play services, absent here. The map
 * activates its location source when the location layer is enabled, and shows each fix passed to
 * the listener as the location dot.
 */
package com.google.android.gms.maps;

import android.location.Location;

public interface LocationSource {
    void activate(OnLocationChangedListener listener);

    void deactivate();

    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }
}
