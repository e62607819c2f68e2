// Stand-in for the host's measurement entry point: it holds the scope it serves.
package com.google.android.gms.measurement.internal;

import analytics.MeasurementScope;

public final class AppMeasurementDynamiteService {
    public final MeasurementScope c;

    public AppMeasurementDynamiteService(MeasurementScope scope) {
        this.c = scope;
    }
}
