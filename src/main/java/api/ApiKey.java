/*
 * An empty marker class with no equals override, so ApiManager's map matches keys by identity.
 */
package api;

public final class ApiKey {
}
