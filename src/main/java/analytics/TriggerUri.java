package analytics;

/**
 * A trigger URI waiting to be registered with ad services.
 */
public final class TriggerUri {
    public final String uri;

    public TriggerUri(String uri) {
        this.uri = uri;
    }
}
