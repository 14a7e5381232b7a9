package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.router.facade.template.IRouteGroup;

import java.util.Map;

// googlePayLib
public class Router$$Group$$touristLogin implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/touristLogin/TouristSecondLoginActivity", RouteMeta.build(getClass().getClassLoader(), RouteType.ACTIVITY, "com.gs.android.googlepaylib.TouristSecondLoginActivity", "/touristlogin/touristsecondloginactivity", "touristlogin", null, -1, Integer.MIN_VALUE));
  }
}
