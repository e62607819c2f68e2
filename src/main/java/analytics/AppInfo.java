/*
 * An immutable pair built by ServiceClient.getAppInfo and passed to the service's sendAppInfo and
 * updateConsent calls.
 */
package analytics;

/**
 * What the measurement service is told of the app: its package and its DMA consent.
 */
public final class AppInfo {
    public final String packageName;
    public final String dmaConsent;

    public AppInfo(String packageName, String dmaConsent) {
        this.packageName = packageName;
        this.dmaConsent = dmaConsent;
    }
}
