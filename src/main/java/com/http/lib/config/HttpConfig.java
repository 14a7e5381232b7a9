package com.http.lib.config;

import android.content.Context;

import java.util.concurrent.TimeUnit;

import okhttp3.CookieJar;
import okhttp3.EventListener;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * Settings of one HTTP client, registered under a tag with HttpClientUtils.config().setHttpClient.
 * Timeouts are in seconds.
 */
public class HttpConfig {

    /** The tag of the client that requests use unless they name another one. */
    public static final String DEFAULT_TAG = "default";

    final String tag;
    final String probePath;
    final OkHttpClient client;

    private HttpConfig(String tag, String probePath, OkHttpClient client) {
        this.tag = tag;
        this.probePath = probePath;
        this.client = client;
    }

    public String getTag() {
        return tag;
    }

    /**
     * The path asked on a line to tell whether it answers again.
     */
    public String getProbePath() {
        return probePath;
    }

    public OkHttpClient getClient() {
        return client;
    }

    public static class Builder {
        private String probePath;
        private CookieJar cookieStore;
        private int connectTimeout = 10;
        private int readTimeout = 10;
        private int writeTimeout = 10;
        private boolean debug;
        private boolean retry = true;
        private EventListener.Factory factory;
        private Interceptor[] interceptors;

        /**
         * The settings are all held in memory, so the context is not kept.
         */
        public Builder(Context context) {
        }

        public Builder setProbePath(String probePath) {
            this.probePath = probePath;
            return this;
        }

        public Builder setCookieStore(CookieJar cookieStore) {
            this.cookieStore = cookieStore;
            return this;
        }

        public Builder setConnectTimeout(int seconds) {
            this.connectTimeout = seconds;
            return this;
        }

        public Builder setReadTimeout(int seconds) {
            this.readTimeout = seconds;
            return this;
        }

        public Builder setWriteTimeout(int seconds) {
            this.writeTimeout = seconds;
            return this;
        }

        /**
         * Logs each request line and status to logcat.
         */
        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        /**
         * Lets OkHttp retry a connection failure on the same line before it is reported.
         */
        public Builder setRetry(boolean retry) {
            this.retry = retry;
            return this;
        }

        public Builder setFactory(EventListener.Factory factory) {
            this.factory = factory;
            return this;
        }

        public Builder setInterceptors(Interceptor[] interceptors) {
            this.interceptors = interceptors;
            return this;
        }

        public HttpConfig build() {
            return build(DEFAULT_TAG);
        }

        public HttpConfig build(String tag) {
            OkHttpClient.Builder b = new OkHttpClient.Builder()
                    .connectTimeout(connectTimeout, TimeUnit.SECONDS)
                    .readTimeout(readTimeout, TimeUnit.SECONDS)
                    .writeTimeout(writeTimeout, TimeUnit.SECONDS)
                    .retryOnConnectionFailure(retry);
            if (cookieStore != null) {
                b.cookieJar(cookieStore);
            }
            if (factory != null) {
                b.eventListenerFactory(factory);
            }
            if (interceptors != null) {
                for (Interceptor i : interceptors) {
                    if (i != null) {
                        b.addInterceptor(i);
                    }
                }
            }
            if (debug) {
                b.addInterceptor(chain -> {
                    okhttp3.Response r = chain.proceed(chain.request());
                    android.util.Log.d("HttpClientUtils", chain.request().method() + " "
                            + chain.request().url() + " -> " + r.code());
                    return r;
                });
            }
            return new HttpConfig(tag == null ? DEFAULT_TAG : tag, probePath, b.build());
        }
    }
}
