/*
 * Declares the one ad-services call: it registers a trigger URI and returns a result that arrives
 * later.
 */
package analytics;

import android.net.Uri;

import concurrent.AsyncResult;

/**
 * The device's ad-services measurement API.
 */
public interface AdServicesMeasurement {
    AsyncResult registerTrigger(Uri trigger);
}
