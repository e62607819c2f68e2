/*
 * Single-method contract whose then may throw; ContinuationTask holds one.
 */
package tasks;

/**
 * Gives the task that follows a finished one, whatever its outcome.
 */
public interface Continuation {
    PendingTask then(PendingTask task) throws Exception;
}
