/*
 * Compares consent source numbers to decide whether a new setting may replace a stored one.
 */
package analytics;

public final class ConsentSources {
    private ConsentSources() {
    }

    /**
     * A smaller source has the higher precedence; a source may override one of equal or lower
     * precedence.
     */
    public static boolean canOverride(int proposed, int stored) {
        // For example, proposed 30 over a stored 100 gives true, 100 over 30 gives false, and
        // equal sources give true.
        return proposed <= stored;
    }
}
