/*
 * Holds a scoped reader component and a package name together for an install-referrer connection.
 */
package analytics;

import components.ScopedComponent;

public final class InstallReferrerConnection {
    public final ScopedComponent reader;
    public final String packageName;

    public InstallReferrerConnection(ScopedComponent reader, String packageName) {
        this.reader = reader;
        this.packageName = packageName;
    }
}
