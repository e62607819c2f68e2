/*
 * Opens the scope's private "measurement.prefs" file on each request and builds the session,
 * last-activity and consent views on top of it.
 */
package analytics;

import android.content.Context;
import android.content.SharedPreferences;

import components.ScopedComponent;

/**
 * The scope's stored settings; a session expires 30 minutes after its last activity.
 */
public final class MeasurementPreferences extends ScopedComponent {
    public final LongPreference sessionId = new LongPreference(this, "session_id");
    private final LongPreference lastActivity = new LongPreference(this, "last_activity");

    public MeasurementPreferences(MeasurementScope scope) {
        super(scope);
    }

    public SharedPreferences getSharedPreferences() {
        return scope.context.getSharedPreferences("measurement.prefs", Context.MODE_PRIVATE);
    }

    public ConsentSettings getConsent() {
        return new ConsentSettings(getSharedPreferences());
    }

    public boolean isSessionExpired(long now) {
        // The limit is 30 * 60 * 1000 = 1,800,000 ms. When last_activity is unset (0), any current
        // epoch time counts as expired. Exactly 1,800,000 ms after the last activity is not yet
        // expired, because the test is strictly greater.
        return now - lastActivity.get() > 30 * 60 * 1000L;
    }
}
