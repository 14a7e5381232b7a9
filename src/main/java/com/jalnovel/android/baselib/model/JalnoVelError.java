package com.jalnovel.android.baselib.model;

/**
 * Error handed to the game: the SDK's code and message.
 */
public class JalnoVelError {

    private final int code;
    private final String message;

    public JalnoVelError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
