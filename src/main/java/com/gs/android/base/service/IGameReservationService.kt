/*
 * Router provider contract that GameReservationService resolves and calls without arguments.
 */
package com.gs.android.base.service

import com.base.router.facade.template.IProvider

interface IGameReservationService:IProvider {
    fun reportGameReservationEvent()
}
