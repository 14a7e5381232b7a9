/*
 * Connects a game-facing JalnoVel API to the GameSDK singleton. Calls from the game go either to
 * helper objects that init creates or straight to GameSDK. Results come back as JalnoVelError,
 * User, PayResult, ShellSkuDetailsEntity or Bundle values. Account, pay, history, exchange, share,
 * product, bind and referral requests store their listener in a field, and the GameSDK callback
 * reads it later. Most other calls wrap their listener in a fresh anonymous callback and share no
 * state. init must run first, because every helper stays null until then, and onDestroy clears
 * most stored listeners.
 */
package com.game.platform0421.stub;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;

import com.base.commonlib.bridge.LocationInfo;
import com.base.commonlib.bridge.LocationManagerCallback;
import com.game.sdk.bridge.SimpleGameSdkImpl;
import com.game.sdk.utils.UniCommonHelper;
import com.game.sdk.utils.UniResourceUtils;
import com.gs.android.GameSDK;
import com.gs.android.base.account.AccountStatusHelper;
import com.gs.android.base.callbacklistener.CallbackListener;
import com.gs.android.base.callbacklistener.GsGameSdkError;
import com.gs.android.base.common.GSGameSdkCallbackListener;
import com.gs.android.base.common.GSGameSdkError;
import com.gs.android.base.constant.ShareConstants;
import com.gs.android.base.interfaces.Callback;
import com.gs.android.base.interfaces.GSCallback;
import com.gs.android.base.interfaces.IUserBindInforCallback;
import com.gs.android.base.interfaces.IUserMessagesCallback;
import com.gs.android.base.model.SkuDetailsEntity;
import com.gs.android.base.service.MessageCountArrivedCallback;
import com.gs.android.base.translatelanguage.TranslateResultListener;
import com.gs.android.base.userinfor.IUserInformationCollectionCallback;
import com.gs.android.base.utils.LogUtils;
import com.jalnovel.android.accountmgr.ext.listener.IMessageCountArrivedListener;
import com.jalnovel.android.baselib.callback.JalnoVelListener;
import com.jalnovel.android.baselib.model.JalnoVelError;
import com.jalnovel.android.baselib.model.PayType;
import com.jalnovel.android.google.ext.base.IJalnoVelGoogleExt;
import com.jalnovel.android.google.ext.callback.IExchangeProductQueryListener;
import com.jalnovel.android.google.ext.callback.IExchangeProductReceiveListener;
import com.jalnovel.android.google.ext.callback.IProductSkuDetailsListener;
import com.jalnovel.android.google.ext.callback.IUserInformationBindListener;
import com.jalnovel.android.google.ext.model.ShellSkuDetailsEntity;
import com.jalnovel.android.main.shell.base.IJalnoVelTranslateResultListener;
import com.jalnovel.android.main.shell.callback.ExiterListener;
import com.jalnovel.android.main.shell.callback.InitListener;
import com.jalnovel.android.main.shell.callback.MessageCallback;
import com.jalnovel.android.main.shell.callback.OrderListListener;
import com.jalnovel.android.main.shell.callback.PayListener;
import com.jalnovel.android.main.shell.callback.UserInfoListener;
import com.jalnovel.android.main.shell.callback.UserListener;
import com.jalnovel.android.main.shell.model.ChannelInfo;
import com.jalnovel.android.main.shell.model.GameData;
import com.jalnovel.android.main.shell.model.HistoryOrderModel;
import com.jalnovel.android.main.shell.model.LegacyGameInfo;
import com.jalnovel.android.main.shell.model.OrderInfo;
import com.jalnovel.android.main.shell.model.PayResult;
import com.jalnovel.android.main.shell.model.TrackType;
import com.jalnovel.android.main.shell.model.User;
import com.jalnovel.android.misc.ext.callback.ShareResultListener;
import com.jalnovel.android.misc.ext.model.GameRecaptchaWindType;
import com.jalnovel.android.misc.ext.model.ShareParam;
import com.jalnovel.android.misc.ext.model.SharePlatform;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Adapter that exposes GameSDK through the JalnoVel interfaces. One GSCallback, registered in init,
 * receives every asynchronous result and hands it to whichever listener field is set for that kind
 * of result. Each kind has a single slot, so the most recent registration wins. If two pay calls
 * overlap, both results reach the second PayListener. A result that arrives while its slot is null
 * is dropped.
 */
public class GameSdkImpl extends SimpleGameSdkImpl implements IJalnoVelGoogleExt {


    /**
     * Receives every activity lifecycle event forwarded below. It is null until init, so lifecycle
     * calls that arrive before init are ignored.
     */
    private ActivityStubImpl mActivityStub;
    /**
     * Set only by setUserListener. It serves login results, logout, account upgrade, invalid
     * account, account switch, user center closing and exit. No request method replaces it.
     */
    private UserListener mLoginListener;
    /**
     * Replaced on each getUserInfo call and read by the user-info success and failure callbacks.
     */
    private UserInfoListener mUserInfoListener;
    /**
     * Replaced on each queryProductSkuDetails call. Product detail results go to whichever
     * listener was stored last.
     */
    private IProductSkuDetailsListener mProductSkuDetailsListener;
    /**
     * Set only by the four-argument share overload. It is not cleared after a result, so it keeps
     * receiving share outcomes until replaced or released.
     */
    private ShareResultListener mShareResultListener;
    /**
     * Set by the two-argument startUserInformationBinding. It is set back to null as soon as the
     * bind view reports closing, so each registration hears that event once.
     */
    private IUserInformationBindListener mUserInformationBindListener;
    /** Waits for the result of the channel bind opened by startUserInformationBinding(strategy). */
    private JalnoVelListener mBindChannelListener;

    /**
     * Performs account operations: login, logout, switching, account center, user info, customer
     * service and user updates.
     */
    private UserManagerImpl mUserManagerImpl;
    /**
     * Stored by pay before the charge starts, and read by the pay success and failure callbacks.
     */
    private PayListener mPayResultListener;
    /**
     * Performs purchase, product, exchange, subscription and order-history requests.
     */
    private ChargerImpl mChargerImpl;
    /**
     * Stored by queryHistoryOrders. It receives the parsed order list or a failure.
     */
    private OrderListListener mOrderHistoryListener = null;
    /**
     * Stored by queryExchangeProducts for the exchange-product query results.
     */
    private IExchangeProductQueryListener mExchangeProductQueryListener;
    /**
     * Stored by receiveExchangeProduct for the exchange-product receive results.
     */
    private IExchangeProductReceiveListener mExchangeProductReceiveListener;
    /**
     * Performs the five archive operations. Each of them passes its listener straight through and
     * does not use a field.
     */
    private CloudStorageStubImpl mCloudStorageStubImpl;

    /**
     * Receives both trackEvent overloads.
     */
    private EventManagerImpl mEventManagerImpl;

    /**
     * Set by setReferralReceivedListener. releaseCallBack does not clear it, so it stays
     * registered after onDestroy.
     */
    private JalnoVelListener mReferralReceivedListener;
    /**
     * Performs the four-argument share after its listener is stored.
     */
    private ShareManagerImpl mShareManagerImpl;
    /**
     * Shows the terms, agreements and recaptcha screens, and reports zone, role and questionnaire
     * data.
     */
    private ExtendImpl mExtendImpl;

    /**
     * Created and initialised from the activity in init. Both getChannelInfo overloads return it,
     * or null before init.
     */
    private ChannelInfo mChannelInfo;
    /**
     * Built once in init from the resource values. getLegacyGameInfo returns it as is.
     */
    private LegacyGameInfo mLegacyGameInfo;

