package com.calvalio.webcontainer.jsbridge;

/**
 * Answers one call a page makes through the JS bridge.
 */
public interface JSBridgeHandler {

    /**
     * @param data      what the page sent (usually JSON), may be empty
     * @param responder hands the answer back to the page's callback
     */
    void handle(String data, Responder responder);

    /**
     * The way back to the page.
     */
    interface Responder {
        void respond(String data);
    }
}
