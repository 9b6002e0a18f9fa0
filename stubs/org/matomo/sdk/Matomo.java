/*
 * Stand-in for the Matomo analytics SDK, which no registry here serves. Matomo is only the
 * handle that TrackerBuilder.build takes; nothing is ever sent.
 */
package org.matomo.sdk;

import android.content.Context;

public class Matomo {
    private static Matomo instance;

    private Matomo() {
    }

    public static Matomo getInstance(Context context) {
        if (instance == null) {
            instance = new Matomo();
        }
        return instance;
    }
}
