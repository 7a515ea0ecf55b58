/*
 * Appends to the caller's builder, so the builder itself changes too. A missing key appends
 * defValue, and a null defValue appends the text "null".
 */
package auth;

import android.content.SharedPreferences;

/**
 * Builds a header value from a stored preference, e.g. "Bearer " and the saved token.
 */
public class AuthTokenHelper {
    public static String appendPreference(SharedPreferences prefs, String key, String defValue, StringBuilder builder) {
        return builder.append(prefs.getString(key, defValue)).toString();
    }
}
