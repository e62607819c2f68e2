/*
 * A marker subtype of AsyncResult that adds no methods; ValueFuture implements it.
 */
package app.task;

public interface PendingFuture extends concurrent.AsyncResult {
}
