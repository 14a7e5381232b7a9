package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.router.facade.template.IRouteGroup;

import java.util.Map;

// firebaseLib
public class Router$$Group$$firebase implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/firebase/firebaseService", RouteMeta.build(getClass().getClassLoader(), RouteType.PROVIDER, "com.gs.android.firebaselib.FireBaseServiceImpl", "/firebase/firebaseservice", "firebase", null, -1, Integer.MIN_VALUE));
  }
}
