package com.gs.android.base.net.interceptors;

import com.gs.android.base.config.GameModel;

import java.io.IOException;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the parameters every SDK request carries (the game, the app, the device and the time, as
 * GameModel holds them) to the form body of a POST, or to the query of any other request. A
 * parameter the request already has is left as it is.
 */
public class CommonParamsInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Map<String, String> common = commonParams();
        if (request.body() instanceof FormBody) {
            FormBody body = (FormBody) request.body();
            FormBody.Builder form = new FormBody.Builder();
            Set<String> present = new HashSet<>();
            for (int i = 0; i < body.size(); i++) {
                form.addEncoded(body.encodedName(i), body.encodedValue(i));
                present.add(body.name(i));
            }
            for (Map.Entry<String, String> e : common.entrySet()) {
                if (!present.contains(e.getKey())) {
                    form.add(e.getKey(), e.getValue());
                }
            }
            request = request.newBuilder().method(request.method(), form.build()).build();
        } else {
            HttpUrl.Builder url = request.url().newBuilder();
            for (Map.Entry<String, String> e : common.entrySet()) {
                if (request.url().queryParameter(e.getKey()) == null) {
                    url.addQueryParameter(e.getKey(), e.getValue());
                }
            }
            request = request.newBuilder().url(url.build()).build();
        }
        return chain.proceed(request);
    }

    private static Map<String, String> commonParams() {
        Map<String, String> p = new LinkedHashMap<>();
        p.put("app_id", GameModel.getAppId());
        p.put("merchant_id", GameModel.getMerchantId());
        p.put("server_id", GameModel.getServerId());
        p.put("channel_id", GameModel.getChannelId());
        p.put("app_ver", GameModel.getAppVer());
        p.put("app_ver_code", GameModel.getAppVerCode());
        p.put("sdk_ver", GameModel.getJalnoVelVersion());
        p.put("platform", GameModel.getPlatform());
        p.put("udid", GameModel.getUdid());
        p.put("install_id", GameModel.getInsTallId());
        p.put("model", GameModel.getModel());
        p.put("brand", GameModel.getBrand());
        p.put("pf_ver", GameModel.getPfVer());
        p.put("net", GameModel.getNet());
        p.put("operators", GameModel.getOperators());
        p.put("dp", GameModel.getDp());
        p.put("lang", GameModel.getLang());
        p.put("timezone", GameModel.getTimeZone());
        p.put("is_root", GameModel.getIsRoot());
        p.put("ts", String.valueOf(System.currentTimeMillis()));
        for (Map.Entry<String, String> e : p.entrySet()) {
            if (e.getValue() == null) {
                e.setValue("");
            }
        }
        return p;
    }
}
