package com.global.sdk.ux;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.WindowManager;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Chooses between a system-wide overlay run by OverlayService and an in-activity fallback panel.
 * All state is static, so it lasts for the whole process.
 */
public final class OverlayManager {

        private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());
        private static final String OVERLAY_MODE = "hybrid";

        private static volatile OverlayConfig sConfig = null;
        private static volatile boolean sIntegrityChecked = false;
        private static volatile boolean sLifecycleRegistered = false;
        private static volatile boolean sPromptShownThisSession = false;
        private static volatile boolean sAwaitingOverlayGrant = false;
        private static volatile boolean sUseActivityFallback = false;

        /**
         * Weak keys let stopped activities be collected without explicit removal. An empty set
         * means no activity is started, and that drives sForeground.
         */
        private static final Set<Activity> sStartedActivities =
                        Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<Activity, Boolean>()));
        /**
         * Starts true so a service created before any stop callback shows its menu.
         */
        private static volatile boolean sForeground = true;

        private static WeakReference<Activity> sCurrentMainActivity = new WeakReference<Activity>(null);
        /**
         * The main activity is matched by class name, so a recreated instance of the same class
         * still counts as main.
         */
        private static String sMainActivityClassName = null;

        private static OverlayMenuView sActivityMenuView = null;

        private OverlayManager() {}

        static boolean isAppInForeground() { return sForeground; }

        /**
         * Setup runs once per process. The flag is set before parsing, so a null parse is never
         * retried and every later call returns null.
         */
        static synchronized OverlayConfig getOrInitConfig(Context ctx) {
                if (sIntegrityChecked) return sConfig;
                sIntegrityChecked = true;

                String vaultJson = OverlayBridge.readVaultJson();
                OverlayConfig parsed = OverlayConfig.parseFromVaultJson(vaultJson);
                if (parsed == null) return null;

                parsed.loadPreferences(ctx);
                // The engine receives the state before sConfig is published to other callers.
                OverlayBridge.pushStateToEngine(parsed.toStateJson());
                sConfig = parsed;
                return sConfig;
        }

        /**
         * Records the activity as main and defers overlay setup to a later main-looper message.
         * Without a config, no overlay is ever set up.
         */
        public static void attach(final Activity activity) {
                if (activity == null) return;

                sMainActivityClassName = activity.getClass().getName();
                sCurrentMainActivity = new WeakReference<Activity>(activity);
                // Added here because callbacks registered after this activity started never report
                // its onActivityStarted.
                sStartedActivities.add(activity);
                sForeground = true;

                final OverlayConfig cfg = getOrInitConfig(activity);
                if (cfg == null) return;

                registerLifecycleOnce(activity.getApplication());

                // The activity may be finishing by the time the message runs, so it is checked
                // again inside.
                MAIN_HANDLER.post(new Runnable() {
                        @Override
                        public void run() {
                                if (activity.isFinishing() || activity.isDestroyed()) return;
                                ensureOverlayAttached(activity, cfg);
                        }
                });
        }

        /**
         * The flag is set before registering, so later calls never register a second callback.
         */
        private static void registerLifecycleOnce(Application app) {
                if (sLifecycleRegistered || app == null) return;
                sLifecycleRegistered = true;

                app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                        @Override
                        public void onActivityStarted(Activity activity) {
                                // An empty set before adding means the app was in the background;
                                // only that transition re-shows the service menu.
                                boolean wasBackground = sStartedActivities.isEmpty();
                                if (activity != null) sStartedActivities.add(activity);
                                sForeground = true;
                                if (wasBackground) {
                                        OverlayService.setForegroundVisible(true);
                                }
                        }

                        @Override
                        public void onActivityResumed(Activity activity) {
                                sForeground = true;
                                // Only the main activity drives overlay decisions; other
                                // activities just mark the app foreground.
                                if (!isMainActivity(activity)) return;
                                sCurrentMainActivity = new WeakReference<Activity>(activity);
                                OverlayConfig cfg = getOrInitConfig(activity);
                                if (cfg == null) return;

                                // Permission may have been granted in settings since the last
                                // resume, so the fallback is dropped in favour of the system
                                // overlay.
                                if (canDrawSystemOverlay(activity)) {
                                        sAwaitingOverlayGrant = false;
                                        sUseActivityFallback = false;
                                        detachActivityFallback();
                                        if (!OverlayService.isRunning()) {
                                                startSystemOverlayService(activity, cfg);
                                        } else {
                                                OverlayService.setForegroundVisible(true);
                                        }
                                } else if (sAwaitingOverlayGrant) {
                                        // Returned from the settings screen without granting the permission
                                        sAwaitingOverlayGrant = false;
                                        sUseActivityFallback = true;
                                        attachActivityFallback(activity, cfg);
                                } else if (sUseActivityFallback && sActivityMenuView == null) {
                                        attachActivityFallback(activity, cfg);
                                }
                        }

                        @Override
                        public void onActivityPaused(Activity activity) {}

                        @Override
                        public void onActivityStopped(Activity activity) {
                                // Activities not tracked in the set do not change foreground
                                // state. A null activity still triggers the emptiness check.
                                if (activity == null || sStartedActivities.remove(activity)) {
                                        if (sStartedActivities.isEmpty()) {
                                                sForeground = false;
                                                OverlayService.setForegroundVisible(false);
                                        }
                                }
                        }

                        @Override
                        public void onActivityDestroyed(Activity activity) {
                                // The fallback view lives in the main activity's window, so it
                                // must go when that activity is destroyed.
                                if (isMainActivity(activity)) {
                                        detachActivityFallback();
                                }
                        }

                        @Override
                        public void onActivityCreated(Activity a, Bundle b) {}

                        @Override
                        public void onActivitySaveInstanceState(Activity a, Bundle b) {}
                });
        }

        private static boolean isMainActivity(Activity activity) {
                return activity != null
                                && sMainActivityClassName != null
                                && sMainActivityClassName.equals(activity.getClass().getName());
        }

        /**
         * Any failure counts as no permission, so callers fall back to in-app mode.
         */
        private static boolean canDrawSystemOverlay(Context ctx) {
                try {
                        return Settings.canDrawOverlays(ctx);
                } catch (Throwable ignored) {
                        return false;
                }
        }

        /**
         * Order: use the system overlay if permitted, else prompt once, else go straight to the
         * in-app panel.
         */
        private static void ensureOverlayAttached(final Activity activity, final OverlayConfig cfg) {
                if (canDrawSystemOverlay(activity)) {
                        detachActivityFallback();
                        startSystemOverlayService(activity, cfg);
                        return;
                }

                // Nothing resets this flag, so the prompt appears at most once per process.
                if (!sPromptShownThisSession) {
                        sPromptShownThisSession = true;
                        showPermissionDialog(activity, cfg);
                        return;
                }

                sUseActivityFallback = true;
                attachActivityFallback(activity, cfg);
        }

        private static void startSystemOverlayService(Activity activity, OverlayConfig cfg) {
                try {
                        // A refused service start falls back to the in-app panel instead of
                        // leaving no menu.
                        activity.startService(new Intent(activity, OverlayService.class));
                } catch (Throwable ignored) {
                        sUseActivityFallback = true;
                        attachActivityFallback(activity, cfg);
                }
        }

        /**
         * Every outcome ends in either the settings screen or the in-app panel. Back or
         * outside-tap counts as choosing in-app mode.
         */
        private static void showPermissionDialog(final Activity activity, final OverlayConfig cfg) {
                try {
                        AlertDialog.Builder b = new AlertDialog.Builder(
                                        activity,
                                        android.R.style.Theme_Material_Dialog_Alert);

                        b.setTitle(cfg.title + " - Overlay Permission");
                        b.setMessage(
                                        "Enable \"Display over other apps\" to show the floating Mod Menu"
                                                        + " overlay cleanly across all screens.");
                        b.setCancelable(true);
                        b.setPositiveButton("Grant Permission", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface d, int which) {
                                        openOverlayPermissionSettings(activity, cfg);
                                }
                        });
                        b.setNegativeButton("In-App Mode", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface d, int which) {
                                        sUseActivityFallback = true;
                                        attachActivityFallback(activity, cfg);
                                }
                        });
                        b.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface d) {
                                        sUseActivityFallback = true;
                                        attachActivityFallback(activity, cfg);
                                }
                        });
                        b.show();
                } catch (Throwable ignored) {
                        sUseActivityFallback = true;
                        attachActivityFallback(activity, cfg);
                }
        }

        private static void openOverlayPermissionSettings(Activity activity, OverlayConfig cfg) {
                try {
                        // Set before launching so the next resume knows the user came back from
                        // settings. It is cleared if the launch fails.
                        sAwaitingOverlayGrant = true;
                        activity.startActivity(new Intent(
                                        Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                        Uri.parse("package:" + activity.getPackageName())));
                } catch (Throwable ignored) {
                        sAwaitingOverlayGrant = false;
                        sUseActivityFallback = true;
                        attachActivityFallback(activity, cfg);
                }
        }

        private static void attachActivityFallback(final Activity activity, final OverlayConfig cfg) {
                if (activity == null || activity.isFinishing() || activity.isDestroyed()) return;
                // Detached here and again inside the posted run, because several runs can be
                // queued and each must replace the previous view.
                detachActivityFallback();

                final WindowManager wm = activity.getWindowManager();
                if (wm == null) return;

                // Posted on the decor view so the panel is added once the window can take it.
                activity.getWindow().getDecorView().post(new Runnable() {
                        @Override
                        public void run() {
                                if (activity.isFinishing() || activity.isDestroyed()) return;
                                // A system overlay that started meanwhile wins, and no fallback is
                                // added.
                                if (OverlayService.isRunning()) return;

                                detachActivityFallback();
                                sActivityMenuView = new OverlayMenuView(
                                                activity, wm, cfg, WindowManager.LayoutParams.TYPE_APPLICATION,
                                                new OverlayMenuView.HostCallback() {
                                                        @Override
                                                        public void onRequestSystemOverlayPermission() {
                                                                openOverlayPermissionSettings(activity, cfg);
                                                        }

                                                        @Override
                                                        public boolean isSystemOverlayActive() {
                                                                return false;
                                                        }
                                                });
                                sActivityMenuView.attach();
                        }
                });
        }

        private static void detachActivityFallback() {
                if (sActivityMenuView != null) {
                        sActivityMenuView.detach();
                        sActivityMenuView = null;
                }
        }
}
