package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.router.facade.template.IRouteGroup;

import java.util.Map;

// qLoginLib
public class Router$$Group$$qLogin implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/qLogin/QLoginService", RouteMeta.build(getClass().getClassLoader(), RouteType.PROVIDER, "com.gs.android.accountloginlib.touristloginlib.QLoginServiceImpl", "/qlogin/qloginservice", "qlogin", null, -1, Integer.MIN_VALUE));
    
  }
}
