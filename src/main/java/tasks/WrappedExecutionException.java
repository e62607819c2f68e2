/*
 * Unchecked wrapper, so getResult can surface a task's checked failure without a throws clause.
 */
package tasks;

/**
 * Thrown by getResult of a failed task, with its exception as the cause.
 */
public final class WrappedExecutionException extends RuntimeException {
    public WrappedExecutionException(Throwable cause) {
        super(cause);
    }
}
