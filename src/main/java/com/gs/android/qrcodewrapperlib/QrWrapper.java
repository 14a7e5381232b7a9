/*
 * Offers QR encoding and scanning that report an error instead of crashing when the QR
 * implementation class is not packaged. Both entry points first probe for that class by
 * reflection. If it is present they call into it, and any Throwable becomes a QR_UNKNOWN_ERROR
 * failure; if it is absent the result is QR_NOT_SUPPORT. Message text comes from string resources
 * of the application context and is an empty string when that context is null.
 */
package com.gs.android.qrcodewrapperlib;

import android.app.Activity;
import android.graphics.Bitmap;

import com.gs.android.base.config.GameModel;
import com.gs.android.base.utils.ResourceUtil;
import com.gs.android.qrcodeimpl.QrcodeImpl;
import com.gs.android.qrcodeimpl.zxing.util.CodeUtils;
import com.gs.android.qrcodeinterfacelib.IResultCallback;
import com.gs.android.qrcodeinterfacelib.ITrackData;
import com.gs.android.qrcodeinterfacelib.QrCodeInterceptor;
import com.gs.android.qrcodeinterfacelib.QrConfig;
import com.gs.android.qrcodeinterfacelib.QrException;

public class QrWrapper {
    /**
     * Reports through callback and also returns the bitmap, which is null after any failure.
     * callback is used without a null check, so it must be non-null.
     */
    public static Bitmap encodeQRCode(String content, int size, IResultCallback<String> callback){
        Bitmap bitmap = null;
        if(isQRCodeInside()){
            try{
                bitmap = CodeUtils.createQRCode(content,size);
                String msg = GameModel.getApplicationContext() != null ? ResourceUtil.getString(GameModel.getApplicationContext(),"gs_string_qrcode_encode_success") : "";
                callback.onSuccess(msg);
            }catch (Throwable t){
                String msg = GameModel.getApplicationContext() != null ? ResourceUtil.getString(GameModel.getApplicationContext(),"gs_string_unknown_error") : "";
                callback.onFailed(new QrException(QrException.QR_UNKNOWN_ERROR,msg));
            }
        }else{
            String msg = GameModel.getApplicationContext() != null ? ResourceUtil.getString(GameModel.getApplicationContext(),"gs_string_qrcode_feature_not_supported") : "";
            callback.onFailed(new QrException(QrException.QR_NOT_SUPPORT,msg));
        }

        return bitmap;
    }

    /**
     * Only failures thrown synchronously by the implementation call are caught here; any later
     * scan result must come through callback from the implementation itself.
     */
    public static void scanQRCode(Activity activity, QrConfig config, QrCodeInterceptor interceptor, IResultCallback<String> callback, ITrackData trackData){
        if(isQRCodeInside()){
            try {
                QrcodeImpl.scanQRCode(activity,config,interceptor,callback,trackData);
            }catch (Throwable t){
                String msg = GameModel.getApplicationContext() != null ? ResourceUtil.getString(GameModel.getApplicationContext(),"gs_string_unknown_error") : "";
                callback.onFailed(new QrException(QrException.QR_UNKNOWN_ERROR,msg));
            }
        }else{
            String msg = GameModel.getApplicationContext() != null ? ResourceUtil.getString(GameModel.getApplicationContext(),"gs_string_qrcode_feature_not_supported") : "";
            callback.onFailed(new QrException(QrException.QR_NOT_SUPPORT,msg));
        }

    }

    /**
     * Class.forName also initializes the class, so catching Throwable turns a missing class, a
     * linkage error or a failing static initializer alike into false.
     */
    private static boolean isQRCodeInside(){
        try {
            Class.forName("com.gs.android.qrcodeimpl.QrcodeImpl");
            return true;
        }catch (Throwable t){
            return false;
        }
    }
}
