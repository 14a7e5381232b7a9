/*
 * Base for full-screen dialog fragments. In onCreateView it sets up the window, gets the
 * subclass's root view, runs the subclass setup, then installs the back-key listener, in that
 * order. Alongside the lifecycle it records timings: trackStart in onCreate, one entry per later
 * callback giving milliseconds since the previous entry, and trackEnd in onDestroy, which reports
 * the entries and the total time. show and dismiss are overridden so that state-loss exceptions
 * are caught and reported through logData instead of reaching the caller.
 */
package com.gs.general.base.widget;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.base.router.launcher.Router;
import com.base.trackingdata.Track;
import com.base.trackingdata.constants.LogLevel;
import com.gs.general.base.track.LogInterface;
import com.gs.android.base.utils.ResourceUtil;

import com.google.gson.Gson;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

public abstract class BaseDialogFragment extends DialogFragment {
    public View rootView;

    /**
     * Each entry is a one-entry map from callback name to milliseconds since the previous entry;
     * trackEnd sends the whole list as JSON.
     */
    protected Vector<Map<String, String>> events = new Vector<>();

    /**
     * Wall-clock start time. It is 0 before trackStart and -1 after trackEnd; trackEvent and
     * trackEnd act only while it is positive.
     */
    protected long started;

    /**
     * Time of the previous recorded entry, the base for the next elapsed value.
     */
    protected long last;

