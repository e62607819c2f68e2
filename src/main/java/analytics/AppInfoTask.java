/*
 * A Runnable that, when run, sends one fixed AppInfo to its client's service. A RemoteException
 * becomes an error log line instead of escaping the task.
 */
package analytics;

import android.os.RemoteException;

/**
 * Sends the app info to the measurement service.
 */
public final class AppInfoTask implements Runnable {
    private final ServiceClient client;
    private final AppInfo appInfo;

    /**
     * The int only tells the kinds of a merged class apart; it is not stored.
     */
    public AppInfoTask(ServiceClient client, AppInfo appInfo, int kind) {
        this.client = client;
        this.appInfo = appInfo;
    }

    @Override
    public void run() {
        try {
            // client.service is read when the task runs, not when the task is built;
            // ServiceClient.runOnService runs tasks only while that field is non-null.
            client.service.sendAppInfo(appInfo);
        } catch (RemoteException e) {
            client.scope.logger.error.logWithArg(e, "Failed to send app info to the service");
        }
    }
}
