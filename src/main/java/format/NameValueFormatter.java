package format;

import callbacks.MergedCallback;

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
        StringBuilder out = new StringBuilder(className).append('{');
        for (MergedCallback link = (MergedCallback) head.link; link != null; link = (MergedCallback) link.link) {
            out.append(link.payload).append(link.link != null ? ", " : "");
        }

        return out.append('}').toString();
    }
}
