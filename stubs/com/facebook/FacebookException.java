/*
 * Stand-in for the Facebook SDK (facebook-core), whose sign-in answers only Facebook's servers and
 * app: the error a Facebook call reports.
 */
package com.facebook;

public class FacebookException extends RuntimeException {
    public FacebookException() {
        super();
    }

    public FacebookException(String message) {
        super(message);
    }
}
