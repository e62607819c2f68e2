/*
 * Reads the result of a future that has already completed, without giving up when the thread is
 * interrupted.
 */
package app.task;

import concurrent.AsyncResult;

import java.util.concurrent.ExecutionException;

public final class FutureUtils {
    private FutureUtils() {
    }

    /**
     * The value of a future that must already be done; otherwise IllegalStateException.
     */
    public static Object getDone(AsyncResult future) throws ExecutionException {
        if (!future.isDone()) {
            // Fails fast instead of blocking; the message ends with the future's toString.
            throw new IllegalStateException(MessageFormatter.lenientFormat("Future was expected to be done: %s", future));
        }

        return futures.FutureHelper.getUninterruptibly(future);
    }
}
