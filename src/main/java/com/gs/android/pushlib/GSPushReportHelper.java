/*
 * Reports the device's push token and identity fields to a server as a form-encoded POST, failing
 * over through a list of hosts. postRequest checks the token, the config and the host list on the
 * caller's thread, builds the request body, and hands the network work to the config's executor. A
 * non-200 response or any exception calls postRequest again with the next host index, so the
 * attempts end once every host has been tried. The client singleton's config is read again on each
 * call, including retries.
 */
package com.gs.android.pushlib;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class GSPushReportHelper {
    private static final String TAG = "GSPushReportHelper";
    private static final String PARAM_CLIENT_TYPE = "client_type";
    private static final String PARAM_GAME_ID = "game_id";
    private static final String PARAM_USER_ID = "user_id";
    private static final String PARAM_MID = "mid";
    private static final String PARAM_UDID = "udid";
    private static final String PARAM_LANGUAGE = "lang";
    private static final String PARAM_TIMEZONE = "timezone";
    private static final String PARAM_DEVICE_TOKEN = "device_token";
    /**
     * In milliseconds: 10 * 1000 = 10 seconds, used for both the connect timeout and the read
     * timeout.
     */
    static final int NETWORK_TIMEOUT = 10 * 1000;  // network request timeout

    /**
     * tryTimes is a zero-based index into the host list, not a count of attempts; passing 0 tries
     * the first host, and each failure passes tryTimes + 1.
     */
    public static void postRequest(final String pushToken, final int tryTimes) {
        GSPushLog.i(TAG, "postRequest start");
        GSPushConfig config = GSPushClient.getInstance().getGsConfig();
        if (TextUtils.isEmpty(pushToken) || config == null) {
            GSPushLog.i(TAG, " mPushToken or config is null");
            return;
        }
        final IGSPushParams params = config.getPushParams();
        if (params.getHost() == null || params.getHost().size() <= 0) {
            GSPushLog.e(TAG, "postHost is null");
            return;
        }
        // Ends the failover chain: with 3 hosts, indexes 0, 1 and 2 are tried, and index 3 returns
        // here.
        if (tryTimes >= params.getHost().size()) {
            GSPushLog.e(TAG, "tryTimes is bigger than linesSize");
            return;
        }
        // The host and path are joined with no separator, and the default path starts with "/".
        // The default is used when getPostPath returns null or an empty string.
        final String url = params.getHost().get(tryTimes)
                + (!TextUtils.isEmpty(params.getPostPath()) ? params.getPostPath()
                : "/apppush/client/devicetoken/save");
        GSPushLog.i(TAG, "postRequest url=" + url + ",tryTimes=" + tryTimes);
        final StringBuilder sb = new StringBuilder();
        // Each value is appended as the getter returns it, without URL encoding, in the fixed
        // key=value&key=value order.
        sb.append(PARAM_CLIENT_TYPE).append("=")
                .append(params.getClientType()).append("&")
                .append(PARAM_GAME_ID).append("=")
                .append(params.getGameId()).append("&")
                .append(PARAM_USER_ID).append("=")
                .append(params.getUserId()).append("&")
                .append(PARAM_MID).append("=")
                .append(params.getMid()).append("&")
                .append(PARAM_UDID).append("=");
        String deviceId;
        // getUDID may throw. The empty-string fallback keeps the report going, with "udid=" in the
        // body.
        try {
            deviceId = params.getUDID();
        } catch (Throwable throwable) {
            deviceId = "";
            GSPushLog.e(TAG, "getUDID failed: " + throwable.getMessage());
        }
        sb.append(deviceId).append("&")
                .append(PARAM_LANGUAGE).append("=")
                .append(params.getLanguage()).append("&")
                .append(PARAM_TIMEZONE).append("=")
                .append(params.getTimezone()).append("&")
                .append(PARAM_DEVICE_TOKEN).append("=")
                .append(pushToken);
        final String urlParameters = sb.toString();
        // Computed before the runnable so the retry inside it can capture a final value.
        final int nextTryTimes = tryTimes + 1;

        // The request runs on the config's executor, so postRequest returns before any network
        // activity, and retries are started from the worker thread.
        GSPushClient.getInstance().getGsConfig().getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection urlConnection = null;
                OutputStream outputStream = null;
                InputStream inputStream = null;
                try {
                    URL reportUrl = new URL(url);
                    urlConnection = (HttpURLConnection) reportUrl.openConnection();
                    urlConnection.setRequestProperty("User-Agent", "Apifox/1.0.0 (https://www.apifox.cn)");
                    urlConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    urlConnection.setReadTimeout(NETWORK_TIMEOUT);
                    urlConnection.setConnectTimeout(NETWORK_TIMEOUT);
                    urlConnection.setRequestMethod("POST");
                    urlConnection.setDoOutput(true);
                    outputStream = urlConnection.getOutputStream();
                    outputStream.write(urlParameters.getBytes());
                    inputStream = urlConnection.getInputStream();
                    BufferedReader in = new BufferedReader(new InputStreamReader(inputStream));
                    StringBuilder result = new StringBuilder();
                    String line;
                    while ((line = in.readLine()) != null) {
                        result.append(line);
                    }
                    in.close();
                    // HttpURLConnection.getInputStream throws for status codes of 400 and above,
                    // so those go to the catch block. This check covers the remaining non-200
                    // codes, such as 204 or redirects that are not followed.
                    int code = urlConnection.getResponseCode();
                    GSPushLog.i(TAG, "responseCode=" + code + ", response=" + result.toString());
                    if (code != 200) {
                        // try the next host
                        postRequest(pushToken, nextTryTimes);
                    }
                } catch (Exception e) {
                    GSPushLog.e(TAG, e.getMessage());
                    // Any failure, such as a malformed URL, a timeout or an error status, moves on
                    // to the next host.
                    postRequest(pushToken, nextTryTimes);
                } finally {
                    // The retry only queues a new task and returns, so this cleanup runs right
                    // after it, and the next attempt opens its own connection.
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException e) {
                            GSPushLog.e(TAG, e.getMessage());
                        }
                        GSPushLog.i(TAG, " inputStream close");
                    }
                    if (outputStream != null) {
                        try {
                            outputStream.close();
                        } catch (IOException e) {
                            GSPushLog.e(TAG, e.getMessage());
                        }
                        GSPushLog.i(TAG, "outputStream close,postRequest done url=" + url);
                    }
                    if (urlConnection != null) {
                        urlConnection.disconnect();
                    }
                }
            }
        });

    }
}
