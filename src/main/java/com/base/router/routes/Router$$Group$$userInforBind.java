package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.router.facade.template.IRouteGroup;

import java.util.Map;

// userCenterLib
public class Router$$Group$$userInforBind implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/userInforBind/UserInformationBindingActivity", RouteMeta.build(getClass().getClassLoader(), RouteType.ACTIVITY, "com.gs.android.usercenterlib.UserInformationBindingActivity", "/userinforbind/userinformationbindingactivity", "userinforbind", null, -1, Integer.MIN_VALUE));
    atlas.put("/userInforBind/UserInformationBindService", RouteMeta.build(getClass().getClassLoader(), RouteType.PROVIDER, "com.gs.android.usercenterlib.service.UserInformationBindServiceImpl", "/userinforbind/userinformationbindservice", "userinforbind", null, -1, Integer.MIN_VALUE));
    
  }
}
