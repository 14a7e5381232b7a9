package com.gs.android.weblib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.global.sdk.AppHarness;
import com.gs.android.GameSDK;
import com.gs.android.base.model.User;
import com.gs.android.base.model.UserModel;
import com.gs.android.base.net.Host;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

    @After
    public void signOut() {
        UserModel.getInstance().clearUser();
    }

    private static String loadedUrl(BaseWebPageActivity page) {
        return shadowOf((WebView) page.mWebView).getLastLoadedUrl();
    }

    @Test
    public void userAgreementOpensAtTheUrlTheSdkBuilds() throws Exception {
        AppHarness h = AppHarness.start();
        h.shell.showUserProtocol(h.activity, 2);

        Intent intent = h.nextStartedActivity();
        assertEquals(AgreementFullActivity.class.getName(), intent.getComponent().getClassName());
        String url = loadedUrl(h.open(AgreementFullActivity.class, intent));
        assertEquals(intent.getStringExtra("url"), url);
        assertTrue(url, url.startsWith(Host.loginContractHost + "/sdk/userAgreement/?game_id="));
        assertTrue(url, url.contains("&type=3&cp_server_area=2"));
    }

    @Test
    public void noticeOpensAtItsUrlAndClosesWithoutOne() throws Exception {
        AppHarness h = AppHarness.start();
        GameSDK.getInstance().showNotice(h.backend.url() + "/h5/notice?id=7");

        Intent intent = h.nextStartedActivity();
        NotificationActivity notice = h.open(NotificationActivity.class, intent);
        assertEquals(h.backend.url() + "/h5/notice?id=7", loadedUrl(notice));

        GameSDK.getInstance().showNotice(null);
        assertTrue(h.open(NotificationActivity.class, h.nextStartedActivity()).isFinishing());
    }

    @Test
    public void questionnaireOpensForTheSignedInUsersRole() throws Exception {
        AppHarness h = AppHarness.start();
        User user = new User();
        user.setUid("10000042");
        user.setAccessKey("key42");
        UserModel.getInstance().saveUser(user);
        h.shell.showQuestionnaire("role-3", "s1");

        Uri url = Uri.parse(loadedUrl(h.open(QuestionnaireActivity.class, h.nextStartedActivity())));
        assertTrue(url.toString(), url.toString().startsWith(Host.defaultQuestionnaireHost));
        assertEquals("10000042", url.getQueryParameter("uid"));
        assertEquals("role-3", url.getQueryParameter("role_id"));
        assertEquals("s1", url.getQueryParameter("cp_server_id"));
    }
}
