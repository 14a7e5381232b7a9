/*
 * Stand-in for the Facebook SDK (facebook-core): the error of a refused or broken authorization.
 */
package com.facebook;

public class FacebookAuthorizationException extends FacebookException {
    public FacebookAuthorizationException(String message) {
        super(message);
    }
}
