/*
 * Formats messages by filling placeholders without ever throwing on a count mismatch.
 */
package app.task;

import java.util.Arrays;

public final class MessageFormatter {
    private MessageFormatter() {
    }

    /**
     * Each %s takes the next argument; arguments left over are appended in square brackets, and a
     * count mismatch never throws.
     */
    public static String lenientFormat(String template, Object... args) {
        StringBuilder out = new StringBuilder();
        int start = 0;
        int i = 0;
        // The loop stops at whichever runs out first, the placeholders or the arguments; start
        // moves past each "%s" that is filled.
        for (int at; i < args.length && (at = template.indexOf("%s", start)) != -1; i++) {
            out.append(template, start, at).append(args[i]);
            start = at + 2;
        }

        out.append(template.substring(start));
        if (i < args.length) {
            // For example, ("a %s b %s", 1) gives "a 1 b %s", and ("x %s", 1, 2, 3) gives "x 1 [2,
            // 3]".
            out.append(' ').append(Arrays.asList(args).subList(i, args.length));
        }

        return out.toString();
    }
}
