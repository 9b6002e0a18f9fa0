/*
 * Stand-in for the Google Maps SDK, which needs Google Play services, absent here. A marker
 * icon: it only wraps its bitmap.
 */
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
    final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
