/*
 * Forwards a reservation event report to the provider found at the router path, resolved again on
 * every call; if none is found or it has another type, nothing is reported.
 */
package com.gs.android.base.service

import com.base.router.launcher.Router

object GameReservationService {
    private fun getService(): IGameReservationService? {
        try {
            val service = Router.getInstance()
                .build("/GameReservation/GameReservationService")
                .navigation()
            if (service != null && service is IGameReservationService) {
                return service
            }
        } catch (ignore: Exception) {
        }
        return null
    }

    fun reportGameReservationEvent() {
        getService()?.reportGameReservationEvent()
    }
}
