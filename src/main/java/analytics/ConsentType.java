/*
 * Enum of consent kinds; ConsentSettings uses the constant names as preference keys.
 */
package analytics;

public enum ConsentType {
    ANALYTICS_STORAGE
}
