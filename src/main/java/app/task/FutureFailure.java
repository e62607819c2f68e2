package app.task;

/**
 * The value of a failed or cancelled ValueFuture.
 */
public final class FutureFailure {
    public final Throwable exception;

    public FutureFailure(Throwable exception) {
        this.exception = exception;
    }
}
