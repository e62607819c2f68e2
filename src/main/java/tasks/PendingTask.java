package tasks;

import java.util.concurrent.Executor;

/**
 * A task whose outcome its listeners hear on their executors.
 */
public interface PendingTask {
    Object getResult();

    Exception getException();

    void addSuccessListener(Executor executor, SuccessListener listener);

    void addFailureListener(Executor executor, FailureListener listener);
}
