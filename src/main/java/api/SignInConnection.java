/*
 * Tracks one client's sign-in state within an ApiManager. Sign-in failures are reported to the
 * handler that the manager keeps under the same ApiKey.
 */
package api;

import common.AccountAccessor;
import remote.ApiClient;
import status.ConnectionStatus;

import java.util.Set;

/**
 * One client's connection: ready once connected; a client that needs sign-in gets its service once
 * its accessor and scopes have arrived too.
 */
public final class SignInConnection {
    public final ApiManager manager;
    public final ApiKey apiKey;
    public final ApiClient client;
    public boolean ready;
    public AccountAccessor accountAccessor;
    public Set scopes;

    public SignInConnection(ApiManager manager, ApiKey apiKey, ApiClient client) {
        this.manager = manager;
        this.apiKey = apiKey;
        this.client = client;
    }

    public void onSignInFailed(ConnectionStatus status) {
        // The manager must already hold a handler for apiKey, or get returns null and this call
        // throws NullPointerException. No exception is passed along.
        manager.clients.get(apiKey).onConnectionFailed(status, null);
    }
}
