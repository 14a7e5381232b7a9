package com.gs.android.base.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.gs.android.base.config.GameModel;
import com.gs.android.base.net.interceptors.CommonParamsInterceptor;
import com.gs.android.base.net.model.BasicHttpCallback;
import com.gs.android.base.net.model.SimpleHttpCallback;
import com.http.lib.HttpClientUtils;
import com.http.lib.config.HttpConfig;
import com.http.lib.model.SwitchState;
import com.standin.backend.StandInBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import com.google.gson.annotations.SerializedName;
import okhttp3.Interceptor;

@RunWith(RobolectricTestRunner.class)
public class NetworkUtilTest {

    /** The part of the SDK config this test reads. */
    public static class LoginConfig {
        @SerializedName("login_https")
        String loginHost;
    }

    private StandInBackend backend;
    private final List<Object> results = new ArrayList<>();
    private final List<SwitchState> switches = new ArrayList<>();

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        backend = StandInBackend.startFor(context);
        GameModel.setApplicationContext(context);
        HttpClientUtils.getInstance().init(context).config().setHttpClient(new HttpConfig.Builder(context)
                .setProbePath("/gapi/client/config")
                .setInterceptors(new Interceptor[]{new CommonParamsInterceptor()})
                .build());
    }

    @Test
    public void answerComesBackAsEntityOrAsTheServersRefusal() {
        GameModel.setAppId("9001");
        NetworkUtil.execute(Arrays.asList(backend.url() + "/passport"), "/gapi/client/config", null,
                new SimpleHttpCallback<LoginConfig>(LoginConfig.class) {
                    @Override
                    public void onRequestSuccess(LoginConfig data) {
                        results.add(data);
                    }
                });
        awaitResults(1);
        assertEquals(backend.url(), ((LoginConfig) results.get(0)).loginHost);
        assertEquals("9001", last("/gapi/client/config").param("app_id"));

        GameModel.setAppId(null);
        NetworkUtil.execute(Arrays.asList(backend.url()), "/gapi/client/config", null, recorder());
        awaitResults(2);
        assertEquals("-400 missing app_id", results.get(1));
    }

    @Test
    public void refusedHostGivesWayToTheNextAndAllRefusedIsAFailure() throws Exception {
        GameModel.setAppId("9001");
        String refusing = "http://127.0.0.1:" + freePort();
        NetworkUtil.execute(Arrays.asList(refusing, backend.url()), "/gapi/client/config", null, recorder());
        awaitResults(1);
        assertNotNull(((Map<?, ?>) results.get(0)).get("login_https"));
        assertEquals(1, switches.size());
        assertEquals(backend.url(), switches.get(0).getNextLine());

        NetworkUtil.execute(Arrays.asList(refusing, "http://127.0.0.1:" + freePort()), "/gapi/client/config", null, recorder());
        awaitResults(2);
        assertEquals(-1, Integer.parseInt(String.valueOf(results.get(1)).split(" ")[0]));
        assertEquals(2, switches.size());
    }

    private BasicHttpCallback recorder() {
        return new BasicHttpCallback() {
            @Override
            public void onRequestSuccess(Map<String, Object> data) {
                results.add(data);
            }

            @Override
            public void onRequestFailed(int code, String message, Map<String, Object> data) {
                results.add(code + " " + message);
            }

            @Override
            public void switchLines(List<String> lines, SwitchState state) {
                switches.add(state);
            }
        };
    }

    private StandInBackend.Call last(String path) {
        List<StandInBackend.Call> calls = backend.callsTo(path);
        return calls.get(calls.size() - 1);
    }

    /** Runs the main looper, where the callbacks are delivered, until the answers are in. */
    private void awaitResults(int count) {
        long end = System.currentTimeMillis() + 10000;
        while (results.size() < count && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        assertEquals(count, results.size());
    }

    private static int freePort() throws Exception {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }
}
