/*
 * Stand-in for the AIHelp 5 customer-service SDK, which is not served: the events a listener is
 * registered for.
 */
package net.aihelp.event;

public enum EventType {
    /** Result of AIHelpSupport.initialize: {"isSuccess":true|false,"message":"..."} */
    INITIALIZATION,
    /** Answer of AIHelpSupport.fetchUnreadMessageCount: {"msgCount":n} */
    MESSAGE_ARRIVAL
}
