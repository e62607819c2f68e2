/*
 * Bundles the connection being signed in, the client that performs sign-in and the requested
 * scopes, kept as a raw Set.
 */
package api;

import remote.ApiClient;

import java.util.Set;

/**
 * Signs a connection's client in with signInClient, for the given scopes.
 */
public final class SignInCoordinator {
    public final SignInConnection connection;
    public final ApiClient signInClient;
    public final Set scopes;

    public SignInCoordinator(SignInConnection connection, ApiClient signInClient, Set scopes) {
        this.connection = connection;
        this.signInClient = signInClient;
        this.scopes = scopes;
    }
}
