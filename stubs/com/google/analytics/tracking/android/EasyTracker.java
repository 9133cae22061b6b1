/*
 * Stand-in for Google Analytics v3's EasyTracker: the app's one Tracker, whose hits are only logged.
 */
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;

public class EasyTracker extends Tracker {
    private static EasyTracker instance;

    public static synchronized EasyTracker getInstance(Context context) {
        if (instance == null) {
            instance = new EasyTracker();
        }
        return instance;
    }

    /**
     * Empty here, unlike EasyTracker, which tracks the stop.
     */
    public void activityStop(Activity activity) {
    }
}
