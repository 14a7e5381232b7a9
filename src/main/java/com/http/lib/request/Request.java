package com.http.lib.request;

import android.text.TextUtils;

import com.http.lib.HttpClientUtils;
import com.http.lib.callback.Callback;
import com.http.lib.callback.StringCallback;
import com.http.lib.config.HttpConfig;
import com.http.lib.exception.HttpException;
import com.http.lib.model.SwitchState;
import com.http.lib.utils.HttpUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * One GET or POST over a list of lines (hosts). The URL is line + request path. Parameters go in
 * the query of a GET, and in the form body of a POST (or in its query when a body is set).
 * <p>
 * execute runs the lines in turn, starting from the line that last answered for the same lines
 * and probe path: a line that can't be reached, times out or answers 5xx is reported through
 * Callback.switchLines and the next one is tried, up to the max switch times. While requests go
 * to a later line, the probe path is asked on the first line, and once it answers the first
 * line is used again.
 */
public class Request {

    /** The line that last answered, by probe path and lines. */
    private static final Map<String, Integer> CURRENT_LINES = new ConcurrentHashMap<>();
    private static final Map<String, Boolean> PROBING = new ConcurrentHashMap<>();

    private final String method;
    private final List<String> lines = new ArrayList<>();
    private final Map<String, String> params = new LinkedHashMap<>();
    private final Map<String, String> headers = new LinkedHashMap<>();
    private String requestPath;
    private String probePath;
    private boolean alreadyEncoded;
    private RequestBody requestBody;
    private long timeoutSeconds;
    private int maxSwitchTimes = -1;
    private String clientTag = HttpConfig.DEFAULT_TAG;

