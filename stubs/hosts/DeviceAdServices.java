// Stand-in for the device's ad-services measurement API: registers https trigger URIs.
package hosts;

import android.net.Uri;

import analytics.AdServicesMeasurement;
import app.task.ValueFuture;
import concurrent.AsyncResult;

import java.util.ArrayList;
import java.util.List;

public final class DeviceAdServices implements AdServicesMeasurement {
    public final List<Uri> registered = new ArrayList<>();

    @Override
    public AsyncResult registerTrigger(Uri trigger) {
        ValueFuture future = new ValueFuture();
        if (!"https".equals(trigger.getScheme())) {
            future.setException(new IllegalArgumentException("Trigger URI must be https: " + trigger));
            return future;
        }

        registered.add(trigger);
        // The future completes before it is returned; the Android measurement API reports its
        // outcome later, through a receiver.
        future.set(null);
        return future;
    }
}
