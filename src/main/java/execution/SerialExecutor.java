/*
 * Queues each task wrapped in a TaskRunnable and gives only the head task to the delegate. active
 * is non-null while a task is out with the delegate. Only scheduleNext moves the queue forward, so
 * it must be called when each task ends, or later tasks never run.
 */
package execution;

import app.task.TaskRunnable;

import java.util.ArrayDeque;
import java.util.Queue;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Runs its tasks one at a time, in order, on a delegate executor; runningThread is the thread of
 * the task running now.
 */
public final class SerialExecutor implements Executor {
    public final AtomicReference<Thread> runningThread = new AtomicReference<>();
    private final Executor delegate;
    private final Queue<Runnable> queue = new ArrayDeque<>();
    private Runnable active;

    public SerialExecutor(Executor delegate) {
        this.delegate = delegate;
    }

    @Override
    public synchronized void execute(Runnable task) {
        queue.add(new TaskRunnable(this, 21, task));
        // A new chain starts only when the executor is idle; otherwise the task waits for
        // scheduleNext.
        if (active == null) {
            scheduleNext();
        }
    }

    public synchronized void scheduleNext() {
        // An empty queue sets active to null, so the next execute call starts a new chain.
        active = queue.poll();
        if (active != null) {
            delegate.execute(active);
        }
    }
}
