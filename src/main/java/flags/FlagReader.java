/*
 * Looks up flags by name. Each getter takes a default value and a source argument, and init
 * receives an ObjectWrapper context.
 */
package flags;

import app.wrapper.ObjectWrapper;

/**
 * Answers flag lookups by name; the last argument of each lookup is the flag source.
 */
public interface FlagReader {
    void init(ObjectWrapper context);

    boolean getBooleanFlagValue(String name, boolean defaultValue, int source);

    int getIntFlagValue(String name, int defaultValue, int source);

    long getLongFlagValue(String name, long defaultValue, int source);

    String getStringFlagValue(String name, String defaultValue, int source);
}
