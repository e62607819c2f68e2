package common;

import android.os.IBinder;

/**
 * The AccountAccessor of a binder in another process.
 */
public final class InterfaceProxy implements AccountAccessor {
    private final IBinder remote;
    public final String descriptor;

    /**
     * The int only tells the kinds of a merged class apart; it is not stored.
     */
    public InterfaceProxy(IBinder remote, String descriptor, int kind) {
        this.remote = remote;
        this.descriptor = descriptor;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }
}
