/*
 * Registers three providers from one module under three interface names, each pointing into a
 * different group: common, GameReservation and GameAppraisal.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.router.facade.template.IProviderGroup;

import java.util.Map;

public class Router$$Providers$$googlePayLib implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // The path and group here match the key in Router$$Group$$common and the Root's "common"
    // entry. A put with an interface name already in the map replaces the earlier implementation.
    providers.put("com.gs.android.base.service.IPayService", RouteMeta.build(getClass().getClassLoader(), RouteType.PROVIDER, "com.gs.android.anonymous.GooglePayServiceImpl", "/common/CommonService", "common", null, -1, -2147483648));
    providers.put("com.gs.android.base.service.IGameReservationService", RouteMeta.build(getClass().getClassLoader(), RouteType.PROVIDER, "com.gs.android.anonymous.GoogleReservationServiceImpl", "/GameReservation/GameReservationService", "GameReservation", null, -1, -2147483648));
    providers.put("com.gs.android.base.service.IGameAppraisalService", RouteMeta.build(getClass().getClassLoader(), RouteType.PROVIDER, "com.gs.android.anonymous.GoogleEvaluateServiceImpl", "/GameAppraisal/GameAppraisalService", "GameAppraisal", null, -1, -2147483648));
  }
}
