/*
 * Stand-in for the AIHelp 5 customer-service SDK, which is not served: handed to a listener with
 * each event.
 */
package net.aihelp.event;

public interface Acknowledgment {
}
