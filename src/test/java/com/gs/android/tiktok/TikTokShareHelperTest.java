package com.gs.android.tiktok;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;

import com.global.sdk.AppHarness;
import com.gs.android.ShareHelperTest;
import com.jalnovel.android.misc.ext.model.ShareParam;
import com.jalnovel.android.misc.ext.model.SharePlatform;
import com.tiktok.open.sdk.share.ShareApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TikTokShareHelperTest {

    @Test
    public void tikTokAnswersOnTheResultScreenWithSuccessOrCancel() throws Exception {
        AppHarness h = AppHarness.start();
        PackageInfo tikTok = new PackageInfo();
        tikTok.packageName = "com.zhiliaoapp.musically";
        shadowOf(h.app.getPackageManager()).installPackage(tikTok);
        ShareHelperTest.Shares shares = new ShareHelperTest.Shares();

        Intent shared = share(h, Uri.parse("content://com.global.sdk.files/shots/1.png"), ShareParam.ShareMediaType.IMAGE, shares);
        TikTokShareResultActivity screen = h.open(TikTokShareResultActivity.class, ShareApi.replyAsTikTok(shared, 0, 0, null));
        assertTrue(screen.isFinishing());
        Intent cancelled = share(h, Uri.parse("content://com.global.sdk.files/clips/1.mp4"), ShareParam.ShareMediaType.VIDEO, shares);
        h.open(TikTokShareResultActivity.class, ShareApi.replyAsTikTok(cancelled, -2, 20013, "user cancelled"));

        assertEquals(Arrays.asList("success:TK", "failure:TK:-2:user cancelled"), shares.events);
        assertEquals("com.zhiliaoapp.musically", shared.getPackage());
        ActivityInfo result = h.app.getPackageManager().getActivityInfo(
                new ComponentName(h.app, TikTokShareResultActivity.class), 0);
        assertTrue("TikTok must be able to open the result screen", result.exported);
    }

    private static Intent share(AppHarness h, Uri file, ShareParam.ShareMediaType type, ShareHelperTest.Shares shares) {
        ShareParam param = new ShareParam();
        param.setTargetUri(file);
        param.setShareMediaType(type);
        h.shell.share(h.activity, SharePlatform.TK, param, shares);
        return h.nextStartedActivity();
    }
}
