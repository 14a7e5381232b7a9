/*
 * Stand-in for the AppsFlyer SDK, whose served build lacks this class: the user's GDPR consent.
 */
package com.appsflyer.share;

public final class AppsFlyerConsent {
    private final boolean dataUsage;
    private final boolean adsPersonalization;

    private AppsFlyerConsent(boolean dataUsage, boolean adsPersonalization) {
        this.dataUsage = dataUsage;
        this.adsPersonalization = adsPersonalization;
    }

    public static AppsFlyerConsent forGDPRUser(boolean hasConsentForDataUsage, boolean hasConsentForAdsPersonalization) {
        return new AppsFlyerConsent(hasConsentForDataUsage, hasConsentForAdsPersonalization);
    }
}
