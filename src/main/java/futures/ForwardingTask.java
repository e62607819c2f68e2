/*
 * A future that keeps its input future in a public field that can be replaced.
 */
package futures;

import concurrent.AsyncResult;

/**
 * Takes the outcome of its input once task 2 runs over it.
 */
public class ForwardingTask extends CompleterFuture {
    public AsyncResult input;

    public ForwardingTask(AsyncResult input) {
        this.input = input;
    }
}
