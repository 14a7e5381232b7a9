package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.router.facade.template.IRouteGroup;

import java.util.Map;

// accountLoginLib
public class Router$$Group$$emailOrTelLogin implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/emailOrTelLogin/LoginService", RouteMeta.build(getClass().getClassLoader(), RouteType.PROVIDER, "com.gs.android.accountloginlib.service.LoginServiceImpl", "/emailortellogin/loginservice", "emailortellogin", null, -1, Integer.MIN_VALUE));
    
  }
}
