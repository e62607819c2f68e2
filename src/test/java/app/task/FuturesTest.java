package app.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import futures.ForwardingTask;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;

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
        future.addListener(new TaskRunnable(future, 0, callback), Runnable::run);
        return future;
    }

    @Test
    public void task0ReportsFullProgress() {
        tracked().set(1.0F);
        assertEquals(Arrays.asList("request tag 1.0"), heard);
        assertEquals(1.0F, tracker.progress, 0);
        assertTrue(tracker.complete);
        assertFalse(tracker.inProgress.get());
    }

    @Test
    public void task0SkipsPartialProgress() {
        tracked().set(0.5F);
        assertTrue(heard.isEmpty());
        assertFalse(tracker.complete);
        assertFalse(tracker.inProgress.get());
    }

    @Test
    public void task0HandsOnFailureAndCancellation() {
        Exception boom = new Exception("boom");
        tracked().setException(boom);
        tracked().cancel(true);
        assertSame(boom, heard.get(0));
        assertTrue(heard.get(1) instanceof CancellationException);
        assertFalse(tracker.inProgress.get());
    }

    @Test
    public void task0RefusesAFutureNotDone() {
        TaskRunnable task = new TaskRunnable(new ValueFuture(), 0, callback);
        task.run();
        assertTrue(((IllegalStateException) heard.get(0)).getMessage().startsWith("Future was expected to be done: "));
        assertEquals("TaskRunnable{" + callback + "}", task.toString());
        assertEquals("a 1 b [2, 3]", MessageFormatter.lenientFormat("a %s b", 1, 2, 3));
    }

    private static ForwardingTask forward(ValueFuture input) {
        ForwardingTask task = new ForwardingTask(input);
        new TaskRunnable(input, 2, task).run();
        assertNull(task.input);
        return task;
    }

    @Test
    public void task2ForwardsTheValue() throws Exception {
        ValueFuture input = new ValueFuture();
        input.set("v");
        assertEquals("v", forward(input).get());
    }

    @Test
    public void task2ForwardsFailureAndCancellation() {
        Exception boom = new Exception("boom");
        ValueFuture failed = new ValueFuture();
        failed.setException(boom);
        ValueFuture cancelled = new ValueFuture();
        cancelled.cancel(false);
        assertSame(boom, assertThrows(ExecutionException.class, forward(failed)::get).getCause());
        assertThrows(CancellationException.class, forward(cancelled)::get);
    }
}
