/*
 * Write side of a task: complete it with a result or an exception.
 */
package tasks;

public interface ResultSink {
    void setResult(Object result);

    void setException(Exception exception);
}
