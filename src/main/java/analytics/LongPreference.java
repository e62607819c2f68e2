/*
 * Reads one long by key from the measurement SharedPreferences on every get call, with no caching.
 */
package analytics;

/**
 * A long stored in the measurement preferences under key; 0 when unset.
 */
public final class LongPreference {
    private final MeasurementPreferences preferences;
    private final String key;

    LongPreference(MeasurementPreferences preferences, String key) {
        this.preferences = preferences;
        this.key = key;
    }

    public long get() {
        // A value stored under the key with another type makes getLong throw ClassCastException.
        return preferences.getSharedPreferences().getLong(key, 0L);
    }
}
