/*
 * Stand-in for Google Play services' fused location, which needs Google Play services, absent
 * here. The client it gives hands on to the platform LocationManager's GPS provider.
 */
package com.google.android.gms.location;

import android.content.Context;

public final class LocationServices {
    private LocationServices() {
    }

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context);
    }
}
