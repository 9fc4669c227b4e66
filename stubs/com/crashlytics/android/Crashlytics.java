/*
 * Stand-in for Crashlytics (not served here), written for this project: no crash-report service is
 * rebuilt; what the app reports is written to the Android log.
 */
package com.crashlytics.android;

import android.util.Log;

/**
 * Writes the app's crash-report logs, keys and exceptions to logcat.
 */
public class Crashlytics {

    private static final String TAG = "Crashlytics";
    private static Crashlytics instance;

    private Crashlytics() {
    }

    public static synchronized Crashlytics getInstance() {
        if (instance == null) {
            instance = new Crashlytics();
        }
        return instance;
    }

    /** Throws, to test crash reporting. */
    public void crash() {
        throw new RuntimeException("Crash forced through Crashlytics.crash()");
    }

    public static void log(int priority, String tag, String msg) {
        Log.println(priority, tag, String.valueOf(msg));
    }

    public static void logException(Throwable throwable) {
        Log.e(TAG, "logged exception", throwable);
    }

    public static void setString(String key, String value) {
        Log.d(TAG, "key " + key + " = " + value);
    }

    public static void setUserIdentifier(String identifier) {
        Log.d(TAG, "user identifier " + identifier);
    }

    public static void setUserName(String name) {
        Log.d(TAG, "user name " + name);
    }
}
