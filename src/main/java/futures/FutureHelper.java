/*
 * Blocks for a future's result even when the thread is interrupted, and keeps the interrupt
 * visible to the caller afterwards.
 */
package futures;

import concurrent.AsyncResult;

import java.util.concurrent.ExecutionException;

public final class FutureHelper {
    private FutureHelper() {
    }

    /**
     * Waits for the value, retrying on interrupt; the interrupt flag is restored afterwards.
     */
    public static Object getUninterruptibly(AsyncResult future) throws ExecutionException {
        boolean interrupted = false;
        try {
            while (true) {
                try {
                    return future.get();
                } catch (InterruptedException e) {
                    // Records the interrupt and waits again instead of returning. The thrown
                    // InterruptedException cleared the thread's flag, and the finally block sets
                    // it again once get returns or throws ExecutionException.
                    interrupted = true;
                }
            }
        } finally {
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
