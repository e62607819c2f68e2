/*
 * Keeps a queue of trigger URIs and registers them with the device's ad services on the worker
 * thread, one at a time. processTriggerUris sets triggerUriPending and wraps the URI at the head
 * in a MergedCallback that points back here. That callback's onRegistered removes the URI. Its
 * handleFailure clears the flag and counts a retry, which leaves the URI queued. TriggerUri does
 * not override equals, so the removal matches the exact object that was queued.
 */
package analytics;

import android.net.Uri;

import app.task.TaskRunnable;
import callbacks.MergedCallback;
import components.ScopedComponent;
import concurrent.AsyncResult;
import hosts.DeviceAdServices;

import java.util.ArrayDeque;
import java.util.Queue;

/**
 * The scope's events; it registers the queued trigger URIs with ad services one at a time.
 */
public final class EventManager extends ScopedComponent {
    public final Queue<TriggerUri> triggerUris = new ArrayDeque<>();
    public final AdServicesMeasurement adServices = new DeviceAdServices();
    public MergedCallback eventInterceptor;
    public boolean triggerUriPending;
    public int triggerRetryCount;

    public EventManager(MeasurementScope scope) {
        super(scope);
    }

    /**
     * Registers the next queued trigger URI unless one is pending; task 19 hears the outcome on the
     * worker thread.
     */
    public void processTriggerUris() {
        checkOnWorkerThread();
        // peek rather than poll: the URI stays at the head until a registration succeeds, so the
        // next call retries a failed one.
        TriggerUri next = triggerUris.peek();
        if (triggerUriPending || next == null) {
            return;
        }

        // Set before the call so that a second processTriggerUris call cannot start a parallel
        // registration; MergedCallback.handleFailure clears it.
        triggerUriPending = true;
        MergedCallback callback = new MergedCallback(0);
        callback.link = this;
        callback.payload = next;
        AsyncResult future = adServices.registerTrigger(Uri.parse(next.uri));
        future.addListener(new TaskRunnable(callback, future, 19, false), scope.scheduler);
    }
}
