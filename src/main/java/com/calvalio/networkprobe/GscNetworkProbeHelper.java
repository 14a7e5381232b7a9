/*
 * Provides static entry points for starting, cancelling and configuring network probes. The
 * mode-based probeNetwork checks its arguments, swaps a null listener for a no-op one, builds an
 * action through ActionManager and hands it to the shared ProbeActionDispatcher. The
 * listener-based overload first checks for cached probe addresses, then runs every probe type and
 * turns the records into ProbeHostResult objects. requestConfig posts to the config endpoint, and
 * a successful reply goes through saveResponseV2. That method decrypts the reply, stores its
 * configs through CacheManager and may start a TCP probe, depending on a feature flag.
 */
package com.calvalio.networkprobe;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.base.featureflag.FeatureFlagsAPI;
import com.calvalio.networkprobe.action.ActionManager;
import com.calvalio.networkprobe.action.IAction;
import com.calvalio.networkprobe.bean.AddressBean;
import com.calvalio.networkprobe.bean.ProbeHostResult;
import com.calvalio.networkprobe.bean.ProbeRecordBean;
import com.calvalio.networkprobe.dispatch.ProbeActionDispatcher;
import com.calvalio.networkprobe.listener.NetworkProbeListener;
import com.calvalio.networkprobe.listener.OnProbeListener;
import com.calvalio.networkprobe.persistence.CacheManager;
import com.calvalio.networkprobe.utils.AESUtils;
import com.calvalio.networkprobe.utils.LogUtil;
import com.http.lib.HttpClientUtils;
import com.http.lib.callback.StringCallback;
import com.http.lib.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import org.json.JSONObject;

public class GscNetworkProbeHelper {
    /**
     * 打印日志开关
     *
     * @param debugable 打印开关
     */
    public static void setDebuggable(boolean debugable) {
        // A process-wide static flag; the requestConfig callbacks below also read it to decide
        // whether to print stack traces.
        LogUtil.isDebuggable = debugable;
    }

    /**
     * 发起一次网络探测操作
     *
     * @param context 上下文环境
     * @param mode    执行方式，取值 0-3
     * @param listener 探测结果回调
     * @return 返回此次探测的执行体
     */
    public static IAction probeNetwork(Context context, int mode, OnProbeListener listener) {
        // Bad input fails fast, before any action is built: a null context or a mode outside
        // MODE_DNS..MODE_ALL throws, while a null listener is allowed and replaced below.
        if (context == null || mode < ActionManager.MODE_DNS || mode > ActionManager.MODE_ALL) {
            throw new IllegalArgumentException("context is null or unsupported type");
        }
        if (listener == null) {
            // With this swap, ActionManager always gets a non-null listener, even when the callers
            // below (saveResponse, saveResponseV2) pass null.
            listener = new EmptyOnProbeListener();
        }
        IAction action = ActionManager.createAction(context, mode, listener);
        // The action handed to the dispatcher is the one returned, so the caller can later pass it
        // to cancel(IAction).
        ProbeActionDispatcher.getInstance().execute(action);
        return action;
    }

    /**
     * 取消所有探测
     */
    public static void cancelAll() {
        ProbeActionDispatcher.getInstance().cancelAll();
    }

    /**
     * 取消指定的探测任务
     *
     * @param action 执行体
     */
    public static void cancel(IAction action) {
        ProbeActionDispatcher.getInstance().cancel(action);
    }

    /**
     * 发起一次网络探测
     *
     * @param context 上下文环境
     * @param listener 探测结果回调
     */
    public static void probeNetwork(Context context, final NetworkProbeListener listener) {
        // Empty cached address list: the listener gets "can not get config" and no probe is
        // started; with a null listener the call quietly does nothing.
        if (!isAvailable(context)) {
            if (listener != null) {
                listener.onError("can not get config");
            }
        } else {
            // Per-host progress is dropped; only the final list and errors reach the
            // NetworkProbeListener.
            probeNetwork(context, ActionManager.MODE_ALL, new OnProbeListener() {
                @Override
                public void onProbeOneHostFinish(ProbeRecordBean bean) {
                    // do nothing
                }

                @Override
                public void onComplete(List<ProbeRecordBean> result) {
                    if (listener != null) {
                        // Null records are skipped, so the list can be shorter than the input:
                        // three records with one null give two ProbeHostResult entries, each
                        // holding host, result and msg.
                        List<ProbeHostResult> newResult = new ArrayList<>(result.size());
                        for (ProbeRecordBean entry : result) {
                            if (entry != null) {
                                ProbeHostResult hostResult = new ProbeHostResult(entry.host, entry.result, entry.msg);
                                newResult.add(hostResult);
                            }
                        }
                        listener.onComplete(newResult);
                    }
                }

                @Override
                public void onError(String msg) {
                    if (listener != null) {
                        listener.onError(msg);
                    }
                }
            });
        }
    }

