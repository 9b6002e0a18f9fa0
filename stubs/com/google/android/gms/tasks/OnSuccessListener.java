/*
 * Stand-in for the Google Play services task API, kept as plain as the fused location stand-in
 * needs.
 */
package com.google.android.gms.tasks;

public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
