/*
 * Maps a successful result to the next task; may throw.
 */
package tasks;

/**
 * Gives the task that follows a successful one, from its result.
 */
public interface SuccessContinuation {
    TaskImpl thenTask(Object result) throws Exception;
}