    @Override
    public void init(Activity activity, InitListener callbackListener) {
        // Each init builds fresh helpers and replaces any earlier ones. Until this point, every
        // method that checks a helper for null does nothing.
        mActivityStub = new ActivityStubImpl();
        mUserManagerImpl = new UserManagerImpl();
        mChargerImpl = new ChargerImpl();
        mExtendImpl = new ExtendImpl();
        mEventManagerImpl = new EventManagerImpl();
        mShareManagerImpl = new ShareManagerImpl();
        mCloudStorageStubImpl = new CloudStorageStubImpl();
        // The channel info is initialised with the activity before any SDK call, so it is filled
        // in even if the later resource lookups throw.
        mChannelInfo = new ChannelInfo();
        mChannelInfo.init(activity);

        // The five values come from string resources looked up by name at run time, so the app
        // must define each of these names.
        String merchantid = activity.getResources().getString(UniResourceUtils.getStringId(activity, "merchantid"));
        String appid = activity.getResources().getString(UniResourceUtils.getStringId(activity, "appid"));
        String serverid = activity.getResources().getString(UniResourceUtils.getStringId(activity, "serverid"));
        // The key read from one_appkey goes only to GameSDK.init. It is not kept in
        // LegacyGameInfo.
        String appkey = activity.getResources().getString(UniResourceUtils.getStringId(activity, "one_appkey"));
        String servername = activity.getResources().getString(UniResourceUtils.getStringId(activity, "servername"));

        // LegacyGameInfo takes appid, merchantid and serverid in that order, with an empty fourth
        // value. The server name is set separately afterwards.
        mLegacyGameInfo = new LegacyGameInfo(appid, merchantid, serverid, "");
        mLegacyGameInfo.setServerName(servername);
        // The anonymous GSCallback captures callbackListener from this call, so terms outcomes
        // reach this InitListener directly and not through a field.
        GameSDK.getInstance().init(activity, merchantid, appid, serverid, appkey, new GSCallback() {
            @Override
            public void onLoginSuccess(Bundle bundle) {
                // getRealGameUserEntity returns null if reading the bundle throws, so
                // onLoginSuccess can receive a null user.
                if (mLoginListener != null) {
                    mLoginListener.onLoginSuccess(getRealGameUserEntity(bundle));
                }
            }

            @Override
            public void onLoginFailure(int errorCode, String errorMessage) {
                // The SDK's code and message are wrapped unchanged into a JalnoVelError.
                if (mLoginListener != null) {
                    mLoginListener.onLoginFailed(new JalnoVelError(errorCode, errorMessage));
                }
            }

            @Override
            public void onPaySuccess(String outTradeNo, String bsTradeNo) {
                // PayResult takes outTradeNo first and bsTradeNo second, mirroring the callback
                // arguments.
                if (mPayResultListener != null) {
                    mPayResultListener.onSuccess(new PayResult(outTradeNo, bsTradeNo));
                }
            }

            @Override
            public void onPayFailure(int errorCode, String errorMessage) {
                // Failure codes pass through unchanged, and the listener stays stored after the
                // result.
                if (mPayResultListener != null) {
                    JalnoVelError jalnoVelError = new JalnoVelError(errorCode, errorMessage);
                    mPayResultListener.onFailed(jalnoVelError);
                }
            }

            @Override
            public void onGetUserInfoSuccess(Bundle bundle) {
                // Uses the same bundle-to-User conversion as login, so a failed conversion arrives
                // here as a null user.
                if (mUserInfoListener != null) {
                    mUserInfoListener.onSuccess(getRealGameUserEntity(bundle));
                }
            }

            @Override
            public void onGetUserInfoFailure(int errorCode, String errorMessage) {
                // Wraps the SDK's failure code and message for the listener stored by the latest
                // getUserInfo call.
                if (mUserInfoListener != null) {
                    mUserInfoListener.onFailed(new JalnoVelError(errorCode, errorMessage));
                }
            }

            @Override
            public void onQueryHistoryOrdersSuccess(String jsonString, String nextPageKey) {
                // Parsing happens before the listener check. For
                // [{"order_no":"A1","product_id":"p1","pay_time":"t"}] it yields one
                // HistoryOrderModel with those three values. Any of the three keys that is missing
                // becomes an empty string through optString.
                try {
                    List<HistoryOrderModel> historyOrderList = new ArrayList<>();
                    JSONArray jsonArray = new JSONArray(jsonString);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        HistoryOrderModel historyOrder = new HistoryOrderModel();
                        historyOrder.setOrderNo(jsonObject.optString("order_no"));
                        historyOrder.setProductId(jsonObject.optString("product_id"));
                        historyOrder.setPurchaseDate(jsonObject.optString("pay_time"));
                        // The quantity is fixed at 1 for every order, because no quantity field is
                        // read from the payload.
                        historyOrder.setQuantity(1);
                        historyOrderList.add(historyOrder);
                    }

                    if (mOrderHistoryListener != null) {
                        // hasMore comes from the page key. For "k2" it is true and "k2" is passed
                        // on. For null or "" it is false and the empty or null key is passed
                        // unchanged.
                        mOrderHistoryListener.onSuccess(historyOrderList, !TextUtils.isEmpty(nextPageKey), nextPageKey);
                    }
                } catch (Exception e) {
                    if (mOrderHistoryListener != null) {
                        mOrderHistoryListener.onFailed(new JalnoVelError(-1, e.getMessage()));
                    }
                }
            }

            @Override
            public void onQueryHistoryOrdersFailure(int errorCode, String errorMessage) {
                // A failure reported by GameSDK itself skips parsing and passes its own code and
                // message.
                if (mOrderHistoryListener != null) {
                    mOrderHistoryListener.onFailed(new JalnoVelError(errorCode, errorMessage));
                }
            }

            @Override
            public void onLogout() {
                // The logout notice goes to the account listener. No user data comes with it.
                if (mLoginListener != null) {
                    mLoginListener.onLogout();
                }
            }

            @Override
            public void onUserUpgrade(Bundle bundle) {
                // The upgraded account's bundle goes through the same conversion as a login, so
                // the same keys must be present.
                if (mLoginListener != null) {
                    mLoginListener.onUserUpgrade(getRealGameUserEntity(bundle));
                }
            }

            @Override
            public void onAccountInvalid() {
                // Signals that the current account is no longer valid. There is no payload.
                if (mLoginListener != null) {
                    mLoginListener.onAccountInvalid();
                }
            }

            @Override
            public void onShareSuccess(int platform, String postId) {
                // Maps the SDK's integer platform onto SharePlatform by comparing it with twelve
                // ShareConstants values in turn. Any other value matches no branch and produces no
                // callback at all.
                if (mShareResultListener != null) {
                    if (platform == ShareConstants.SHARE_TYPE_FACEBOOK) {
                        mShareResultListener.onShareSuccess(SharePlatform.FB, postId);
                    } else if (platform == ShareConstants.SHARE_TYPE_TWITTER) {
                        mShareResultListener.onShareSuccess(SharePlatform.TW, postId);
                    } else if (platform == ShareConstants.SHARE_TYPE_LINE) {
                        mShareResultListener.onShareSuccess(SharePlatform.LINE, postId);
                    } else if (platform == ShareConstants.SHARE_TYPE_WHATSAPP) {
                        mShareResultListener.onShareSuccess(SharePlatform.WHATSAPP, postId);
                    } else if (platform == ShareConstants.SHARE_TYPE_KAKAO) {
                        mShareResultListener.onShareSuccess(SharePlatform.KAKAO, postId);
                    } else if (platform == ShareConstants.SHARE_TYPE_FACEBOOK_SNAP) {
                        mShareResultListener.onShareSuccess(SharePlatform.FB_SNAP, postId);
                    } else if (platform == ShareConstants.SHARE_TYPE_FACEBOOK_GROUP) {
                        mShareResultListener.onShareSuccess(SharePlatform.FB_GROUP, postId);
                    } else if (platform == ShareConstants.SHARE_TYPE_VK) {
                        mShareResultListener.onShareSuccess(SharePlatform.VK, postId);
                    } else if (platform == ShareConstants.SHARE_TYPE_INSTAGRAM) {
                        mShareResultListener.onShareSuccess(SharePlatform.INSTAGRAM, postId);
                    } else if (platform == ShareConstants.SHARE_TYPE_THREADS) {
                        mShareResultListener.onShareSuccess(SharePlatform.THREADS, postId);
                    } else if (platform == ShareConstants.SHARE_TYPE_TIKTOK) {
                        mShareResultListener.onShareSuccess(SharePlatform.TK, postId);
                    } else if (platform == ShareConstants.SHARE_TYPE_TELEGRAM) {
                        mShareResultListener.onShareSuccess(SharePlatform.TELEGRAM, postId);
                    }
                }
            }

            @Override
            public void onShareFailure(int platform, int errCode, String errorMessage) {
                // Uses the same twelve-way mapping as success, building a separate JalnoVelError
                // in each branch. An unmatched platform drops the failure.
                if (mShareResultListener != null) {
                    if (platform == ShareConstants.SHARE_TYPE_FACEBOOK) {
                        mShareResultListener.onShareFailure(SharePlatform.FB, new JalnoVelError(errCode, errorMessage));
                    } else if (platform == ShareConstants.SHARE_TYPE_TWITTER) {
                        mShareResultListener.onShareFailure(SharePlatform.TW, new JalnoVelError(errCode, errorMessage));
                    } else if (platform == ShareConstants.SHARE_TYPE_LINE) {
                        mShareResultListener.onShareFailure(SharePlatform.LINE, new JalnoVelError(errCode, errorMessage));
                    } else if (platform == ShareConstants.SHARE_TYPE_WHATSAPP) {
                        mShareResultListener.onShareFailure(SharePlatform.WHATSAPP, new JalnoVelError(errCode, errorMessage));
                    } else if (platform == ShareConstants.SHARE_TYPE_KAKAO) {
                        mShareResultListener.onShareFailure(SharePlatform.KAKAO, new JalnoVelError(errCode, errorMessage));
                    } else if (platform == ShareConstants.SHARE_TYPE_FACEBOOK_SNAP) {
                        mShareResultListener.onShareFailure(SharePlatform.FB_SNAP, new JalnoVelError(errCode, errorMessage));
                    } else if (platform == ShareConstants.SHARE_TYPE_FACEBOOK_GROUP) {
                        mShareResultListener.onShareFailure(SharePlatform.FB_GROUP, new JalnoVelError(errCode, errorMessage));
                    } else if (platform == ShareConstants.SHARE_TYPE_VK) {
                        mShareResultListener.onShareFailure(SharePlatform.VK, new JalnoVelError(errCode, errorMessage));
                    } else if (platform == ShareConstants.SHARE_TYPE_INSTAGRAM) {
                        mShareResultListener.onShareFailure(SharePlatform.INSTAGRAM, new JalnoVelError(errCode, errorMessage));
                    } else if (platform == ShareConstants.SHARE_TYPE_THREADS) {
                        mShareResultListener.onShareFailure(SharePlatform.THREADS, new JalnoVelError(errCode, errorMessage));
                    } else if (platform == ShareConstants.SHARE_TYPE_TIKTOK) {
                        mShareResultListener.onShareFailure(SharePlatform.TK, new JalnoVelError(errCode, errorMessage));
                    } else if (platform == ShareConstants.SHARE_TYPE_TELEGRAM) {
                        mShareResultListener.onShareFailure(SharePlatform.TELEGRAM, new JalnoVelError(errCode, errorMessage));
                    }

                }
            }

            @Override
            public void onQueryExchangeProductsSuccess(List<String> productList) {
                // The product id list is handed over as the same object, without copying.
                if (mExchangeProductQueryListener != null) {
                    mExchangeProductQueryListener.onQueryExchangeProductsSuccess(productList);
                }
            }

            @Override
            public void onQueryExchangeProductsFailure(int code, String message) {
                // The listener's method here is named onQueryExchangeProductsFail, although the
                // SDK callback ends in Failure. Code and message pass through unchanged.
                if (mExchangeProductQueryListener != null) {
                    mExchangeProductQueryListener.onQueryExchangeProductsFail(code, message);
                }
            }

            @Override
            public void onReceiveExchangeProductSuccess(String productId, String transactionId, String extensionInfo) {
                // productId, transactionId and extensionInfo pass through in the same order and
                // unchanged.
                if (mExchangeProductReceiveListener != null) {
                    mExchangeProductReceiveListener.onReceiveExchangeProductSuccess(productId, transactionId, extensionInfo);
                }
            }

            @Override
            public void onReceiveExchangeProductFailure(int code, String message) {
                // Failure code and message go to the listener stored by the latest
                // receiveExchangeProduct call.
                if (mExchangeProductReceiveListener != null) {
                    mExchangeProductReceiveListener.onReceiveExchangeProductFail(code, message);
                }
            }

            @Override
            public void onGameTermsSuccess(boolean agreed) {
                // Completes init. The agreed flag is not examined, so the InitListener gets
                // onSuccess whether it is true or false.
                if (callbackListener != null) {
                    callbackListener.onSuccess();
                }
            }

            @Override
            public void onGameTermsRefuse(int code, String message) {
                // A refusal of the terms is the only path that reports init as failed, and it
                // carries the refusal's code and message.
                if (callbackListener != null) {
                    callbackListener.onFailed(new JalnoVelError(code, message));
                }
            }

            @Override
            public void onGameTermsIgnore() {
                // An ignored terms prompt completes init the same way as agreement.
                if (callbackListener != null) {
                    callbackListener.onSuccess();
                }
            }

            @Override
            public void onSwitchAccount() {
                // Notifies the account listener of a switch. No user data comes with it, so the
                // new user arrives through other callbacks.
                if (mLoginListener != null) {
                    mLoginListener.onSwitchAccount();
                }
            }

            @Override
            public void queryProductSkuDetailsSuccess(ArrayList<SkuDetailsEntity> arrayList) {
                // Copies eight fields from each SDK entity into a new ShellSkuDetailsEntity,
                // keeping the list order. An empty input list produces an empty list for the
                // listener.
                if (mProductSkuDetailsListener != null) {
                    ArrayList<ShellSkuDetailsEntity> list = new ArrayList<>();
                    for (SkuDetailsEntity skuDetailsEntity : arrayList) {
                        ShellSkuDetailsEntity entity = new ShellSkuDetailsEntity();
                        entity.setDescription(skuDetailsEntity.getDescription());
                        entity.setProductId(skuDetailsEntity.getProductId());
                        entity.setProductType(skuDetailsEntity.getProductType());
                        entity.setTitle(skuDetailsEntity.getTitle());
                        entity.setName(skuDetailsEntity.getName());
                        entity.setPriceAmountMicros(skuDetailsEntity.getPriceAmountMicros());
                        entity.setPriceCurrencyCode(skuDetailsEntity.getPriceCurrencyCode());
                        entity.setFormattedPrice(skuDetailsEntity.getFormattedPrice());
                        list.add(entity);
                    }
                    mProductSkuDetailsListener.queryProductSkuDetailsSuccess(list);
                }
            }

            @Override
            public void queryProductSkuDetailsFail(int code, String message) {
                // Code and message pass through without building a JalnoVelError, unlike most
                // failures here.
                if (mProductSkuDetailsListener != null) {
                    mProductSkuDetailsListener.queryProductSkuDetailsFail(code, message);
                }
            }

            @Override
            public void onBindInfoViewClosed() {
                // The listener is notified first and then cleared, so later close events are
                // dropped until startUserInformationBinding registers a new listener.
                if (mUserInformationBindListener != null) {
                    mUserInformationBindListener.onBindInfoViewClosed();
                    mUserInformationBindListener = null;
                }
            }

            @Override
            public void onBindChannelSuccess(Bundle bundle) {
                // The slot is read and cleared before the listener runs. A listener that starts
                // another binding from inside onSuccess therefore keeps its new registration, and
                // each registration gets at most one result.
                JalnoVelListener listener = mBindChannelListener;
                mBindChannelListener = null;
                if (listener != null) {
                    listener.onSuccess(bundle);
                }
            }

            @Override
            public void onBindChannelFail(int code, String message) {
                // Uses the same read-then-clear order as success, so one failure ends the
                // registration.
                JalnoVelListener listener = mBindChannelListener;
                mBindChannelListener = null;
                if (listener != null) {
                    listener.onFailed(new JalnoVelError(code, message));
                }
            }

            @Override
            public void onUserCenterClosed(boolean logged) {
                // The logged flag from the SDK is passed on unchanged to the account listener.
                if (mLoginListener != null) {
                    mLoginListener.onUserCenterClosed(logged);
                }
            }

            @Override
            public void onExit() {
                // Exit notices from GameSDK go to the account listener and never to the
                // ExiterListener given to exit().
                if (mLoginListener != null) {
                    mLoginListener.onExit();
                }
            }

            @Override
            public void onReferralSuccess(Bundle bundle) {
                // The SDK's bundle is handed over as is. The referral listener is not cleared
                // after a result.
                if (mReferralReceivedListener != null) {
                    mReferralReceivedListener.onSuccess(bundle);
                }
            }

            @Override
            public void onReferralFailure(int code, String msg) {
                // Wraps the SDK's referral failure code and message for the same long-lived
                // referral listener.
                if (mReferralReceivedListener != null) {
                    mReferralReceivedListener.onFailed(new JalnoVelError(code, msg));
                }
            }
        });

