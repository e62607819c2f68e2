// The client proxy of the install referrer service.
package com.google.android.gms.internal.measurement;

import android.os.IBinder;

public final class z extends transport.BaseProxy implements B_2 {
    public static final String DESCRIPTOR = "com.google.android.finsky.externalreferrer.IGetInstallReferrerService";

    public z(IBinder remote) {
        super(remote, DESCRIPTOR);
    }
}
