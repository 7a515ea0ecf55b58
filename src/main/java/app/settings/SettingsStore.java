/*
 * Holds settings in a map and answers whether asset-only updates are on. The answer is false
 * whenever the stored value is missing or is not a Boolean.
 */
package app.settings;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public final class SettingsStore {

    public final Map<String, Object> settings = new HashMap<>();
    public final AtomicBoolean initialized = new AtomicBoolean(false);

    public synchronized boolean isAssetOnlyUpdates() {
        // While the flag is false, each call writes false under the key before reading, so the
        // method then returns false.
        if (!initialized.get()) {
            synchronized (this) {
                settings.put("assetOnlyUpdates", false);
            }
        }
        Object value = settings.get("assetOnlyUpdates");
        if (value instanceof Boolean) {
            return (boolean) value;
        }
        return false;
    }

}
