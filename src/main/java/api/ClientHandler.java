/*
 * Stores the last ConnectionStatus reported as a failure; the exception argument is ignored.
 */
package api;

import status.ConnectionStatus;

/**
 * The manager's side of one client; it keeps the failure it hears.
 */
public class ClientHandler {
    public ConnectionStatus failure;

    public void onConnectionFailed(ConnectionStatus status, Exception exception) {
        this.failure = status;
    }
}
