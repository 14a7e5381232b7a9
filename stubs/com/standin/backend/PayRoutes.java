/*
 * Part of the stand-in backend (see StandInBackend): the pay server. Orders for Google Play purchases
 * and their check against the store (the server asks Google about a purchase token; here it asks the
 * Play Store stand-in, com.standin.play.PlayStore), exchange products received to a role, the signed
 * paid-order history, the role report (notify.zone) and the pay config of the web cashier split.
 * The RSA key pair it signs with is made when the server starts and kept in memory; its public half
 * is served on rsa_public.
 */
package com.standin.backend;

import com.standin.play.PlayStore;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.Signature;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

final class PayRoutes {
    private PayRoutes() {
    }

    /** b.state key of the pay config (a Map: pay_area, currency, can_split; tests may change it). */
    static final String CONFIG = "pay.config";
    /** b.state key of the RSA key pair behind rsa_public. */
    static final String RSA_KEYS = "rsa.keys";
    /** b.state key of the one-time hashes handed out with the public key. */
    static final String RSA_HASHES = "rsa.hashes";

    /** One order; paid once its purchase checked out. */
    static final class Order {
        final String orderNo;
        final String uid;
        final String productId;
        final String outTradeNo;
        final String roleId;
        final String cpServerId;
        final String obfuscatedAccountId;
        String purchaseToken;
        long payTime;

        Order(String orderNo, String uid, String productId, String outTradeNo, String roleId, String cpServerId) {
            this.orderNo = orderNo;
            this.uid = uid;
            this.productId = productId;
            this.outTradeNo = outTradeNo;
            this.roleId = roleId;
            this.cpServerId = cpServerId;
            this.obfuscatedAccountId = sha256("acct:" + uid);
        }
    }

