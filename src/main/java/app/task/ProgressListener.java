package app.task;

/**
 * The caller's listener for a tracked request's progress.
 */
public interface ProgressListener {
    void onProgress(Object request, Object tag, float progress);

    void onFailure(Throwable failure);
}
