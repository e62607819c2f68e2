package futures;

import app.task.ValueFuture;
import completion.Completer;

/**
 * A future that its completer completes.
 */
public class CompleterFuture extends ValueFuture {
    public final Completer completer = new Completer(this);
}