        // The terms screen is started only after GameSDK.init holds the callback, so its agree,
        // refuse or ignore outcome can reach callbackListener. mExtendImpl was assigned above, so
        // this check always passes here.
        if (mExtendImpl != null) {
            mExtendImpl.showGameTerms(activity);
        }
    }

    @Override
    public void onApplicationCreated(Application application) {
        // Runs at application creation, before any activity, and hands the Application to GameSDK
        // through its static attach call.
        GameSDK.getInstance();
        GameSDK.applicationAttach(application);
    }

    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        // Lifecycle events that arrive before init are dropped, because mActivityStub is still
        // null then.
        if (mActivityStub != null) {
            mActivityStub.onCreate(activity, savedInstanceState);
        }
    }

    @Override
    public void onStart(Activity activity) {
        // Forwarded only after init has created the stub. Earlier start events are skipped.
        if (mActivityStub != null) {
            mActivityStub.onStart(activity);
        }
    }

    @Override
    public void onRestart(Activity activity) {
        // Same init-dependent forwarding as the other lifecycle methods.
        if (mActivityStub != null) {
            mActivityStub.onRestart(activity);
        }
    }

    @Override
    public void onResume(Activity activity) {
        // Forwarded only after init, like the other lifecycle events.
        if (mActivityStub != null) {
            mActivityStub.onResume(activity);
        }
    }

    @Override
    public void onPause(Activity activity) {
        // Forwarded only after init, like the other lifecycle events.
        if (mActivityStub != null) {
            mActivityStub.onPause(activity);
        }
    }

    @Override
    public void onStop(Activity activity) {
        // Forwarded only after init, like the other lifecycle events.
        if (mActivityStub != null) {
            mActivityStub.onStop(activity);
        }
    }

    @Override
    public void onSaveInstanceState(Activity activity, Bundle outState) {
        if (mActivityStub != null) {
            // The caller's outState bundle is passed through so the stub can write into it.
            mActivityStub.onSaveInstanceState(activity, outState);
        }
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (mActivityStub != null) {
            // requestCode, resultCode and the data intent pass through unchanged.
            mActivityStub.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroy(Activity activity) {
        // The stub sees the destroy event before the listeners are released. Results that arrive
        // after this point find null slots and are dropped, but the helpers stay in place.
        if (mActivityStub != null) {
            mActivityStub.onDestroy(activity);
        }
        releaseCallBack();
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        if (mActivityStub != null) {
            // The new intent is passed through unchanged.
            mActivityStub.onNewIntent(activity, intent);
        }
    }

    @Override
    public void setUserListener(UserListener userListener) {
        // Replaces any earlier account listener. Passing null silences all account callbacks until
        // another listener is set.
        this.mLoginListener = userListener;
    }

    @Override
    public void openAccountCenter(String gameAction, String accessToken, String accountId) {
        // Forwarded only after init, and the arguments are passed in the same order.
        if (mUserManagerImpl != null) {
            mUserManagerImpl.openAccountCenter(gameAction, accessToken, accountId);
        }
    }

    @Override
    public void openAccountCenter(String action, String accessToken, String accountId, Map<String, String> extra) {
        // Same as the three-argument form, with the extra map passed through.
        if (mUserManagerImpl != null) {
            mUserManagerImpl.openAccountCenter(action, accessToken, accountId, extra);
        }

    }

    @Override
    public void login(Activity activity) {
        if (mUserManagerImpl != null) {
            // Login outcomes reported through onLoginSuccess and onLoginFailure reach the listener
            // given to setUserListener, not anything passed here.
            mUserManagerImpl.login(activity);
        }
    }

    @Override
    public void login(Activity activity, int pattern) {
        if (mUserManagerImpl != null) {
            mUserManagerImpl.login(activity);
        }
    }

    @Override
    public void logout(Activity activity) {
        // Logout notices come back through onLogout on the account listener.
        if (mUserManagerImpl != null) {
            mUserManagerImpl.logout(activity);
        }
    }

    @Override
    public void switchUser(Activity activity) {
        if (mUserManagerImpl != null) {
            // The SDK's switch notice comes back through onSwitchAccount on the account listener.
            mUserManagerImpl.switchAccount(activity);
        }
    }

    @Override
    public void getUserInfo(UserInfoListener userInfoListener) {
        // The listener is stored before the request is sent, so even an immediate reply finds it.
        // A second call before the first answer sends both answers to the second listener.
        mUserInfoListener = userInfoListener;
        if (mUserManagerImpl != null) {
            mUserManagerImpl.getUserInform();
        }
    }

    @Override
    public ChannelInfo getChannelInfo() {
        // Returns null until init has created the channel info.
        if (mChannelInfo != null) {
            return mChannelInfo;
        }
        return null;
    }

    @Override
    public void queryProductSkuDetails(Activity activity, ArrayList<String> products,
                                       PayType productType, IProductSkuDetailsListener productSkuDetailsListener) {
        // Stored before forwarding, so results from any earlier query also go to this listener.
        mProductSkuDetailsListener = productSkuDetailsListener;
        if (mChargerImpl != null) {
            mChargerImpl.queryProductSkuDetails(activity, products, productType);
        }
    }

    @Override
    public void pay(Activity activity, OrderInfo orderInfo, PayListener payListener) throws IllegalStateException {
        // The listener is both stored and handed to ChargerImpl. The GSCallback pay results use
        // the stored copy, so the latest pay call decides where both outcomes go.
        mPayResultListener = payListener;
        if (mChargerImpl != null) {
            mChargerImpl.pay(activity, orderInfo, payListener);
        }
    }

    @Override
    public void queryExchangeProducts(Activity activity, IExchangeProductQueryListener queryListener) {
        // Stored for the GSCallback query results and also passed to ChargerImpl.
        mExchangeProductQueryListener = queryListener;
        if (mChargerImpl != null) {
            mChargerImpl.queryExchangeProducts(activity, queryListener);
        }
    }

    @Override
    public void receiveExchangeProduct(Activity activity, String cpServerId, String cpServerName, String outTradeNo, String productId,
                                       String notifyUrl, String extensionInfo, IExchangeProductReceiveListener receiveListener) {
        // Stored for the GSCallback receive results before all seven values and the listener go to
        // ChargerImpl.
        mExchangeProductReceiveListener = receiveListener;
        if (mChargerImpl != null) {
            mChargerImpl.receiveExchangeProduct(activity, cpServerId, cpServerName, outTradeNo, productId, notifyUrl, extensionInfo, receiveListener);
        }
    }

    @Override
    public void manageSub(Activity activity, String skuId) {
        // Forwarded only after init. No listener is involved, so no result reaches the game.
        if (mChargerImpl != null) {
            mChargerImpl.manageSub(activity, skuId);
        }
    }

    @Override
    public void queryHistoryOrders(Activity activity, int queryType, int limit, String nextPageKey, OrderListListener orderListListener) {
        // Stored before forwarding. The GSCallback parses the JSON reply and reports to whichever
        // listener is stored when it arrives.
        mOrderHistoryListener = orderListListener;
        if (mChargerImpl != null) {
            mChargerImpl.queryHistoryOrders(activity, queryType, limit, nextPageKey, orderListListener);
        }
    }


    @Override
    public void exit(Activity activity, ExiterListener exiterListener) {
        // No exit screen is shown. A non-null listener is told onNo3rdExiterProvide right away,
        // and a null listener makes this call do nothing.
        if (exiterListener != null) {
            exiterListener.onNo3rdExiterProvide();
        }
    }

    @Override
    public void notifyZone(Activity activity, String roleId, String roleName, String roleLevel, String zoneName) {
        // Role and zone details are forwarded only after init.
        if (mExtendImpl != null) {
            mExtendImpl.notifyZone(activity, roleId, roleName, roleLevel, zoneName);
        }
    }

    @Override
    public void createRole(Activity activity, String roleId, String roleName, String roleLevel, String zoneName) {
        // Same role fields as notifyZone, sent through a separate ExtendImpl call.
        if (mExtendImpl != null) {
            mExtendImpl.createRole(activity, roleId, roleName, roleLevel, zoneName);
        }
    }

    @Override
    public void showQuestionnaire(String gameAction, String accountId) {
        // gameAction and accountId go to ExtendImpl.questionnaire.
        if (mExtendImpl != null) {
            mExtendImpl.questionnaire(gameAction, accountId);
        }
    }

    @Override
    public void showUserProtocol(Activity activity, int serviceArea) {
        // A value of zero or below falls back to the cp_service_area string resource. Passing 0
        // with that resource set to "2" shows area 2. If the resource is missing or not a number,
        // the error is logged and the original value, for example 0, is passed on.
        if (serviceArea <= 0) {
            try {
                String area = UniResourceUtils.getString(activity, "cp_service_area");
                serviceArea = Integer.parseInt(area);
            } catch (Exception e) {
                LogUtils.e(e.getMessage());
            }
        }
        if (mExtendImpl != null) {
            mExtendImpl.showUserAgreement(activity, serviceArea);
        }
    }

    @Override
    public void showPrivacyProtocol(Activity activity, int serviceArea) {
        // Same fallback as showUserProtocol. A non-positive area is replaced by the parsed
        // cp_service_area resource when parsing succeeds.
        if (serviceArea <= 0) {
            try {
                String area = UniResourceUtils.getString(activity, "cp_service_area");
                serviceArea = Integer.parseInt(area);
            } catch (Exception e) {
                LogUtils.e(e.getMessage());
            }
        }
        if (mExtendImpl != null) {
            mExtendImpl.showPrivacyPolicy(activity, serviceArea);
        }
    }

    @Override
    public String getDeviceId(Activity activity) {
        // Goes straight to GameSDK, so it does not depend on init here.
        return GameSDK.getInstance().getUDID(activity);
    }

    @Override
    public String getDeviceId(Context context) {
        // Context form of the same GameSDK device id query.
        return GameSDK.getInstance().getUDID(context);
    }

    @Override
    public ChannelInfo getChannelInfo(Context context) {
        // Returns the same object as the no-argument form. The context is not consulted.
        return mChannelInfo != null ? mChannelInfo : null;
    }

    @Override
    public String getTraceId(Context context) {
        // Passes the context straight to GameSDK.getTraceID.
        return GameSDK.getInstance().getTraceID(context);
    }

    @Override
    public void trackEvent(Context context, TrackType type, String eventName, Map<String, Object> params) {
        if (mEventManagerImpl != null) {
            // eventName is passed in the position the six-argument overload uses for orderId, and
            // productId and productName become empty strings.
            mEventManagerImpl.trackEvent(context, type, eventName, "", "", params);
        }
    }

    @Override
    public void trackEvent(Context context, TrackType type, String orderId, String productId, String productName, Map<String, Object> params) {
        if (mEventManagerImpl != null) {
            // All six values go through unchanged to EventManagerImpl.
            mEventManagerImpl.trackEvent(context, type, orderId, productId, productName, params);
        }
    }

    @Override
    public void updateUnReadMessagePolling(Activity activity, String userId, String serverId, String roleName, IMessageCountArrivedListener listener) {
        if (mUserManagerImpl != null) {
            // Forwards userId, serverId and roleName to UserManagerImpl.updateCSUserInfo, and only
            // after init.
            mUserManagerImpl.updateCSUserInfo(userId, serverId, roleName);
        }
    }

    @Override
    public void share(Activity activity, SharePlatform sharePlatform, ShareParam shareParam, ShareResultListener shareResultListener) {
        // Only this overload stores the share listener for the GSCallback share results. It is
        // also passed to ShareManagerImpl.
        mShareResultListener = shareResultListener;
        if (mShareManagerImpl != null) {
            mShareManagerImpl.commonShare(activity, sharePlatform, shareParam, shareResultListener);
        }
    }

    /**
     * Bundle returns null for missing string keys, 0 for missing ints and false for missing
     * booleans, so absent fields become defaults. In practice only a null bundle reaches the
     * catch.
     */
    private User getRealGameUserEntity(Bundle gsUserModel) {
        try {
            String userId = gsUserModel.getString("uid");
            String userName = gsUserModel.getString("username");
            String userToken = gsUserModel.getString("access_token");
            String userAvatar = gsUserModel.getString("avatar");
            int userLoginType = gsUserModel.getInt("login_type");
            String userIdToken = gsUserModel.getString("id_token");
            int userState = gsUserModel.getInt("is_new_user");
            boolean isSwitchedAccount = gsUserModel.getBoolean("isSwitchedAccount");
            // The third constructor argument is always an empty string. The token comes from
            // access_token.
            User user = new User(userId, userName, "", userToken);
            user.avatar = userAvatar;
            // The integer login type is stored as text, for example 3 becomes "3" and a missing
            // key becomes "0".
            user.channelLoginType = String.valueOf(userLoginType);
            user.idToken = userIdToken;
            // userState holds the raw is_new_user integer.
            user.userState = userState;
            user.isSwitchedAccount = isSwitchedAccount;
            return user;
        } catch (Exception e) {
            // The stack trace is printed and null is returned, so callbacks pass a null User to
            // the game.
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void showCustomerService(Activity activity, String gameAction, String serverId, String accountId) {
        if (mUserManagerImpl != null) {
            // Forwarded only after init. The four values are passed through in order.
            mUserManagerImpl.customerService(activity, gameAction, serverId, accountId);
        }
    }

    @Override
    public void showCustomerService(Activity activity, boolean isOnline, Map<String, String> extParams, boolean isNServer, JalnoVelListener listener) {
        // UniCommonHelper.CustomServicer receives extParams and a lambda. Whatever four values it
        // passes to the lambda are sent to GameSDK.customerService together with the activity
        // captured from this call.
        UniCommonHelper.CustomServicer(activity, extParams,
                (type, action, serverId, account) -> GameSDK.getInstance().customerService(activity, type, action, serverId, account));
    }

    @Override
    public void redirectToStoreAndRequestReview(Activity activity) {
        // A null or finishing activity returns silently and the request is never made.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        GameSDK.getInstance().redirectToStoreAndRequestReview(activity);
    }

    private void releaseCallBack() {
        // Clears ten listener slots, so results that arrive after destroy are dropped.
        // mReferralReceivedListener stays set.
        this.mLoginListener = null;
        this.mPayResultListener = null;
        this.mOrderHistoryListener = null;
        this.mExchangeProductReceiveListener = null;
        this.mExchangeProductQueryListener = null;
        this.mShareResultListener = null;
        this.mUserInfoListener = null;
        this.mProductSkuDetailsListener = null;
        this.mUserInformationBindListener = null;
        this.mBindChannelListener = null;
    }

    @Override
    public void showRecaptcha(String url, GameRecaptchaWindType windType, JalnoVelListener onSDKListener) {
        // The url, window type and listener are passed to ExtendImpl.showRecaptcha.
        if (mExtendImpl != null) {
            mExtendImpl.showRecaptcha(url, windType, onSDKListener);
        }
    }

    @Override
    public void setGameExtraInfo(Map<String, String> extraInfo) {
        // The map goes straight to GameSDK, without needing init here.
        GameSDK.getInstance().setGameExtraInfo(extraInfo);
    }

    @Override
    public void fetchUserMessages(JalnoVelListener onSDKListener) {
        GameSDK.getInstance().fetchUserMessages(new IUserMessagesCallback() {
            @Override
            public void onSuccess(boolean hasUnreadMessages) {
                if (onSDKListener != null) {
                    Bundle bundle = new Bundle();
                    // The unread flag is returned under the key hasUnreadMessages, for example
                    // true when there are unread messages.
                    bundle.putBoolean("hasUnreadMessages", hasUnreadMessages);
                    onSDKListener.onSuccess(bundle);
                }
            }

            @Override
            public void onFailure(int code, String message) {
                if (onSDKListener != null) {
                    // Both onFailed and onError run, each with its own JalnoVelError.
                    onSDKListener.onFailed(new JalnoVelError(code, message));
                    onSDKListener.onError(new JalnoVelError(code, message));
                }
            }
        });
    }

    @Override
    public void fetchUserRedDotInformation(JalnoVelListener onSDKListener) {
        GameSDK.getInstance().fetchUserRedDotInformation(new IUserInformationCollectionCallback() {
            @Override
            public void onUserInfoArrive(boolean hasRedDot) {
                if (onSDKListener != null) {
                    Bundle bundle = new Bundle();
                    // The flag is returned under the key hasRedDot.
                    bundle.putBoolean("hasRedDot", hasRedDot);
                    onSDKListener.onSuccess(bundle);
                }
            }
        });
    }

    @Override
    public void scanLoginQRCode(JalnoVelListener onSDKListener) {
        GameSDK.getInstance().scanLoginQRCode(new Callback() {
            @Override
            public void onSuccess(String result) {
                if (onSDKListener != null) {
                    Bundle bundle = new Bundle();
                    // The scan result string goes under the key result.
                    bundle.putString("result", result);
                    onSDKListener.onSuccess(bundle);
                }
            }

            @Override
            public void onFailed(int code, String message) {
                if (onSDKListener != null) {
                    // Code and message are wrapped into a JalnoVelError.
                    onSDKListener.onFailed(new JalnoVelError(code, message));
                }
            }
        });
    }

    @Override
    public void scanQrCode(JalnoVelListener onSDKListener) {

    }


    @Override
    public String getAdInfo(Activity activity) {
        // Returns GameSDK's ad string unchanged.
        return GameSDK.getInstance().getAdExt(activity);
    }

    @Override
    public LegacyGameInfo getLegacyGameInfo(Activity activity) {
        // The activity is not consulted. The result is null before init.
        return mLegacyGameInfo;
    }


    @Override
    public void openArchiveManager(Activity activity, String title, String subInfo, long maxSize, JalnoVelListener listener) {
        if (mCloudStorageStubImpl != null) {
            // Cloud archive calls pass their listener directly to CloudStorageStubImpl and take
            // effect only after init.
            mCloudStorageStubImpl.openArchiveManager(activity, title, subInfo, maxSize, listener);
        }
    }

    @Override
    public void uploadArchive(Activity activity, String archiveFileName, String archiveName, long archiveSize, String archiveContent, JalnoVelListener listener) {
        if (mCloudStorageStubImpl != null) {
            // The file name, display name, size and content pass through unchanged.
            mCloudStorageStubImpl.uploadArchive(activity, archiveFileName, archiveName, archiveSize, archiveContent, listener);
        }
    }

    @Override
    public void downloadArchive(Activity activity, String archiveFileName, String archiveId, JalnoVelListener listener) {
        if (mCloudStorageStubImpl != null) {
            // archiveFileName and archiveId are forwarded along with the listener.
            mCloudStorageStubImpl.downloadArchive(activity, archiveFileName, archiveId, listener);
        }
    }

    @Override
    public void fetchArchiveInfo(Activity activity, JalnoVelListener listener) {
        if (mCloudStorageStubImpl != null) {
            // Forwarded only after init, like the other archive calls.
            mCloudStorageStubImpl.fetchArchiveInfo(activity, listener);
        }
    }

    @Override
    public void deleteArchive(Activity activity, String archiveFileName, JalnoVelListener listener) {
        if (mCloudStorageStubImpl != null) {
            // Forwarded only after init, like the other archive calls.
            mCloudStorageStubImpl.deleteArchive(activity, archiveFileName, listener);
        }
    }

    @Override
    public void triggerScreenMonitor(String eventName, int eventType, Map<String, String> attributes) {
        // Goes straight to GameSDK, with no dependence on init.
        GameSDK.getInstance().triggerScreenMonitor(eventName, eventType, attributes);
    }

    @Override
    public void crashlyticsSetCustomKeys(Map<String, String> keys) {
        // The crash-report calls from here down go straight to GameSDK with their arguments
        // unchanged.
        GameSDK.getInstance().crashlyticsSetCustomKeys(keys);
    }

    @Override
    public void crashlyticsSetUserId(String userId) {
        // The user id is forwarded unchanged.
        GameSDK.getInstance().crashlyticsSetUserId(userId);
    }

    @Override
    public void crashlyticsLog(String message) {
        // The log message is forwarded unchanged.
        GameSDK.getInstance().crashlyticsLog(message);
    }

    @Override
    public void crashlyticsRecordException(Throwable e) {
        // The throwable is forwarded unchanged.
        GameSDK.getInstance().crashlyticsRecordException(e);
    }


    @Override
    public void getLocationInfo(Activity activity, JalnoVelListener jalnoVelListener) {
        GameSDK.getInstance().getLocationInfo(activity, new LocationManagerCallback() {
            @Override
            public void onLocationCallback(String code, LocationInfo locationInfo) {
                // There is no failure path. The listener always gets onSuccess, with code
                // included.
                if (jalnoVelListener != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("code", code);
                    // The six location fields are added only when locationInfo is non-null, so a
                    // null result gives a Bundle holding only code.
                    if (locationInfo != null) {
                        bundle.putString("country", locationInfo.getCountry());
                        bundle.putString("province", locationInfo.getProvince());
                        bundle.putString("city", locationInfo.getCity());
                        bundle.putString("city_geocode", locationInfo.getCity_geocode());
                        bundle.putString("ip", locationInfo.getIp());
                        bundle.putString("country_code", locationInfo.getCountry_code());
                    }
                    jalnoVelListener.onSuccess(bundle);
                }
            }
        });
    }


    @Override
    public void openWebContainer(Context context, String url, boolean isFullScreen,
                                 Map<String, String> params, boolean showLoading, JalnoVelListener listener) {
        // A null error object is reported as code -1 with "Unknown error", so the listener always
        // receives a non-null JalnoVelError. onFailed and onError are kept separate.
        GameSDK.getInstance().openWebContainer(context, url, isFullScreen, params, showLoading, new CallbackListener() {
            @Override
            public void onSuccess(Bundle bundle) {
                // The SDK's bundle is passed through as is.
                if (listener != null) {
                    listener.onSuccess(bundle);
                }
            }

            @Override
            public void onFailed(GsGameSdkError gsGameSdkError) {
                if (listener != null) {
                    if (gsGameSdkError != null) {
                        listener.onFailed(new JalnoVelError(gsGameSdkError.getErrorCode(), gsGameSdkError.getErrorMessage()));
                    } else {
                        listener.onFailed(new JalnoVelError(-1, "Unknown error"));
                    }
                }
            }

            @Override
            public void onError(GsGameSdkError gsGameSdkError) {
                if (listener != null) {
                    if (gsGameSdkError != null) {
                        listener.onError(new JalnoVelError(gsGameSdkError.getErrorCode(), gsGameSdkError.getErrorMessage()));
                    } else {
                        listener.onError(new JalnoVelError(-1, "Unknown error"));
                    }
                }
            }
        });
    }

    @Override
    public void sendMessageToWebContainer(String jsonData) {
        // The JSON string goes to GameSDK unchanged.
        GameSDK.getInstance().sendMessageToWebContainer(jsonData);
    }

    @Override
    public void listenMessageFromWebContainer(MessageCallback callback) {
        // The fully qualified name tells the GameSDK MessageCallback apart from the imported
        // JalnoVel MessageCallback.
        GameSDK.getInstance().listenMessageFromWebContainer(new com.gs.android.base.callbacklistener.MessageCallback() {
            @Override
            public void onEvent(String jsonData) {
                if (callback != null) {
                    // Each JSON string is passed unchanged. With a null callback the wrapper drops
                    // every event.
                    callback.onEvent(jsonData);
                }
            }
        });
    }

    @Override
    public void updateCSUserInfo(Activity activity, String serverId, String gameAction, String accountId) {
        // The activity is not used. serverId, gameAction and accountId are forwarded in that order
        // with an empty fourth argument.
        GameSDK.getInstance().updateCSUserInfo(serverId, gameAction, accountId, "");
    }

    @Override
    public void fetchCSUnreadMessageCount(IMessageCountArrivedListener iMessageCountArrivedListener) {
        // A null listener returns before any request is made, so the inner check always passes.
        if (iMessageCountArrivedListener == null) {
            return;
        }
        GameSDK.getInstance().fetchUnreadMessageCount(new MessageCountArrivedCallback() {
            @Override
            public void onMessageCountArrived(int count) {
                if (iMessageCountArrivedListener != null) {
                    // The count integer is delivered unchanged through onMessageArrived.
                    iMessageCountArrivedListener.onMessageArrived(count);
                }
            }
        });
    }

    @Override
    public void openThirdApp(Activity activity, String packageName, String appLinkUrl, String playStoreUrl) {
        // Only packageName and appLinkUrl are passed to GameSDK.
        GameSDK.getInstance().openThirdApp(activity, packageName, appLinkUrl);
    }

    @Override
    public void startUserInformationBinding(Activity activity, IUserInformationBindListener userInformationBindListener) {
        // Stored before the binding starts, so the close event finds it. onBindInfoViewClosed then
        // clears it after one delivery.
        mUserInformationBindListener = userInformationBindListener;
        GameSDK.getInstance().userInformationBind();
    }

    /**
     * Opens the bind screen of the channel given as strategy (100 Facebook, 102 Google). That
     * screen reports through GSCallbackHelper.onBindChannelSuccess / onBindChannelFail, which reach
     * this listener once.
     */
    @Override
    public void startUserInformationBinding(Activity activity, int strategy, JalnoVelListener listener) {
        // Stored before the bind starts, and a second call before the first result replaces it.
        // The bind goes through the static AccountStatusHelper and not the GameSDK instance.
        mBindChannelListener = listener;
        AccountStatusHelper.userInformationBind(strategy);
    }

    /**
     * Each entry of the bind-state map is returned as a string under its own key.
     */
    @Override
    public void fetchUserBindInformation(Activity activity, JalnoVelListener listener) {
        GameSDK.getInstance().fetchUserBindInfor(new IUserBindInforCallback() {
            @Override
            public void onSuccess(Map<String, String> bindInfoMap) {
                if (listener != null) {
                    Bundle bundle = new Bundle();
                    // For {a:"1", b:"0"} the Bundle holds a="1" and b="0". An empty map gives an
                    // empty Bundle.
                    for (Map.Entry<String, String> entry : bindInfoMap.entrySet()) {
                        bundle.putString(entry.getKey(), entry.getValue());
                    }
                    listener.onSuccess(bundle);
                }
            }

            @Override
            public void onFailure(int code, String message) {
                if (listener != null) {
                    // Code and message are wrapped into a JalnoVelError.
                    listener.onFailed(new JalnoVelError(code, message));
                }
            }
        });
    }

    @Override
    public void setProductIdPreLogin(String productId) {
    }

    @Override
    public void getPremiumCustomer(JalnoVelListener jalnoVelListener) {
        GameSDK.getInstance().getPremiumCustomer(new CallbackListener() {
            @Override
            public void onSuccess(Bundle bundle) {
                // A null success bundle produces no callback at all.
                if (bundle != null) {
                    // A missing is_whale counts as false. true becomes the string "true" under
                    // collect_flag, and false becomes "false".
                    boolean isWhale = bundle.getBoolean("is_whale", false);
                    Bundle resultBundle = new Bundle();
                    resultBundle.putString("collect_flag", String.valueOf(isWhale));
                    if (jalnoVelListener != null) {
                        jalnoVelListener.onSuccess(resultBundle);
                    }
                }
            }

            @Override
            public void onFailed(GsGameSdkError gsGameSdkError) {
                // A null error is reported as code -1 with "Unknown error".
                if (jalnoVelListener != null) {
                    if (gsGameSdkError != null) {
                        jalnoVelListener.onFailed(new JalnoVelError(gsGameSdkError.getErrorCode(), gsGameSdkError.getErrorMessage()));
                    } else {
                        jalnoVelListener.onFailed(new JalnoVelError(-1, "Unknown error"));
                    }
                }
            }

            @Override
            public void onError(GsGameSdkError gsGameSdkError) {
                // Uses the same -1 fallback for a null error, but through onError.
                if (jalnoVelListener != null) {
                    if (gsGameSdkError != null) {
                        jalnoVelListener.onError(new JalnoVelError(gsGameSdkError.getErrorCode(), gsGameSdkError.getErrorMessage()));
                    } else {
                        jalnoVelListener.onError(new JalnoVelError(-1, "Unknown error"));
                    }
                }
            }
        });
    }

    @Override
    public void connectPremiumCustomer(Activity activity, HashMap<String, String> hashMap, JalnoVelListener jalnoVelListener) {
        GameSDK.getInstance().connectPremiumCustomer(activity, hashMap, new CallbackListener() {

            @Override
            public void onSuccess(Bundle bundle) {
                if (jalnoVelListener != null) {
                    // The SDK's bundle is discarded and the listener gets an empty Bundle.
                    jalnoVelListener.onSuccess(new Bundle());
                }
            }

            @Override
            public void onFailed(GsGameSdkError gsGameSdkError) {
                // A null error produces no callback.
                if (gsGameSdkError != null) {
                    if (jalnoVelListener != null) {
                        jalnoVelListener.onFailed(new JalnoVelError(gsGameSdkError.getErrorCode(), gsGameSdkError.getErrorMessage()));
                    }
                }
            }

            @Override
            public void onError(GsGameSdkError gsGameSdkError) {
                // Both the onFailed and onError callbacks are reported to the listener through
                // onFailed.
                if (gsGameSdkError != null) {
                    if (jalnoVelListener != null) {
                        jalnoVelListener.onFailed(new JalnoVelError(gsGameSdkError.getErrorCode(), gsGameSdkError.getErrorMessage()));
                    }
                }
            }
        });
    }

    @Override
    public void getUserVerificationInfo(Activity activity, JalnoVelListener jalnoVelListener) {
        // GSGameSdkCallbackListener errors expose getCode, while CallbackListener errors expose
        // getErrorCode.
        GameSDK.getInstance().getUserVerificationInfo(activity, new GSGameSdkCallbackListener() {
            @Override
            public void onSuccess(Bundle bundle) {
                if (jalnoVelListener != null) {
                    jalnoVelListener.onSuccess(bundle);
                }
            }

            @Override
            public void onFailed(GSGameSdkError gsGameSdkError) {
                // A null error produces no callback.
                if (gsGameSdkError != null) {
                    if (jalnoVelListener != null) {
                        jalnoVelListener.onFailed(new JalnoVelError(gsGameSdkError.getCode(), gsGameSdkError.getErrorMessage()));
                    }
                }
            }

            @Override
            public void onError(GSGameSdkError gsGameSdkError) {
                // Both failure kinds reach the listener through onFailed, and a null error is
                // ignored.
                if (gsGameSdkError != null) {
                    if (jalnoVelListener != null) {
                        jalnoVelListener.onFailed(new JalnoVelError(gsGameSdkError.getCode(), gsGameSdkError.getErrorMessage()));
                    }
                }
            }
        });
    }

    @Override
    public void addCalendarReminder(Activity activity, String eventTitle, String eventDescription,
                                    long startTimeMs, long endTimeMs, int advanceMinutes, JalnoVelListener jalnoVelListener) {
        // The start and end times in milliseconds and the lead time in minutes are passed
        // unchanged.
        GameSDK.getInstance().addCalendarReminder(activity, eventTitle, eventDescription,
                startTimeMs, endTimeMs, advanceMinutes, new GSGameSdkCallbackListener() {
                    @Override
                    public void onSuccess(Bundle bundle) {
                        if (jalnoVelListener != null) {
                            jalnoVelListener.onSuccess(bundle);
                        }
                    }

                    @Override
                    public void onFailed(GSGameSdkError gsGameSdkError) {
                        // A null error produces no callback. Non-null errors reach onFailed.
                        if (gsGameSdkError != null) {
                            if (jalnoVelListener != null) {
                                jalnoVelListener.onFailed(new JalnoVelError(gsGameSdkError.getCode(), gsGameSdkError.getErrorMessage()));
                            }
                        }
                    }

                    @Override
                    public void onError(GSGameSdkError gsGameSdkError) {
                        // onError is also reported through onFailed.
                        if (gsGameSdkError != null) {
                            if (jalnoVelListener != null) {
                                jalnoVelListener.onFailed(new JalnoVelError(gsGameSdkError.getCode(), gsGameSdkError.getErrorMessage()));
                            }
                        }
                    }
                });
    }

    @Override
    public void requestCalendarPermission(Activity activity, String notificationType, JalnoVelListener jalnoVelListener) {
        // notificationType is passed through unchanged. The bundle reaches the listener as is.
        GameSDK.getInstance().requestCalendarPermission(activity, notificationType, new GSGameSdkCallbackListener() {
            @Override
            public void onSuccess(Bundle bundle) {
                if (jalnoVelListener != null) {
                    jalnoVelListener.onSuccess(bundle);
                }
            }

            @Override
            public void onFailed(GSGameSdkError gsGameSdkError) {
                // A null error produces no callback.
                if (gsGameSdkError != null) {
                    if (jalnoVelListener != null) {
                        jalnoVelListener.onFailed(new JalnoVelError(gsGameSdkError.getCode(), gsGameSdkError.getErrorMessage()));
                    }
                }
            }

            @Override
            public void onError(GSGameSdkError gsGameSdkError) {
                // onError is reported through onFailed.
                if (gsGameSdkError != null) {
                    if (jalnoVelListener != null) {
                        jalnoVelListener.onFailed(new JalnoVelError(gsGameSdkError.getCode(), gsGameSdkError.getErrorMessage()));
                    }
                }
            }
        });
    }

    @Override
    public void checkCalendarPermission(Activity activity, String notificationType, JalnoVelListener jalnoVelListener) {
        // Same forwarding as requestCalendarPermission: success bundles pass through unchanged and
        // both failure kinds reach onFailed.
        GameSDK.getInstance().checkCalendarPermission(activity, notificationType, new GSGameSdkCallbackListener() {
            @Override
            public void onSuccess(Bundle bundle) {
                if (jalnoVelListener != null) {
                    jalnoVelListener.onSuccess(bundle);
                }
            }

            @Override
            public void onFailed(GSGameSdkError gsGameSdkError) {
                if (gsGameSdkError != null) {
                    if (jalnoVelListener != null) {
                        jalnoVelListener.onFailed(new JalnoVelError(gsGameSdkError.getCode(), gsGameSdkError.getErrorMessage()));
                    }
                }
            }

            @Override
            public void onError(GSGameSdkError gsGameSdkError) {
                if (gsGameSdkError != null) {
                    if (jalnoVelListener != null) {
                        jalnoVelListener.onFailed(new JalnoVelError(gsGameSdkError.getCode(), gsGameSdkError.getErrorMessage()));
                    }
                }
            }
        });
    }

    @Override
    public void requestCalendarPermissionAndAddReminder(Activity activity, String notificationType, String eventTitle, long startTimeMs,
                                                        long endTimeMs, int advanceMinutes, JalnoVelListener jalnoVelListener) {
        // Combines the permission request and the reminder in one GameSDK call. Unlike
        // addCalendarReminder, it takes no description.
        GameSDK.getInstance().requestCalendarPermissionAndAddReminder(activity, notificationType,
                eventTitle, startTimeMs, endTimeMs, advanceMinutes, new GSGameSdkCallbackListener() {
                    @Override
                    public void onSuccess(Bundle bundle) {
                        if (jalnoVelListener != null) {
                            jalnoVelListener.onSuccess(bundle);
                        }
                    }

                    @Override
                    public void onFailed(GSGameSdkError gsGameSdkError) {
                        // A null error produces no callback.
                        if (gsGameSdkError != null) {
                            if (jalnoVelListener != null) {
                                jalnoVelListener.onFailed(new JalnoVelError(gsGameSdkError.getCode(), gsGameSdkError.getErrorMessage()));
                            }
                        }
                    }

                    @Override
                    public void onError(GSGameSdkError gsGameSdkError) {
                        // onError is reported through onFailed.
                        if (gsGameSdkError != null) {
                            if (jalnoVelListener != null) {
                                jalnoVelListener.onFailed(new JalnoVelError(gsGameSdkError.getCode(), gsGameSdkError.getErrorMessage()));
                            }
                        }
                    }
                });
    }

    @Override
    public void getProtocolStates(Activity activity, JalnoVelListener jalnoVelListener) {
        GameSDK.getInstance().getProtocolStates(activity, new GSGameSdkCallbackListener() {
            @Override
            public void onSuccess(Bundle bundle) {
                if (jalnoVelListener != null) {
                    jalnoVelListener.onSuccess(bundle);
                }
            }

            @Override
            public void onFailed(GSGameSdkError gsGameSdkError) {
                // A null error produces no callback.
                if (gsGameSdkError != null) {
                    if (jalnoVelListener != null) {
                        jalnoVelListener.onFailed(new JalnoVelError(gsGameSdkError.getCode(), gsGameSdkError.getErrorMessage()));
                    }
                }
            }

            @Override
            public void onError(GSGameSdkError gsGameSdkError) {
                // Unlike the calendar methods, onError here reaches the listener's onError.
                if (gsGameSdkError != null) {
                    if (jalnoVelListener != null) {
                        jalnoVelListener.onError(new JalnoVelError(gsGameSdkError.getCode(), gsGameSdkError.getErrorMessage()));
                    }
                }
            }
        });
    }

    @Override
    public void updateProtocolStates(String protocolType, boolean agree, JalnoVelListener jalnoVelListener) {
        // The protocol type and agree flag go to GameSDK unchanged.
        GameSDK.getInstance().updateProtocolStates(protocolType, agree, new GSGameSdkCallbackListener() {
            @Override
            public void onSuccess(Bundle bundle) {
                if (jalnoVelListener != null) {
                    jalnoVelListener.onSuccess(bundle);
                }
            }

            @Override
            public void onFailed(GSGameSdkError gsGameSdkError) {
                if (gsGameSdkError != null) {
                    if (jalnoVelListener != null) {
                        jalnoVelListener.onFailed(new JalnoVelError(gsGameSdkError.getCode(), gsGameSdkError.getErrorMessage()));
                    }
                }
            }

            @Override
            public void onError(GSGameSdkError gsGameSdkError) {
                // onError reaches the listener's onError, as in getProtocolStates.
                if (gsGameSdkError != null) {
                    if (jalnoVelListener != null) {
                        jalnoVelListener.onError(new JalnoVelError(gsGameSdkError.getCode(), gsGameSdkError.getErrorMessage()));
                    }
                }
            }
        });
    }

    @Override
    public void queryTranslationSwitch(Map<String, String> params, JalnoVelListener listener) {
        // The params map goes to GameSDK unchanged. The bundle reaches the listener as is.
        GameSDK.getInstance().queryTranslationSwitch(params, new GSGameSdkCallbackListener() {
            @Override
            public void onSuccess(Bundle bundle) {
                if (listener != null) {
                    listener.onSuccess(bundle);
                }
            }

            @Override
            public void onFailed(GSGameSdkError gsGameSdkError) {
                if (listener != null) {
                    // The error's getCode and getErrorMessage are read only when a listener is
                    // set.
                    listener.onFailed(new JalnoVelError(gsGameSdkError.getCode(), gsGameSdkError.getErrorMessage()));
                }
            }

            @Override
            public void onError(GSGameSdkError gsGameSdkError) {
                if (listener != null) {
                    listener.onError(new JalnoVelError(gsGameSdkError.getCode(), gsGameSdkError.getErrorMessage()));
                }
            }
        });
    }

    @Override
    public String translateMessage(HashMap<String, String> params, IJalnoVelTranslateResultListener resultListener) {
        // Returns GameSDK's string right away. The translation itself arrives later through the
        // listener.
        return GameSDK.getInstance().translateMessage(params, new TranslateResultListener() {
            @Override
            public void onSuccess(Map<String, String> msgMap) {
                if (resultListener != null) {
                    resultListener.onSuccess(msgMap);
                }
            }

            @Override
            public void onFailed(Map<String, String> errMsgMap, int errCode, String errMsg) {
                if (resultListener != null) {
                    // The map of failed messages is passed along with the wrapped error.
                    resultListener.onFailed(errMsgMap, new JalnoVelError(errCode, errMsg));
                }
            }
        });
    }

    @Override
    public void getShareForReferralLinkWithHost(String urlStr, HashMap<String, String> paramsMap, JalnoVelListener listener) {
        // Only paramsMap goes to GameSDK.
        GameSDK.getInstance().getShareForReferralLinkWithHost(paramsMap, new Callback() {
            @Override
            public void onSuccess(String url) {
                // The link goes under referral_link. The Bundle is built before the listener
                // check.
                Bundle params = new Bundle();
                params.putString("referral_link", url);
                if (listener != null) {
                    listener.onSuccess(params);
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                if (listener != null) {
                    listener.onFailed(new JalnoVelError(code, msg));
                }
            }
        });
    }

    @Override
    public void setReferralReceivedListener(JalnoVelListener listener) {
        // Replaces any earlier referral listener. onDestroy does not clear it.
        this.mReferralReceivedListener = listener;
    }

    @Override
    public void attachBaseContext(Context newBase) {
    }

    @Override
    public void notifyGameData(Activity activity, GameData data) {
    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
    }

    /**
     * This overload leaves the share listener unchanged and does nothing, so it gets no share
     * results.
     */
    @Override
    public void share(Activity activity, ShareParam shareParam, ShareResultListener shareResultListener) {
    }

    @Override
    public void closeAccount(String userId, JalnoVelListener listener) {
    }

    @Override
    public String getFingerprint() {
        // Always returns null.
        return null;
    }


    @Override
    public void openUri(String uri, JalnoVelListener listener) {
    }

    @Override
    public void exchangeFreeUrl(Activity activity, String productId, JalnoVelListener listener) {
    }
}
