/*
 * Read side of a task: its result or exception, and success or failure listeners added with an
 * executor.
 */
package tasks;

import java.util.concurrent.Executor;

public interface PendingTask {
    Object getResult();

    Exception getException();

    void addSuccessListener(Executor executor, SuccessListener listener);

    void addFailureListener(Executor executor, FailureListener listener);
}
