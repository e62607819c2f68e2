/*
 * Runs its pending tasks in list order on the worker thread and exposes the scope's scheduler to
 * Dispatcher.
 */
package analytics;

import components.ScopedComponent;

import java.util.List;

public final class Uploader extends ScopedComponent {
    public List<Runnable> pendingTasks;

    public Uploader(MeasurementScope scope) {
        super(scope);
    }

    public Scheduler getScheduler() {
        return scope.scheduler;
    }

    public void processQueue() {
        checkOnWorkerThread();
        // pendingTasks must be set before this runs. A task that appends to the list during the
        // loop is also run before the loop ends.
        while (!pendingTasks.isEmpty()) {
            pendingTasks.remove(0).run();
        }
    }
}
