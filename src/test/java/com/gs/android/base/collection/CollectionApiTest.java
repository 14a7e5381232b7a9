package com.gs.android.base.collection;

import com.global.sdk.AppHarness;
import com.gs.android.base.account.TestAccounts;
import com.gs.android.base.net.Host;
import com.gs.android.base.utils.FileUtils;
import com.standin.backend.Accounts;
import com.standin.backend.StandInBackend;
import com.standin.backend.TrackRoutes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.Map;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class CollectionApiTest {

    @Test
    public void aRoleTheGameCreatesReachesTheLogCollector() throws Exception {
        AppHarness h = AppHarness.start();
        Accounts.Account account = TestAccounts.signIn(h, false, "role@example.com");

        h.shell.createRole(h.activity, "role-9", "Knight", "3", "s9");

        h.await("the create_role log", () -> !TrackRoutes.logsNamed(h.backend, "create_role").isEmpty());
        Map<String, String> log = TrackRoutes.logsNamed(h.backend, "create_role").get(0);
        assertEquals(account.uid, log.get("uid"));
        assertEquals("role-9", log.get("role_id"));
        assertEquals("Knight", log.get("role_name"));
        assertEquals("0", log.get("res"));
    }

    @Test
    public void aLogThatCannotBeSentIsKeptOnTheDevice() throws Exception {
        int configs = TrackRoutes.logsNamed(StandInBackend.startFor(RuntimeEnvironment.getApplication()), "config").size();
        AppHarness h = AppHarness.start();
        // The config's log is sent once its hosts are in place, so they don't replace the one set here.
        h.await("the server config", () -> TrackRoutes.logsNamed(h.backend, "config").size() > configs);
        TestAccounts.signIn(h, false, "unsent@example.com");
        Host.collectionHost = Collections.emptyList();

        h.shell.createRole(h.activity, "role-10", "Mage", "1", "s10");

        h.await("the log kept", () -> FileUtils.readFileData(h.app, ParamDefine.COLLECTION_API_CACHE).contains("role-10"));
    }
}
