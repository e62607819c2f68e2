// The measurement API's result receiver, handed in by its caller.
package com.google.android.gms.internal.measurement;

import android.os.Bundle;
import android.os.RemoteException;

public interface L_2 {
    void x(Bundle result) throws RemoteException;
}
