/*
 * Stand-in for the Google Play services task API, kept as plain as the fused location stand-in
 * needs: a task that is already complete, and calls each success listener at once.
 */
package com.google.android.gms.tasks;

public class Task<TResult> {
    private final TResult result;

    public Task(TResult result) {
        this.result = result;
    }

    public Task<TResult> addOnSuccessListener(OnSuccessListener<? super TResult> listener) {
        listener.onSuccess(result);
        return this;
    }
}
