package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.router.facade.template.IRouteGroup;

import java.util.Map;

// forgetPwdLib
public class Router$$Group$$forgetPwd implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/forgetPwd/ForgetPwdActivity", RouteMeta.build(getClass().getClassLoader(), RouteType.ACTIVITY, "com.gs.android.forgetpwd.ForgetPwdActivity", "/forgetpwd/forgetpwdactivity", "forgetpwd", null, -1, Integer.MIN_VALUE));
    atlas.put("/forgetPwd/forgetPwdService", RouteMeta.build(getClass().getClassLoader(), RouteType.PROVIDER, "com.gs.android.forgetpwd.ForgetPwdServiceImpl", "/forgetpwd/forgetpwdservice", "forgetpwd", null, -1, Integer.MIN_VALUE));
    
  }
}
