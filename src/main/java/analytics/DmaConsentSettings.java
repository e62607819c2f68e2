/*
 * Parses a stored DMA consent string into its numeric source and keeps the whole string.
 */
package analytics;

/**
 * DMA consent settings, encoded as "source;consent"; unset settings have source 100.
 */
public final class DmaConsentSettings {
    public final int source;
    public final String encoded;

    private DmaConsentSettings(int source, String encoded) {
        this.source = source;
        this.encoded = encoded;
    }

    public static DmaConsentSettings parse(String encoded) {
        if (encoded == null) {
            // Null means nothing is stored, so the source falls back to 100.
            return new DmaConsentSettings(100, null);
        }

        // Only the text before the first semicolon is parsed: "30;abc" gives source 30. A prefix
        // that is not a number makes parseInt throw NumberFormatException.
        return new DmaConsentSettings(Integer.parseInt(encoded.split(";", 2)[0]), encoded);
    }
}
