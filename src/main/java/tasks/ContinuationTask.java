/*
 * A ListenerEntry that replaces outcome dispatch: every completion, whether success, failure or
 * cancellation, goes as one TaskRunnable of kind 16 to the executor.
 */
package tasks;

import app.task.TaskRunnable;

import java.util.concurrent.Executor;

/**
 * Runs its continuation once its antecedent completes, whatever the outcome; result follows the
 * task that the continuation returns.
 */
public final class ContinuationTask extends ListenerEntry {
    public final Continuation continuation;

    public ContinuationTask(Executor executor, Continuation continuation, TaskImpl result) {
        // No listeners are set, and result is the task that the continuation's outcome completes.
        super(executor, new Object(), null, null, null, result);
        this.continuation = continuation;
    }

    @Override
    void onComplete(TaskImpl task) {
        executor.execute(new TaskRunnable(this, task, 16, false));
    }
}
