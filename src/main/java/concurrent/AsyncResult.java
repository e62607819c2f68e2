/*
 * The future contract used throughout: check isDone, block with get, or attach a listener together
 * with the executor it runs on.
 */
package concurrent;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

/**
 * A result that arrives later; listeners run on their executor once it is done.
 */
public interface AsyncResult {
    boolean isDone();

    /**
     * Waits until done; a failure is thrown as ExecutionException, a cancellation as
     * CancellationException.
     */
    Object get() throws InterruptedException, ExecutionException;

    /**
     * A listener added after completion still runs; ValueFuture hands it straight to its executor.
     */
    void addListener(Runnable listener, Executor executor);
}
