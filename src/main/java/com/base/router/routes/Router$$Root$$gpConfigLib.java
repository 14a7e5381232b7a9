/*
 * Maps the group name "wCommon" to Router$$Group$$wCommon, whose routes belong to the module
 * gpConfigLib rather than a module named after the group.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.router.facade.template.IRouteRoot;

import java.util.Map;

public class Router$$Root$$gpConfigLib implements IRouteRoot {
  @Override
  public void loadInto(Map<String, RouteMeta> routes) {
    routes.put("wCommon", RouteMeta.build(getClass().getClassLoader(), RouteType.UNKNOWN, "com.base.router.routes.Router$$Group$$wCommon", null, null, null, -1, -2147483648));
  }
}
