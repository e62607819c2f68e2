/*
 * Wraps each task in a TaskRunnable with this dispatcher and the uploader, and submits it to the
 * uploader's scheduler.
 */
package binding;

import analytics.Uploader;

import app.task.TaskRunnable;

/**
 * Hands tasks to the uploader's queue on its worker thread.
 */
public final class Dispatcher {
    private final Uploader uploader;

    public Dispatcher(Uploader uploader) {
        this.uploader = uploader;
    }

    public void dispatch(Runnable task) {
        uploader.getScheduler().execute(new TaskRunnable(this, uploader, task));
    }
}
