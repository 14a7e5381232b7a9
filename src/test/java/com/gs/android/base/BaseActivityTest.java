package com.gs.android.base;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.gs.android.base.config.GameModel;
import com.gs.android.base.utils.ResourceUtil;
import com.gs.android.usercenterlib.UserCenterSelectAgreementActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    private UserCenterSelectAgreementActivity screen;

    private View view(String name) {
        return screen.findViewById(ResourceUtil.getId(screen, name));
    }

    @After
    public void showLogoAgain() {
        GameModel.setHideLogo(false);
    }

    @Test
    public void showsTheLogoAndHidesTheTitleBar() {
        GameModel.setHideLogo(false);
        screen = Robolectric.buildActivity(UserCenterSelectAgreementActivity.class).setup().get();

        assertEquals(View.VISIBLE, view("gs_id_iv_logo").getVisibility());
        assertEquals(View.GONE, view("gs_id_tv_title").getVisibility());
        assertEquals(View.VISIBLE, view("gs_id_tv_bind_select_title").getVisibility());
    }

    @Test
    public void aHiddenLogoGivesItsPlaceToTheTitle() {
        GameModel.setHideLogo(true);
        screen = Robolectric.buildActivity(UserCenterSelectAgreementActivity.class).setup().get();

        assertEquals(View.GONE, view("gs_id_iv_logo").getVisibility());
        TextView title = (TextView) view("gs_id_tv_title");
        assertEquals(View.VISIBLE, title.getVisibility());
        assertEquals("Terms and policies", title.getText().toString());
        assertEquals(View.GONE, view("gs_id_tv_bind_select_title").getVisibility());
    }
}
