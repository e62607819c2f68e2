package analytics;

import android.content.ComponentName;

import com.google.android.gms.measurement.internal.RemoteMeasurementService;

import components.ScopedComponent;

/**
 * The scope's connection to the measurement service; service is null once disconnected.
 */
public final class ServiceClient extends ScopedComponent {
    public MeasurementService service = new RemoteMeasurementService();
    public long lastActivity;

    public ServiceClient(MeasurementScope scope) {
        super(scope);
    }

    /**
     * Services from version 2 take consent updates.
     */
    public boolean supportsConsentUpdate() {
        return service != null && service.getVersion() >= 2;
    }

    /**
     * Services from version 1 take consent with the app info.
     */
    public boolean canSendConsent() {
        return service != null && service.getVersion() >= 1;
    }

    /**
     * The flag only tells the callers' kinds apart; the info is the same.
     */
    public AppInfo getAppInfo(boolean marker) {
        return new AppInfo(scope.context.getPackageName(),
                scope.preferences.getSharedPreferences().getString("dma_consent_settings", null));
    }

    /**
     * Runs the task at once while connected; otherwise it is logged and dropped.
     */
    public void runOnService(Runnable task) {
        checkOnWorkerThread();
        if (service == null) {
            scope.logger.error.log("Not connected to the service; task dropped");
            return;
        }

        task.run();
    }

    public void resetIdleTimer() {
        lastActivity = System.currentTimeMillis();
    }

    public void onServiceDisconnected(ComponentName name) {
        checkOnWorkerThread();
        service = null;
        scope.logger.verbose.logWithArg(name, "Service disconnected");
    }
}
