/*
 * Tests TaskRunnable kind 0, which reports a tracked float future to a progress callback, and kind
 * 2, which forwards a finished future's outcome into a ForwardingTask. tracked marks the tracker
 * as in progress and adds the runnable as a listener with a direct executor, so setting the future
 * runs the runnable on the same thread.
 */
package app.task;

import static org.junit.Assert.*;

import futures.ForwardingTask;

import java.util.*;
import java.util.concurrent.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Tasks 0 and 2. */
@RunWith(RobolectricTestRunner.class)
public class FuturesTest {
    private final ProgressTracker tracker = new ProgressTracker();
    private final List<Object> heard = new ArrayList<>();
    private final FloatResultCallback callback = new FloatResultCallback(tracker, "request", "tag", new ProgressListener() {
        @Override
        public void onProgress(Object request, Object tag, float progress) {
            heard.add(request + " " + tag + " " + progress);
        }

        @Override
        public void onFailure(Throwable failure) {
            heard.add(failure);
        }
    });

    private ValueFuture tracked() {
        ValueFuture future = new ValueFuture();
        tracker.inProgress.set(true);
        // Registration comes after in-progress is set, so each test can check that completion
        // clears it.
        future.addListener(new TaskRunnable(future, 0, callback), Runnable::run);
        return future;
    }

    @Test
    public void task0ReportsFullProgressOnly() {
        // 0.5 is not reported, yet the tracker still leaves in-progress without being marked
        // complete; 1.0 is reported as request tag 1.0 and marks the tracker complete.
        tracked().set(0.5F);
        assertTrue(heard.isEmpty() && !tracker.complete && !tracker.inProgress.get());
        tracked().set(1.0F);
        assertEquals(Arrays.asList("request tag 1.0"), heard);
        assertTrue(tracker.complete && !tracker.inProgress.get());
    }

    @Test
    public void task0HandsOnFailureAndCancellation() {
        Exception boom = new Exception("boom");
        // A failure hands the exception itself to onFailure, and a cancellation hands over a
        // CancellationException.
        tracked().setException(boom);
        tracked().cancel(true);
        // Running against a future that was never set reports an error with the not-done message
        // instead of blocking.
        new TaskRunnable(new ValueFuture(), 0, callback).run();
        assertSame(boom, heard.get(0));
        assertTrue(heard.get(1) instanceof CancellationException);
        assertTrue(((Exception) heard.get(2)).getMessage().startsWith("Future was expected to be done: "));
        // toString shows only the callback.
        assertEquals("TaskRunnable{" + callback + "}", new TaskRunnable(null, 0, callback).toString());
    }

    private static ForwardingTask forward(ValueFuture input) {
        ForwardingTask task = new ForwardingTask(input);
        new TaskRunnable(input, 2, task).run();
        // After forwarding, the task's input reference is expected to be cleared.
        assertNull(task.input);
        return task;
    }

    @Test
    public void task2ForwardsTheOutcome() throws Exception {
        ValueFuture done = new ValueFuture();
        done.set("v");
        assertEquals("v", forward(done).get());
        Exception boom = new Exception("boom");
        ValueFuture failed = new ValueFuture();
        failed.setException(boom);
        // A failure comes back from get as an ExecutionException whose cause is the original
        // exception, and a cancellation as CancellationException.
        assertSame(boom, assertThrows(ExecutionException.class, forward(failed)::get).getCause());
        ValueFuture cancelled = new ValueFuture();
        cancelled.cancel(false);
        assertThrows(CancellationException.class, forward(cancelled)::get);
    }
}
