package analytics;

import components.ScopedComponent;

/**
 * A connection to the app store's install referrer service, asking for packageName's referrer.
 */
public final class InstallReferrerConnection {
    public final ScopedComponent reader;
    public final String packageName;

    public InstallReferrerConnection(ScopedComponent reader, String packageName) {
        this.reader = reader;
        this.packageName = packageName;
    }
}
