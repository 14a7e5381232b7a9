package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.router.facade.template.IRouteGroup;

import java.util.Map;

// dcLib
public class Router$$Group$$dc implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/dc/service", RouteMeta.build(getClass().getClassLoader(), RouteType.PROVIDER, "com.gs.android.dc.DcServiceImpl", "/dc/service", "dc", null, -1, Integer.MIN_VALUE));
    
  }
}
