/*
 * A Runnable that rebuilds the app info when it runs and sends it as a consent update, logging a
 * RemoteException instead of throwing it.
 */
package analytics;

import android.os.RemoteException;

/**
 * Sends the app's current consent to the measurement service.
 */
public final class ConsentUpdateTask implements Runnable {
    private final ServiceClient client;

    /**
     * The int only tells the kinds of a merged class apart; it is not stored.
     */
    public ConsentUpdateTask(ServiceClient client, int kind) {
        this.client = client;
    }

    @Override
    public void run() {
        try {
            // The info is read when the task runs, so it carries the DMA consent string stored at
            // that moment rather than at construction.
            client.service.updateConsent(client.getAppInfo(false));
        } catch (RemoteException e) {
            client.scope.logger.error.logWithArg(e, "Failed to send consent settings to the service");
        }
    }
}
