package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.router.facade.template.IRouteGroup;

import java.util.Map;

// facebookLoginLib
public class Router$$Group$$facebookLogin implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The key spells Facebook, the class FaceBook.
    atlas.put("/facebookLogin/FacebookLoginActivity", RouteMeta.build(getClass().getClassLoader(), RouteType.ACTIVITY, "com.gs.android.facebookloginlib.FaceBookLoginActivity", "/facebooklogin/facebookloginactivity", "facebooklogin", null, -1, Integer.MIN_VALUE));
    
  }
}
