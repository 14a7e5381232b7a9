package com.gs.webcontainer.jsbridge;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.calvalio.webcontainer.jsbridge.JSBridgeHandler;

import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The bridge between a container page and the native handlers. The page calls
 * {@code GsJSBridge.callHandler(name, data, callbackFunction)}; the handler registered under name
 * answers, and the answer goes to the page's global function callbackFunction as one string.
 * Native code calls a page function with {@link #callJs}.
 */
public enum JSBridge {
    INSTANCE;

    /** The name the page reaches the bridge under. */
    public static final String JS_OBJECT_NAME = "GsJSBridge";

    private final Map<String, JSBridgeHandler> handlers = new ConcurrentHashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void registerHandler(String handlerName, JSBridgeHandler handler) {
        if (handlerName != null && handler != null) {
            handlers.put(handlerName, handler);
        }
    }

    public void unregisterHandler(String handlerName) {
        if (handlerName != null) {
            handlers.remove(handlerName);
        }
    }

    public void unregisterHandlerAll() {
        handlers.clear();
    }

    /**
     * Lets the page of webView call the registered handlers.
     */
    public Port attach(WebView webView) {
        Port port = new Port(webView);
        webView.addJavascriptInterface(port, JS_OBJECT_NAME);
        return port;
    }

    /**
     * Calls the page's global function with one string argument, on the main thread.
     */
    public void callJs(final WebView webView, final String function, final String data) {
        if (webView == null || TextUtils.isEmpty(function)) {
            return;
        }
        runOnMain(() -> webView.evaluateJavascript(
                function + "(" + JSONObject.quote(data == null ? "" : data) + ")", null));
    }

    private void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    /**
     * The object a page sees; one per WebView.
     */
    public static final class Port {
        private final WebView webView;

        Port(WebView webView) {
            this.webView = webView;
        }

        /**
         * A call to a name with no handler is answered {"code":-1,"message":"no handler: name"}.
         */
        @JavascriptInterface
        public void callHandler(final String handlerName, final String data, final String callbackFunction) {
            INSTANCE.runOnMain(() -> {
                JSBridgeHandler handler = handlerName == null ? null : INSTANCE.handlers.get(handlerName);
                JSBridgeHandler.Responder responder =
                        response -> INSTANCE.callJs(webView, callbackFunction, response);
                if (handler == null) {
                    responder.respond("{\"code\":-1,\"message\":" + JSONObject.quote("no handler: " + handlerName) + "}");
                } else {
                    handler.handle(data, responder);
                }
            });
        }
    }
}
