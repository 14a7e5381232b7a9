package com.gs.android;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import com.facebook.share.widget.ShareDialog;
import com.global.sdk.AppHarness;
import com.jalnovel.android.baselib.model.JalnoVelError;
import com.jalnovel.android.misc.ext.callback.ShareResultListener;
import com.jalnovel.android.misc.ext.model.ShareParam;
import com.jalnovel.android.misc.ext.model.SharePlatform;
import com.standin.backend.TrackRoutes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShareHelperTest {

    private static final Uri IMAGE = Uri.parse("content://com.global.sdk.files/shots/1.png");
    private static final Uri VIDEO = Uri.parse("content://com.global.sdk.files/clips/1.mp4");

    @Test
    public void textImageAndVideoGoToTheInstalledAppAndReportItsPlatform() throws Exception {
        AppHarness h = AppHarness.start();
        shadowOf(h.app).checkActivities(true);
        install(h, ShareTracker.PKN_TWITTER, Intent.ACTION_SEND);
        install(h, ShareTracker.PKN_KAKAO, Intent.ACTION_SEND);
        install(h, ShareTracker.PKN_TELEGRAM, Intent.ACTION_SEND);
        Shares shares = new Shares();

        h.shell.share(h.activity, SharePlatform.TW, param(null, "Join my guild", null), shares);
        Intent text = h.nextStartedActivity();
        h.shell.share(h.activity, SharePlatform.KAKAO, param(IMAGE, null, null), shares);
        Intent image = h.nextStartedActivity();
        h.shell.share(h.activity, SharePlatform.TELEGRAM, param(VIDEO, null, ShareParam.ShareMediaType.VIDEO), shares);
        Intent video = h.nextStartedActivity();

        assertEquals(Arrays.asList("success:TW", "success:KAKAO", "success:TELEGRAM"), shares.events);
        assertEquals(ShareTracker.PKN_TWITTER, text.getPackage());
        assertEquals("Join my guild", text.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(ShareTracker.PKN_KAKAO, image.getPackage());
        assertEquals("image/*", image.getType());
        assertEquals(IMAGE, image.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals(IMAGE, image.getClipData().getItemAt(0).getUri());
        assertTrue((image.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertEquals(ShareTracker.PKN_TELEGRAM, video.getPackage());
        assertEquals("video/*", video.getType());
        assertEquals(VIDEO, video.getParcelableExtra(Intent.EXTRA_STREAM));
        h.await("the share results tracked", () -> {
            String results = String.valueOf(TrackRoutes.eventsNamed(h.backend, "share_event.result.view"));
            return results.contains("type=3") && results.contains("type=14") && results.contains("type=26");
        });
    }

    @Test
    public void aMissingAppReportsNotInstalledAndOpensTheWebPage() throws Exception {
        AppHarness h = AppHarness.start();
        shadowOf(h.app).checkActivities(true);
        install(h, "com.android.browser", Intent.ACTION_VIEW);
        Shares shares = new Shares();

        h.shell.share(h.activity, SharePlatform.LINE, param(null, "Join my guild", null), shares);

        assertEquals(Arrays.asList("failure:LINE:-202:" + h.app.getString(com.global.sdk.R.string.gs_share_related_app_not_install)),
                shares.events);
        Intent web = h.nextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("https://line.example/guild", web.getDataString());
    }

    @Test
    public void aFacebookShareEndsAsTheUserAnswers() throws Exception {
        AppHarness h = AppHarness.start();
        Shares shares = new Shares();

        ShareDialog.setNextShared("post-1");
        h.shell.share(h.activity, SharePlatform.FB, param(null, "https://game.example/invite", null), shares);
        h.idle();
        ShareDialog.setNextCancelled();
        h.shell.share(h.activity, SharePlatform.FB, param(IMAGE, null, null), shares);
        h.idle();

        assertEquals(Arrays.asList("success:FB", "failure:FB:1:" + h.app.getString(com.global.sdk.R.string.gs_string_share_cancel)),
                shares.events);
    }

    private static ShareParam param(Uri file, String text, ShareParam.ShareMediaType type) {
        ShareParam param = new ShareParam();
        param.setTargetUri(file);
        param.setContent(text);
        param.setWebUrl("https://line.example/guild");
        param.setShareMediaType(type);
        return param;
    }

    /** Installs an app whose one screen takes the action for any content. */
    private static void install(AppHarness h, String packageName, String action) throws Exception {
        ShadowPackageManager pm = shadowOf(h.app.getPackageManager());
        ComponentName screen = new ComponentName(packageName, packageName + ".EntryActivity");
        pm.addActivityIfNotPresent(screen);
        IntentFilter filter = new IntentFilter(action);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        if (Intent.ACTION_VIEW.equals(action)) {
            filter.addDataScheme("https");
        } else {
            filter.addDataType("*/*");
        }
        pm.addIntentFilterForActivity(screen, filter);
    }

    /** Records what the shell's share listener hears, as "success:PLATFORM" or "failure:PLATFORM:code:message". */
    public static final class Shares implements ShareResultListener {
        public final List<String> events = new ArrayList<>();

        @Override
        public void onShareSuccess(SharePlatform platform, String postId) {
            events.add("success:" + platform);
        }

        @Override
        public void onShareFailure(SharePlatform platform, JalnoVelError error) {
            events.add("failure:" + platform + ":" + error.getCode() + ":" + error.getMessage());
        }
    }
}
