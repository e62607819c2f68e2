/*
 * Client contract: whether sign-in is needed, a remote service request with accessor and scopes,
 * scopes, and disconnecting.
 */
package remote;

import common.AccountAccessor;

import java.util.Set;

public interface ApiClient {
    boolean requiresSignIn();

    void getRemoteService(AccountAccessor accessor, Set scopes);

    Set getScopes();

    void disconnect(String reason);

    void disconnect();
}
