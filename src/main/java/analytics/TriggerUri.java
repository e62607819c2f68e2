/*
 * An immutable URI string queued by EventManager and parsed with Uri.parse at registration.
 */
package analytics;

public final class TriggerUri {
    public final String uri;

    public TriggerUri(String uri) {
        this.uri = uri;
    }
}
