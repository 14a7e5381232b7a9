package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.router.facade.template.IRouteGroup;

import java.util.Map;

// aiHelpLib
public class Router$$Group$$aiHelp implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/aiHelp/aiHelpService", RouteMeta.build(getClass().getClassLoader(), RouteType.PROVIDER, "com.gs.android.aihelplib.AIHelpManager", "/aihelp/aihelpservice", "aihelp", null, -1, Integer.MIN_VALUE));
    
  }
}