    static void install(StandInBackend b) {
        Map<String, Object> config = new LinkedHashMap<>();
        config.put("pay_area", "KR");
        config.put("currency", "KRW");
        config.put("can_split", false);
        b.state.put(CONFIG, config);
        final Map<String, Order> orders = new ConcurrentHashMap<>();
        final Set<String> usedTokens = ConcurrentHashMap.newKeySet();
        final AtomicLong nextOrder = new AtomicLong(1);

        b.route("/papi/client/pay/config", call -> new LinkedHashMap<>((Map<String, Object>) b.state.get(CONFIG)));

        b.route("/gapi/client/rsa_public", call -> {
            String hash = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
            hashes(b).add(hash);
            return StandInBackend.map("rsa_key", Base64.getEncoder().encodeToString(keys(b).getPublic().getEncoded()),
                    "hash", hash);
        });

        b.route("/gapi/client/notify.zone", call -> {
            Accounts.Account a = Accounts.of(b).signedIn(call);
            b.state.put("pay.zone." + a.uid, StandInBackend.map("server_name", call.param("server_name"),
                    "role_id", call.required("role_id"), "role_name", call.param("role_name"),
                    "cp_server_id", call.param("cp_server_id"), "cp_server_name", call.param("cp_server_name")));
            return null;
        });

        // An order for a product listed in the store. The purchase must carry the order's ids: the
        // account's obfuscated id and the order number as the profile id.
        b.route("/gapi/client/add.order", call -> {
            Accounts.Account a = Accounts.of(b).signedIn(call);
            String productId = call.required("product_id");
            String outTradeNo = call.required("out_trade_no");
            if (PlayStore.product(productId) == null) {
                throw new StandInBackend.Fail(-702, "unknown product " + productId);
            }
            String orderNo = "GS" + String.format("%010d", nextOrder.getAndIncrement());
            Order order = new Order(orderNo, a.uid, productId, outTradeNo, call.param("role_id"), call.param("cp_server_id"));
            orders.put(orderNo, order);
            return StandInBackend.map("order_no", orderNo, "product_id", productId,
                    "obfuscated_account_id", order.obfuscatedAccountId, "obfuscated_profile_id", orderNo);
        });

        b.route("/gapi/client/verify.order", call -> {
            Accounts.Account a = Accounts.of(b).signedIn(call);
            Order order = orders.get(call.required("order_no"));
            if (order == null || !order.uid.equals(a.uid)) {
                throw new StandInBackend.Fail(-703, "no such order");
            }
            String token = call.required("purchase_token");
            JSONObject purchase = PlayStore.purchase(token);
            if (purchase == null
                    || !order.productId.equals(purchase.optJSONArray("productIds").optString(0))
                    || !order.obfuscatedAccountId.equals(purchase.optString("obfuscatedAccountId"))
                    || !order.orderNo.equals(purchase.optString("obfuscatedProfileId"))) {
                throw new StandInBackend.Fail(-704, "purchase does not match the order");
            }
            if (order.purchaseToken != null || !usedTokens.add(token)) {
                throw new StandInBackend.Fail(-705, "purchase already used");
            }
            order.purchaseToken = token;
            order.payTime = System.currentTimeMillis();
            return StandInBackend.map("order_no", order.orderNo, "out_trade_no", order.outTradeNo);
        });

        // A purchase no order started (a redeemed code) becomes a paid order of the role.
        b.route("/gapi/client/receive.exchange", call -> {
            Accounts.Account a = Accounts.of(b).signedIn(call);
            String productId = call.required("product_id");
            String token = call.required("purchase_token");
            JSONObject purchase = PlayStore.purchase(token);
            if (purchase == null || !productId.equals(purchase.optJSONArray("productIds").optString(0))
                    || purchase.has("obfuscatedAccountId")) {
                throw new StandInBackend.Fail(-706, "not an exchange purchase");
            }
            if (!usedTokens.add(token)) {
                throw new StandInBackend.Fail(-705, "purchase already used");
            }
            String orderNo = "GS" + String.format("%010d", nextOrder.getAndIncrement());
            Order order = new Order(orderNo, a.uid, productId, call.param("out_trade_no"), call.param("role_id"),
                    call.param("cp_server_id"));
            order.purchaseToken = token;
            order.payTime = System.currentTimeMillis();
            orders.put(orderNo, order);
            return StandInBackend.map("order_no", orderNo);
        });

        // The account's paid orders, newest first, a page at a time, as JSON text signed with the
        // server's private key. Times are in milliseconds; query_period is a number of days back.
        b.route("/gapi/client/query.history.order", call -> {
            Accounts.Account a = Accounts.of(b).signedIn(call);
            long now = System.currentTimeMillis();
            long start = parseLong(call.param("start_time"), 0);
            long end = parseLong(call.param("end_time"), Long.MAX_VALUE);
            long days = parseLong(call.param("query_period"), 0);
            if (days > 0) {
                start = Math.max(start, now - days * 24L * 3600 * 1000);
            }
            int max = (int) parseLong(call.param("max_results"), 20);
            int from = (int) parseLong(call.param("next_page_token"), 0);
            List<Order> paid = new ArrayList<>();
            for (Order o : orders.values()) {
                if (o.uid.equals(a.uid) && o.purchaseToken != null && o.payTime >= start && o.payTime <= end) {
                    paid.add(o);
                }
            }
            paid.sort((x, y) -> Long.compare(y.payTime, x.payTime));
            JSONArray page = new JSONArray();
            try {
                for (int i = from; i < paid.size() && i < from + max; i++) {
                    Order o = paid.get(i);
                    page.put(new JSONObject().put("order_no", o.orderNo).put("product_id", o.productId)
                            .put("out_trade_no", o.outTradeNo).put("pay_time", String.valueOf(o.payTime)));
                }
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            String text = page.toString();
            String next = from + max < paid.size() ? String.valueOf(from + max) : "";
            return StandInBackend.map("history_paid_orders", text, "data_sign", sign(keys(b), text),
                    "next_page_token", next);
        });
    }

    /** The server's RSA key pair, made once. */
    static KeyPair keys(StandInBackend b) {
        return (KeyPair) b.state.computeIfAbsent(RSA_KEYS, k -> {
            try {
                KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
                generator.initialize(2048);
                return generator.generateKeyPair();
            } catch (GeneralSecurityException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    @SuppressWarnings("unchecked")
    static Set<String> hashes(StandInBackend b) {
        return (Set<String>) b.state.computeIfAbsent(RSA_HASHES, k -> ConcurrentHashMap.newKeySet());
    }

    private static String sign(KeyPair keys, String text) {
        try {
            Signature signature = Signature.getInstance("SHA1withRSA");
            signature.initSign(keys.getPrivate());
            signature.update(text.getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(signature.sign());
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String sha256(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (int i = 0; i < 16; i++) {
                hex.append(String.format("%02x", digest[i]));
            }
            return hex.toString();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static long parseLong(String value, long fallback) {
        try {
            return value == null || value.isEmpty() ? fallback : Long.parseLong(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
