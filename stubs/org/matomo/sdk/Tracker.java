/*
 * Stand-in for the Matomo analytics SDK, which no registry here serves. The tracker keeps each
 * hit in a list and logs it, and sends nothing. An opted-out tracker keeps nothing.
 */
package org.matomo.sdk;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class Tracker {
    static final String TAG = "Tracker";

    private final List<String> hits = new ArrayList<>();
    private String userId;
    private boolean optOut;

    Tracker() {
    }

    public Tracker setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public String getUserId() {
        return userId;
    }

    /** Opting out also drops the hits kept so far. */
    public void setOptOut(boolean optOut) {
        this.optOut = optOut;
        if (optOut) {
            hits.clear();
        }
    }

    /** Called by TrackHelper for each finished hit. */
    public void track(String hit) {
        if (optOut) {
            return;
        }
        hits.add(hit);
        Log.i(TAG, hit);
    }

    /** The hits kept so far, oldest first. */
    public List<String> getHits() {
        return hits;
    }
}
