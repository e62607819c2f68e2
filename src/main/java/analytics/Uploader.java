package analytics;

import components.ScopedComponent;

import java.util.List;

/**
 * Runs the tasks queued for upload on the worker thread.
 */
public final class Uploader extends ScopedComponent {
    public List<Runnable> pendingTasks;

    public Uploader(MeasurementScope scope) {
        super(scope);
    }

    public Scheduler getScheduler() {
        return scope.scheduler;
    }

    /**
     * Runs the queued tasks in order, taking each off the queue.
     */
    public void processQueue() {
        checkOnWorkerThread();
        while (!pendingTasks.isEmpty()) {
            pendingTasks.remove(0).run();
        }
    }
}
