package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.router.facade.template.IRouteGroup;

import java.util.Map;

// accountLoginLib
public class Router$$Group$$emailLogin implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/emailLogin/CacheLoginActivity", RouteMeta.build(getClass().getClassLoader(), RouteType.ACTIVITY, "com.gs.android.accountloginlib.activity.CacheLoginActivity", "/emaillogin/cacheloginactivity", "emaillogin", null, -1, Integer.MIN_VALUE));
    atlas.put("/emailLogin/EmailLoginActivity", RouteMeta.build(getClass().getClassLoader(), RouteType.ACTIVITY, "com.gs.android.accountloginlib.activity.EmailLoginActivity", "/emaillogin/emailloginactivity", "emaillogin", null, -1, Integer.MIN_VALUE));
    // The email and phone entries of the new login UI are the same account login screen.
    atlas.put("/emailLogin/EmailLoginActivityV2", RouteMeta.build(getClass().getClassLoader(), RouteType.ACTIVITY, "com.gs.android.accountloginlib.activity.EmailLoginActivity", "/emaillogin/emailloginactivityv2", "emaillogin", null, -1, Integer.MIN_VALUE));
    atlas.put("/emailLogin/TelLoginActivityV2", RouteMeta.build(getClass().getClassLoader(), RouteType.ACTIVITY, "com.gs.android.accountloginlib.activity.EmailLoginActivity", "/emaillogin/telloginactivityv2", "emaillogin", null, -1, Integer.MIN_VALUE));
    
  }
}
