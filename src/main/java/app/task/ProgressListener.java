/*
 * Receives progress values and failures for a request identified by its request and tag objects.
 */
package app.task;

public interface ProgressListener {
    void onProgress(Object request, Object tag, float progress);

    void onFailure(Throwable failure);
}
