package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.router.facade.template.IRouteGroup;

import java.util.Map;

// appleLoginLib
public class Router$$Group$$appleLogin implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/appleLogin/AppleLoginActivity", RouteMeta.build(getClass().getClassLoader(), RouteType.ACTIVITY, "com.gs.android.appleloginlib.AppleLoginActivity", "/applelogin/appleloginactivity", "applelogin", null, -1, Integer.MIN_VALUE));
    
  }
}
