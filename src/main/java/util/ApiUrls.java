/*
 * Thin wrappers over android.util.Log at debug, info and error level. logDebug first formats its
 * single argument into the format with String.format.
 */
package util;

import android.util.Log;

/**
 * Log helpers of the upload code (not a URL holder).
 */
public final class ApiUrls {

    public static void logDebug(String tag, String format, Object arg) {
        Log.d(tag, String.format(format, arg));
    }

    public static void logInfo(String tag, String message) {
        Log.i(tag, message);
    }

    public static void logError(String tag, String message, Throwable e) {
        Log.e(tag, message, e);
    }
}
