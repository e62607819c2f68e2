/*
 * Builds a toString text from a singly linked chain of ValueHolders. head is a sentinel whose own
 * value is skipped, and callers append by linking after tail and moving tail forward.
 */
package app.task;

import holders.ValueHolder;

import java.util.StringJoiner;

/**
 * Describes an object as ClassName{value, value}, from a chain of ValueHolders that tail ends.
 */
public final class DescriptionBuilder {
    private final String className;
    private final ValueHolder head = new ValueHolder(0, false);
    public ValueHolder tail = head;

    public DescriptionBuilder(String className) {
        this.className = className;
    }

    @Override
    public String toString() {
        StringJoiner values = new StringJoiner(", ", className + "{", "}");
        // For example, className "Point" with holders holding 1 and null gives "Point{1, null}";
        // an empty chain gives "Point{}".
        for (ValueHolder holder = head.next; holder != null; holder = holder.next) {
            values.add(String.valueOf(holder.value));
        }

        return values.toString();
    }
}
