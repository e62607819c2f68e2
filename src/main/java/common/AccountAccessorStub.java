/*
 * A local Binder implementation of AccountAccessor. attachInterface in the constructor registers
 * this object under its descriptor string, and asBinder returns the same object.
 */
package common;

import android.os.Binder;
import android.os.IBinder;

/**
 * An AccountAccessor in this process; its binder answers queryLocalInterface with itself.
 */
public class AccountAccessorStub extends Binder implements AccountAccessor {
    public AccountAccessorStub() {
        attachInterface(this, "com.google.android.gms.common.internal.IAccountAccessor");
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
