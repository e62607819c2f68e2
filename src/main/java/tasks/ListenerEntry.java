/*
 * Binds one listener, or an on-success continuation with the task it completes, to an executor,
 * and turns a finished TaskImpl's outcome into the matching call. TaskImpl.flushListeners calls
 * onComplete once per entry. Cancellation is tested first, then failure, then success. An entry
 * with a result but no listener for that outcome completes result itself through its own
 * SuccessListener, FailureListener and CanceledListener methods, so an antecedent's failure or
 * cancellation passes straight on to result. Outcomes with neither a matching listener nor a
 * result are dropped, so a success listener never hears a failure.
 */
package tasks;

import app.task.TaskRunnable;

import java.util.concurrent.Executor;

/**
 * A TaskImpl's listener and its executor: a success, failure or cancel listener, or an
 * on-success-task entry with a SuccessContinuation in handle and the result it completes.
 */
public class ListenerEntry implements SuccessListener, FailureListener, CanceledListener {
    public final Executor executor;
    /**
     * The lock that failure delivery holds, or the continuation of an on-success-task entry.
     */
    public final Object handle;
    public final FailureListener failureListener;
    private final SuccessListener successListener;
    private final CanceledListener canceledListener;
    /**
     * Null for plain listener entries; onComplete reaches the three completing methods only when
     * this is set.
     */
    public final TaskImpl result;

    ListenerEntry(Executor executor, Object handle, SuccessListener successListener,
            FailureListener failureListener, CanceledListener canceledListener, TaskImpl result) {
        this.executor = executor;
        this.handle = handle;
        this.successListener = successListener;
        this.failureListener = failureListener;
        this.canceledListener = canceledListener;
        this.result = result;
    }

    public ListenerEntry(Executor executor, SuccessListener listener) {
        this(executor, new Object(), listener, null, null, null);
    }

    public ListenerEntry(Executor executor, FailureListener listener) {
        this(executor, new Object(), null, listener, null, null);
    }

    public ListenerEntry(Executor executor, CanceledListener listener) {
        this(executor, new Object(), null, null, listener, null);
    }

    public ListenerEntry(Executor executor, SuccessContinuation continuation, TaskImpl result) {
        this(executor, continuation, null, null, null, result);
    }

    /**
     * Hands a complete task's outcome to the listener on its executor; an on-success-task entry
     * passes a failure or cancellation straight on.
     */
    void onComplete(TaskImpl task) {
        // A cancelled task's getException is null, so this check must come first; otherwise
        // cancellation would fall into the success branch, where getResult throws
        // CancellationException.
        if (task.canceled) {
            if (canceledListener != null) {
                executor.execute(canceledListener::onCanceled);
            } else if (result != null) {
                // Cancelling result happens on the calling thread, not on the executor.
                onCanceled();
            }
        } else if (task.getException() != null) {
            if (failureListener != null) {
                executor.execute(new TaskRunnable(this, task, 17, false));
            } else if (result != null) {
                // Also runs on the calling thread, so result fails before onComplete returns.
                onFailure(task.getException());
            }
        } else if (successListener != null) {
            // getResult is read on the executor thread; the task is already complete, so it gives
            // the stored value.
            executor.execute(() -> successListener.onSuccess(task.getResult()));
        } else if (result != null) {
            // The success path of an on-success-task entry; the task 18 test expects result to
            // take the returned task's value, so v becomes v!.
            executor.execute(new TaskRunnable(this, task, 18, false));
        }
    }

    @Override
    public void onSuccess(Object value) {
        result.setResult(value);
    }

    @Override
    public void onFailure(Exception exception) {
        result.setException(exception);
    }

    @Override
    public void onCanceled() {
        result.cancel();
    }
}
