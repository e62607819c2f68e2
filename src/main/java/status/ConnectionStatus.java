/*
 * Wraps an int error code; toString names codes 0, 4 and 10, and shows any other code by number.
 */
package status;

/**
 * The outcome of a connection attempt; errorCode 0 is success.
 */
public final class ConnectionStatus {
    public final int errorCode;

    public ConnectionStatus(int errorCode) {
        this.errorCode = errorCode;
    }

    @Override
    public String toString() {
        // Example: code 7 prints ConnectionStatus{UNKNOWN_ERROR_CODE(7)}.
        return "ConnectionStatus{" + (errorCode == 0 ? "SUCCESS" : errorCode == 4 ? "SIGN_IN_REQUIRED"
                : errorCode == 10 ? "DEVELOPER_ERROR" : "UNKNOWN_ERROR_CODE(" + errorCode + ")") + "}";
    }
}
