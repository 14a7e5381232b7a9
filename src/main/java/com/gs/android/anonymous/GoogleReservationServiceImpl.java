/*
 * Checks a feature flag before reporting pre-registration rewards. When the flag allows it, a new
 * GoogleReservationHelper runs the billing query. Otherwise the skip is logged under
 * "game_reservation" with code 15004.
 */
package com.gs.android.anonymous;

import android.content.Context;

import com.gs.android.base.collection.CollectionApi;
import com.gs.android.base.featureflags.FeatureFlagsManager;
import com.gs.android.base.service.IGameReservationService;

public class GoogleReservationServiceImpl implements IGameReservationService {
    private static final String TAG = "GoogleReservationServiceImpl";

    @Override
    public void init(Context context) {

    }

    @Override
    public void reportGameReservationEvent() {
        if (FeatureFlagsManager.getInstance().isCanReportGameReservationEvent()) {
            // A new helper is made on each call, so each report builds and connects its own
            // BillingClient.
            GoogleReservationHelper helper = new GoogleReservationHelper();
            helper.reportGameReservationEvent();
        } else {
            CollectionApi.simpleLogWithAction("game_reservation", false, 15004, "Feature flag is off, cannot report game reservation event.");
        }
    }
}
