// Stand-in for Google Play services' measurement service: keeps each call it gets.
package com.google.android.gms.measurement.internal;

import analytics.AppInfo;
import analytics.MeasurementService;

import android.os.RemoteException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Records calls as lists, method name first, rather than sending them to Google Play services.
 */
public class RemoteMeasurementService implements MeasurementService {
    public int version = 2;
    public final List<List<Object>> calls = new ArrayList<>();

    @Override
    public int getVersion() {
        return version;
    }

    @Override
    public void setCurrentScreen(long id, String name, String className, String packageName) throws RemoteException {
        calls.add(Arrays.asList("setCurrentScreen", id, name, className, packageName));
    }

    @Override
    public void updateConsent(AppInfo appInfo) {
        calls.add(Arrays.asList("updateConsent", appInfo.packageName, appInfo.dmaConsent));
    }

    @Override
    public void sendAppInfo(AppInfo appInfo) {
        calls.add(Arrays.asList("sendAppInfo", appInfo.packageName, appInfo.dmaConsent));
    }
}
