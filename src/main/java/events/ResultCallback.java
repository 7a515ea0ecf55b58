/*
 * A single callback that logs a named event with a Bundle of parameters.
 */
package events;

import android.os.Bundle;

/**
 * Logs one named event with its parameters.
 */
public interface ResultCallback {
    void logEvent(String name, Bundle params);
}
