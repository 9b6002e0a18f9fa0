/*
 * Stand-in for Google Play services' fused location, which needs Google Play services, absent
 * here. The GPS provider serves every priority alike.
 */
package com.google.android.gms.location;

public final class Priority {
    public static final int PRIORITY_HIGH_ACCURACY = 100;

    private Priority() {
    }
}
