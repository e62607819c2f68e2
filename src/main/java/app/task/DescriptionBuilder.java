package app.task;

import holders.ValueHolder;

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
        StringBuilder out = new StringBuilder(className).append('{');
        for (ValueHolder holder = head.next; holder != null; holder = holder.next) {
            out.append(holder.value).append(holder.next != null ? ", " : "");
        }

        return out.append('}').toString();
    }
}
