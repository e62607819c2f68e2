package app.task;

/**
 * The future that task 0 reads once it is done.
 */
public interface PendingFuture extends concurrent.AsyncResult {
}
