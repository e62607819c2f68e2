/*
 * Gives the scope one Channel for each android.util.Log priority. Every channel prints under the
 * fixed tag "Measurement", so callers choose the severity by choosing the field.
 */
package analytics;

import android.util.Log;

import components.ScopedComponent;

/**
 * The scope's log, one channel a priority, written through android.util.Log.
 */
public final class Logger extends ScopedComponent {
    public final Channel error = new Channel(Log.ERROR);
    public final Channel warning = new Channel(Log.WARN);
    public final Channel info = new Channel(Log.INFO);
    public final Channel debug = new Channel(Log.DEBUG);
    public final Channel verbose = new Channel(Log.VERBOSE);

    public Logger(MeasurementScope scope) {
        super(scope);
    }

    public static final class Channel {
        private final int priority;

        Channel(int priority) {
            this.priority = priority;
        }

        /**
         * Log.println writes without consulting Log.isLoggable, so no level filtering happens
         * here.
         */
        public void log(String message) {
            Log.println(priority, "Measurement", message);
        }

        public void logWithArg(Object arg, String message) {
            // For example, logWithArg(e, "Failed") prints "Failed: " followed by e.toString(); a
            // null arg prints as "null".
            log(message + ": " + arg);
        }
    }
}
