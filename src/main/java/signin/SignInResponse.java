/*
 * Immutable pair of a sign-in's own status and the account resolution response; the tests pass a
 * null account response when sign-in itself fails.
 */
package signin;

import common.ResolveAccountResponse;
import status.ConnectionStatus;

public final class SignInResponse {
    public final ConnectionStatus signInResult;
    public final ResolveAccountResponse accountResponse;

    public SignInResponse(ConnectionStatus signInResult, ResolveAccountResponse accountResponse) {
        this.signInResult = signInResult;
        this.accountResponse = accountResponse;
    }
}
