/*
 * Stand-in for the Matomo analytics SDK, which no registry here serves. The builder only logs
 * where a real tracker would send its hits; the Tracker it builds sends nothing.
 */
package org.matomo.sdk;

import android.util.Log;

public class TrackerBuilder {
    private final String apiUrl;
    private final int siteId;
    private String applicationBaseUrl;

    private TrackerBuilder(String apiUrl, int siteId) {
        this.apiUrl = apiUrl;
        this.siteId = siteId;
    }

    public static TrackerBuilder createDefault(String apiUrl, int siteId) {
        return new TrackerBuilder(apiUrl, siteId);
    }

    public TrackerBuilder setApplicationBaseUrl(String applicationBaseUrl) {
        this.applicationBaseUrl = applicationBaseUrl;
        return this;
    }

    public Tracker build(Matomo matomo) {
        Log.i(Tracker.TAG, "Tracker for site " + siteId + " of " + applicationBaseUrl + " at " + apiUrl
                + " keeps its hits here and sends nothing");
        return new Tracker();
    }
}
