/*
 * Links the group "PhoneVerify", capitalized as in the Group keys, to Router$$Group$$PhoneVerify.
 * The module name phoneverifyLib is not used as the key.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.router.facade.template.IRouteRoot;

import java.util.Map;

public class Router$$Root$$phoneverifyLib implements IRouteRoot {
  @Override
  public void loadInto(Map<String, RouteMeta> routes) {
    routes.put("PhoneVerify", RouteMeta.build(getClass().getClassLoader(), RouteType.UNKNOWN, "com.base.router.routes.Router$$Group$$PhoneVerify", null, null, null, -1, -2147483648));
  }
}
