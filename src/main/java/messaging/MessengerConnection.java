/*
 * Shared, publicly mutated state of one messenger connection that ConnectionRunnable drains and
 * fail records into, with the object's own monitor as their common lock.
 */
package messaging;

import android.os.Message;

import java.util.ArrayDeque;
import java.util.Queue;

/**
 * A messenger service's connection, with the messages that wait for it; state 2 is connected, 3 failed.
 */
public final class MessengerConnection {
    public final MessengerClient client;
    public final Queue<Message> pending = new ArrayDeque<>();
    public ipc.MessengerWrapper messenger;
    public int state;
    public String failure;

    public MessengerConnection(MessengerClient client) {
        this.client = client;
    }

    /**
     * The code only tells the kinds of failure apart; it is not stored.
     */
    public synchronized void fail(String message, int code) {
        // Any earlier failure text is overwritten, and state becomes 3 whatever it was before.
        this.failure = message;
        this.state = 3;
    }
}
