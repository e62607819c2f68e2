/*
 * Wraps a single-thread executor whose thread factory records the thread it creates, so that
 * checkOnWorkerThread can compare the caller with it.
 */
package analytics;

import components.ScopedComponent;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the scope's tasks one at a time on its worker thread.
 */
public final class Scheduler extends ScopedComponent implements Executor {
    private volatile Thread worker;
    /**
     * The factory runs only when the executor first needs a thread. Until the first task is
     * submitted, worker is null and checkOnWorkerThread throws on every thread. volatile makes the
     * new thread visible to other threads.
     */
    private final ExecutorService service = Executors.newSingleThreadExecutor(task -> {
        worker = new Thread(task, "Measurement Worker");
        worker.setDaemon(true);
        return worker;
    });

    public Scheduler(MeasurementScope scope) {
        super(scope);
    }

    @Override
    public void checkOnWorkerThread() {
        if (Thread.currentThread() != worker) {
            throw new IllegalStateException("Call expected from worker thread");
        }
    }

    @Override
    public void execute(Runnable task) {
        service.execute(task);
    }
}
