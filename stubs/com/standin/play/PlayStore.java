/*
 * Stand-in for the device's Play Store account, which can't be had here: the products the game lists
 * in the Play Console, the purchases the user owns, and what the user does in the next purchase flow.
 * The Play Billing stand-in (com.android.billingclient.api) and the stand-in backend's purchase checks
 * (which stand for the server asking Google) read it. It holds no purchase and pays for nothing:
 * only a test's own call lists a product, pays the next flow or redeems a code.
 */
package com.standin.play;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

public final class PlayStore {

    /** What the user does in the next purchase flow. */
    public enum Outcome {
        /** The default: the flow ends without payment. */
        UNPAID,
        PAY,
        CANCEL
    }

    /** A product listed in the Play Console. */
    public static final class Product {
        public final String id;
        /** "inapp" or "subs". */
        public final String type;
        public final String title;
        public final long priceAmountMicros;
        public final String currency;

        Product(String id, String type, String title, long priceAmountMicros, String currency) {
            this.id = id;
            this.type = type;
            this.title = title;
            this.priceAmountMicros = priceAmountMicros;
            this.currency = currency;
        }
    }

    private static final Map<String, Product> PRODUCTS = new LinkedHashMap<>();
    /** Purchase token to the purchase's JSON record, for the purchases the user owns. */
    private static final Map<String, JSONObject> OWNED = new LinkedHashMap<>();
    private static final AtomicLong ORDERS = new AtomicLong(1000);
    private static Outcome next = Outcome.UNPAID;

    private PlayStore() {
    }

    public static synchronized void addProduct(String id, String type, String title, long priceAmountMicros, String currency) {
        PRODUCTS.put(id, new Product(id, type, title, priceAmountMicros, currency));
    }

    public static synchronized Product product(String id) {
        return PRODUCTS.get(id);
    }

    /** The user pays (or cancels) the next purchase flow; the flow after it is unpaid again. */
    public static synchronized void setNextOutcome(Outcome outcome) {
        next = outcome;
    }

    /** Takes the next flow's outcome, leaving the default for the one after. */
    public static synchronized Outcome takeNextOutcome() {
        Outcome outcome = next;
        next = Outcome.UNPAID;
        return outcome;
    }

    /**
     * The user redeems a code for a listed product in the Play Store app (a promo code, or a
     * pre-registration reward): an owned purchase that no app started, so it has no account ids.
     */
    public static synchronized String redeemCode(String productId, String packageName) {
        return own(productId, packageName, null, null);
    }

    /** Records a paid purchase; returns its purchase token. */
    public static synchronized String own(String productId, String packageName, String obfuscatedAccountId,
                                          String obfuscatedProfileId) {
        Product product = PRODUCTS.get(productId);
        if (product == null) {
            throw new IllegalArgumentException("not listed: " + productId);
        }
        String token = "tok." + UUID.randomUUID().toString().replace("-", "");
        try {
            JSONObject json = new JSONObject();
            json.put("orderId", "GPA.3300-" + ORDERS.incrementAndGet());
            json.put("packageName", packageName);
            json.put("productIds", new JSONArray().put(productId));
            json.put("productType", product.type);
            json.put("purchaseTime", System.currentTimeMillis());
            json.put("purchaseState", 0);
            json.put("purchaseToken", token);
            json.put("acknowledged", false);
            if (obfuscatedAccountId != null) {
                json.put("obfuscatedAccountId", obfuscatedAccountId);
            }
            if (obfuscatedProfileId != null) {
                json.put("obfuscatedProfileId", obfuscatedProfileId);
            }
            OWNED.put(token, json);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return token;
    }

    /** The JSON records of the owned purchases of a type ("inapp" or "subs"). */
    public static synchronized List<String> owned(String type) {
        List<String> records = new ArrayList<>();
        for (JSONObject json : OWNED.values()) {
            if (json.optString("productType").equals(type)) {
                records.add(json.toString());
            }
        }
        return records;
    }

    /** The owned purchase of a token, as its JSON record; null when the user owns none. */
    public static synchronized JSONObject purchase(String token) {
        JSONObject json = OWNED.get(token);
        try {
            return json == null ? null : new JSONObject(json.toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Consuming gives the one-time product back to the store: the user owns it no more. */
    public static synchronized boolean consume(String token) {
        return OWNED.remove(token) != null;
    }

    public static synchronized boolean acknowledge(String token) {
        JSONObject json = OWNED.get(token);
        if (json == null) {
            return false;
        }
        try {
            json.put("acknowledged", true);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return true;
    }

    /** Forgets every product and purchase, as a fresh device and console. */
    public static synchronized void reset() {
        PRODUCTS.clear();
        OWNED.clear();
        next = Outcome.UNPAID;
    }
}