    public Request(String method, List<String> urls) {
        this.method = method;
        if (urls != null) {
            for (String url : urls) {
                if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(url.trim())) {
                    lines.add(url.trim());
                }
            }
        }
        String agent = System.getProperty("http.agent");
        if (!TextUtils.isEmpty(agent)) {
            headers.put("User-Agent", agent);
        }
    }

    public Request setRequestPath(String requestPath) {
        this.requestPath = requestPath;
        return this;
    }

    /**
     * The path asked on the first line to tell whether it answers again; the client's probe path
     * when not set.
     */
    public Request setProbePath(String probePath) {
        this.probePath = probePath;
        return this;
    }

    /**
     * true: the values are sent as given (the caller has URL-encoded them); false: they are
     * URL-encoded here.
     */
    public Request setAlreadyEncoded(boolean alreadyEncoded) {
        this.alreadyEncoded = alreadyEncoded;
        return this;
    }

    /**
     * A null value is sent empty.
     */
    public Request setParams(String key, String value) {
        params.put(key, value == null ? "" : value);
        return this;
    }

    public Request setParams(Map<String, ?> values) {
        if (values != null) {
            for (Map.Entry<String, ?> e : values.entrySet()) {
                setParams(e.getKey(), e.getValue() == null ? null : String.valueOf(e.getValue()));
            }
        }
        return this;
    }

    public Request setHeaders(String name, String value) {
        headers.put(name, value);
        return this;
    }

    public Request removeHeader(String name) {
        headers.remove(name);
        return this;
    }

    /**
     * The body of a POST, e.g. a multipart upload; the parameters then go in the query.
     */
    public Request setRequestBody(RequestBody requestBody) {
        this.requestBody = requestBody;
        return this;
    }

    /**
     * How long one line may take to connect, send and answer, in seconds, before the next line
     * is tried. Zero or less keeps the client's timeouts.
     */
    public Request setTimeout(long seconds) {
        this.timeoutSeconds = seconds;
        return this;
    }

    /**
     * How many times the request may move on to another line; all lines are tried when not set.
     */
    public Request setMaxSwitchTimes(int maxSwitchTimes) {
        this.maxSwitchTimes = maxSwitchTimes;
        return this;
    }

    /**
     * Sends through the client registered under this tag (HttpConfig.Builder.build(tag)).
     */
    public Request setHttpClientTag(String tag) {
        this.clientTag = tag;
        return this;
    }

    /**
     * Starts the request. onStart runs now on the main thread, the rest when the answer comes.
     */
    public <T> void execute(Callback<T> callback) {
        final Callback<T> cb = callback != null ? callback : (Callback<T>) new StringCallback();
        final HttpConfig config = HttpClientUtils.getInstance().getHttpConfig(clientTag);
        OkHttpClient client = config.getClient();
        if (timeoutSeconds > 0) {
            client = client.newBuilder()
                    .connectTimeout(timeoutSeconds, TimeUnit.SECONDS)
                    .readTimeout(timeoutSeconds, TimeUnit.SECONDS)
                    .writeTimeout(timeoutSeconds, TimeUnit.SECONDS)
                    .build();
        }
        final OkHttpClient useClient = client;
        final String probe = TextUtils.isEmpty(probePath) ? config.getProbePath() : probePath;
        HttpUtils.runOnUiThread(cb::onStart);
        useClient.dispatcher().executorService().execute(() -> run(useClient, probe, cb));
    }

    private <T> void run(OkHttpClient client, String probe, Callback<T> cb) {
        if (lines.isEmpty()) {
            deliverError(cb, null, HttpException.handleException(new IOException("no host to request")));
            return;
        }
        String key = probe + "|" + TextUtils.join(",", lines);
        Integer current = CURRENT_LINES.get(key);
        int start = current == null || current >= lines.size() ? 0 : current;
        if (start != 0) {
            probeFirstLine(client, key, probe);
        }
        int maxSwitches = maxSwitchTimes < 0 ? lines.size() - 1 : Math.min(maxSwitchTimes, lines.size() - 1);
        okhttp3.Request sent = null;
        for (int switches = 0; ; switches++) {
            int index = (start + switches) % lines.size();
            HttpException failure;
            try {
                sent = build(lines.get(index));
                Response response = client.newCall(sent).execute();
                if (response.code() < 500 || switches >= maxSwitches) {
                    if (response.isSuccessful()) {
                        CURRENT_LINES.put(key, index);
                    }
                    deliver(cb, sent, response);
                    return;
                }
                response.close();
                failure = HttpException.handleException(new IOException("HTTP " + response.code()));
            } catch (IOException | IllegalArgumentException e) {
                failure = HttpException.handleException(e);
            }
            if (switches >= maxSwitches) {
                deliverError(cb, sent, failure);
                return;
            }
            final List<String> rest = new ArrayList<>();
            for (int i = switches + 1; i < lines.size(); i++) {
                rest.add(lines.get((start + i) % lines.size()));
            }
            final SwitchState state = new SwitchState(lines.get(index), rest.get(0), switches + 1, failure);
            HttpUtils.runOnUiThread(() -> cb.switchLines(rest, state));
        }
    }

    /**
     * A non-2xx answer of the last line is an error; the answer of a 2xx one is converted by the
     * callback.
     */
    private <T> void deliver(final Callback<T> cb, final okhttp3.Request sent, Response response) {
        if (!response.isSuccessful()) {
            response.close();
            deliverError(cb, sent, HttpException.handleException(new IOException("HTTP " + response.code())));
            return;
        }
        final T result;
        try {
            result = cb.convertResponse(response);
            cb.onSuccessAsync(sent, result);
        } catch (Throwable t) {
            deliverError(cb, sent, HttpException.handleException(t));
            return;
        } finally {
            response.close();
        }
        HttpUtils.runOnUiThread(() -> {
            cb.onSuccess(sent, result);
            cb.onFinish();
        });
    }

    private <T> void deliverError(final Callback<T> cb, final okhttp3.Request sent, final HttpException e) {
        HttpUtils.runOnUiThread(() -> {
            cb.onError(sent, e);
            cb.onFinish();
        });
    }

    private okhttp3.Request build(String line) {
        String url = line;
        if (!TextUtils.isEmpty(requestPath)) {
            url = line.endsWith("/") && requestPath.startsWith("/") ? line + requestPath.substring(1) : line + requestPath;
        }
        HttpUrl parsed = HttpUrl.get(url);
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder();
        if ("GET".equals(method) || requestBody != null) {
            HttpUrl.Builder u = parsed.newBuilder();
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (alreadyEncoded) {
                    u.addEncodedQueryParameter(e.getKey(), e.getValue());
                } else {
                    u.addQueryParameter(e.getKey(), e.getValue());
                }
            }
            parsed = u.build();
        }
        if ("GET".equals(method)) {
            builder.get();
        } else if (requestBody != null) {
            builder.post(requestBody);
        } else {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (alreadyEncoded) {
                    form.addEncoded(e.getKey(), e.getValue());
                } else {
                    form.add(e.getKey(), e.getValue());
                }
            }
            builder.post(form.build());
        }
        for (Map.Entry<String, String> h : headers.entrySet()) {
            if (h.getValue() != null) {
                builder.header(h.getKey(), h.getValue());
            }
        }
        return builder.url(parsed).build();
    }

    /**
     * Asks the probe path on the first line, once at a time; when it answers, requests go back
     * to the first line.
     */
    private void probeFirstLine(OkHttpClient client, final String key, String probe) {
        if (TextUtils.isEmpty(probe) || PROBING.putIfAbsent(key, Boolean.TRUE) != null) {
            return;
        }
        String first = lines.get(0);
        String url = first.endsWith("/") && probe.startsWith("/") ? first + probe.substring(1) : first + probe;
        try {
            client.newCall(new okhttp3.Request.Builder().url(url).get().build()).enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(okhttp3.Call call, IOException e) {
                    PROBING.remove(key);
                }

                @Override
                public void onResponse(okhttp3.Call call, Response response) {
                    if (response.isSuccessful()) {
                        CURRENT_LINES.put(key, 0);
                    }
                    response.close();
                    PROBING.remove(key);
                }
            });
        } catch (IllegalArgumentException e) {
            PROBING.remove(key);
        }
    }
}
