/*
 * Drains a connection's pending messages into its messenger, and on a RemoteException marks the
 * connection failed with that exception's message.
 */
package messaging;

import android.os.Message;
import android.os.RemoteException;

/**
 * Sends the messages that the connection holds through its messenger.
 */
public final class ConnectionRunnable implements Runnable {
    private final MessengerConnection connection;

    /**
     * The int only tells the kinds of a merged class apart; it is not stored.
     */
    public ConnectionRunnable(MessengerConnection connection, int kind) {
        this.connection = connection;
    }

    @Override
    public void run() {
        // Uses the same monitor as the synchronized fail, so sending and failing never interleave;
        // pending is a plain ArrayDeque and needs this lock.
        synchronized (connection) {
            try {
                // poll gives null once the queue is empty; after a send throws, the messages not
                // yet polled stay queued.
                for (Message message; (message = connection.pending.poll()) != null; ) {
                    connection.messenger.send(message);
                }
            } catch (RemoteException e) {
                connection.fail(e.getMessage(), 0);
            }
        }
    }
}
