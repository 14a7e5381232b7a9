package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.router.facade.template.IRouteRoot;

import java.util.Map;

public class Router$$Root$$accountLoginLib implements IRouteRoot {
  @Override
  public void loadInto(Map<String, RouteMeta> routes) {
    routes.put("emailLogin", RouteMeta.build(getClass().getClassLoader(), RouteType.UNKNOWN, "com.base.router.routes.Router$$Group$$emailLogin", null, null, null, -1, -2147483648));
    routes.put("accountLogin", RouteMeta.build(getClass().getClassLoader(), RouteType.UNKNOWN, "com.base.router.routes.Router$$Group$$accountLogin", null, null, null, -1, -2147483648));
    routes.put("accountLoginNoPhone", RouteMeta.build(getClass().getClassLoader(), RouteType.UNKNOWN, "com.base.router.routes.Router$$Group$$accountLoginNoPhone", null, null, null, -1, -2147483648));
    routes.put("emailOrTelLogin", RouteMeta.build(getClass().getClassLoader(), RouteType.UNKNOWN, "com.base.router.routes.Router$$Group$$emailOrTelLogin", null, null, null, -1, -2147483648));
  }
}
