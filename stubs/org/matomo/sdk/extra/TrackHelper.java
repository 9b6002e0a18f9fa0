/*
 * Stand-in for the Matomo analytics SDK, which no registry here serves. Each call chain builds
 * one hit as a line of text, and with(tracker) hands it to the tracker, which keeps and logs it.
 */
package org.matomo.sdk.extra;

import org.matomo.sdk.Tracker;

public class TrackHelper {
    private TrackHelper() {
    }

    public static TrackHelper track() {
        return new TrackHelper();
    }

    public Hit screen(String path) {
        return new Hit("screen " + path);
    }

    public Hit event(String category, String action) {
        return new Hit("event " + category + " / " + action);
    }

    public Hit search(String query) {
        return new Hit("search " + query);
    }

    /** One hit being built. */
    public static class Hit {
        private final StringBuilder text;

        Hit(String start) {
            text = new StringBuilder(start);
        }

        public Hit title(String title) {
            return add("title", title);
        }

        public Hit name(String name) {
            return add("name", name);
        }

        public Hit value(Float value) {
            return add("value", value);
        }

        public Hit category(String category) {
            return add("category", category);
        }

        public Hit count(Integer count) {
            return add("count", count);
        }

        public void with(Tracker tracker) {
            tracker.track(text.toString());
        }

        private Hit add(String key, Object value) {
            text.append(", ").append(key).append('=').append(value);
            return this;
        }
    }
}
