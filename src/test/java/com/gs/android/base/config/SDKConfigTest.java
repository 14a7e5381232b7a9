package com.gs.android.base.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.gs.android.base.model.SimpleDataModel;
import com.gs.android.base.net.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class SDKConfigTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void withoutCachedConfigOnlyBasicLoginAndTheLicenceCheckAreOn() {
        SDKConfig config = new SDKConfig(context);
        assertTrue(config.getConfigLoginSwitch());
        assertTrue(config.getConfigTouristLoginSwitch());
        assertTrue(config.getConfigEnablePvgCheck());
        assertFalse(config.getConfigEnableGoogleLogin());
        assertFalse(config.isConfigEnableFacebookLoginOpen());
        assertFalse(config.getConfigCacheLoginSwitch());
        assertEquals(Collections.emptyList(), config.getConfigEmailList());
        assertNull(config.getConfigUserAgreementUrl());
        assertNull(config.getHttpsList());
    }

    @Test
    public void readsTheCachedServerConfigInEachSwitchForm() {
        new SimpleDataModel(context).saveSDKConfig("{\"enable_google_login\":1,\"enable_apple_login\":\"1\","
                + "\"enable_facebook_login\":true,\"login_switch\":0,\"enable_pvg_check\":\"0\","
                + "\"email_list\":[\"gmail.com\",\"\",\"yahoo.com\"],\"user_agreement_url\":\"https://h5/ua\"}");
        SDKConfig config = new SDKConfig(context);
        assertTrue(config.getConfigEnableGoogleLogin());
        assertTrue(config.getConfigEnableAppleLogin());
        assertTrue(config.isConfigEnableFacebookLoginOpen());
        assertFalse(config.getConfigLoginSwitch());
        assertFalse(config.getConfigEnablePvgCheck());
        assertEquals(Arrays.asList("gmail.com", "yahoo.com"), config.getConfigEmailList());
        assertEquals("https://h5/ua", config.getConfigUserAgreementUrl());

        new SimpleDataModel(context).saveSDKConfig("not json");
        assertTrue(new SDKConfig(context).getConfigLoginSwitch());
    }

    @Test
    public void gameModelLoadsTheCachedConfigAndHostTakesItsHosts() {
        new SimpleDataModel(context).saveSDKConfig("{\"login_android_https\":0,\"login_https\":\"https://a.example\","
                + "\"login_http\":\"http://b.example,http://c.example\",\"user_agreement_url\":\"https://h5/ua\"}");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GameModel.init(context, activity, "m1", "a1", "s1", "k1");
        Host.init(context);
        String privacyUrl = Host.defaultUserPrivacyUrl;
        Host.updateHost(GameModel.sdkConfig);
        assertEquals(Arrays.asList("http://b.example/passport", "http://c.example/passport"), Host.loginHost);
        assertEquals("https://h5/ua", Host.defaultUserAgreementUrl);
        assertEquals(privacyUrl, Host.defaultUserPrivacyUrl);
    }
}
