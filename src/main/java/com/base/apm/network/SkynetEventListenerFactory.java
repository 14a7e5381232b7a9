package com.base.apm.network;

import com.base.apm.Skynet;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.EventListener;
import okhttp3.Response;

/**
 * OkHttp event listeners that time each call and hand it to the installed NetworkPlugin. Calls
 * made while no Skynet is installed are not traced.
 */
public class SkynetEventListenerFactory implements EventListener.Factory {

    @Override
    public EventListener create(Call call) {
        return new EventListener() {
            private long start;
            private int code;

            @Override
            public void callStart(Call call) {
                start = System.currentTimeMillis();
            }

            @Override
            public void responseHeadersEnd(Call call, Response response) {
                code = response.code();
            }

            @Override
            public void callEnd(Call call) {
                trace(call, code >= 200 && code < 400, null);
            }

            @Override
            public void callFailed(Call call, IOException ioe) {
                trace(call, false, String.valueOf(ioe));
            }

            private void trace(Call call, boolean success, String error) {
                if (!Skynet.isInstalled()) {
                    return;
                }
                NetworkPlugin plugin = Skynet.with().getPluginByClass(NetworkPlugin.class);
                if (plugin != null) {
                    plugin.trace(call.request().url().host(), success, System.currentTimeMillis() - start, code, error);
                }
            }
        };
    }
}
