/*
 * Sends SDK HTTP requests through the com.http.lib client, which takes a list of candidate hosts
 * and a request path. The POST overloads all lead to two worker methods, one with a timeout and
 * one without. Both workers add the logged-in user's uid and mid and swallow exceptions thrown
 * while starting the request. The GET and multipart upload calls build their requests without user
 * fields. Results arrive through the StringCallback passed in.
 */
package com.gs.android.base.net;

import android.text.TextUtils;

import com.gs.android.base.model.User;
import com.gs.android.base.model.UserModel;
import com.http.lib.HttpClientUtils;
import com.http.lib.callback.StringCallback;
import com.http.lib.request.Request;

import java.io.File;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 统一网络请求
 */
public class NetworkUtil {


    /**
     * 统一请求接口
     */
    public static void execute(List<String> hosts, String url, Map<String, String> params, StringCallback callback) {
        // Defaults to already-encoded params and no probe path.
        execute(hosts, url, params, true, callback);
    }

    /**
     * Posts an action log to Host.collectionHost, whose entries are the collector's whole address
     * (on 0421 the api hosts with "/infoc"). The values are plain text, so they are encoded here.
     */
    public static void executeForLog(Map<String, String> params, StringCallback callback) {
        execute(Host.collectionHost, "", params, false, callback);
    }

    public static void execute(List<String> hosts, String url, Map<String, String> params, boolean isAlreadyEncoded, StringCallback callback) {
        execute(hosts, url, params, isAlreadyEncoded, callback, null);
    }

    /**
     * Params go to the request in the map's iteration order. The caller's own map is modified when
     * uid and mid are added.
     */
    public static void execute(List<String> hosts, String url, Map<String, String> params, boolean isAlreadyEncoded, StringCallback callback, String probePath) {
        Request request = HttpClientUtils.doPost(hosts).setAlreadyEncoded(isAlreadyEncoded).setRequestPath(url);
        // The probe path is set only when non-empty, so null and "" behave the same.
        if (!TextUtils.isEmpty(probePath)) {
            request.setProbePath(probePath);
        }
        if (params == null) {
            params = new HashMap<String, String>();
        }

        User user = UserModel.getInstance().getUser();

        // uid and mid are added only for a logged-in user and only when the caller hasn't set uid.
        // A map with uid but no mid gets no mid.
        if (user != null) {
            if (!params.containsKey("uid")) {
                params.put("uid", user.getUid());
                params.put("mid", user.getMid());
            }
        }

        for (Map.Entry<String, String> entry : params.entrySet()) {
            request.setParams(entry.getKey(), entry.getValue());
        }
        try {
            // An exception from execute is printed and dropped, so this method never reports a
            // failure to its caller.
            request.execute(callback);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 统一请求接口  超时自定义
     */
    public static void execute(List<String> hosts, String url, Map<String, String> params, long timeoutms, StringCallback callback) {
        // Same defaults as the four-argument execute, plus a timeout in milliseconds.
        execute(hosts, url, params, true, timeoutms, callback);
    }

    public static void execute(List<String> hosts, String url, Map<String, String> params, boolean isEncoded, long timeoutms, StringCallback callback) {
        execute(hosts, url, params, isEncoded, timeoutms, callback, null);
    }

    public static void execute(List<String> hosts, String url, Map<String, String> params, boolean isEncoded, long timeoutms, StringCallback callback, String probePath) {
        Request request = HttpClientUtils.doPost(hosts).setAlreadyEncoded(isEncoded).setRequestPath(url);
        if (!TextUtils.isEmpty(probePath)) {
            request.setProbePath(probePath);
        }
        if (params == null) {
            params = new HashMap<String, String>();
        }
        User user = UserModel.getInstance().getUser();
        if (user != null) {
            if (!params.containsKey("uid")) {
                params.put("uid", user.getUid());
                params.put("mid", user.getMid());
            }

        }
        for (Map.Entry<String, String> entry : params.entrySet()) {
            request.setParams(entry.getKey(), entry.getValue());
        }
        // setTimeout is inside the try, so an exception from it is also caught, and the request is
        // then not executed. The library takes whole seconds.
        try {
            // Integer division truncates: 2500 ms becomes 2, and anything under 1000 becomes 0.
            request.setTimeout(timeoutms / 1000);
            request.execute(callback);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 统一Get请求接口
     */
    public static void executeForGet(List<String> hosts, String url, Map<String, String> params, StringCallback callback) {
        // Adds no uid or mid and has no try block, so an exception from execute reaches the
        // caller.
        Request request = HttpClientUtils.doGet(hosts).setAlreadyEncoded(true).setRequestPath(url);
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                request.setParams(entry.getKey(), entry.getValue());
            }
        }
        request.execute(callback);
    }

    /**
     * 以表单方式上传图片文件
     */
    public static void executeForUpload(List<String> hosts, String url, String filePath, Map<String, String> params, StringCallback callback) {
        try {
            File f = new File(filePath);
            RequestBody fileBody = RequestBody.create(MediaType.parse("image/*"), f);
            MultipartBody.Builder builder = new MultipartBody.Builder();
            // The file name is URL-encoded, so "my photo.png" is sent as "my+photo.png".
            builder.setType(MultipartBody.FORM)
                    .addFormDataPart("file", URLEncoder.encode(f.getName(), "UTF-8"), fileBody)
                    .addFormDataPart("size", String.valueOf(f.length()));

            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    builder.addFormDataPart(entry.getKey(), entry.getValue());
                }
            }

            MultipartBody requestBody = builder.build();

            HttpClientUtils.doPost(hosts).setRequestPath(url).setRequestBody(requestBody).execute(callback);
        } catch (Exception e) {
            // Any failure, including one while building the form, is printed and dropped.
            e.printStackTrace();
        }
    }
}
