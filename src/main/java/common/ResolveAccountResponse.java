/*
 * An immutable result of account resolution: the status of that step and the accessor's binder, in
 * the form InterfaceProxy accepts.
 */
package common;

import android.os.IBinder;

import status.ConnectionStatus;

public final class ResolveAccountResponse {
    public final ConnectionStatus accountResult;
    public final IBinder accessorBinder;

    public ResolveAccountResponse(ConnectionStatus accountResult, IBinder accessorBinder) {
        this.accountResult = accountResult;
        this.accessorBinder = accessorBinder;
    }
}
