package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.router.facade.template.IRouteGroup;

import java.util.Map;

// accountLoginLib
public class Router$$Group$$accountLoginNoPhone implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/accountLoginNoPhone/AccountLoginNoPhoneActivity", RouteMeta.build(getClass().getClassLoader(), RouteType.ACTIVITY, "com.gs.android.accountloginlib.activity.EmailLoginActivity", "/accountloginnophone/accountloginnophoneactivity", "accountloginnophone", null, -1, Integer.MIN_VALUE));
    
  }
}
