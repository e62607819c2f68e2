/*
 * The calls the client makes on the host's measurement service. All of them except getVersion can
 * fail with RemoteException across the process boundary.
 */
package analytics;

import android.os.RemoteException;

/**
 * The measurement service of the host; version tells what it supports.
 */
public interface MeasurementService {
    int getVersion();

    void setCurrentScreen(long id, String name, String className, String packageName) throws RemoteException;

    void updateConsent(AppInfo appInfo) throws RemoteException;

    void sendAppInfo(AppInfo appInfo) throws RemoteException;
}
