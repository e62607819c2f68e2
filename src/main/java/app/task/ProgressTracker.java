/*
 * Holds one request's progress, completion flag and in-progress flag, with a lock object that
 * callers use to update progress and completion together.
 */
package app.task;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Tracks the progress of one request; progress and complete change together under lock.
 */
public class ProgressTracker {
    public final Object lock = new Object();
    public float progress;
    public boolean complete;
    public final AtomicBoolean inProgress = new AtomicBoolean();

    /**
     * Complete once the progress reaches 1.0, unless the request failed.
     */
    public void updateState(boolean failed) {
        // For example, progress 1.0 or 1.2 with failed false makes complete true; 0.99, or any
        // failure, makes it false.
        complete = !failed && progress >= 1.0F;
    }

    public void reportProgress(Object request, Object tag, Float progress, ProgressListener listener) {
        // The Float is unboxed for the listener, so a null progress throws NullPointerException.
        listener.onProgress(request, tag, progress);
    }
}
