package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.router.facade.template.IRouteGroup;

import java.util.Map;

// loginRecordLib
public class Router$$Group$$loginRecord implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/loginRecord/LoginRecordActivity", RouteMeta.build(getClass().getClassLoader(), RouteType.ACTIVITY, "com.gs.android.loginrecordlib.LoginRecordActivity", "/loginrecord/loginrecordactivity", "loginrecord", null, -1, Integer.MIN_VALUE));
    
  }
}
