/*
 * Reads consent flags for each type from SharedPreferences, using the enum constant's name as the
 * key.
 */
package analytics;

import android.content.SharedPreferences;

/**
 * The consent stored in the preferences: a type is granted unless stored as false under its name.
 */
public final class ConsentSettings {
    private final SharedPreferences values;

    ConsentSettings(SharedPreferences values) {
        this.values = values;
    }

    public boolean isGranted(ConsentType type) {
        // Both a missing key and a stored true give true; for example, ANALYTICS_STORAGE is denied
        // only when the key "ANALYTICS_STORAGE" holds false.
        return values.getBoolean(type.name(), true);
    }
}
