/*
 * Exposes only the completing side of a ValueFuture. The results of set and setException are
 * discarded, so a second completion goes unnoticed.
 */
package completion;

import app.task.ValueFuture;

public final class Completer {
    private final ValueFuture future;

    public Completer(ValueFuture future) {
        this.future = future;
    }

    public void set(Object value) {
        future.set(value);
    }

    public void setException(Throwable exception) {
        future.setException(exception);
    }
}
