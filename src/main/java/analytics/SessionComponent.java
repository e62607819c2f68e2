/*
 * A scoped component with no state or behavior beyond what ScopedComponent gives it.
 */
package analytics;

import components.ScopedComponent;

public final class SessionComponent extends ScopedComponent {
    public SessionComponent(MeasurementScope scope) {
        super(scope);
    }
}
