/*
 * Static holder of one shared ImmediateExecutor; the private constructor prevents instances.
 */
package tasks;

import executors.ImmediateExecutor;

public final class TaskExecutors {
    public static final ImmediateExecutor immediate = new ImmediateExecutor();

    private TaskExecutors() {
    }
}
