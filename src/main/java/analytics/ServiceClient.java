/*
 * Holds the scope's service handle and controls work on it. runOnService runs tasks synchronously,
 * and onServiceDisconnected clears the handle. Both require the worker thread, so a disconnect can
 * never fall between the null check and a task's run.
 */
package analytics;

import android.content.ComponentName;

import com.google.android.gms.measurement.internal.RemoteMeasurementService;

import components.ScopedComponent;

/**
 * The scope's connection to the measurement service, null once disconnected. Services from version
 * 1 take consent with the app info, from version 2 as consent updates.
 */
public final class ServiceClient extends ScopedComponent {
    public MeasurementService service = new RemoteMeasurementService();
    public long lastActivity;

    public ServiceClient(MeasurementScope scope) {
        super(scope);
    }

    public boolean supportsConsentUpdate() {
        // For example, version 1 makes canSendConsent true but this false. A null service makes
        // both false.
        return service != null && service.getVersion() >= 2;
    }

    public boolean canSendConsent() {
        return service != null && service.getVersion() >= 1;
    }

    /**
     * The flag only tells the callers' kinds apart; the info is the same.
     */
    public AppInfo getAppInfo(boolean marker) {
        // The package name comes from the Context. The consent is the raw "dma_consent_settings"
        // string, or null when unset, which DmaConsentSettings.parse reads as source 100.
        return new AppInfo(scope.context.getPackageName(),
                scope.preferences.getSharedPreferences().getString("dma_consent_settings", null));
    }

    /**
     * Runs the task at once while connected; otherwise it is dropped.
     */
    public void runOnService(Runnable task) {
        // Throws IllegalStateException off the worker thread; a task dropped while disconnected is
        // not kept anywhere.
        checkOnWorkerThread();
        if (service != null) {
            task.run();
        }
    }

    public void resetIdleTimer() {
        // Records the current wall-clock time in milliseconds.
        lastActivity = System.currentTimeMillis();
    }

    public void onServiceDisconnected(ComponentName name) {
        checkOnWorkerThread();
        service = null;
        scope.logger.verbose.logWithArg(name, "Service disconnected");
    }
}
