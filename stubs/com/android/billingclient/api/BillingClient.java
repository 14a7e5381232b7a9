/*
 * Stand-in for the Play Billing library (com.android.billingclient), which is not served: only the
 * members the SDK calls. It answers from the device's Play Store stand-in (com.standin.play.PlayStore),
 * which holds no purchase unless a test's own call sets one.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.standin.play.PlayStore;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

public class BillingClient {

    public interface BillingResponseCode {
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int SERVICE_UNAVAILABLE = 2;
        int ITEM_UNAVAILABLE = 4;
        int DEVELOPER_ERROR = 5;
        int ERROR = 6;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
        int NETWORK_ERROR = 12;
    }

    public interface ProductType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    private final Context context;
    private final PurchasesUpdatedListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean ready;

    private BillingClient(Context context, PurchasesUpdatedListener listener) {
        this.context = context.getApplicationContext();
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public static final class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder enablePendingPurchases(PendingPurchasesParams params) {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            if (listener == null) {
                throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            }
            return new BillingClient(context, listener);
        }
    }

    /** Binds to the store's billing service; the answer comes on the main thread. */
    public void startConnection(final BillingClientStateListener stateListener) {
        main.post(() -> {
            ready = true;
            stateListener.onBillingSetupFinished(result(BillingResponseCode.OK, ""));
        });
    }

    public void endConnection() {
        ready = false;
    }

    /** The listed products among those asked for, with their prices. */
    public void queryProductDetailsAsync(QueryProductDetailsParams params, final ProductDetailsResponseListener detailsListener) {
        if (!ready) {
            post(() -> detailsListener.onProductDetailsResponse(disconnected(), new ArrayList<ProductDetails>()));
            return;
        }
        final List<ProductDetails> found = new ArrayList<>();
        for (QueryProductDetailsParams.Product asked : params.products) {
            PlayStore.Product p = PlayStore.product(asked.productId);
            if (p != null && p.type.equals(asked.productType)) {
                found.add(new ProductDetails(p.id, p.type, p.title, p.title, p.priceAmountMicros, p.currency));
            }
        }
        post(() -> detailsListener.onProductDetailsResponse(result(BillingResponseCode.OK, ""), found));
    }

    /**
     * Shows the store's purchase screen. What the user does there is the store's next outcome:
     * unpaid unless a test set it; the result reaches the client's PurchasesUpdatedListener.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) {
            return disconnected();
        }
        if (params.productDetailsParams.size() != 1) {
            return result(BillingResponseCode.DEVELOPER_ERROR, "one product per purchase");
        }
        final ProductDetails details = params.productDetailsParams.get(0).productDetails;
        if (PlayStore.product(details.getProductId()) == null) {
            return result(BillingResponseCode.ITEM_UNAVAILABLE, "product is not listed");
        }
        if (ProductType.INAPP.equals(details.getProductType())) {
            for (Purchase owned : owned(ProductType.INAPP)) {
                if (owned.getProducts().contains(details.getProductId())) {
                    post(() -> listener.onPurchasesUpdated(result(BillingResponseCode.ITEM_ALREADY_OWNED, "item already owned"), null));
                    return result(BillingResponseCode.OK, "");
                }
            }
        }
        PlayStore.Outcome outcome = PlayStore.takeNextOutcome();
        if (outcome == PlayStore.Outcome.PAY) {
            String token = PlayStore.own(details.getProductId(), context.getPackageName(), params.obfuscatedAccountId,
                    params.obfuscatedProfileId);
            final List<Purchase> bought = new ArrayList<>();
            bought.add(purchase(PlayStore.purchase(token).toString()));
            post(() -> listener.onPurchasesUpdated(result(BillingResponseCode.OK, ""), bought));
        } else if (outcome == PlayStore.Outcome.CANCEL) {
            post(() -> listener.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED, "user canceled"), null));
        } else {
            post(() -> listener.onPurchasesUpdated(result(BillingResponseCode.ERROR, "no payment was made"), null));
        }
        return result(BillingResponseCode.OK, "");
    }

    /** The purchases of a type that the user owns and has not consumed. */
    public void queryPurchasesAsync(QueryPurchasesParams params, final PurchasesResponseListener purchasesListener) {
        if (!ready) {
            post(() -> purchasesListener.onQueryPurchasesResponse(disconnected(), new ArrayList<Purchase>()));
            return;
        }
        final List<Purchase> owned = owned(params.productType);
        post(() -> purchasesListener.onQueryPurchasesResponse(result(BillingResponseCode.OK, ""), owned));
    }

    public void consumeAsync(final ConsumeParams params, final ConsumeResponseListener consumeListener) {
        final BillingResult r = !ready ? disconnected() : PlayStore.consume(params.purchaseToken)
                ? result(BillingResponseCode.OK, "") : result(BillingResponseCode.ITEM_NOT_OWNED, "item not owned");
        post(() -> consumeListener.onConsumeResponse(r, params.purchaseToken));
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, final AcknowledgePurchaseResponseListener ackListener) {
        final BillingResult r = !ready ? disconnected() : PlayStore.acknowledge(params.purchaseToken)
                ? result(BillingResponseCode.OK, "") : result(BillingResponseCode.ITEM_NOT_OWNED, "item not owned");
        post(() -> ackListener.onAcknowledgePurchaseResponse(r));
    }

    private static List<Purchase> owned(String type) {
        List<Purchase> purchases = new ArrayList<>();
        for (String json : PlayStore.owned(type)) {
            purchases.add(purchase(json));
        }
        return purchases;
    }

    private static Purchase purchase(String json) {
        try {
            return new Purchase(json, "");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private void post(Runnable r) {
        main.post(r);
    }

    private static BillingResult disconnected() {
        return result(BillingResponseCode.SERVICE_DISCONNECTED, "service not connected");
    }

    private static BillingResult result(int code, String message) {
        return new BillingResult(code, message);
    }
}
