package com.gs.android.base.callbacklistener;

/**
 * Error handed to a CallbackListener: a code and a message.
 */
public class GsGameSdkError {

    private final int errorCode;

    private final String errorMessage;

    public GsGameSdkError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
