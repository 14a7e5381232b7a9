package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.router.facade.template.IRouteGroup;

import java.util.Map;

// securityLockLib
public class Router$$Group$$securityLock implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/securityLock/SecurityLockEmailCaptchaActivity", RouteMeta.build(getClass().getClassLoader(), RouteType.ACTIVITY, "com.gs.android.securitylock.activty.SecurityLockEmailCaptchaActivity", "/securitylock/securitylockemailcaptchaactivity", "securitylock", null, -1, Integer.MIN_VALUE));
    atlas.put("/securityLock/SecurityLockService", RouteMeta.build(getClass().getClassLoader(), RouteType.PROVIDER, "com.gs.android.securitylock.service.SecurityLockServiceImpl", "/securitylock/securitylockservice", "securitylock", null, -1, Integer.MIN_VALUE));
    
  }
}
