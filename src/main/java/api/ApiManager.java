/*
 * Maps each ApiKey to its ClientHandler in a map that is safe for concurrent access by
 * connections.
 */
package api;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ApiManager {
    public final Map<ApiKey, ClientHandler> clients = new ConcurrentHashMap<>();
}
