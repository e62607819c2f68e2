/*
 * Holds the ServiceClient that a connector works for.
 */
package analytics;

public final class ServiceConnector {
    public final ServiceClient client;

    public ServiceConnector(ServiceClient client) {
        this.client = client;
    }
}
