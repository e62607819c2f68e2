package api;

/**
 * Names one API client in its manager's map.
 */
public final class ApiKey {
}
