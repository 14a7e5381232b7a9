/*
 * Maps the group name "qrCodeLoginLib" to the Group class that registers its activity, fragment
 * and provider routes, with UNKNOWN type and null path, group and params.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.router.facade.template.IRouteRoot;

import java.util.Map;

public class Router$$Root$$qrCodeLoginLib implements IRouteRoot {
  @Override
  public void loadInto(Map<String, RouteMeta> routes) {
    routes.put("qrCodeLoginLib", RouteMeta.build(getClass().getClassLoader(), RouteType.UNKNOWN, "com.base.router.routes.Router$$Group$$qrCodeLoginLib", null, null, null, -1, -2147483648));
  }
}
