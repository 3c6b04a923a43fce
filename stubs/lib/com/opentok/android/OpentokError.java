// Stand-in for the OpenTok Android SDK's OpentokError (com.opentok.android), not served by the registry.
package com.opentok.android;

public class OpentokError {
    public enum ErrorCode { InvalidSessionId, ConnectionFailed, SessionDisconnected }

    private final ErrorCode errorCode;
    private final String message;

    public OpentokError(ErrorCode errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }
}
