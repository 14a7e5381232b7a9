/*
 * Part of the stand-in backend (see StandInBackend): installs every area's paths.
 */
package com.standin.backend;

final class Routes {
    private Routes() {
    }

    static void installAll(StandInBackend b) {
        // one line per area, e.g. ConfigRoutes.install(b);
        ConfigRoutes.install(b);
        FeatureFlagRoutes.install(b);
        TrackRoutes.install(b);
        StartRoutes.install(b);
        SnsRoutes.install(b);
        UserCenterRoutes.install(b);
        LoginRoutes.install(b);
        ServiceRoutes.install(b);
        QrRoutes.install(b);
        PayRoutes.install(b);
        AccountRoutes.install(b);
    }
}
