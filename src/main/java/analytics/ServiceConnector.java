package analytics;

/**
 * Connects the ServiceClient to the measurement service.
 */
public final class ServiceConnector {
    public final ServiceClient client;

    public ServiceConnector(ServiceClient client) {
        this.client = client;
    }
}
