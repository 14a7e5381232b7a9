/*
 * Registers one set of activity lifecycle callbacks on the Application. The first activity created
 * triggers a one-time setup: the track host, the device utility (keyed by the "one_appkey" string
 * resource when it exists), the track SDK, and an "init start" event that carries the activity's
 * simple name. Each resume records the activity in CommonActivityUtils as both current and
 * resumed. A destroy clears the current activity only when the destroyed one is still current. The
 * static isStarted flag keeps this setup from running again, even if applicationAttach is called
 * more than once.
 */
package com.gs.android.base.application;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import com.base.commonlib.device.DeviceUtil;
import com.gs.android.base.net.Host;
import com.gs.android.base.trackdata.OperationsTrackDataApi;
import com.gs.android.base.trackdata.TrackDataApi;
import com.gs.android.base.utils.ResourceUtil;

/**
 * 基础应用启动工具：注册全局 Activity 生命周期回调，
 * 并在第一个 Activity 创建时完成 Track 的一次性初始化（init 上报）。
 */
public class ApplicationUtils {
    /**
     * Static, so the one-time setup runs once per process. It is set even when the setup threw,
     * because those exceptions are swallowed first.
     */
    private static boolean isStarted = false;

    public static void applicationAttach(Application application) {
        if (application != null) {
            try {
                application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                    @Override
                    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                        if (!isStarted && application != null) {
                            try {
                                Host.initTrackHost(application);

                                // A missing resource or an empty value falls back to the no-key
                                // device init.
                                String appKey = null;
                                try {
                                    appKey = ResourceUtil.getString(application, "one_appkey");
                                } catch (Exception e) {
                                    // ignore
                                }
                                if (TextUtils.isEmpty(appKey)) {
                                    DeviceUtil.getInstance().init(application);
                                } else {
                                    DeviceUtil.getInstance().init(application, appKey);
                                }

                                TrackDataApi.initTrack(application);
                            } catch (Exception e) {
                                // ignore
                            }
                            // Stays empty if the name cannot be read, so the event still fires.
                            String activityName = "";
                            if (activity != null) {
                                try {
                                    if (activity.getClass() != null) {
                                        activityName = activity.getClass().getSimpleName();
                                    }
                                } catch (Exception e) {
                                    // ignore
                                }
                            }
                            OperationsTrackDataApi.apiEvent(
                                    "init",
                                    "start",
                                    OperationsTrackDataApi.createStringHashMap("message", activityName));
                            // Set only after the init event is sent; any later activity creation
                            // skips the whole block.
                            isStarted = true;
                        }
                    }

                    @Override
                    public void onActivityStarted(Activity activity) {
                        // ignore
                    }

                    @Override
                    public void onActivityResumed(Activity activity) {
                        // Both holders are updated here, but only the current activity is cleared
                        // on destroy, so the resumed reference can outlive it until garbage
                        // collection.
                        CommonActivityUtils.setCurrentActivity(activity);
                        CommonActivityUtils.setResumedActivity(activity);
                    }

                    @Override
                    public void onActivityPaused(Activity activity) {
                        // ignore
                    }

                    @Override
                    public void onActivityStopped(Activity activity) {
                        // ignore
                    }

                    @Override
                    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                        // ignore
                    }

                    @Override
                    public void onActivityDestroyed(Activity activity) {
                        // The identity check keeps a newer current activity in place: an older
                        // activity destroyed after another has resumed is no longer current, so
                        // nothing is cleared.
                        if (activity == CommonActivityUtils.getCurrentActivity()) {
                            CommonActivityUtils.setCurrentActivity(null);
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
