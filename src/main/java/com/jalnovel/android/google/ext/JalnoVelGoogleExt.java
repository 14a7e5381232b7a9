/*
 * Lazily creates one facade that forwards each extension call to the implementation taken once
 * from JalnoVelGoogleExtFactory in the private constructor. Every forwarding method first checks
 * that this delegate is non-null, so if the factory yields null, each call quietly does nothing
 * and the facade never invokes a listener. The strategy overload of startUserInformationBinding
 * and fetchUserBindInformation are moved onto the main thread through runOnMainThread. All other
 * methods run on the caller's thread.
 */
package com.jalnovel.android.google.ext;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.jalnovel.android.baselib.callback.JalnoVelListener;
import com.jalnovel.android.baselib.model.PayType;
import com.jalnovel.android.google.ext.base.IJalnoVelGoogleExt;
import com.jalnovel.android.google.ext.bridge.JalnoVelGoogleExtFactory;
import com.jalnovel.android.google.ext.callback.IExchangeProductQueryListener;
import com.jalnovel.android.google.ext.callback.IExchangeProductReceiveListener;
import com.jalnovel.android.google.ext.callback.IProductSkuDetailsListener;
import com.jalnovel.android.google.ext.callback.IUserInformationBindListener;

import java.util.ArrayList;
import java.util.Map;

public class JalnoVelGoogleExt implements IJalnoVelGoogleExt {

    /**
     * Delegate fixed once at construction. It may be null when the factory supplies no
     * implementation, which is why every method guards it.
     */
    private IJalnoVelGoogleExt mJalnoVelGoogleExt = null;

    private JalnoVelGoogleExt() {
        mJalnoVelGoogleExt = JalnoVelGoogleExtFactory.getInstance().getRealGameSdk();
    }

    /**
     * Holder idiom: JVM class initialisation runs the constructor only once, on the first
     * getInstance call, even when several threads call it at once.
     */
    private static final class InstanceHolder {
        static final JalnoVelGoogleExt instance = new JalnoVelGoogleExt();
    }

    public static JalnoVelGoogleExt getInstance() {
        return JalnoVelGoogleExt.InstanceHolder.instance;
    }

    @Override
    public void queryExchangeProducts(Activity activity, IExchangeProductQueryListener listener) {
        if (mJalnoVelGoogleExt != null) {
            mJalnoVelGoogleExt.queryExchangeProducts(activity, listener);
        }
    }

    @Override
    public void receiveExchangeProduct(Activity activity, String cpServerId, String cpServerName, String outTradeNo, String productId, String notifyUrl, String extensionInfo, IExchangeProductReceiveListener listener) {
        if (mJalnoVelGoogleExt != null) {
            mJalnoVelGoogleExt.receiveExchangeProduct(activity, cpServerId, cpServerName, outTradeNo, productId, notifyUrl, extensionInfo, listener);
        }
    }

    @Override
    public void queryProductSkuDetails(Activity activity, ArrayList<String> skuList, PayType payType, IProductSkuDetailsListener listener) {
        if (mJalnoVelGoogleExt != null) {
            mJalnoVelGoogleExt.queryProductSkuDetails(activity, skuList, payType, listener);
        }
    }

    @Override
    public void crashlyticsSetCustomKeys(Map<String,String> customKeys) {
        if (mJalnoVelGoogleExt != null) {
            mJalnoVelGoogleExt.crashlyticsSetCustomKeys(customKeys);
        }
    }

    @Override
    public void crashlyticsSetUserId(String userId) {
        if (mJalnoVelGoogleExt != null) {
            mJalnoVelGoogleExt.crashlyticsSetUserId(userId);
        }
    }

    @Override
    public void crashlyticsLog(String message) {
        if (mJalnoVelGoogleExt != null) {
            mJalnoVelGoogleExt.crashlyticsLog(message);
        }
    }

    @Override
    public void crashlyticsRecordException(Throwable t) {
        if (mJalnoVelGoogleExt != null) {
            mJalnoVelGoogleExt.crashlyticsRecordException(t);
        }
    }

    @Override
    public void startUserInformationBinding(Activity activity, IUserInformationBindListener listener) {
        if (mJalnoVelGoogleExt != null) {
            mJalnoVelGoogleExt.startUserInformationBinding(activity, listener);
        }
    }

    @Override
    public void startUserInformationBinding(Activity activity, int strategy, JalnoVelListener listener) {
        // The null check sits inside the lambda, so it is evaluated when the runnable actually
        // runs, which may be after this method has returned.
        runOnMainThread(() -> {
            if (mJalnoVelGoogleExt != null) {
                mJalnoVelGoogleExt.startUserInformationBinding(activity, strategy, listener);
            }
        });
    }

    /**
     * Runs the work inline when already on the main looper. Otherwise it posts the work to a
     * main-thread Handler and returns before the work runs, so callers on other threads cannot
     * assume the delegate has been called yet.
     */
    private static void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }

    @Override
    public void fetchUserBindInformation(Activity activity, JalnoVelListener listener) {
        // A null listener returns before any thread hop, so this path never hands the delegate a
        // null listener.
        if (null == listener) return;
        runOnMainThread(() -> {
            if (mJalnoVelGoogleExt != null) {
                mJalnoVelGoogleExt.fetchUserBindInformation(activity, listener );
            }
        });
    }

    @Override
    public void setProductIdPreLogin(String productId) {
        if (mJalnoVelGoogleExt != null) {
            mJalnoVelGoogleExt.setProductIdPreLogin(productId);
        }
    }
}
