/*
 * A mutable link with a next pointer and a value, both null when the holder is created.
 */
package holders;

/**
 * One link of a DescriptionBuilder's chain.
 */
public final class ValueHolder {
    public ValueHolder next;
    public Object value;

    /**
     * The int and the boolean only tell the kinds of a merged class apart; they are not stored.
     */
    public ValueHolder(int kind, boolean marker) {
    }
}
