package com.global.sdk.ux;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.hardware.display.DisplayManager;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;
import android.view.Display;
import android.view.WindowManager;

/**
 * Hosts the system-wide panel. It stops itself in onCreate if permission or config is missing.
 */
public final class OverlayService extends Service {

        private static volatile OverlayService sInstance = null;

        private OverlayMenuView menuView = null;

        public OverlayService() {}

        static boolean isRunning() {
                // True only once the view exists, so a service that stopped itself in onCreate
                // reports false.
                return sInstance != null && sInstance.menuView != null;
        }

        static void setForegroundVisible(boolean visible) {
                // Read once into a local because onDestroy can clear the field between checks.
                OverlayService instance = sInstance;
                if (instance != null) {
                        OverlayMenuView view = instance.menuView;
                        if (view != null) {
                                view.setVisible(visible);
                        }
                }
        }

        @Override
        public void onCreate() {
                super.onCreate();
                if (!Settings.canDrawOverlays(this)) { stopSelf(); return; }

                final OverlayConfig cfg = OverlayManager.getOrInitConfig(this);
                if (cfg == null) { stopSelf(); return; }

                // TYPE_PHONE is only used below Android O; from O on, overlays must use
                // TYPE_APPLICATION_OVERLAY.
                final int layoutType = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                                : WindowManager.LayoutParams.TYPE_PHONE;

                Context serviceContext = resolveOverlayContext(layoutType);
                WindowManager wm = (WindowManager) serviceContext.getSystemService(WINDOW_SERVICE);
                if (wm == null) { stopSelf(); return; }

                // Published only after every check passes, so isRunning never sees a half-built
                // service.
                sInstance = this;
                menuView = new OverlayMenuView(
                                serviceContext, wm, cfg, layoutType,
                                new OverlayMenuView.HostCallback() {
                                        @Override
                                        public void onRequestSystemOverlayPermission() {}
                                        @Override
                                        public boolean isSystemOverlayActive() { return true; }
                                });
                menuView.attach();
                // The service can start while the app is in the background; in that case the menu
                // starts hidden.
                menuView.setVisible(OverlayManager.isAppInForeground());
        }

        // On API 30+ overlay windows are added through a window context bound to the default display
        private Context resolveOverlayContext(final int layoutType) {
                if (Build.VERSION.SDK_INT >= 30) {
                        try {
                                DisplayManager dm = (DisplayManager) getSystemService(DISPLAY_SERVICE);
                                Display display = dm != null ? dm.getDisplay(Display.DEFAULT_DISPLAY) : null;
                                if (display != null) {
                                        Context displayCtx = createDisplayContext(display);
                                        return displayCtx.createWindowContext(layoutType, null);
                                }
                        } catch (Throwable ignored) {}
                }
                // Falls back to the service itself when no window context can be made.
                return this;
        }

        @Override
        public IBinder onBind(Intent intent) { return null; }

        @Override
        public int onStartCommand(Intent intent, int flags, int startId) { return START_NOT_STICKY; }

        @Override
        public void onTaskRemoved(Intent rootIntent) {
                // Swiping the task away removes the panel and ends the service.
                super.onTaskRemoved(rootIntent);
                cleanupView();
                stopSelf();
        }

        @Override
        public void onDestroy() {
                super.onDestroy();
                cleanupView();
                // Cleared only if it still points here, so a newer instance is not lost.
                if (sInstance == this) sInstance = null;
        }

        private void cleanupView() {
                if (menuView != null) {
                        menuView.detach();
                        menuView = null;
                }
        }
}
