/*
 * Opens this app's own store listing so the user can rate it. It tries the Play Store app first
 * and falls back to the Play Store web page for the same package id.
 */
package com.gs.android.anonymous;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.gs.android.base.service.IGameAppraisalService;

public class GoogleEvaluateServiceImpl implements IGameAppraisalService {

    @Override
    public void init(Context context) {

    }

    @Override
    public void redirectToStoreAndRequestReview(Activity activity) {
        // A null or finishing activity cannot start another activity, so the call does nothing in
        // that case.
        if (activity == null || activity.isFinishing()) {
            return;
        }

        String pkg = activity.getPackageName();
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + pkg));
            // Binding the intent to the Play Store app makes startActivity throw
            // ActivityNotFoundException when that app is missing, and that exception is what leads
            // to the web fallback.
            intent.setPackage("com.android.vending");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            try {
                // The web URL carries the same package id and sets no package, so any browser may
                // open it. Any failure here is dropped and the method returns quietly.
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id="
                                + pkg));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
            } catch (Exception ignored) {
            }
        }
    }

}
