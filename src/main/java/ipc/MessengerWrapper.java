/*
 * Wraps a service binder as a Messenger only after the binder reports the IMessenger interface
 * descriptor, then forwards each sent Message through it.
 */
package ipc;

import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

/**
 * A service's binder taken as a Messenger; only an android.os.IMessenger binder is one.
 */
public final class MessengerWrapper {
    private final Messenger messenger;

    public MessengerWrapper(IBinder binder) throws RemoteException {
        // getInterfaceDescriptor can itself throw RemoteException; a plain Binder gives null here,
        // which fails the check.
        String descriptor = binder.getInterfaceDescriptor();
        if (!"android.os.IMessenger".equals(descriptor)) {
            throw new RemoteException("Invalid interface descriptor: " + descriptor);
        }

        this.messenger = new Messenger(binder);
    }

    public void send(Message message) throws RemoteException {
        messenger.send(message);
    }
}
