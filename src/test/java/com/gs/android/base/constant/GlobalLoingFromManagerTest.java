package com.gs.android.base.constant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.gs.android.base.login.LoginUserManager;
import com.gs.android.base.model.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GlobalLoingFromManagerTest {

    @Test
    public void aLoginStartedAfterAnAccountLoggedInIsAnAccountSwitch() {
        LoginUserManager.getInstance().setLoginUser(new User());
        GlobalLoingFromManager.clearLoginFrom();
        // switching clears the login user before the login menu opens again
        LoginUserManager.getInstance().clearLoginUser();
        GlobalLoingFromManager.setLoginFrom(2);
        assertEquals(2, GlobalLoingFromManager.getLoginFrom());
        assertTrue(GlobalLoingFromManager.isSwitchedAccount());

        GlobalLoingFromManager.clearLoginFrom();
        assertEquals(0, GlobalLoingFromManager.getLoginFrom());
        assertFalse(GlobalLoingFromManager.isSwitchedAccount());
    }
}
