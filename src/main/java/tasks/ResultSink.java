package tasks;

/**
 * Takes the one outcome of a computation.
 */
public interface ResultSink {
    void setResult(Object result);

    void setException(Exception exception);
}
