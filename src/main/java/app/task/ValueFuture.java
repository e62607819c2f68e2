/*
 * A one-shot future built on its own monitor. complete sets value and done under the lock and
 * wakes waiters, then runs listeners outside the lock. A listener added before completion is
 * queued as a wrapper that submits it to its executor; one added after completion is submitted at
 * once. get waits until done and turns a FutureFailure into the matching exception.
 */
package app.task;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

/**
 * A future completed once by set, setException or cancel; value holds the result, or a
 * FutureFailure once failed or cancelled.
 */
public class ValueFuture implements PendingFuture {
    public volatile Object value;
    private boolean done;
    private final List<Runnable> listeners = new ArrayList<>();

    public boolean set(Object value) {
        return complete(value);
    }

    public boolean setException(Throwable exception) {
        return complete(new FutureFailure(exception));
    }

    public boolean cancel(boolean mayInterruptIfRunning) {
        return complete(new FutureFailure(new CancellationException("Task was cancelled.")));
    }

    private boolean complete(Object result) {
        synchronized (this) {
            // Only the first completion counts: later set, setException or cancel calls return
            // false and leave value unchanged.
            if (done) {
                return false;
            }

            value = result;
            done = true;
            notifyAll();
        }

        // No listener can be added once done was set under the lock, so the list cannot change
        // during this loop. Running the listeners outside the lock keeps their executors from
        // blocking other callers of the future.
        for (Runnable listener : listeners) {
            listener.run();
        }

        return true;
    }

    @Override
    public synchronized boolean isDone() {
        return done;
    }

    @Override
    public synchronized Object get() throws InterruptedException, ExecutionException {
        // The loop guards against spurious wakeups; notifyAll in complete ends the wait.
        while (!done) {
            wait();
        }

        // For example, cancel stores a CancellationException, which is rethrown as it is, while
        // setException(e) comes out as an ExecutionException with cause e.
        if (value instanceof FutureFailure) {
            Throwable exception = ((FutureFailure) value).exception;
            if (exception instanceof CancellationException) {
                throw (CancellationException) exception;
            }

            throw new ExecutionException(exception);
        }

        return value;
    }

    @Override
    public void addListener(Runnable listener, Executor executor) {
        synchronized (this) {
            if (!done) {
                // done is checked and the listener appended under the same lock that complete sets
                // done under. Each listener is therefore either queued for complete to run or
                // submitted directly below, never lost and never run twice.
                listeners.add(() -> executor.execute(listener));
                return;
            }
        }

        executor.execute(listener);
    }
}
