/*
 * The base for scope members: it stores the owning scope and an initialized flag that the scope
 * sets after construction. checkOnWorkerThread passes the check to the scope's Scheduler, which
 * overrides it with the real thread comparison.
 */
package components;

import analytics.MeasurementScope;

/**
 * A part of a measurement scope, usable once the scope has initialized it.
 */
public class ScopedComponent {
    public final MeasurementScope scope;
    public boolean initialized;

    public ScopedComponent(MeasurementScope scope) {
        this.scope = scope;
    }

    public void checkOnWorkerThread() {
        scope.scheduler.checkOnWorkerThread();
    }

    public void ensureInitialized() {
        if (!initialized) {
            throw new IllegalStateException("Not initialized");
        }
    }
}
