/*
 * Registers named handlers on the shared JSBridge.INSTANCE so page scripts can call them by name.
 * Handlers come in groups, each with its own entry point: general ones (toast, event reporting,
 * product tracking, redirects), a confirm and cancel pair that reports to one result callback, a
 * native-scheme handler bound to a hash key, and device, game and user info handlers built with or
 * without keys. The remaining methods register or remove any handler by name, or remove every
 * handler.
 */
package com.gs.webcontainer;

import com.gs.webcontainer.bridgehandler.BridgeResultCallback;
import com.gs.webcontainer.bridgehandler.CancelBridgeHandler;
import com.gs.webcontainer.bridgehandler.CommonRedirectHandler;
import com.gs.webcontainer.bridgehandler.ConfirmBridgeHandler;
import com.gs.webcontainer.bridgehandler.DeviceInfoHandler;
import com.gs.webcontainer.bridgehandler.GameInfoHandler;
import com.gs.webcontainer.bridgehandler.NativeSchemeBridgeHandler;
import com.gs.webcontainer.bridgehandler.ReportEventBridgeHandler;
import com.gs.webcontainer.bridgehandler.ToastBridgeHandler;
import com.gs.webcontainer.bridgehandler.TrackProductEventBridgeHandler;
import com.gs.webcontainer.bridgehandler.UserInfoHandler;
import com.gs.webcontainer.jsbridge.JSBridge;
import com.calvalio.webcontainer.jsbridge.JSBridgeHandler;

public class BridgeHandlerController {

    /**
     * These two names are private, so outside code can only add or remove them through
     * registerContainerCallback and unregisterContainerCallback.
     */
    private static final String CONTAINER_CONFIRM_HANDLER = "confirm";
    private static final String CONTAINER_CANCEL_HANDLER = "cancel";

    public static final String USER_INFO_HANDLER = "getUserInfo";
    public static final String GAME_INFO_HANDLER = "getGameInfo";
    public static final String DEVICE_INFO_HANDLER = "getDeviceInfo";
    public static final String COMMON_REDIRECT_HANDLER = "common_redirect";
    public static final String NATIVE_SCHEME_HANDLER = "native_scheme";
    public static final String TOAST_HANDLER = "toast";
    public static final String REPORT_EVENT_HANDLER = "report_event";
    public static final String TRACK_PRODUCT_EVENT_HANDLER = "track_product_event";

    public static final String FUNCTION_IN_JS = "functionInJs";

    /**
     * Registers only these four; native-scheme and business handlers need their own register
     * calls.
     */
    public static void registerGeneralHandler() {
        JSBridge.INSTANCE.registerHandler(TOAST_HANDLER, new ToastBridgeHandler());
        JSBridge.INSTANCE.registerHandler(REPORT_EVENT_HANDLER, new ReportEventBridgeHandler());
        JSBridge.INSTANCE.registerHandler(TRACK_PRODUCT_EVENT_HANDLER, new TrackProductEventBridgeHandler());
        JSBridge.INSTANCE.registerHandler(COMMON_REDIRECT_HANDLER, new CommonRedirectHandler());
    }


    /**
     * Confirm and cancel both get the same callback, and each call creates new handler instances
     * for both names.
     */
    public static void registerContainerCallback(BridgeResultCallback callback) {
        JSBridge.INSTANCE.registerHandler(CONTAINER_CONFIRM_HANDLER, new ConfirmBridgeHandler(callback));
        JSBridge.INSTANCE.registerHandler(CONTAINER_CANCEL_HANDLER, new CancelBridgeHandler(callback));
    }

    /**
     * Removes only the confirm and cancel names; general, business and native-scheme handlers stay
     * registered.
     */
    public static void unregisterContainerCallback() {
        JSBridge.INSTANCE.unregisterHandler(CONTAINER_CONFIRM_HANDLER);
        JSBridge.INSTANCE.unregisterHandler(CONTAINER_CANCEL_HANDLER);

    }

    public static void registerNativeSchemeBridgeHandler(String hashKey) {
        JSBridge.INSTANCE.registerHandler(NATIVE_SCHEME_HANDLER, new NativeSchemeBridgeHandler(hashKey));
    }

    /**
     * Uses the same three names as the no-argument overload, but each handler is built with its
     * own key.
     */
    public static void registerBusinessHandler(String deviceKey, String gameInfoKey, String userInfoKey) {
        JSBridge.INSTANCE.registerHandler(DEVICE_INFO_HANDLER, new DeviceInfoHandler(deviceKey));
        JSBridge.INSTANCE.registerHandler(GAME_INFO_HANDLER, new GameInfoHandler(gameInfoKey));
        JSBridge.INSTANCE.registerHandler(USER_INFO_HANDLER, new UserInfoHandler(userInfoKey));
    }

    /**
     * Same names as the keyed overload; the handlers use their default constructors.
     */
    public static void registerBusinessHandler() {
        JSBridge.INSTANCE.registerHandler(DEVICE_INFO_HANDLER, new DeviceInfoHandler());
        JSBridge.INSTANCE.registerHandler(GAME_INFO_HANDLER, new GameInfoHandler());
        JSBridge.INSTANCE.registerHandler(USER_INFO_HANDLER, new UserInfoHandler());
    }

    /**
     * Names share one name space with the constants above, so a caller can pass a built-in name
     * such as "toast".
     */
    public static void registerBridgeHandler(String handlerName, JSBridgeHandler handler) {
        JSBridge.INSTANCE.registerHandler(handlerName, handler);
    }

    public static void unregisterHandler(String handlerName) {
        JSBridge.INSTANCE.unregisterHandler(handlerName);
    }

    /**
     * Removes general, container and business handlers too; they must be registered again before
     * scripts can call them.
     */
    public static void unregisterHandlerAll() {
        JSBridge.INSTANCE.unregisterHandlerAll();
    }
}