    /**
     * 判断当前是否可以进行探测
     *
     * @param context 上下文环境
     * @return true: 可以进行探测; false:当前不可进行探测
     */
    public static boolean isAvailable(Context context) {
        List<AddressBean> addresses = CacheManager.getProbeAddresses(context);
        // A null list and an empty list both count as unavailable.
        return addresses != null && addresses.size() > 0;
    }

    /**
     * 获取云控配置，加密模式使用
     *
     * @param context   上下文环境
     * @param hosts     加密域名地址
     * @param gameId    游戏id
     * @param userId    游戏用户id
     * @param deviceId  设备id
     */
    public static void requestConfig(final Context context, List<String> hosts, String gameId, String userId, String deviceId) {
        // The POST goes to the given host list with the fixed path and three parameters; the
        // outcome only reaches the callback, and nothing is returned to the caller.
        HttpClientUtils.doPost(hosts)
                .setRequestPath("/netcheck/config/safe")
                .setParams("gameId", gameId)
                .setParams("userId", userId)
                .setParams("deviceId", deviceId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Request call, String response) {
                        LogUtil.d("NetstatCheck", "[requestConfig][onSuccess]-->" + response);
                        try {
                            // Any failure while parsing, decrypting or storing is swallowed here,
                            // so a bad reply leaves the cached config as it was.
                            saveResponseV2(context, response);
                        } catch (Exception e) {
                            if (LogUtil.isDebuggable) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Request call, HttpException he) {
                        LogUtil.e("NetstatCheck", "[requestConfig][onError]");
                        if (he != null && LogUtil.isDebuggable) {
                            he.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Reads a plain-JSON reply: getInt throws when "code" is missing, and configs are stored only
     * for code 0 with a "configs" entry under data; a TCP probe starts only when
     * checkInfo.switchStatus equals 1.
     */
    protected static void saveResponse(Context context, String response) throws Exception {
        JSONObject json = new JSONObject(response);
        if (json.getInt("code") == 0) {
            JSONObject data = json.getJSONObject("data");
            // opt gives null for a missing key, which skips the whole branch; a "configs" value
            // that is not an array makes getJSONArray throw to the caller.
            if (data.opt("configs") != null) {
                CacheManager.updateConfig(context, data.getJSONArray("configs").toString());
                if (data.opt("checkInfo") != null) {
                    JSONObject checkInfo = data.getJSONObject("checkInfo");
                    int switchStatus = checkInfo.getInt("switchStatus");
                    if (switchStatus == 1) {
                        probeNetwork(context, ActionManager.MODE_TCP, null);
                    }
                }
            }
        }
    }

    /**
     * Reads the encrypted reply: optString returns "" for a missing code, so only "0" or "0000" go
     * on; the "data" string is decrypted with AESUtils, and an empty result stops processing.
     */
    protected static void saveResponseV2(Context context, String response) throws Exception {
        JSONObject json = new JSONObject(response);
        String code = json.optString("code");
        if ("0".equals(code) || "0000".equals(code)) {
            String data = json.getString("data");
            String plainContent = AESUtils.getInstance().decrypt(data);
            LogUtil.d("NetstatCheck", plainContent);
            if (!TextUtils.isEmpty(plainContent)) {
                JSONObject config = new JSONObject(plainContent);
                if (config.opt("configs") != null) {
                    CacheManager.updateConfig(context, config.getJSONArray("configs").toString());
                    Log.e("TAG", config.toString());
                    // The flag defaults to "0", so the follow-up TCP probe runs only when the flag
                    // is explicitly "1"; its null listener becomes EmptyOnProbeListener.
                    String probeEnabled = FeatureFlagsAPI.getInstance().getFeatureFlagByKey("network_probe_enable", "0");
                    if ("1".equals(probeEnabled)) {
                        probeNetwork(context, ActionManager.MODE_TCP, null);
                    }
                }
            }
        }
    }

    /**
     * The fallback used by probeNetwork when no listener is given; it discards every callback.
     */
    private static class EmptyOnProbeListener implements OnProbeListener {
        @Override
        public void onProbeOneHostFinish(ProbeRecordBean bean) {
            // do nothing
        }

        @Override
        public void onError(String msg) {
            // do nothing
        }

        @Override
        public void onComplete(List<ProbeRecordBean> result) {
            // do nothing
        }
    }
}
