package analytics;

import components.ScopedComponent;

/**
 * The scope's session component.
 */
public final class SessionComponent extends ScopedComponent {
    public SessionComponent(MeasurementScope scope) {
        super(scope);
    }
}
