/*
 * Stand-in for the AIHelp 5 customer-service SDK, which is not served: the push service a token is
 * registered for.
 */
package net.aihelp.config.enums;

public enum PushPlatform {
    FIREBASE
}
