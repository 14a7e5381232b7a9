package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.router.facade.template.IRouteGroup;

import java.util.Map;

// loginMenuLib
public class Router$$Group$$loginMenu implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/loginMenu/LoginMenuActivity", RouteMeta.build(getClass().getClassLoader(), RouteType.ACTIVITY, "com.gs.android.menu.LoginMenuActivity", "/loginmenu/loginmenuactivity", "loginmenu", null, -1, Integer.MIN_VALUE));
    atlas.put("/loginMenu/WelcomeActivity", RouteMeta.build(getClass().getClassLoader(), RouteType.ACTIVITY, "com.gs.android.menu.WelcomeActivity", "/loginmenu/welcomeactivity", "loginmenu", null, -1, Integer.MIN_VALUE));
    atlas.put("/loginMenu/PreLoginContractsActivity", RouteMeta.build(getClass().getClassLoader(), RouteType.ACTIVITY, "com.gs.android.menu.PreLoginContractsActivity", "/loginmenu/prelogincontractsactivity", "loginmenu", null, -1, Integer.MIN_VALUE));
    
  }
}
