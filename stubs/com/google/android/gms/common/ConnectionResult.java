/*
 * Stand-in for Google Play services' ConnectionResult (play-services-basement). The served AAR can't
 * run here: its availability check reads the library's own resources and Google's signature on the
 * services app. Only the codes the SDK reads.
 */
package com.google.android.gms.common;

public final class ConnectionResult {
    public static final int SUCCESS = 0;
    public static final int SERVICE_MISSING = 1;
    public static final int SERVICE_DISABLED = 3;

    private ConnectionResult() {
    }
}
