/*
 * A settable task. setResult, setException and cancel record the outcome under lock and mark the
 * task complete, then flushListeners drains the listener queue and gives each ListenerEntry the
 * finished task. Adding a listener queues it and then flushes, so a listener added after
 * completion fires at once, and one added before waits for completion. Entries are polled from a
 * concurrent queue, so each one is delivered at most once, even when two flushes overlap.
 */
package tasks;

import java.util.Queue;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;

/**
 * A task completed once, by a result, an exception or cancel; each entry of listeners hears the
 * outcome once it is complete.
 */
public class TaskImpl implements PendingTask, ResultSink {
    /**
     * Public so callers can queue an entry directly and then call flushListeners, as the tests do.
     */
    public final Queue<ListenerEntry> listeners = new ConcurrentLinkedQueue<>();
    private final Object lock = new Object();
    private boolean complete;
    /**
     * Package-private so ListenerEntry can read it; written only under lock.
     */
    boolean canceled;
    private Object result;
    private Exception exception;

    /**
     * Throws CancellationException for a cancelled task and WrappedExecutionException for a failed
     * one.
     */
    @Override
    public Object getResult() {
        synchronized (lock) {
            if (canceled) {
                throw new CancellationException("Task is already canceled.");
            }

            if (exception != null) {
                throw new WrappedExecutionException(exception);
            }

            // An incomplete task returns null here instead of throwing.
            return result;
        }
    }

    @Override
    public Exception getException() {
        synchronized (lock) {
            return exception;
        }
    }

    @Override
    public void addSuccessListener(Executor executor, SuccessListener listener) {
        listeners.add(new ListenerEntry(executor, listener));
        flushListeners();
    }

    @Override
    public void addFailureListener(Executor executor, FailureListener listener) {
        listeners.add(new ListenerEntry(executor, listener));
        flushListeners();
    }

    @Override
    public void setResult(Object result) {
        complete(result, null, false);
    }

    @Override
    public void setException(Exception exception) {
        complete(null, exception, false);
    }

    public void cancel() {
        complete(null, null, true);
    }

    private void complete(Object result, Exception exception, boolean canceled) {
        synchronized (lock) {
            this.result = result;
            this.exception = exception;
            this.canceled = canceled;
            this.complete = true;
        }

        // Flushing runs outside lock, so listener code that reads this task never runs while the
        // lock is held.
        flushListeners();
    }

    /**
     * Once the task is complete, hands its outcome to each waiting entry, and takes the entry off.
     */
    public void flushListeners() {
        synchronized (lock) {
            if (!complete) {
                return;
            }
        }

        // An entry added while this loop runs is taken either by this loop or by the flush its own
        // add triggers.
        for (ListenerEntry entry; (entry = listeners.poll()) != null; ) {
            entry.onComplete(this);
        }
    }
}
