/*
 * Wraps the Throwable a ValueFuture failed with, so that a stored failure can be told apart from
 * an ordinary value.
 */
package app.task;

public final class FutureFailure {
    public final Throwable exception;

    public FutureFailure(Throwable exception) {
        this.exception = exception;
    }
}
