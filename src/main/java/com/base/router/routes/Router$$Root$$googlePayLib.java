/*
 * Lists the four groups this module contributes, each keyed by group name and pointing to its
 * Group class by fully qualified name.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.router.facade.template.IRouteRoot;

import java.util.Map;

public class Router$$Root$$googlePayLib implements IRouteRoot {
  @Override
  public void loadInto(Map<String, RouteMeta> routes) {
    // These keys are case-sensitive. "GameAppraisal", "GameReservation" and "common" match the
    // group strings in the googlePayLib Providers entries, while the Group classes themselves pass
    // lowercased groups to RouteMeta.build.
    routes.put("GameAppraisal", RouteMeta.build(getClass().getClassLoader(), RouteType.UNKNOWN, "com.base.router.routes.Router$$Group$$GameAppraisal", null, null, null, -1, -2147483648));
    routes.put("GameReservation", RouteMeta.build(getClass().getClassLoader(), RouteType.UNKNOWN, "com.base.router.routes.Router$$Group$$GameReservation", null, null, null, -1, -2147483648));
    routes.put("common", RouteMeta.build(getClass().getClassLoader(), RouteType.UNKNOWN, "com.base.router.routes.Router$$Group$$common", null, null, null, -1, -2147483648));
    routes.put("touristLogin", RouteMeta.build(getClass().getClassLoader(), RouteType.UNKNOWN, "com.base.router.routes.Router$$Group$$touristLogin", null, null, null, -1, -2147483648));
  }
}
