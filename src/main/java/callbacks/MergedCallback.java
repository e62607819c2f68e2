/*
 * One class used in three roles, and link and payload mean something different in each.
 * handleFailure and onRegistered cast link to EventManager, so they may only be called on a
 * callback built by processTriggerUris; any other link throws ClassCastException.
 */
package callbacks;

import analytics.EventManager;

/**
 * A merged class: an event interceptor, a link of a NameValueFormatter's chain, or the callback of
 * a trigger URI's registration, with its EventManager in link and its TriggerUri in payload.
 */
public final class MergedCallback {
    public Object link;
    public Object payload;

    /**
     * The int only tells the kinds of a merged class apart; it is not stored.
     */
    public MergedCallback(int kind) {
    }

    /**
     * The registration failed: the URI stays queued for a retry.
     */
    public void handleFailure(Throwable failure) {
        EventManager eventManager = (EventManager) link;
        // Clearing the flag lets the next processTriggerUris call retry the URI that is still at
        // the head of the queue.
        eventManager.triggerUriPending = false;
        eventManager.triggerRetryCount++;
        eventManager.scope.logger.error.logWithArg(failure, "Failed to register trigger URI");
    }

    /**
     * The registration succeeded: the URI leaves the queue.
     */
    public void onRegistered() {
        ((EventManager) link).triggerUris.remove(payload);
    }
}
