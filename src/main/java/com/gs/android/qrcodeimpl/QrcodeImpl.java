/*
 * Entry point for starting a QR scan: it checks the host activity, builds a default config when
 * none is given, then hands everything to CaptureActivity.
 */
package com.gs.android.qrcodeimpl;

import android.app.Activity;
import android.graphics.Color;

import com.gs.android.qrcodeimpl.zxing.CaptureActivity;
import com.gs.android.qrcodeinterfacelib.IResultCallback;
import com.gs.android.qrcodeinterfacelib.ITrackData;
import com.gs.android.qrcodeinterfacelib.QrCodeInterceptor;
import com.gs.android.qrcodeinterfacelib.QrConfig;
import com.gs.android.qrcodeinterfacelib.QrException;

public class QrcodeImpl
{

	public static void scanQRCode(Activity targetActivity, IResultCallback<String> callback, ITrackData trackData)
	{
		// Passes a null config and interceptor, so the default config below applies.
		scanQRCode(targetActivity,null, null, callback,trackData);
	}

	public static void scanQRCode(Activity targetActivity, QrConfig qrConfig, QrCodeInterceptor interceptor, IResultCallback<String> callback, ITrackData trackData)
	{
		// The callback is used here without a null check, so it must be non-null.
		if(targetActivity == null)
		{
			callback.onFailed(new QrException(QrException.QR_PARAMETER_ERROR,"targetActivity is null"));
			return;
		}
		//设置默认值
		if(qrConfig == null)
		{
			// The default look sets only the corner and scan-line colors; every other option keeps
			// the Builder's defaults.
			QrConfig.Builder builder = new QrConfig.Builder();
			builder.setCornerColor(Color.WHITE);
			builder.setScanLineColor(Color.parseColor("#FFAEEC00"));
			qrConfig = builder.build();
		}
		CaptureActivity.setConfigAndStart(targetActivity,qrConfig,interceptor,callback,trackData);
	}
}
