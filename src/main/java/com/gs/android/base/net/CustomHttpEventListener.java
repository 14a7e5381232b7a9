/*
 * OkHttp EventListener that times calls to the SDK's own hosts. FACTORY creates a fresh listener
 * for every Call, so each mRequestCache holds only that call's entry. callStart stores the start
 * time under the full URL. callEnd or callFailed then computes the elapsed milliseconds, reports
 * it with a success flag through CollectionApi.newIntervalTime and drops the entry. Calls to other
 * hosts give an empty key and are skipped.
 */
package com.gs.android.base.net;

import android.text.TextUtils;

import com.gs.android.base.collection.CollectionApi;
import com.gs.android.base.utils.LogUtils;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.EventListener;

public class CustomHttpEventListener extends EventListener{

  /**
   * Register this factory on the OkHttpClient; one new listener per Call keeps timings from
   * different calls apart.
   */
  public  static final EventListener.Factory FACTORY = new Factory() {
    @Override
    public EventListener create(Call call) {
      return new CustomHttpEventListener();
    }
  };

  private final String TAG = "CustomHttpEventListener";

  private final HashMap<String, Long> mRequestCache = new HashMap<>();
  @Override
  public void callStart(Call call) {
    super.callStart(call);
    String url = getCacheUrl(call);
    if (!TextUtils.isEmpty(url)) {
      requestStart(url);
    }
  }


  @Override
  public void callEnd(Call call) {
    super.callEnd(call);
    String url = getCacheUrl(call);
    if (!TextUtils.isEmpty(url)) {
      requestEnd(url);
    }
  }

  @Override
  public void callFailed(Call call, IOException ioe) {
    super.callFailed(call, ioe);
    String url = getCacheUrl(call);
    if (!TextUtils.isEmpty(url)) {
      requestFail(url);
    }
  }

  private String getCacheUrl(Call call){
    if (call == null || call.request() == null || call.request().url() == null) return "";
    String host = call.request().url().host();
    String sdkHost = call.request().url().scheme() + "://" + host;
    // 只统计发往 Host.loginHost、Host.yHost 的请求
    if (Host.loginHost!=null && !Host.loginHost.isEmpty() && Host.loginHost.contains(sdkHost)) return call.request().url().toString();
    if (Host.yHost!=null && !Host.yHost.isEmpty() && Host.yHost.contains(sdkHost)) return call.request().url().toString();
    return "";
  }

  private synchronized void requestStart(String url) {
    if (mRequestCache!=null){
      // The first start wins; a repeated start for the same URL does not reset the clock.
      if (!mRequestCache.containsKey(url)) {
        mRequestCache.put(url, System.currentTimeMillis());
        LogUtils.d(TAG, "request start ,put in cache ");
      }
    }
  }

  private synchronized void requestEnd(String url) {
    reportToCollection(true, url);
  }

  private synchronized void requestFail(String url) {
    reportToCollection(false, url);
  }

  /**
   * Not synchronized itself, but called only from the synchronized requestEnd and requestFail.
   */
  private void reportToCollection(boolean isSuccess, String url) {
    if (mRequestCache!=null){
      if (mRequestCache.containsKey(url)){
        Long val = mRequestCache.get(url);
        if (val!=null){
          // Example: start stored at 1000 and end at 1350 gives a cost of 350 ms.
          long cost = System.currentTimeMillis() - val;
          CollectionApi.newIntervalTime(
                  isSuccess,
                  url,
                  cost
          );
          LogUtils.d(TAG, "request finish ,url  " + url);
          LogUtils.d(TAG, "request finish ,cost  " + cost);
        }
        // Removing the entry means a later end or failure event for the same URL reports nothing.
        mRequestCache.remove(url);
      }
    }
  }
}
