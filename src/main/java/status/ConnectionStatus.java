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
        switch (errorCode) {
            case 0:
                return "ConnectionStatus{SUCCESS}";
            case 4:
                return "ConnectionStatus{SIGN_IN_REQUIRED}";
            case 10:
                return "ConnectionStatus{DEVELOPER_ERROR}";
            default:
                return "ConnectionStatus{UNKNOWN_ERROR_CODE(" + errorCode + ")}";
        }
    }
}
