/*
 * Reports the connected active network of UnityPlayer.currentActivity as a "type,subtype" string
 * built from NetworkInfo's integer codes. It returns an empty string when there is no
 * ConnectivityManager, no active network or no connection. Any exception is logged through
 * FoundationMethodLog and also ends in the empty string.
 */
package com.drabevan.foundation.android;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.unity3d.player.UnityPlayer;

public class NetworkUtils {
    public static String GetNetworkInfo() {
        String networkinfo = "";
        try {
            Context context = UnityPlayer.currentActivity;
            ConnectivityManager cm = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);

            if (cm == null) {
                return networkinfo;
            }

            NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();

            if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                // Both parts are plain ints joined by a comma, e.g. getType() 0 and getSubtype()
                // 13 give "0,13". A network that exists but is not connected leaves the empty
                // string.
                networkinfo = activeNetworkInfo.getType() + "," + activeNetworkInfo.getSubtype();
            }
        } catch (Exception e) {
            FoundationMethod.FoundationMethodLog("GetNetworkInfo error: " + e.getMessage());
        }

        return networkinfo;
    }
}
