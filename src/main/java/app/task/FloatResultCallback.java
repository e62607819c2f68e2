/*
 * Carries one request's identity and its listener. onFailure clears the owner's inProgress flag
 * before it notifies the listener.
 */
package app.task;

/**
 * Hears the progress future of one request of its owner.
 */
public class FloatResultCallback {
    public final ProgressTracker owner;
    public final Object request;
    public final Object tag;
    public final ProgressListener listener;

    public FloatResultCallback(ProgressTracker owner, Object request, Object tag, ProgressListener listener) {
        this.owner = owner;
        this.request = request;
        this.tag = tag;
        this.listener = listener;
    }

    public void onFailure(Throwable failure) {
        // Cleared first, so a listener that starts a new request finds the tracker idle.
        owner.inProgress.set(false);
        listener.onFailure(failure);
    }
}
