// Stand-in for Google Play services' API client: keeps the service requests and disconnects it gets.
package hosts;

import common.AccountAccessor;
import remote.ApiClient;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

public class PlayServicesClient implements ApiClient {
    private final boolean requiresSignIn;
    private final Set scopes;
    public final List<List<Object>> requests = new ArrayList<>();
    public final List<String> disconnects = new ArrayList<>();

    public PlayServicesClient(boolean requiresSignIn, Set scopes) {
        this.requiresSignIn = requiresSignIn;
        this.scopes = scopes;
    }

    @Override
    public boolean requiresSignIn() {
        return requiresSignIn;
    }

    @Override
    public void getRemoteService(AccountAccessor accessor, Set scopes) {
        // The request is only recorded; a real Play services client sends it to the remote service
        // broker.
        requests.add(Arrays.asList(accessor, scopes));
    }

    @Override
    public Set getScopes() {
        return scopes;
    }

    @Override
    public void disconnect(String reason) {
        disconnects.add(reason);
    }

    @Override
    public void disconnect() {
        disconnects.add(null);
    }
}
