/*
 * A ValueFuture that carries its own Completer, bound to this future when the object is built.
 */
package futures;

import app.task.ValueFuture;
import completion.Completer;

public class CompleterFuture extends ValueFuture {
    public final Completer completer = new Completer(this);
}
