/*
 * Holds only the executor for the connection's runnables; the tests pass Runnable::run, so those
 * runnables run on the calling thread.
 */
package messaging;

import java.util.concurrent.Executor;

/**
 * The owner of a messenger connection; its runnables run on executor.
 */
public final class MessengerClient {
    public final Executor executor;

    public MessengerClient(Executor executor) {
        this.executor = executor;
    }
}
