/*
 * Wraps a binder from another process as an AccountAccessor. asBinder returns exactly the binder
 * that was given to the constructor.
 */
package common;

import android.os.IBinder;

/**
 * The AccountAccessor of a binder in another process.
 */
public final class InterfaceProxy implements AccountAccessor {
    private final IBinder remote;

    /**
     * Neither is stored: the descriptor names the binder's interface, and the int only tells the
     * kinds of a merged class apart.
     */
    public InterfaceProxy(IBinder remote, String descriptor, int kind) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }
}
