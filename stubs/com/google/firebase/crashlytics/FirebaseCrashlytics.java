/*
 * Crash reporting stand-in: no crash service here; it logs the setting under the tag
 * "FirebaseCrashlytics".
 */
package com.google.firebase.crashlytics;

import android.util.Log;

public class FirebaseCrashlytics {

    private static FirebaseCrashlytics instance;

    public static synchronized FirebaseCrashlytics getInstance() {
        if (instance == null) {
            instance = new FirebaseCrashlytics();
        }
        return instance;
    }

    public void setCrashlyticsCollectionEnabled(boolean enabled) {
        // Nothing is stored here; real Crashlytics keeps this setting across app launches.
        Log.i("FirebaseCrashlytics", "collection " + (enabled ? "on" : "off"));
    }
}
