/*
 * Hosts the scan screen. setConfigAndStart stores the caller's config, interceptor and callbacks
 * in static fields and then launches this activity. onCreate locks the orientation and shows a
 * CaptureFragment built from those fields. The fragment's result goes through a wrapper that
 * clears the static state, forwards the result to the caller and finishes the activity. The
 * statics must be set before the activity is created, because the Intent carries no extras.
 */
package com.gs.android.qrcodeimpl.zxing;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;

import com.gs.android.base.config.GameModel;
import com.gs.android.base.utils.ResourceUtil;
import com.gs.android.qrcodeinterfacelib.IResultCallback;
import com.gs.android.qrcodeinterfacelib.ITrackData;
import com.gs.android.qrcodeinterfacelib.QrCodeInterceptor;
import com.gs.android.qrcodeinterfacelib.QrConfig;
import com.gs.android.qrcodeinterfacelib.QrException;

public class CaptureActivity extends Activity
{
    /**
     * These are static because the launching Intent carries nothing; each call to
     * setConfigAndStart overwrites the previous caller's values.
     */
    public static QrConfig mConfig;
    public static QrCodeInterceptor mInterceptor;
    public static IResultCallback<String> mCallback;
    public static ITrackData mTrackDataCallback;

    public static void setConfigAndStart(Activity targetActivity,QrConfig config, QrCodeInterceptor interceptor,IResultCallback<String> callback,ITrackData trackData)
    {
        mConfig = config;
        mInterceptor = interceptor;
        mCallback = callback;
        mTrackDataCallback = trackData;
        targetActivity.startActivity(new Intent(targetActivity,CaptureActivity.class));
    }

    @Override protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        try
        {
            // Locks the activity to whichever orientation the device is in when it is created, so
            // later rotation does not change it.
            Configuration configuration = getResources().getConfiguration();
            int ori = configuration.orientation; // 获取屏幕方向
            if (ori == Configuration.ORIENTATION_LANDSCAPE)
            {//横屏
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
            else
            {//竖屏
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
        catch (Throwable throwable)
        {
            //防止因某些机型上无法设置屏幕方向，导致出现异常
        }
        showFragment();
    }

    /**
     * Releases the caller's objects and marks the scan as answered; the wrappers below treat a
     * null mCallback as already handled.
     */
    private static void clearCallerState()
    {
        mConfig = null;
        mInterceptor = null;
        mCallback = null;
        mTrackDataCallback = null;
    }

    public void showFragment()
    {
        try
        {
            // A fragment left under the same tag, for example one restored after the activity was
            // recreated, is removed so that only one scanner shows.
            Fragment restored = getFragmentManager().findFragmentByTag("qrcode");
            if (restored != null)
            {
                getFragmentManager().beginTransaction().remove(restored).commit();
            }
            CaptureFragment fragment = CaptureFragment.newInstance(mConfig);
            //扫描结果拦截器
            fragment.setQrCodeInterceptor(mInterceptor);
            //扫描二维码回调
            fragment.setResultCallback(new IResultCallback<String>()
            {
                @Override
                public void onSuccess(String content)
                {
                    // Copied to a local before clearing so the caller is still reached; a second
                    // result arriving after clearing finds null and is dropped.
                    IResultCallback<String> callback = mCallback;
                    if(callback!= null)
                    {
                        clearCallerState();
                        try
                        {
                            callback.onSuccess(content);
                            CaptureActivity.this.finish();
                        }
                        catch (Throwable throwable)
                        {
                            // If the caller's onSuccess throws, the same callback gets onFailed
                            // with QR_UNKNOWN_ERROR and the throwable's message, and the activity
                            // still finishes.
                            callback.onFailed(new QrException(QrException.QR_UNKNOWN_ERROR,throwable.getMessage()));
                            CaptureActivity.this.finish();
                        }
                    }
                }

                @Override
                public void onFailed(QrException e)
                {
                    IResultCallback<String> callback = mCallback;
                    if(callback!= null)
                    {
                        clearCallerState();
                        callback.onFailed(e);
                        CaptureActivity.this.finish();
                    }
                }
            });

            fragment.setTrackDataCallback(mTrackDataCallback);

            // Added under the tag that the lookup above searches for.
            fragment.show(getFragmentManager(), "qrcode");
        }
        catch (Throwable throwable)
        {
            // On a setup failure this reports code -2 with the localized unknown-error text, which
            // stays empty when no application context is available.
            String errorMsg = "";
            if(GameModel.getApplicationContext() != null)
            {
                errorMsg = ResourceUtil.getString(GameModel.getApplicationContext(),"gs_string_unknown_error");
            }
            if(mCallback != null)
            {
                mCallback.onFailed(new QrException(-2,errorMsg));
            }
            CaptureActivity.this.finish();
        }
    }
}
