package common;

import android.os.IInterface;

/**
 * Gives a signed-in client access to its account.
 */
public interface AccountAccessor extends IInterface {
}
