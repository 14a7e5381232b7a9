package com.gs.android.pay.payHistory;

import com.gs.android.base.net.Host;
import com.gs.android.googlepaylib.ForeignPayActivity;
import com.gs.android.googlepaylib.PayTestSupport;
import com.jalnovel.android.baselib.model.JalnoVelError;
import com.jalnovel.android.baselib.model.PayType;
import com.jalnovel.android.main.shell.callback.OrderListListener;
import com.jalnovel.android.main.shell.model.HistoryOrderModel;
import com.standin.play.PlayStore;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PayHistoryTaskTest {

    private final List<String> results = new ArrayList<>();

    @Test
    public void paidOrdersComeSignedAndATamperedListIsRefused() throws Exception {
        PayTestSupport pay = PayTestSupport.start();
        PlayStore.addProduct("gem_60", "inapp", "60 gems", 4_990_000L, "USD");
        PlayStore.setNextOutcome(PlayStore.Outcome.PAY);
        pay.pay("gem_60", 499, PayType.INAPP);
        pay.h.open(ForeignPayActivity.class, pay.h.nextStartedActivity());
        pay.awaitResult();
        String orderNo = pay.result.substring(pay.result.indexOf(' ') + 1);

        pay.h.shell.queryHistoryOrders(pay.h.activity, 7, 10, "", recorder());
        pay.h.await("the history", () -> !results.isEmpty());
        assertTrue(results.get(0), results.get(0).matches("1 " + orderNo + " gem_60 1 \\d{13} more=false"));

        // A server in between alters the list it passes on: the signature no longer matches.
        HttpServer tamper = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        String real = pay.h.backend.url();
        tamper.createContext("/", ex -> {
            HttpURLConnection c = (HttpURLConnection) new URL(real + ex.getRequestURI()).openConnection();
            c.setRequestMethod(ex.getRequestMethod());
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", ex.getRequestHeaders().getFirst("Content-Type"));
            try (OutputStream out = c.getOutputStream()) {
                out.write(readAll(ex.getRequestBody()));
            }
            byte[] body = new String(readAll(c.getInputStream()), StandardCharsets.UTF_8)
                    .replace("gem_60", "gem_99").getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        tamper.start();
        List<String> hosts = Host.yHost;
        try {
            Host.yHost = Collections.singletonList("http://127.0.0.1:" + tamper.getAddress().getPort());
            results.clear();
            pay.h.shell.queryHistoryOrders(pay.h.activity, 7, 10, "", recorder());
            pay.h.await("the refusal", () -> !results.isEmpty());
            assertEquals("failed -1", results.get(0));
        } finally {
            Host.yHost = hosts;
            tamper.stop(0);
        }
    }

    private OrderListListener recorder() {
        return new OrderListListener() {
            @Override
            public void onSuccess(List<HistoryOrderModel> orders, boolean hasMore, String nextPageKey) {
                StringBuilder line = new StringBuilder().append(orders.size());
                for (HistoryOrderModel o : orders) {
                    line.append(' ').append(o.orderNo).append(' ').append(o.productId).append(' ').append(o.quantity)
                            .append(' ').append(o.purchaseDate);
                }
                results.add(line.append(" more=").append(hasMore).toString());
            }

            @Override
            public void onFailed(JalnoVelError error) {
                results.add("failed " + error.getCode());
            }
        };
    }

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        for (int n; (n = in.read(b)) > 0; ) {
            buf.write(b, 0, n);
        }
        return buf.toByteArray();
    }
}
