// Replacement for OneSignal (4.x API names), a push-notification service that can't be had here.
// It sends no notifications; it only gives this device a stable id, kept in SharedPreferences.
package com.onesignal;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.UUID;

public class OneSignal {
    public enum LOG_LEVEL {
        NONE, FATAL, ERROR, WARN, INFO, DEBUG, VERBOSE
    }

    private static final String PREFS = "OneSignalStandIn";
    private static final String KEY_USER_ID = "userId";

    private static LOG_LEVEL logCatLevel = LOG_LEVEL.WARN;
    private static Context appContext;

    /**
     * Sets how much is written to logcat. Nothing is ever shown on screen, so the visual level is unused.
     */
    public static void setLogLevel(LOG_LEVEL logCat, LOG_LEVEL visual) {
        logCatLevel = logCat;
    }

    public static void initWithContext(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        log("initWithContext");
    }

    public static void setAppId(String appId) {
        log("setAppId " + appId);
    }

    /**
     * Returns null until initWithContext has been called.
     */
    public static OSDeviceState getDeviceState() {
        if (appContext == null) {
            return null;
        }
        SharedPreferences prefs = appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String userId = prefs.getString(KEY_USER_ID, null);
        if (userId == null) {
            userId = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_USER_ID, userId).apply();
        }
        return new OSDeviceState(userId);
    }

    private static void log(String message) {
        if (logCatLevel.compareTo(LOG_LEVEL.VERBOSE) >= 0) {
            Log.v("OneSignal", message);
        }
    }
}
