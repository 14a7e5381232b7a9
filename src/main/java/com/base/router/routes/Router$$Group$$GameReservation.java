/*
 * Adds one provider route to the caller's map, linking "/GameReservation/GameReservationService"
 * to its implementation class, which is named by string.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.router.facade.template.IRouteGroup;

import java.util.Map;

// GooglePay
public class Router$$Group$$GameReservation implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The Providers entry for the reservation interface uses this mixed-case key as its path,
    // while the path given here is lowercased.
    atlas.put("/GameReservation/GameReservationService", RouteMeta.build(getClass().getClassLoader(), RouteType.PROVIDER, "com.gs.android.anonymous.GoogleReservationServiceImpl", "/gamereservation/gamereservationservice", "gamereservation", null, -1, Integer.MIN_VALUE));
    
  }
}
