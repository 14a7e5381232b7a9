package com.base.commonlib.bridge;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.base.commonlib.device.DeviceUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The device factors a quick (silent) login sends, so the server can tell the same device again.
 */
public class DistinctIdHelper {

    private static final DistinctIdHelper INSTANCE = new DistinctIdHelper();

    private DistinctIdHelper() {
    }

    public static DistinctIdHelper getInstance() {
        return INSTANCE;
    }

    /**
     * A JSON object text of android_id, bdid, brand and model, with the request's ts and nonce_id.
     */
    public String getDistinctId(Context context, String ts, String nonceId) {
        JSONObject factors = new JSONObject();
        try {
            String androidId = null;
            if (context != null) {
                androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            }
            factors.put("android_id", androidId == null ? "" : androidId);
            factors.put("bdid", DeviceUtil.getInstance().getBdid());
            factors.put("brand", Build.BRAND);
            factors.put("model", Build.MODEL);
            factors.put("ts", ts);
            factors.put("nonce_id", nonceId);
        } catch (JSONException ignored) {
        }
        return factors.toString();
    }
}
