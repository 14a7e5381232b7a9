package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.router.facade.template.IRouteGroup;

import java.util.Map;

// appsFlyerLib
public class Router$$Group$$appsflyer implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/appsflyer/appsflyerService", RouteMeta.build(getClass().getClassLoader(), RouteType.PROVIDER, "com.gs.android.appsflyerlib.AfServiceImpl", "/appsflyer/appsflyerservice", "appsflyer", null, -1, Integer.MIN_VALUE));
    
  }
}
