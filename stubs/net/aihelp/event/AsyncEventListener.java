/*
 * Stand-in for the AIHelp 5 customer-service SDK, which is not served: receives an event's JSON data
 * on the main thread.
 */
package net.aihelp.event;

public interface AsyncEventListener {
    void onAsyncEventReceived(String jsonEventData, Acknowledgment acknowledgment);
}
