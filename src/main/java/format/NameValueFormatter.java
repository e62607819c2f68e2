/*
 * Gives the same output as DescriptionBuilder, but its chain is MergedCallbacks joined through
 * link, with the values in payload. head is a sentinel whose payload is skipped.
 */
package format;

import callbacks.MergedCallback;

import java.util.StringJoiner;

/**
 * Describes an object as ClassName{value, value}, from a chain of MergedCallbacks that tail ends.
 */
public final class NameValueFormatter {
    private final String className;
    private final MergedCallback head = new MergedCallback(0);
    public Object tail = head;

    public NameValueFormatter(String className) {
        this.className = className;
    }

    @Override
    public String toString() {
        StringJoiner values = new StringJoiner(", ", className + "{", "}");
        // Every link must be a MergedCallback or the cast throws ClassCastException; for example,
        // payloads "a" and 2 give "Name{a, 2}".
        for (MergedCallback link = (MergedCallback) head.link; link != null; link = (MergedCallback) link.link) {
            values.add(String.valueOf(link.payload));
        }

        return values.toString();
    }
}
