/*
 * Stand-in for Google Analytics v3's Tracker (com.google.analytics.tracking.android), which no
 * registry here serves: it keeps the fields set on it and logs each hit instead of sending it.
 */
package com.google.analytics.tracking.android;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class Tracker {
    private final Map<String, String> fields = new HashMap<String, String>();

    public void set(String field, String value) {
        fields.put(field, value);
    }

    public void send(Map<String, String> params) {
        Map<String, String> hit = new HashMap<String, String>(fields);
        hit.putAll(params);
        Log.i("Analytics", "hit " + hit);
    }
}
