/*
 * Tests TaskImpl with its listener entries, TaskRunnable kinds 16, 17, 18 and 20, and
 * SerialExecutor ordering. continueWith and onSuccessTask queue an entry straight onto the
 * antecedent's listeners and flush, the same path addSuccessListener takes. They use the immediate
 * executor, so continuations run on the test thread.
 */
package app.task;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import errors.ProcessingException;
import execution.SerialExecutor;
import tasks.*;

import java.util.*;
import java.util.concurrent.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Tasks 16, 17, 18 and 20, and the serial executor. */
@RunWith(RobolectricTestRunner.class)
public class TasksTest {
    private final Exception boom = new Exception("boom");

    private static TaskImpl done(Object result) {
        TaskImpl task = new TaskImpl();
        task.setResult(result);
        return task;
    }

    @Test
    public void task17DeliversFailuresOnTheExecutor() {
        List<Object> heard = new ArrayList<>();
        List<Runnable> ran = new ArrayList<>();
        // Records each runnable before running it inline, so ran counts the deliveries that went
        // through the executor.
        Executor executor = task -> {
            ran.add(task);
            task.run();
        };
        TaskImpl failed = new TaskImpl();
        // The listeners added before and after the failure both hear boom; the listener on a
        // successful task hears nothing, so exactly two runs reach the executor.
        failed.addFailureListener(executor, heard::add);
        failed.setException(boom);
        failed.addFailureListener(executor, heard::add);
        done("v").addFailureListener(executor, heard::add);
        assertEquals(asList(boom, boom), heard);
        assertEquals(2, ran.size());
    }

    private static TaskImpl continueWith(TaskImpl antecedent, Continuation continuation) {
        TaskImpl result = new TaskImpl();
        antecedent.listeners.add(new ContinuationTask(TaskExecutors.immediate, continuation, result));
        antecedent.flushListeners();
        return result;
    }

    @Test
    public void task16FollowsTheReturnedTask() {
        TaskImpl antecedent = new TaskImpl();
        TaskImpl[] next = {new TaskImpl(), new TaskImpl(), new TaskImpl()};
        TaskImpl[] results = new TaskImpl[3];
        for (int i = 0; i < 3; i++) {
            TaskImpl returned = next[i];
            // Each continuation returns its own next task only when handed the antecedent, so
            // results follow next tasks 0, 1 and 2.
            results[i] = continueWith(antecedent, task -> task == antecedent ? returned : null);
        }

        // The antecedent fails, yet every continuation still runs; the results then mirror the
        // returned tasks: v, boom, and cancellation.
        antecedent.setException(boom);
        next[0].setResult("v");
        next[1].setException(boom);
        next[2].cancel();
        assertEquals("v", results[0].getResult());
        assertSame(boom, results[1].getException());
        assertThrows(CancellationException.class, results[2]::getResult);
    }

    @Test
    public void task16FailsWhenTheContinuationDoes() {
        TaskImpl failed = new TaskImpl();
        failed.setException(boom);
        // Reading a failed task's result throws WrappedExecutionException, yet result fails with
        // boom itself, so the wrapper is expected to be removed; a thrown boom and a null return
        // also fail the result.
        assertSame(boom, continueWith(failed, task -> (PendingTask) task.getResult()).getException());
        assertSame(boom, continueWith(failed, task -> { throw boom; }).getException());
        assertEquals("Continuation returned null", continueWith(failed, task -> null).getException().getMessage());
    }

    private static TaskImpl onSuccessTask(TaskImpl antecedent, SuccessContinuation continuation) {
        TaskImpl result = new TaskImpl();
        // Through this constructor, handle holds the continuation and result is the task that
        // onComplete completes.
        antecedent.listeners.add(new ListenerEntry(TaskExecutors.immediate, continuation, result));
        antecedent.flushListeners();
        return result;
    }

    @Test
    public void task18FollowsTheReturnedTask() {
        TaskImpl antecedent = new TaskImpl();
        // v succeeds, the continuation returns a done task holding v!, and result takes that
        // value.
        TaskImpl result = onSuccessTask(antecedent, value -> done(value + "!"));
        antecedent.setResult("v");
        assertEquals("v!", result.getResult());
    }

    @Test
    public void task18FailsOrCancelsWithTheContinuation() {
        assertSame(boom, onSuccessTask(done("v"), value -> { throw boom; }).getException());
        // A CancellationException thrown by the continuation cancels result instead of failing it.
        TaskImpl cancelled = onSuccessTask(done("v"), value -> { throw new CancellationException(); });
        assertThrows(CancellationException.class, cancelled::getResult);
        assertEquals("Continuation returned null", onSuccessTask(done("v"), value -> null).getException().getMessage());
    }

    private static TaskImpl call(Callable<Object> callable) {
        TaskImpl sink = new TaskImpl();
        // Kind 20 runs the callable and completes sink with its outcome.
        new TaskRunnable(callable, 20, sink).run();
        return sink;
    }

    @Test
    public void task20CompletesTheSink() {
        assertEquals("v", call(() -> "v").getResult());
        ProcessingException own = new ProcessingException("own", null);
        // A ProcessingException passes through as it is, while any other exception is wrapped with
        // a fixed internal-error message and kept as the cause.
        assertSame(own, call(() -> { throw own; }).getException());
        Exception wrapped = call(() -> { throw boom; }).getException();
        assertEquals("Internal error has occurred when executing ML Kit tasks", wrapped.getMessage());
        assertSame(boom, wrapped.getCause());
    }

    @Test
    public void serialExecutorRunsTasksInTurn() throws Exception {
        ExecutorService delegate = Executors.newFixedThreadPool(2);
        // Two pool threads could run tasks at once, so the in-order results show SerialExecutor
        // running one at a time; the throwing second task does not stop the third and fourth.
        SerialExecutor serial = new SerialExecutor(delegate);
        List<Integer> order = Collections.synchronizedList(new ArrayList<>());
        CountDownLatch finished = new CountDownLatch(1);
        serial.execute(() -> order.add(1));
        serial.execute(() -> { throw new IllegalStateException("boom"); });
        serial.execute(() -> order.add(3));
        serial.execute(finished::countDown);
        assertTrue(finished.await(5, TimeUnit.SECONDS));
        assertEquals(asList(1, 3), order);
        delegate.shutdown();
    }
}
