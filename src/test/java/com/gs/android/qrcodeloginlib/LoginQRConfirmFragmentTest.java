package com.gs.android.qrcodeloginlib;

import static org.junit.Assert.assertEquals;

import com.base.router.launcher.Router;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoginQRConfirmFragmentTest {
    @Test
    public void routedFragmentGetsItsTicketInjected() {
        Router.init(RuntimeEnvironment.getApplication());
        // as LoginQRScanServiceImpl builds it; onCreate then runs the injection
        LoginQRConfirmFragment fragment = (LoginQRConfirmFragment) Router.getInstance()
                .build("/qrCodeLoginLib/LoginQRConfirmFragment").withString("ticket", "T-42").navigation();
        assertEquals("T-42", fragment.getArguments().getString("ticket"));
        Router.getInstance().inject(fragment);
        assertEquals("T-42", fragment.ticket);
    }
}
