package com.base.trackingdata.http;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The library's own small HTTP client (HttpURLConnection), so that tracking does not depend on the
 * app's HTTP stack and its calls are not traced as app traffic. Blocking: call it off the main
 * thread.
 */
public class TrackHttp {

    private static final int TIMEOUT = 10000;

    /**
     * Sends a GET and returns the envelope's data object.
     */
    public static JSONObject get(String url) throws IOException {
        return send(url, null);
    }

    /**
     * Posts a JSON body and returns the envelope's data object.
     */
    public static JSONObject postJson(String url, String json) throws IOException {
        return send(url, json);
    }

    /**
     * Any status but 200, or an envelope whose code is not 0, is an IOException.
     */
    private static JSONObject send(String url, String json) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            if (json != null) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                OutputStream out = connection.getOutputStream();
                try {
                    out.write(json.getBytes("UTF-8"));
                } finally {
                    out.close();
                }
            }
            int status = connection.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + status + " from " + url);
            }
            JSONObject envelope = new JSONObject(read(connection.getInputStream()));
            if (envelope.optInt("code", -1) != 0) {
                throw new IOException("code " + envelope.optInt("code", -1) + ": " + envelope.optString("message"));
            }
            JSONObject data = envelope.optJSONObject("data");
            return data != null ? data : new JSONObject();
        } catch (JSONException e) {
            throw new IOException("bad answer from " + url, e);
        } finally {
            connection.disconnect();
        }
    }

    private static String read(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] b = new byte[4096];
            for (int n; (n = in.read(b)) > 0; ) {
                buffer.write(b, 0, n);
            }
            return buffer.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