    protected long elapsed;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracking starts before super.onCreate, so the onCreate entry just below measures from
        // the start and is close to zero.
        trackStart();
        trackEvent("onCreate");
        super.onCreate(savedInstanceState);
        Router.getInstance().inject(this);
        // setStyle must come before the dialog is created, which is why it sits in onCreate.
        setStyle(DialogFragment.STYLE_NO_TITLE, ResourceUtil.getStyleId(getActivity(), "gsc_style_DialogFullScreen"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        trackEvent("onCreateView");
        // The window is set up before the subclass builds its view. When getDialog() or its window
        // is null, the setup is skipped.
        initFullScreen();
        rootView = getRootView(inflater, container, savedInstanceState);
        initFragmentView();
        setOnKeyListener();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        trackEvent("onViewCreated");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        trackEvent("onActivityCreated");
    }

    @Override
    public void onPause() {
        super.onPause();
        trackEvent("onPause");
    }

    @Override
    public void onResume() {
        super.onResume();
        trackEvent("onResume");
    }

    @Override
    public void onDestroy() {
        // The onDestroy entry is added before trackEnd so that it is part of the reported list;
        // after trackEnd, later entries are ignored.
        trackEvent("onDestroy");
        trackEnd();
        super.onDestroy();
    }

    @Override
    public void dismissAllowingStateLoss() {
        super.dismissAllowingStateLoss();
    }

    @Override
    public void dismiss() {
        try {
            // Every dismiss goes through dismissAllowingStateLoss, so dismissing after the state
            // is saved does not throw. Any other exception is logged instead.
            super.dismissAllowingStateLoss();
        } catch (Exception e) {
            logData("BaseDialogFragment_dismiss_error", "BaseDialogFragment", e.getMessage(), "0", e.getMessage());
        }
    }

    /**
     * Stretches the window to match the parent both ways, removes the decor padding, makes the
     * status bar transparent, lets content reach into short-edge cutouts on API 28+, and hides the
     * navigation bar in sticky immersive mode.
     */
    private void initFullScreen() {
        if (getDialog() != null && getDialog().getWindow() != null) {
            Window window = getDialog().getWindow();
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
            attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            if (Build.VERSION.SDK_INT >= 28) {
                attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            }
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            // Applies the width, height and cutout mode that were written into attributes above.
            window.setAttributes(attributes);
        }
    }

    /**
     * Static, so it is shared by every dialog of this type: the down time of the last back event
     * that was let through.
     */
    public static long lastDownTime;

    /**
     * Filters repeated key events that share the same down time.
     *
     * @return true to handle the event, false to drop it
     */
    public static boolean isDispatchEvent(long downTime) {
        // A key press's down and up events share one down time. For example, down time 5000
        // arrives with the down event: 5000 != 0, so it is stored and true is returned. The up
        // event then has 5000 == 5000 and returns false, so one press triggers only once.
        boolean change = downTime != lastDownTime;
        if (change) lastDownTime = downTime;
        return change;
    }

    private void setOnKeyListener() {
        if (getDialog() == null) {
            return;
        }
        getDialog().setOnKeyListener(new Dialog.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (isDispatchEvent(event.getDownTime())) {
                        onKeyBackEvent();
                    }
                    // Every back event is consumed, even a dropped one, so the dialog never runs
                    // its default back handling; only onKeyBackEvent decides.
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Called after rootView is assigned, so implementations can find their views in it.
     */
    public abstract void initFragmentView();

    public abstract View getRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    public abstract void onKeyBackEvent();

    protected void trackStart() {
        events.clear();
        // Clears any earlier entries and sets last equal to started, so the first entry measures
        // from this moment.
        last = started = System.currentTimeMillis();
        Map<String, String> m = new HashMap<>();
        m.put("started", String.valueOf(started));
        Track.getInstance().reportCustomEvent(false, this.getClass().getSimpleName(), "APM-VIEW-START", this.getClass().getSimpleName(), LogLevel.normal.getLevel(), m);
    }

    protected void trackEnd() {
        if (started > 0) {
            Map<String, String> map = new HashMap<>();
            map.put("started", String.valueOf(started));
            // Reported under the class's simple name, once with the entry list and once with the
            // total. For example, started 1000 and destroyed at 4500 gives an elapsed of 3500.
            map.put("events", new Gson().toJson(events));
            Track.getInstance().reportCustomEvent(false, this.getClass().getSimpleName(), "APM-VIEW-EVENTS", this.getClass().getSimpleName(), LogLevel.normal.getLevel(), map);

            map = new HashMap<>();
            map.put("started", String.valueOf(started));
            map.put("elapsed", String.valueOf(System.currentTimeMillis() - started));
            Track.getInstance().reportCustomEvent(false, this.getClass().getSimpleName(), "APM-VIEW-END", this.getClass().getSimpleName(), LogLevel.normal.getLevel(), map);
        }
        // Reset even when started was not positive, so trackEvent stops recording until trackStart
        // runs again.
        started = -1;
    }

    protected void trackEvent(String event) {
        if (started > 0) {
            // For example, with last 1000 and now 1200, the entry {"onCreateView": "200"} is added
            // and last becomes 1200.
            elapsed = System.currentTimeMillis() - last;
            last = System.currentTimeMillis();
            events.add(Collections.singletonMap(event, String.valueOf(elapsed)));
        }
    }

    /**
     * Reports an event with the given page, result, code and message through LogInterface.
     */
    public void logData(String logId, String pageName, String result, String code, String msg) {
        // Any exception while building or sending the log is swallowed, so logging never breaks
        // dismiss or show.
        try {
            Map<String, String> ext = new HashMap<>();
            ext.put("pageName", pageName);
            ext.put("result", result);
            ext.put("code", code);
            ext.put("message", msg);
            new LogInterface().logData(logId, pageName, "3", ext);
        } catch (Exception e) {
        }
    }

    /**
     * Shows the dialog without throwing IllegalStateException: below API 26 the
     * DialogFragment state is set by reflection and the transaction is committed
     * allowing state loss; otherwise nothing is shown once the state is saved or
     * the manager is destroyed.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            if (Build.VERSION.SDK_INT < 26) {
                // These are the values DialogFragment.show sets before committing. Setting them
                // here lets the transaction below be committed while allowing state loss.
                setBooleanField("mDismissed", false);
                setBooleanField("mShownByMe", true);

                FragmentTransaction ft = manager.beginTransaction();
                ft.add(this, tag);
                ft.commitAllowingStateLoss();
            } else {
                if (!manager.isStateSaved() && !manager.isDestroyed()) {
                    super.show(manager, tag);
                }
            }
        } catch (Exception e) {
            logData("BaseDialogFragment_show_error", "BaseDialogFragment", e.getMessage(), "0", e.getMessage());
        }
    }

    private void setBooleanField(String name, boolean value) {
        Field f;
        try {
            // The fields are declared on DialogFragment, not on the subclass, so they are looked
            // up there. A failure is only printed, which leaves the field unchanged and lets show
            // continue.
            f = DialogFragment.class.getDeclaredField(name);
            f.setAccessible(true);
            f.setBoolean(this, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
