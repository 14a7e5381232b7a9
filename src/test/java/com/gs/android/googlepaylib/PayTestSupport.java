package com.gs.android.googlepaylib;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.global.sdk.AppHarness;
import com.gs.android.base.account.TestAccounts;
import com.jalnovel.android.baselib.model.JalnoVelError;
import com.jalnovel.android.baselib.model.PayType;
import com.jalnovel.android.main.shell.callback.PayListener;
import com.jalnovel.android.main.shell.model.OrderInfo;
import com.jalnovel.android.main.shell.model.PayResult;
import com.standin.backend.Accounts;
import com.standin.backend.StandInBackend;
import com.standin.play.PlayStore;

import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * For the pay tests: a started app with a signed-in player who chose a role, a device with Google
 * Play services, an empty Play Store, and the game's pay listener.
 */
public final class PayTestSupport implements PayListener {

    public final AppHarness h;
    public final Accounts.Account account;
    /** "paid:" + the pay result's order number and second value (the server's order number), or "failed:" + code. */
    public String result;
    /** The order number the game gave its last order. */
    public String outTradeNo;

    private PayTestSupport(AppHarness h, Accounts.Account account) {
        this.h = h;
        this.account = account;
    }

    public static PayTestSupport start() throws Exception {
        AppHarness h = AppHarness.start();
        PlayStore.reset();
        PackageInfo gms = new PackageInfo();
        gms.packageName = "com.google.android.gms";
        gms.applicationInfo = new ApplicationInfo();
        gms.applicationInfo.packageName = gms.packageName;
        gms.applicationInfo.enabled = true;
        shadowOf(h.app.getPackageManager()).installPackage(gms);
        Accounts.Account account = TestAccounts.signIn(h, false, "payer@example.com");
        h.shell.notifyZone(h.activity, "role-7", "Hero", "s1", "Server One");
        h.await("the role report", () -> {
            List<StandInBackend.Call> zone = h.backend.callsTo("/gapi/client/notify.zone");
            return !zone.isEmpty() && account.accessKey.equals(zone.get(zone.size() - 1).param("access_key"));
        });
        return new PayTestSupport(h, account);
    }

    /** The game pays for a product through the shell, as its shop does. */
    public void pay(String productId, long amount, PayType type) {
        OrderInfo order = new OrderInfo();
        order.setProductId(productId);
        order.setProductName("Product " + productId);
        order.setAmount(amount);
        order.setGameMoney(-1);
        order.setCpServerId("s1");
        order.setCpServerName("Server One");
        outTradeNo = "cp-" + System.nanoTime();
        order.setOutTradeNo(outTradeNo);
        order.setNotifyUrl("https://game.example/notify");
        order.setExtensionInfo("ext");
        order.setPayType(type);
        result = null;
        h.shell.pay(h.activity, order, this);
    }

    public void awaitResult() {
        h.await("the pay result", () -> result != null);
    }

    @Override
    public void onSuccess(PayResult payResult) {
        result = "paid:" + payResult.orderNo + " " + payResult.productId;
    }

    @Override
    public void onFailed(JalnoVelError error) {
        result = "failed:" + error.getCode();
    }
}
