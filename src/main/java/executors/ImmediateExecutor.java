/*
 * Runs each task synchronously on the calling thread, so any exception reaches the caller.
 */
package executors;

import java.util.concurrent.Executor;

public final class ImmediateExecutor implements Executor {
    @Override
    public void execute(Runnable task) {
        task.run();
    }
}
