/*
 * Client-side helper for raw binder calls: obtainData starts a parcel with the interface token,
 * and transact sends it and returns the reply after rethrowing any exception the remote side
 * wrote.
 */
package transport;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The client side of a remote binder interface.
 */
public class BaseProxy {
    private final IBinder remote;
    private final String descriptor;

    public BaseProxy(IBinder remote, String descriptor) {
        this.remote = remote;
        this.descriptor = descriptor;
    }

    public Parcel obtainData() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(descriptor);
        return data;
    }

    /**
     * Sends data as transaction code and gives the reply, its exception read; data is recycled.
     */
    public Parcel transact(Parcel data, int code) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            remote.transact(code, data, reply, 0);
            // readException throws whatever exception the remote side wrote; data is recycled in
            // every case, and the returned reply belongs to the caller.
            reply.readException();
        } finally {
            data.recycle();
        }

        return reply;
    }
}
