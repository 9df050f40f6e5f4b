/*
 * Stand-in for Firebase Analytics (not served): logEvent(event, params) only writes the event to
 * the log.
 */
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void logEvent(String event, Bundle params) {
        Log.i("FirebaseAnalytics", "event " + event + (params != null ? " " + params : ""));
    }
}
