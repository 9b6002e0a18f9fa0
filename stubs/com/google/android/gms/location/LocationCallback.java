/*
 * Stand-in for Google Play services' fused location, which needs Google Play services, absent
 * here. Receives each fix from the GPS provider as a LocationResult.
 */
package com.google.android.gms.location;

public abstract class LocationCallback {
    public void onLocationResult(LocationResult result) {
    }
}
