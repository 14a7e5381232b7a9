package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.router.facade.template.IRouteGroup;

import java.util.Map;

// googleLoginLib
public class Router$$Group$$googleLogin implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/googleLogin/GoogleLoginActivity", RouteMeta.build(getClass().getClassLoader(), RouteType.ACTIVITY, "com.gs.android.googlelogin.GoogleLoginActivity", "/googlelogin/googleloginactivity", "googlelogin", null, -1, Integer.MIN_VALUE));
    
  }
}
