package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.router.facade.template.IRouteGroup;

import java.util.Map;

// accountLoginLib
public class Router$$Group$$accountLogin implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/accountLogin/AccountLoginEmailActivity", RouteMeta.build(getClass().getClassLoader(), RouteType.ACTIVITY, "com.gs.android.accountloginlib.activity.EmailLoginActivity", "/accountlogin/accountloginemailactivity", "accountlogin", null, -1, Integer.MIN_VALUE));
    atlas.put("/accountLogin/AccountLoginService", RouteMeta.build(getClass().getClassLoader(), RouteType.PROVIDER, "com.gs.android.accountloginlib.service.AccountLoginServiceImpl", "/accountlogin/accountloginservice", "accountlogin", null, -1, Integer.MIN_VALUE));
    
  }
}
