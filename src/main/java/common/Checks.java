/*
 * Precondition helpers that throw at once: NullPointerException for a null reference,
 * IllegalStateException for a false condition.
 */
package common;

public final class Checks {
    private Checks() {
    }

    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException("null reference");
        }

        return reference;
    }

    public static void checkState(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }

    /**
     * The message comes first; for example, checkStateWithMessage("closed", false) throws
     * IllegalStateException("closed").
     */
    public static void checkStateWithMessage(String message, boolean expression) {
        if (!expression) {
            throw new IllegalStateException(message);
        }
    }
}
