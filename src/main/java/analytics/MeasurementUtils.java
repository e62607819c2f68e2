/*
 * Helpers for answering callers through an L_2 receiver. returnLong wraps a long in a Bundle and
 * delivers it; a failed delivery goes to the scope's error channel and is not thrown.
 */
package analytics;

import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.internal.measurement.L_2;

import components.ScopedComponent;

public final class MeasurementUtils extends ScopedComponent {
    public MeasurementUtils(MeasurementScope scope) {
        super(scope);
    }

    /**
     * Hands the receiver a Bundle with the value under "value"; a RemoteException is only logged.
     */
    public void returnLong(L_2 receiver, long value) {
        Bundle bundle = new Bundle();
        bundle.putLong("value", value);
        try {
            receiver.x(bundle);
        } catch (RemoteException e) {
            scope.logger.error.logWithArg(e, "Error returning long value to wrapper");
        }
    }
}
