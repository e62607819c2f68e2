// Stand-in for the app store's install referrer service: answers transaction 1 from its referrers.
package hosts;

import android.os.Binder;
import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.measurement.y_2;
import com.google.android.gms.internal.measurement.z;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class InstallReferrerService extends Binder {
    public final Map<String, String> referrers = new HashMap<>();
    public final List<Bundle> requests = new ArrayList<>();

    /**
     * Replies with the package's referrer under "install_referrer", or null for an unknown one.
     */
    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code != 1) {
            return super.onTransact(code, data, reply, flags);
        }

        data.enforceInterface(z.DESCRIPTOR);
        Bundle request = (Bundle) y_2.a(data, Bundle.CREATOR);
        requests.add(request);
        String referrer = referrers.get(request.getString("package_name"));
        Bundle response = null;
        if (referrer != null) {
            response = new Bundle();
            // Only the referrer string is returned; the Play Store service also sends click and
            // install-begin timestamps.
            response.putString("install_referrer", referrer);
        }

        reply.writeNoException();
        y_2.b(reply, response);
        return true;
    }
}
