package com.base.router.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.gs.android.base.application.CommonActivityUtils;
import com.gs.android.base.service.GameAppraisalService;
import com.gs.android.base.service.IGameAppraisalService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RouterTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        CommonActivityUtils.setCurrentActivity(null);
        Router.init(app);
    }

    @Test
    public void providerFacadeReachesItsImplementationOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GameAppraisalService.INSTANCE.redirectToStoreAndRequestReview(activity);
        // GoogleEvaluateServiceImpl, found through /GameAppraisal/GameAppraisalService, opened the store
        assertEquals("com.android.vending", shadowOf(activity).getNextStartedActivity().getPackage());

        Object byPath = Router.getInstance().build("/GameAppraisal/GameAppraisalService").navigation();
        assertEquals("com.gs.android.anonymous.GoogleEvaluateServiceImpl", byPath.getClass().getName());
        assertSame(byPath, Router.getInstance().navigation(IGameAppraisalService.class));
        assertSame(byPath, Router.getInstance().build("/GameAppraisal/GameAppraisalService").navigation());
    }

    @Test
    public void activityRouteStartsItsActivityWithExtras() {
        // no current activity: started from the application as a new task
        Router.getInstance().build("/emailRegistration/EmailRegSuccess").withBoolean("from_loin_v2_menu", true).navigation();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("com.gs.android.accountreg.activity.EmailRegSuccessActivity", started.getComponent().getClassName());
        assertTrue(started.getBooleanExtra("from_loin_v2_menu", false));
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        Activity current = Robolectric.buildActivity(Activity.class).setup().get();
        CommonActivityUtils.setCurrentActivity(current);
        Router.getInstance().build("/userCenter/UserCenterSetPwdSuccessActivity").withInt("login_from", 2).navigation();
        started = shadowOf(current).getNextStartedActivity();
        assertEquals("com.gs.android.usercenterlib.UserCenterSetPwdSuccessActivity", started.getComponent().getClassName());
        assertEquals(2, started.getIntExtra("login_from", 0));
        assertEquals(0, started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    @Test
    public void unknownPathGivesNull() {
        assertNull(Router.getInstance().build("/nowhere/Nothing").navigation());
        assertNull(Router.getInstance().build("no-slash").navigation());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
