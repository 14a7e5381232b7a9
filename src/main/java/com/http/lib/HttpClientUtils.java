package com.http.lib;

import android.content.Context;

import com.http.lib.config.HttpConfig;
import com.http.lib.request.Request;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Entry of the HTTP library: holds the configured clients by tag and starts requests. A request
 * gets a list of lines (hosts) and moves on to the next one when a line fails.
 */
public class HttpClientUtils {

    private static final HttpClientUtils INSTANCE = new HttpClientUtils();

    private final Map<String, HttpConfig> configs = new ConcurrentHashMap<>();

    private HttpClientUtils() {
    }

    public static HttpClientUtils getInstance() {
        return INSTANCE;
    }

    /**
     * The library keeps no files, so nothing is read from the context.
     */
    public HttpClientUtils init(Context context) {
        return this;
    }

    public HttpClientUtils config() {
        return this;
    }

    /**
     * Registers the client under its config's tag; a later config with the same tag replaces it.
     */
    public HttpClientUtils setHttpClient(HttpConfig config) {
        configs.put(config.getTag(), config);
        return this;
    }

    /**
     * The config registered under the tag, else the default one; a plain default client when
     * none has been registered yet.
     */
    public HttpConfig getHttpConfig(String tag) {
        HttpConfig config = tag == null ? null : configs.get(tag);
        if (config == null) {
            config = configs.get(HttpConfig.DEFAULT_TAG);
        }
        if (config == null) {
            config = new HttpConfig.Builder(null).build();
            configs.put(HttpConfig.DEFAULT_TAG, config);
        }
        return config;
    }

    public static Request doGet(String url) {
        return new Request("GET", Collections.singletonList(url));
    }

    public static Request doGet(List<String> urls) {
        return new Request("GET", urls);
    }

    public static Request doPost(String url) {
        return new Request("POST", Collections.singletonList(url));
    }

    public static Request doPost(String[] urls) {
        return new Request("POST", Arrays.asList(urls));
    }

    public static Request doPost(List<String> urls) {
        return new Request("POST", urls);
    }
}
