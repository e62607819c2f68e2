/*
 * The binder interface type for account accessors; it adds nothing to IInterface's asBinder.
 */
package common;

import android.os.IInterface;

public interface AccountAccessor extends IInterface {
}
