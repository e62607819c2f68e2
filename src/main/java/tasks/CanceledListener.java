/*
 * Callback run when a task completes by cancellation, with no arguments.
 */
package tasks;

public interface CanceledListener {
    void onCanceled();
}
